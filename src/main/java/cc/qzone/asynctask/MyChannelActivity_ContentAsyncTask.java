/*
 * Loads one page of channel content for MyChannelActivity and fills its list, page label, page
 * chooser and bottom ad. doInBackground turns mType into a string with ChannelUtils and passes it
 * to the activity's channelHttpRequest along with mParams, myType and mUseCache. onPostExecute
 * shows the items with the activity's adapter. With no entity, no pages or no list, it shows
 * emptyAdapter and the label "1/1" instead.
 */
package cc.qzone.asynctask;

import android.os.AsyncTask;

import cc.qzone.R;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.config.Constants.ChannelEnum;
import cc.qzone.config.Constants.MineContentEnum;
import cc.qzone.entity.ChannelListEntity;
import cc.qzone.httpRequest.ChannelHttpRequest;
import cc.qzone.ui.user.MyChannelActivity;
import cc.qzone.utils.ChannelUtils;

import java.util.Map;

public class MyChannelActivity_ContentAsyncTask extends AsyncTask<ChannelHttpRequest, String, ChannelListEntity> {
    private static final CommonLog log = LogFactory.createLog("ChannelActivity_ContentAsyncTask");

    private MyChannelActivity mActivity;
    private boolean mUseCache;
    private Map<String, Object> mParams;
    public ChannelEnum mType;
    public MineContentEnum myType;

    public MyChannelActivity_ContentAsyncTask(Map<String, Object> aParams, MyChannelActivity channelActivity,
            ChannelEnum type, MineContentEnum my_type, boolean useCache) {
        mParams = aParams;
        mUseCache = useCache;
        mActivity = channelActivity;
        mType = type;
        myType = my_type;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // footAdapter stays until onPostExecute picks the adapter or emptyAdapter; if
        // onPostExecute throws before that, it stays.
        mActivity.listview.setAdapter(mActivity.footAdapter);
    }

    @Override
    protected ChannelListEntity doInBackground(ChannelHttpRequest... params) {
        ChannelListEntity channelListEntity = null;
        try {
            String type = ChannelUtils.changeChannelEnumToString(mType);
            channelListEntity = mActivity.channelHttpRequest.mapperJsonMineContentChannelListEntity(mParams, type,
                    myType, mUseCache);

        } catch (Exception e) {
            log.e(e);
        }
        return channelListEntity;
    }

    @Override
    protected void onPostExecute(ChannelListEntity entity) {
        try {
            if (entity == null) {
                mActivity.choosePageBtn.setText("1/1");
                mActivity.listview.setAdapter(mActivity.emptyAdapter);
            } else {
                // The ad is shown when is_adshow is above 0 and hidden otherwise. This happens
                // before the page checks, so even an empty result can show it.
                if (entity.is_adshow > 0) {
                    mActivity.showBaiduAd(R.id.baidu_ads_bottom);
                } else {
                    mActivity.hideBaiduAd(R.id.baidu_ads_bottom);
                }
                // The page values are copied even when pages is 0. In that case the list shows the
                // empty adapter and the label "1/1".
                mActivity.currentPage = entity.page;
                mActivity.totalPage = entity.pages;
                if (entity.pages > 0) {
                    // The chooser is built from index 0 with pages passed twice. The label reads
                    // page over pages, so page 2 of 5 shows "2/5".
                    mActivity.initPageChooser(0, entity.pages, entity.pages);
                    mActivity.choosePageBtn.setText(entity.page + "/" + entity.pages);

                    if (entity.list != null) {
                        mActivity.listItem.clear();
                        mActivity.listItem.addAll(entity.list);
                        // type is set before setAdapter so the adapter already has mType when the
                        // list view builds its rows.
                        mActivity.adapter.type = mType;
                        mActivity.listview.setAdapter(mActivity.adapter);
                    } else {
                        // A positive page count with a null list still falls back to emptyAdapter
                        // and "1/1", although currentPage and totalPage keep the entity's values.
                        mActivity.choosePageBtn.setText("1/1");
                        mActivity.listview.setAdapter(mActivity.emptyAdapter);
                    }
                } else {
                    mActivity.choosePageBtn.setText("1/1");
                    mActivity.listview.setAdapter(mActivity.emptyAdapter);
                }
            }
        } catch (Exception e) {
            log.e(e);
        }
        super.onPostExecute(entity);
    }
}
