/*
 * Places native ads into feed and comment lists, and loads banner and single native ads into
 * containers, using placement steps that getConfigParm reads from StatConfig custom properties
 * into static fields. Both insertFeedAd overloads and getAdSize share one formula that marks which
 * running feed positions get an ad, while insertCommentAd decides one comment at a time. Each
 * inserted AD starts as an empty placeholder whose view loadAdView fetches asynchronously and then
 * refreshes in the adapter, and renderAd attaches that view when the row is bound. The onDestroy
 * overloads tear loaded views down. Nothing is inserted for VIP users or when Constants.AD_IS_OPEN
 * is false.
 */
package cc.qzone.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.bean.AD;
import cc.qzone.bean.element.base.IElement;
import cc.qzone.bean.feed.IFeed;
import cc.qzone.constant.Constants;
import cc.qzone.utils.ToolUtil;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tellelix.utils.RxTaskUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.tencent.stat.StatConfig;
import com.trello.rxlifecycle.LifecycleProvider;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class AdHelper {

    /**
     * Gap setting for feed ads after the first one; the placement formula divides by feedAdRate -
     * 1, so the default 9 yields an ad every 8 feeds. Zero turns feed ads off.
     */
    private static int feedAdRate;
    /**
     * One-based feed position of the first ad; the default 9 puts it before the feed whose
     * zero-based running index is 8.
     */
    private static int feedAdTopStep;


    /**
     * Comment ad gap; the middle rule repeats every commentAdRate - 1 comments, while the bottom
     * rule takes remainders modulo commentAdRate. Zero turns comment ads off.
     */
    private static int commentAdRate;
    /**
     * Offset used by both comment rules; with the default 3 the first middle ad comes at combined
     * count 1.
     */
    private static int commentAdTopStep;
    /**
     * Minimum remainder needed for the extra ad appended at the end of the loaded comments.
     */
    private static int commentAdBottomStep;

    /**
     * Loading the shared static settings here is what readies insertCommentAd, which never reads
     * them itself.
     */
    public AdHelper() {

        getConfigParm();

    }

    /**
     * Reads each setting as a string with its default and then parses it; a non-numeric remote
     * value makes Integer.parseInt throw NumberFormatException, and fields parsed before it keep
     * their new values.
     */
    public static void getConfigParm() {

        String listMiddleAdIndexps = StatConfig.getCustomProperty("listMiddleAdIndex", "9");
        String listTopAdIndexps = StatConfig.getCustomProperty("listTopAdIndex", "9");

        feedAdRate = Integer.parseInt(listMiddleAdIndexps);
        feedAdTopStep = Integer.parseInt(listTopAdIndexps);

        String commentTopAdIndex = StatConfig.getCustomProperty("commentTopAdIndex", "3");
        String commentBottomAdIndex = StatConfig.getCustomProperty("commentBottomAdIndex", "2");
        String commentMiddleAdIndex = StatConfig.getCustomProperty("commentMiddleAdIndex", "8");

        commentAdRate = Integer.parseInt(commentMiddleAdIndex);
        commentAdTopStep = Integer.parseInt(commentTopAdIndex);
        commentAdBottomStep = Integer.parseInt(commentBottomAdIndex);

    }


    /**
     * Binds an AD row. The frame holds the close button and, once the ad has loaded, the ad view
     * at child index 0, so the ad is drawn beneath the button. A row whose ad has not arrived is
     * made INVISIBLE, which keeps its space until the row is bound again.
     */
    public static void renderAd(BaseViewHolder helper, AD item) {

        FrameLayout frameLayout = helper.getView(R.id.fl_ad);
        NativeExpressADView adView = item.getAdView();
        // A recycled holder may still carry this ad view under another parent, and Android allows
        // only one parent per view, so addView would throw IllegalStateException.
        if (adView != null) {
            // 保证 item.getAdView() 被重新 add 到 ViewGroup 前先从原父布局 removeView()
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            frameLayout.setVisibility(View.VISIBLE);

            // Child 0 is either the close button, when the frame has no ad yet, or the ad view
            // from an earlier bind, which is dropped so only one ad sits in the frame; the frame
            // must hold at least the close button.
            if (frameLayout.getChildAt(0).getId() != R.id.close_ad) {
                frameLayout.removeViewAt(0);
            }

            frameLayout.addView(adView, 0);
            adView.render();
        } else {
            frameLayout.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Fills a container with one native ad after a short delay tied to the caller's lifecycle, so
     * context must implement LifecycleProvider or the cast throws ClassCastException. The ad is
     * requested at full width with automatic height.
     */
    public static void loadSingleAd(final Context context, final ViewGroup adParentView) {

        RxTaskUtils.delayAsync(50, (LifecycleProvider) context, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
                NativeExpressAD mAdManager = new NativeExpressAD(context, adSize,
                        "YOUR_TENCENT_APP_ID", "YOUR_SINGLE_AD_POS_ID",
                        new NativeExpressAD.NativeExpressADListener() {
                            @Override
                            public void onADLoaded(List<NativeExpressADView> list) {
                                // An empty result leaves the container unchanged, and onNoAD does
                                // nothing either.
                                if (!ToolUtil.isListEmpty(list)) {
                                    NativeExpressADView nativeExpressADView = list.get(0);
                                    adParentView.addView(nativeExpressADView, 0);

                                    // 需要 render 的时候才下载广告
                                    nativeExpressADView.render();

                                }
                            }

                            @Override
                            public void onNoAD(AdError adError) {

                            }

                            @Override
                            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onRenderFail(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onADExposure(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onADClicked(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onADClosed(NativeExpressADView nativeExpressADView) {
                                // Closing this ad opens the /base/adVip route with position 2; the
                                // ad view is not removed here.
                                Postcard postcard = ARouter.getInstance().build("/base/adVip");
                                postcard.withInt("position", 2);
                                postcard.navigation();
                            }

                            @Override
                            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                            }
                        });

                // Requests exactly one ad, matching the single list.get(0) used in onADLoaded.
                mAdManager.loadAD(1);

            }
        });

    }

    /**
     * 插入中间的和位置不确定的广告
     */
    public static List<IElement> insertFeedAd(Context context, boolean isInsertTop, BaseQuickAdapter<IElement, BaseViewHolder> mAdapter, List<IElement> feeds) {
        // Settings are re-read on every call, so remote changes take effect on the next page load.
        getConfigParm();
        // A null list yields a new empty list rather than null; for VIP users, or when ads are
        // off, the input comes back unchanged.
        if (feeds == null) return new ArrayList<>();
        if (UserManager.getInstance().isVip() // 会员用户
                || !Constants.AD_IS_OPEN
                ) {
            return feeds;
        }
        // curFeedIndex counts feeds only, never ads, so positions stay consistent across pages.
        // With both settings at 9, after one page of 20 rows the adapter holds 18 feeds and 2 ads,
        // getAdSize(20) returns 2, and numbering resumes at 18.
        int curFeedIndex;
        if (isInsertTop) {
            curFeedIndex = 0;
        } else {
            // When appending, numbering continues from the adapter size, less the earlier ads it
            // already counts.
            curFeedIndex = mAdapter.getData().size();
            curFeedIndex = curFeedIndex - getAdSize(curFeedIndex);
        }
        int feedSize = feeds.size();
        // Zero disables feed ads here, after the VIP and switch checks.
        if (feedAdRate == 0) return feeds;
        // i walks the original feeds while index tracks the same feed in the growing list;
        // inserting an ad at index pushes that feed one slot right, hence the extra increment.
        for (int i = 0, index = 0; i < feedSize; ++i) {

            // 广告
            if (curFeedIndex == feedAdTopStep - 1 // 0开始
                    ||

                    (curFeedIndex - feedAdTopStep + 1 > 0 && (curFeedIndex - feedAdTopStep + 1) % (feedAdRate - 1) == 0)
                    ) {
                // An ad goes before the feed with running index feedAdTopStep - 1, then before
                // every (feedAdRate - 1)th feed after it; with both at 9 that is indexes 8, 16 and
                // 24. For a 10-feed top refresh the ad lands at list slot 8 and the list grows to
                // 11.
                AD ad = new AD();
                // The AD joins feeds before its view exists; loadAdView fills it in later and
                // refreshes the row once it is in the adapter.
                loadAdView(context, ad, mAdapter, "YOUR_FEED_AD_POS_ID");
                feeds.add(index, ad);
                index++;

            }
            curFeedIndex++;
            index++;
        }
        return feeds;
    }

    /**
     * Same placement as the IElement overload, but for IFeed lists with a caller-chosen ad
     * position id. On a top insert getAdSize(0) is 0, so the subtraction leaves curFeedIndex at 0.
     */
    public static List<IFeed> insertFeedAd(Context context, boolean isInsertTop, BaseQuickAdapter<IFeed, BaseViewHolder> mAdapter, List<IFeed> feeds, String posId) {
        getConfigParm();
        if (feeds == null) return new ArrayList<>();
        if (feedAdRate == 0) return feeds;
        if (UserManager.getInstance().isVip() // 会员用户
                || !Constants.AD_IS_OPEN
                ) {
            return feeds;
        }
        int curFeedIndex;
        if (isInsertTop) {
            curFeedIndex = 0;
        } else {
            curFeedIndex = mAdapter.getData().size();
        }

        // mAdapter.getData() 中已经有广告，而 feeds 中没有广告，所以需要减去已插入的广告数量
        curFeedIndex = curFeedIndex - getAdSize(curFeedIndex);

        int feedSize = feeds.size();
        for (int i = 0, index = 0; i < feedSize; ++i) {

            // 广告
            if (curFeedIndex == feedAdTopStep - 1 // 0开始
                    ||

                    (curFeedIndex - feedAdTopStep + 1 > 0 && (curFeedIndex - feedAdTopStep + 1) % (feedAdRate - 1) == 0)
                    ) {
                AD ad = new AD();
                // Ads in this list use posId, while the IElement overload always uses its fixed
                // feed position id.
                loadAdView(context, ad, mAdapter, posId);
                feeds.add(index, ad);
                index++;

            }
            curFeedIndex++;
            index++;
        }
        return feeds;
    }
    //计算在0-count中广告的数量
    public static int getAdSize(int count) {

        // count is a number of adapter rows, ads included. Each ad found shrinks the row budget by
        // one, since that row is not a feed, so the loop stops after count rows. With both
        // settings at 9, count 20 finds ads at 8 and 16, the budget falls to 18, and the result is
        // 2; a count of 0 or less returns 0.
        int feedSize = count;
        int adCount = 0;
        for (int i = 0; i < feedSize; ++i) {

            // 广告
            if (i == feedAdTopStep - 1 // 0开始
                    ||

                    (i - feedAdTopStep + 1 > 0 && (i - feedAdTopStep + 1) % (feedAdRate - 1) == 0)
                    ) {
                adCount++;
                feedSize--;
            }

        }
        return adCount;
    }


    /**
     * Decides for one comment whether to append an ad, so the caller invokes it while building
     * feeds, passing the current comment's index as curFeedIndex and an offset as took.
     */
    public void insertCommentAd(Context context, BaseQuickAdapter<MultiItemEntity, BaseViewHolder> mAdapter, int curFeedIndex, List<MultiItemEntity> feeds, String posId, int start, int end, int took, boolean isInsert) {
        if (feeds == null) return;
        if (UserManager.getInstance().isVip() // 会员用户
                || !Constants.AD_IS_OPEN
                ) {
            return;
        }
        if (commentAdRate == 0) return;

        // commentAllSize is the combined position that both rules test. With the defaults (top 3,
        // bottom 2, rate 8) the middle rule fires at 1, 8, 15 and so on, since (n - 1) % 7 == 0
        // there.
        int commentAllSize = curFeedIndex + took;
        // 到最底部时，插入广告
        if (start <= end && curFeedIndex == start - 1 && isInsert
                && ((commentAllSize - commentAdTopStep + 2)
                % commentAdRate >= commentAdBottomStep)) {
            // The bottom case applies only when curFeedIndex is start - 1 with isInsert set, and
            // (n + 2 - top) % rate is at least the bottom step: with the defaults n = 5 gives 4 >=
            // 2 and appends, n = 9 gives 0 and does not. Offline nothing is added, yet the method
            // still returns and skips the middle rule.
            if (NetworkUtils.isConnected(context)) {
                AD ad = new AD();
                loadAdView(context, ad, mAdapter, posId);
                // add(ad) appends, so the ad follows the comments added so far.
                feeds.add(ad);
            }
            return;
        }

        if (commentAllSize == commentAdTopStep - 2 // 开始插入广告所在item的位置
                ||

                (commentAllSize - commentAdTopStep + 2 > 0 && (commentAllSize - commentAdTopStep + 2) % (commentAdRate - 1) == 0)
                ) {
            if (NetworkUtils.isConnected(context)) {
                AD ad = new AD();
                // Middle ads use the fixed feed position id; only the bottom ad uses posId.
                loadAdView(context, ad, mAdapter, "YOUR_FEED_AD_POS_ID");
                feeds.add(ad);
            }
        }
    }

    /**
     * Requests one native ad for a placeholder after a short delay tied to the caller's lifecycle;
     * context must implement LifecycleProvider.
     */
    private static void loadAdView(final Context context, final AD ad, final BaseQuickAdapter<? extends MultiItemEntity, BaseViewHolder> mAdapter, final String posId) {

        RxTaskUtils.delayAsync(30, (LifecycleProvider) context, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
                NativeExpressAD mAdManager = new NativeExpressAD(context, adSize,
                        "YOUR_TENCENT_APP_ID", posId,
                        new NativeExpressAD.NativeExpressADListener() {
                            @Override
                            public void onADLoaded(List<NativeExpressADView> list) {
                                if (!ToolUtil.isListEmpty(list)) {
                                    NativeExpressADView nativeExpressADView = list.get(0);
                                    // The view is stored even when the row is not in the adapter,
                                    // so a later bind through renderAd still shows it.
                                    ad.setAdView(nativeExpressADView);
                                    // A result of -1 means the placeholder was never added to the
                                    // adapter's data or has since been removed, and then no
                                    // refresh is sent. Header rows shift adapter positions, so
                                    // their count is added: with one header, data index 4 is
                                    // notified as position 5.
                                    int index = mAdapter.getData().indexOf(ad);
                                    if (index >= 0) {
                                        mAdapter.notifyItemChanged(index + mAdapter.getHeaderLayoutCount());
                                    }
                                }
                            }

                            @Override
                            public void onNoAD(AdError adError) {

                            }

                            @Override
                            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onRenderFail(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onADExposure(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onADClicked(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onADClosed(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {


                            }

                            @Override
                            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                            }
                        });
                mAdManager.loadAD(1);

            }
        });

    }

    /**
     * Shows both containers before loading and hides them in onNoAD; adRootView may be null,
     * adParentView may not. The banner is sized by getUnifiedBannerLayoutParams and set to refresh
     * with value 3 once loading starts.
     */
    public static void loadBannerAd(Activity activity, ViewGroup adRootView, final ViewGroup adParentView, String posId) {
        UnifiedBannerView uniBanner;
        Log.i("qzone", "开始加载腾讯Banner广告");
        uniBanner = new UnifiedBannerView(activity,
                "YOUR_TENCENT_APP_ID", posId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                adParentView.setVisibility(View.GONE);
                if (adRootView != null) {
                    adRootView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onADReceive() {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }
        });

        if (adRootView != null) {
            adRootView.setVisibility(View.VISIBLE);
        }
        adParentView.setVisibility(View.VISIBLE);
        adParentView.addView(uniBanner, getUnifiedBannerLayoutParams(activity));

        uniBanner.loadAD();
        uniBanner.setRefresh(3);

    }

    /**
     * 随机获取广告Id
     */
    public static String getRandomAdId(String[] adIds) {
        // Math.random() lies in [0, 1), so the product truncates to an index from 0 to length - 1;
        // with 3 ids, 0.7 gives 2.1 and picks index 2. An empty array throws
        // ArrayIndexOutOfBoundsException.
        return adIds[(int) (Math.random() * adIds.length)];
    }


    /**
     * Banner width is the full screen width and height is width / 6.4, rounded: a screen 1080
     * pixels wide gives 1080 by 169.
     */
    private static FrameLayout.LayoutParams getUnifiedBannerLayoutParams(Activity activity) {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    /**
     * Destroys the loaded view of every AD in the adapter's data; placeholders whose ad never
     * arrived are skipped, and the list itself is left unchanged.
     */
    public static void onDestroy(BaseQuickAdapter adapter) {
        if (adapter == null) return;
        if (adapter.getData().size() <= 0) return;

        for (Object feed : adapter.getData()
                ) {
            if (feed instanceof AD) {
                AD item = (AD) feed;
                if (item.getAdView() != null) {
                    item.getAdView().destroy();
                }
            }
        }

    }

    public static void onDestroy(ViewGroup adParentView) {
        // 广告销毁
        if (adParentView == null) return;

        // Because of the break, only the first non-null child is checked; if it is neither a
        // native nor a banner ad view, nothing is destroyed.
        for (int i = 0; i < adParentView.getChildCount(); i++) {
            View child = adParentView.getChildAt(i);
            if (child == null) {
                continue;
            }
            if (child instanceof NativeExpressADView) {
                ((NativeExpressADView) child).destroy();
            } else if (child instanceof UnifiedBannerView) {
                ((UnifiedBannerView) child).destroy();
            }
            break; // 每个广告位置只有一个广告
        }
    }

}
