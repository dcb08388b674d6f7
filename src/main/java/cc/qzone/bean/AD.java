/*
 * Wraps a native express ad view so it can sit in the same lists as elements and feeds. It reports
 * 100 as its element, feed and item type, has no sub items and level 0, and ignores the feed-type
 * and expansion setters.
 */
package cc.qzone.bean;

import cc.qzone.bean.element.base.IElement;
import cc.qzone.bean.feed.IFeed;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

public class AD implements IElement, IFeed {

    /**
     * Package-private and null until setAdView is called.
     */
    NativeExpressADView adView;

    public NativeExpressADView getAdView() {
        return adView;
    }

    public void setAdView(NativeExpressADView adView) {
        this.adView = adView;
    }

    @Override
    public int getElementType() {
        return 100;
    }

    @Override
    public void setFeedType(int feedType) {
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

    @Override
    public int getFeedType() {
        return 100;
    }

    @Override
    public int getItemType() {
        return 100;
    }
}
