/*
 * Runs a keyword search within one channel in the background and shows the first result page in
 * ChannelActivity's list. The flow matches the content task: the footer adapter is shown first,
 * then the activity's channelHttpRequest is called with mParams, the channel string, the keyword
 * and the cache flag. On the UI thread the activity's page counters, chooser, bottom ad slot and
 * list adapter are then updated. All shared state lives in the activity's fields.
 */
package cc.qzone.asynctask;

import android.os.AsyncTask;

import cc.qzone.R;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.config.Constants;
import cc.qzone.entity.ChannelListEntity;
import cc.qzone.httpRequest.ChannelHttpRequest;
import cc.qzone.ui.channel.ChannelActivity;
import cc.qzone.utils.ChannelUtils;

import java.util.Map;

public class ChannelActivity_SearchAsyncTask extends AsyncTask<ChannelHttpRequest, String, ChannelListEntity> {
	private static final CommonLog log = LogFactory.createLog("ChannelActivity_SearchAsyncTask");
	
	private Map<String, Object> mParams;
	private boolean mUseCache;
	private ChannelActivity mActivity;
	public Constants.ChannelEnum mType;
	private String mKeyword;

	/**
	 * All five values are stored for doInBackground; the keyword goes into the request unchanged.
	 */
	public ChannelActivity_SearchAsyncTask(String keyword, Map<String, Object> params, Constants.ChannelEnum type,ChannelActivity activity, boolean useCache) {
		mParams = params;
		mUseCache = useCache;
		mActivity = activity;
		mType = type;
		mKeyword = keyword;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mActivity.listview.setAdapter(mActivity.footAdapter);
	}

	@Override
	protected ChannelListEntity doInBackground(ChannelHttpRequest... params) {
		ChannelListEntity cle = null;
		try {
			String channelStr = ChannelUtils.changeChannelEnumToString(mType);
			cle = mActivity.channelHttpRequest.mapperJsonChannelListEntity(mParams, channelStr,mKeyword, mUseCache);
		} catch (Exception e) {
			log.e(e);
			publishProgress();
		}
		return cle;
	}

	@Override
	protected void onPostExecute(ChannelListEntity entity) {
		try {
			// A null result shows the empty adapter with "1/1" and hides the bottom ad.
			if (entity == null) {
				mActivity.choosePageBtn.setText("1/1");
				mActivity.listview.setAdapter(mActivity.emptyAdapter);
				mActivity.hideBaiduAd(R.id.baidu_ads_bottom);
			} else {
				mActivity.currentPage = entity.page;
				mActivity.totalPage = entity.pages;
				if (entity.is_adshow > 0) {
					mActivity.showBaiduAd(R.id.baidu_ads_bottom);
				} else {
					mActivity.hideBaiduAd(R.id.baidu_ads_bottom);
				}
				// For example, pages 3 on page 1 gives "1/3". A page count of zero or less falls
				// through to the empty adapter.
				if (entity.pages > 0) {
					mActivity.initPageChooser(0, entity.pages, entity.pages);
					mActivity.choosePageBtn.setText(entity.page + "/" + entity.pages);
					// A null list with positive pages leaves the footer adapter from onPreExecute
					// showing.
					if (entity.list != null) {
						// Refilling the list in place keeps the adapter bound to the same list
						// object.
						mActivity.listItem.clear();
						mActivity.listItem.addAll(entity.list);

						mActivity.adapter.type = mType;
						mActivity.listview.setAdapter(mActivity.adapter);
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

	protected void onProgressUpdate(Integer... errorCode) {
		log.e("onProgressUpdate");
	}

}
