/*
 * Fetches a list for TopActivity, chosen by topType and topSubType, as a raw JSON string in the
 * background and parses it on the main thread in onPostExecute. The parsed TopEntity items replace
 * listItem, the adapter gets topType and goes on the list, and the bottom ad follows the list's ad
 * flag. A null or empty string, or a parse failure, leaves footAdapter from onPreExecute on the
 * list.
 */
package cc.qzone.asynctask;

import android.os.AsyncTask;

import cc.qzone.R;
import cc.qzone.base.entity.ListEntity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.config.Constants.TopEnum;
import cc.qzone.config.Constants.TopSubEnum;
import cc.qzone.entity.TopEntity;
import cc.qzone.httpRequest.TopHttpRequest;
import cc.qzone.ui.channel.TopActivity;

import org.json.JSONObject;

public class TopActivity_ListAsyncTask extends AsyncTask<TopHttpRequest, String, String> {
    private static final CommonLog log = LogFactory.createLog("TopActivity_ListAsyncTask");

    private boolean mUseCache;
    private TopActivity mActivity;
    private TopEnum topType;
    private TopSubEnum topSubType;

    public TopActivity_ListAsyncTask(TopActivity topActivity, TopEnum aTopType, TopSubEnum topSub, boolean useCache) {
        mUseCache = useCache;
        mActivity = topActivity;
        topType = aTopType;
        topSubType = topSub;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mActivity.listview.setAdapter(mActivity.footAdapter);
    }

    @Override
    protected String doInBackground(TopHttpRequest... params) {
        String str = null;
        try {
            // Returns the response text, not a parsed entity; parsing waits for onPostExecute.
            str = mActivity.topHttpRequest.mapperJsonAvatarListEntity(topType, topSubType, mUseCache);
        } catch (Exception e) {
            log.e(e);
        }
        return str;
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            if (result != null && !StringUtils.isEmpty(result)) {
                JSONObject json = new JSONObject(result);
                ListEntity<TopEntity> listEntity = new ListEntity<TopEntity>();
                // Fills listEntity from the JSON object; getList and getIsAdShow below read from
                // it.
                listEntity.loadPageData(TopEntity.class, json);

                // Cleared only after parsing succeeds, so a malformed response leaves the old
                // items in place.
                mActivity.listItem.clear();
                mActivity.listItem.addAll(listEntity.getList());
                // topType is set before setAdapter so the adapter already has it when the rows are
                // built.
                mActivity.adapter.topType = topType;
                mActivity.listview.setAdapter(mActivity.adapter);

                if (listEntity.getIsAdShow() > 0) {
                    mActivity.showBaiduAd(R.id.baidu_ads_bottom);
                } else {
                    mActivity.hideBaiduAd(R.id.baidu_ads_bottom);
                }
            }
        } catch (Exception e) {
            log.e(e);
        }
        super.onPostExecute(result);
    }
}
