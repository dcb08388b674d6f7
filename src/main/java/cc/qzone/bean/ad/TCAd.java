/*
 * Wraps a NativeExpressADView so it can sit in a feed list as an IFeed item. Feed type and item
 * type are both fixed at 100, and the setters ignore their arguments. The item never expands, and
 * getSubItems returns null, so callers must check before iterating.
 */
package cc.qzone.bean.ad;

import cc.qzone.bean.feed.IFeed;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

public class TCAd implements IFeed{


    NativeExpressADView adView;

    public NativeExpressADView getAdView() {
        return adView;
    }

    public void setAdView(NativeExpressADView adView) {
        this.adView = adView;
    }

    @Override
    public int getFeedType() {
        return 100;
    }

    @Override
    public void setFeedType(int feedType) {

    }

    @Override
    public int getItemType() {
        return 100;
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
}
