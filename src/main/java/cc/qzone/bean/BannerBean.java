package cc.qzone.bean;

/**
 * A banner: its picture, what a tap opens (type: nav, forum, home, special or site) and the target
 * (data for the first four, link for a site).
 */
public class BannerBean {
    private String type = "";
    private String image_url;
    private String link;
    private Data data;

    public String getType() {
        return type;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getLink() {
        return link;
    }

    public Data getData() {
        return data;
    }

    /**
     * The banner's target: an element, thread, user or special id, and its nav type.
     */
    public static class Data {
        private String id;
        private String nav_type;

        public String getId() {
            return id;
        }

        public String getNav_type() {
            return nav_type;
        }
    }
}
