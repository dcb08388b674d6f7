/*
 * Loads one page of a channel list off the UI thread and shows it in ChannelActivity's list.
 * onPreExecute swaps in the activity's footer adapter. doInBackground then asks the activity's
 * channelHttpRequest for the page with mParams, the channel string and the cache flag.
 * onPostExecute updates the activity's page counters, page chooser, bottom ad slot and list
 * adapter. The task reads and writes activity fields directly, so those views and adapters must
 * exist before it runs.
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

public class ChannelActivity_ContentAsyncTask extends AsyncTask<ChannelHttpRequest, String, ChannelListEntity> {
	private static final CommonLog log = LogFactory.createLog("ChannelActivity_ContentAsyncTask");
	
	private Map<String, Object> mParams;
	private boolean mUseCache;
	private ChannelActivity mActivity;
	public Constants.ChannelEnum mType;

	/**
	 * This constructor leaves mParams and mType null, and doInBackground passes them on unchanged.
	 */
	public ChannelActivity_ContentAsyncTask(ChannelActivity activity, boolean useCache) {
		mUseCache = useCache;
		mActivity = activity;
	}

	public ChannelActivity_ContentAsyncTask(Map<String, Object> params, ChannelActivity activity, Constants.ChannelEnum type, boolean useCache) {
		mParams = params;
		mUseCache = useCache;
		mActivity = activity;
		mType = type;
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
			cle = mActivity.channelHttpRequest.mapperJsonChannelListEntity(mParams, channelStr, mUseCache);
		} catch (Exception e) {
			log.e(e);
			publishProgress();
		}
		return cle;
	}

	@Override
	protected void onPostExecute(ChannelListEntity entity) {
		try {
			// A null result, from an exception or from the request itself, shows the empty adapter
			// with "1/1" and hides the bottom ad.
			if (entity == null) {
				mActivity.choosePageBtn.setText("1/1");
				mActivity.listview.setAdapter(mActivity.emptyAdapter);
				mActivity.hideBaiduAd(R.id.baidu_ads_bottom);
			} else {
				mActivity.currentPage = entity.page;
				mActivity.totalPage = entity.pages;
				// Any positive is_adshow shows the bottom ad; zero or a negative value hides it.
				if (entity.is_adshow > 0) {
					mActivity.showBaiduAd(R.id.baidu_ads_bottom);
				} else {
					mActivity.hideBaiduAd(R.id.baidu_ads_bottom);
				}
				if (entity.pages > 0) {
					// For example, page 2 of 5 sets the chooser range to 5 and the button text to
					// "2/5".
					mActivity.initPageChooser(0, entity.pages, entity.pages);
					mActivity.choosePageBtn.setText(entity.page + "/" + entity.pages);
					// When pages is positive but the list is null, the footer adapter set in
					// onPreExecute stays attached.
					if (entity.list != null) {
						// The list is cleared and refilled in place, so the adapter keeps the same
						// list object. type is set before the adapter is attached.
						mActivity.listItem.clear();
						mActivity.listItem.addAll(entity.list);

						mActivity.adapter.type = mType;
						mActivity.listview.setAdapter(mActivity.adapter);
					}
				} else {
					// A page count of zero or less is treated as empty.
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
