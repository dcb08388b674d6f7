/*
 * Fetches the home banner list in the background, builds a swipeable banner with one page dot per
 * item, and then advances it on a timer. doInBackground returns the list from the fragment's
 * indexHttpRequest. onPostExecute stores it in the fragment's bannerList and calls SetGalleryImg,
 * which rebuilds the image pages, the dots and the listeners and then starts autogallery. The
 * shared AtomicInteger what holds the next page to show: the timer thread reads and advances it,
 * and onPageSelected resets it to the page the user lands on. The timer keeps firing until clear
 * cancels it.
 */
package cc.qzone.asynctask;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;

import cc.qzone.R;
import cc.qzone.adapter.AdvAdapter;
import cc.qzone.base.AppManager;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.MyImageLoaderUtils;
import cc.qzone.config.Constants;
import cc.qzone.entity.BannerDataEntity;
import cc.qzone.entity.BannerEntity;
import cc.qzone.entity.BannerListEntity;
import cc.qzone.httpRequest.IndexHttpRequest;
import cc.qzone.ui.channel.ChannelActivity;
import cc.qzone.ui.channel.ChannelDetailActivity;
import cc.qzone.ui.channel.HtmlActivity;
import cc.qzone.ui.indexpage.fragment.HomeFragment;
import cc.qzone.utils.ChannelUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class HomeFragment_BannerAsyncTask extends AsyncTask<IndexHttpRequest, String, List<BannerEntity>> {
    private static final CommonLog log = LogFactory.createLog("HomeFragment_BannerAsyncTask");

    /**
     * Index of the page the next timer tick shows. It is an AtomicInteger because both the timer
     * thread and the main thread change it.
     */
    private AtomicInteger what = new AtomicInteger(0);
    private TimerTask task;
    private Timer time;
    private ArrayList<View> advPicsList = new ArrayList<View>();

    /**
     * Looked up when the task object is built. SetGalleryImg finds the dot container in it, and
     * the click listener starts activities from it.
     */
    Activity activity = AppManager.getInstance().currentActivity();

    private boolean mUseCache;
    private HomeFragment mFragment;

    public HomeFragment_BannerAsyncTask(boolean useCache, HomeFragment fragmet) {
        mUseCache = useCache;
        mFragment = fragmet;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected List<BannerEntity> doInBackground(IndexHttpRequest... params) {
        try {
            BannerListEntity bannerListEntity = mFragment.indexHttpRequest.mapperJson(mUseCache);
            if (bannerListEntity != null) {
                return bannerListEntity.list;
            }
        } catch (Exception e) {
            log.e(e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<BannerEntity> bannerListEntity) {
        try {
            // Stored before the views are built because the click listener reads bannerList to map
            // a tapped page back to its item. A null list is stored as well; SetGalleryImg then
            // fails on size, and the exception is logged.
            mFragment.bannerList = bannerListEntity;
            SetGalleryImg(bannerListEntity);
            super.onPostExecute(bannerListEntity);
        } catch (Exception e) {
            log.e(e);
        }
    }

    public void SetGalleryImg(List<BannerEntity> bannerListEntity) {
        try {
            ViewGroup group = (ViewGroup) activity.findViewById(R.id.viewGroup);
            // Both containers and advPicsList are emptied first, so a repeat run replaces the dots
            // and pages instead of adding to them.
            group.removeAllViews();
            mFragment.advPager.removeAllViews();
            advPicsList.clear();
            mFragment.advImageViewList = new ImageView[bannerListEntity.size()];
            for (int i = 0; i < bannerListEntity.size(); i++) {
                String pos = String.valueOf(i);
                BannerEntity item = bannerListEntity.get(i);
                ImageView imgView = new ImageView(activity);
                // The index as text is the only link from a page back to its item;
                // BannerClickListener parses it back with Integer.parseInt.
                imgView.setContentDescription(pos);
                advPicsList.add(imgView);
                imgView.setOnClickListener(BannerClickListener);
                ImageLoader
                        .getInstance()
                        .displayImage(item.image_url, imgView, MyImageLoaderUtils.getDefaultDisplayOptions());
                // Each dot is 20 by 20 pixels with a 5-pixel left margin, using the LinearLayout
                // form of LayoutParams.
                LayoutParams params = new LayoutParams(20, 20);
                params.setMargins(5, 0, 0, 0);
                mFragment.advImageView = new ImageView(activity);
                mFragment.advImageView.setLayoutParams(params);
                mFragment.advImageViewList[i] = mFragment.advImageView;
                // The first dot starts with the focus drawable and every later dot with the blur
                // drawable; onPageSelected updates them as pages change.
                if (i == 0) {
                    mFragment.advImageViewList[i]
                            .setBackgroundResource(R.drawable.asynctask_homefragment_bannerasynctask_focus);
                } else {
                    mFragment.advImageViewList[i]
                            .setBackgroundResource(R.drawable.asynctask_homefragment_bannerasynctask_blur);
                }
                group.addView(mFragment.advImageViewList[i]);
            }
            mFragment.advPager.setAdapter(new AdvAdapter(advPicsList));
            mFragment.advPager.setOnPageChangeListener(new GuidePageChangeListener());
            mFragment.advPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    switch (arg1.getAction()) {
                    default:
                        return false;
                    }
                }
            });
            autogallery();
        } catch (Exception e) {
            log.e(e);
        }
    }

    /**
     * Bridges the timer thread to the Looper of the thread that built this task; msg.what carries
     * the page index to show.
     */
    private final Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                mFragment.advPager.setCurrentItem(msg.what);
                super.handleMessage(msg);
            } catch (Exception e) {
                log.e(e);
            }
        }
    };

    /**
     * Waits 8 seconds, then fires every 5 seconds on the Timer's own thread. Each tick posts the
     * current value of what to viewHandler and then advances it through whatOption.
     */
    private void autogallery() {
        try {
            time = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    viewHandler.sendEmptyMessage(what.get());
                    whatOption();
                }
            };
            time.schedule(task, 8000, 5000);

        } catch (Exception e) {
            log.e(e);
        }
    }

    /**
     * Advances what by one and wraps it past the last dot. With 3 dots, 2 becomes 3, and since 3 >
     * 2 it is reduced by 3 to 0. The sleep then holds the timer thread for 1 second; an interrupt
     * ends the sleep early and is ignored.
     */
    private void whatOption() {
        try {
            what.incrementAndGet();
            if (what.get() > mFragment.advImageViewList.length - 1) {
                what.getAndAdd(-mFragment.advImageViewList.length);
            }
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Cancels the timer so no more page changes are posted. If autogallery has not run yet, time
     * is null and the exception is logged.
     */
    public void clear() {
        try {
            time.cancel();
        } catch (Exception e) {
            log.e(e);
        }
    }

    private final class GuidePageChangeListener implements OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Runs when the page changes, either by a swipe or by viewHandler's setCurrentItem. It
         * sets what to the new page so the next tick goes on from there. It then gives that page's
         * dot the focus drawable and every other dot the blur drawable.
         */
        @Override
        public void onPageSelected(int arg0) {
            try {
                what.getAndSet(arg0);
                for (int i = 0; i < mFragment.advImageViewList.length; i++) {
                    mFragment.advImageViewList[arg0]
                            .setBackgroundResource(R.drawable.asynctask_homefragment_bannerasynctask_focus);
                    if (arg0 != i) {
                        mFragment.advImageViewList[i]
                                .setBackgroundResource(R.drawable.asynctask_homefragment_bannerasynctask_blur);
                    }
                }
            } catch (Exception e) {
                log.e(e);
            }

        }
    }

    /**
     * Maps a tapped banner page back to its BannerEntity through the index in its content
     * description. It acts only when that index is within bannerList and the item has data.
     */
    private OnClickListener BannerClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                ImageView i = (ImageView) v;
                if (i instanceof ImageView) {
                    String v_id = (String) i.getContentDescription();
                    int position = Integer.parseInt(v_id);
                    if (mFragment.bannerList.size() > position) {
                        BannerEntity item = mFragment.bannerList.get(position);
                        BannerDataEntity data = item.data;
                        if (data != null) {
                            // "site" opens the URL in HtmlActivity, "nav" and "special" open a
                            // channel screen, and other types do nothing. Any exception, such as a
                            // null type, is logged.
                            if (item.type.equals("site")) {
                                Intent aIntent = new Intent();
                                aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                String title = "网页";
                                aIntent.setClass(activity, HtmlActivity.class);
                                aIntent.putExtra("html_url", data.url);
                                aIntent.putExtra("html_title", title);
                                activity.startActivity(aIntent);
                            } else if (item.type.equals("nav") || item.type.equals("special")) {
                                String type = data.nav_type;
                                // "skin" in any letter case is rewritten to "skins" before the
                                // lookup, and the rewritten value is also what goes out as
                                // channel_type.
                                if (type.equalsIgnoreCase("skin")) {
                                    type = "skins";
                                }
                                Constants.ChannelEnum nav = ChannelUtils.changeStringToChinaEnum(type);
                                String navId = ChannelUtils.changeChannelEnumToNavId(nav);
                                // When ChannelUtils finds no nav id for the type, nothing is
                                // opened.
                                if (navId != null) {
                                    Intent aIntent = new Intent();
                                    // With a data id, "special" opens ChannelActivity by topic_id
                                    // and "nav" opens ChannelDetailActivity by id. Without an id,
                                    // ChannelActivity opens filtered by cat_id, sort_type and
                                    // tag_id.
                                    if (item.data.id != null) {
                                        if (item.type.equals("special")) {
                                            aIntent.setClass(activity, ChannelActivity.class);
                                            aIntent.putExtra("topic_id", item.data.id);
                                        } else {
                                            aIntent.setClass(activity, ChannelDetailActivity.class);
                                            aIntent.putExtra("id", data.id);
                                        }
                                    } else {
                                        aIntent.setClass(activity, ChannelActivity.class);
                                        aIntent.putExtra("cat_id", data.cat_id);
                                        aIntent.putExtra("sort_type", data.sort_type);
                                        aIntent.putExtra("tag_id", data.tag_id);
                                    }
                                    aIntent.putExtra("channel_type", type);
                                    activity.startActivity(aIntent);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                log.e(e);
            }
        }
    };
}
