/*
 * Adapts a TTFeedAd to the IFeed list-item interface by picking a layout code from the ad's image
 * mode. Group images map to 102, while big images and every other mode map to 103. Two local enums
 * pair numeric codes with Chinese labels, and ImageType supplies the codes compared here.
 * Expansion is off, the setters ignore their arguments, and there are no sub-items.
 */
package cc.qzone.bean.ad;

import cc.qzone.bean.feed.IFeed;

import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

public class TTAd implements IFeed {

    private TTFeedAd ttAd;

    public TTAd() {
    }

    public TTAd(TTFeedAd ttAd) {
        this.ttAd = ttAd;
    }

    public TTFeedAd getTtAd() {
        return ttAd;
    }

    public void setTtAd(TTFeedAd ttAd) {
        this.ttAd = ttAd;
    }

    @Override
    public int getFeedType() {
        // Reads ttAd directly, so an ad must first be supplied through the constructor or setTtAd.
        // After the no-arg constructor alone this throws a NullPointerException. Example: mode 4
        // gives 102, and mode 2 or 5 falls through to 103.
        if (ttAd.getImageMode() == ImageType.IMAGE_BIG.getType()) {
            return 103;
        } else if (ttAd.getImageMode() == ImageType.IMAGE_GROUP.getType()) {
            return 102;
        } else {
            return 103;
        }
    }

    @Override
    public void setFeedType(int feedType) {

    }

    @Override
    public int getItemType() {
        // Mirrors the getFeedType mapping branch for branch, so feed type and item type stay
        // equal.
        if (ttAd.getImageMode() == ImageType.IMAGE_BIG.getType()) {
            return 103;
        } else if (ttAd.getImageMode() == ImageType.IMAGE_GROUP.getType()) {
            return 102;
        } else {
            return 103;
        }
    }

    @Override
    public boolean isExpanded() {
        return false;
    }

    @Override
    public void setExpanded(boolean expanded) {

    }

    @Override
    public List getSubItems() {
        return null;
    }

    @Override
    public int getLevel() {
        return 0;
    }


    enum AdType{
        AD_LINK(2,"网页"),
        AD_OPEN_APP(3,"app中打开"),
        AD_LOAD_APP(4,"下载应用"),
        AD_TELL_PHONE(5,"拨打电话");

        AdType(int type, String name) {
            this.type = type;
            this.name = name;
        }

        private int type;
        private String name;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    enum ImageType{
        IMAGE_BIG(3,"大图"),
        IMAGE_SMALL(2,"小图"),
        IMAGE_GROUP(4,"组图"),
        IMAGE_VIDEO(5,"视频");
        /**
         * The setters can change a constant's code at runtime, which would shift the mapping used
         * by getFeedType and getItemType.
         */
        private int type;
        private String name;

        ImageType(int type, String name) {
            this.type = type;
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
