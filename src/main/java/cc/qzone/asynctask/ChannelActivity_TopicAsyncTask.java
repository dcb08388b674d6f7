/*
 * Loads a page of topics for a channel in the background and shows it through ChannelActivity's
 * topic adapter. onPreExecute shows the footer adapter, and doInBackground asks the activity's
 * channelHttpRequest for a topic list using mParams, the channel string and the cache flag.
 * onPostExecute sets the activity's page counters, chooser text, bottom ad slot and adapter. The
 * content and topic lists share the activity's list view, so which adapter ends up attached
 * decides what the user sees.
 */
package cc.qzone.asynctask;

import android.os.AsyncTask;

import cc.qzone.R;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.config.Constants;
import cc.qzone.entity.TopicListEntity;
import cc.qzone.httpRequest.ChannelHttpRequest;
import cc.qzone.ui.channel.ChannelActivity;
import cc.qzone.utils.ChannelUtils;

import java.util.Map;

public class ChannelActivity_TopicAsyncTask extends AsyncTask<ChannelHttpRequest, String, TopicListEntity> {
	private static final CommonLog log = LogFactory.createLog("ChannelActivity_ContentAsyncTask");
	
	private Map<String, Object> mParams;
	private boolean mUseCache;
	private ChannelActivity mActivity;
	public Constants.ChannelEnum mType;

	/**
	 * This constructor leaves mParams and mType null, and both reach the request unchanged.
	 */
	public ChannelActivity_TopicAsyncTask(ChannelActivity activity, boolean useCache) {
		mUseCache = useCache;
		mActivity = activity;
	}

	public ChannelActivity_TopicAsyncTask(Map<String, Object> params, ChannelActivity activity, Constants.ChannelEnum type, boolean useCache) {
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
	protected TopicListEntity doInBackground(ChannelHttpRequest... params) {
		TopicListEntity topicList = null;
		try {
			String channelStr = ChannelUtils.changeChannelEnumToString(mType);
			// Any exception is logged and leaves topicList null, and onPostExecute shows the
			// empty state.
			topicList = mActivity.channelHttpRequest.mapperJsonTopicListEntity(mParams, channelStr, mUseCache);
		} catch (Exception e) {
			log.e(e);
		}
		return topicList;
	}

	@Override
	protected void onPostExecute(TopicListEntity entity) {
		try {
			// A null result shows "1/1" with the empty adapter and hides the bottom ad.
			if (entity == null) {
				mActivity.choosePageBtn.setText("1/1");
				mActivity.listview.setAdapter(mActivity.emptyAdapter);
				mActivity.hideBaiduAd(R.id.baidu_ads_bottom);
			} else {
				mActivity.currentPage = entity.page;
				mActivity.totalPage = entity.pages;
				// Any positive is_adshow shows the bottom ad; otherwise it is hidden.
				if (entity.is_adshow > 0) {
					mActivity.showBaiduAd(R.id.baidu_ads_bottom);
				} else {
					mActivity.hideBaiduAd(R.id.baidu_ads_bottom);
				}
				if (entity.pages > 0) {
					// For example, page 4 of 7 sets the chooser range to 7 and the text to "4/7".
					mActivity.initPageChooser(0, entity.pages, entity.pages);
					mActivity.choosePageBtn.setText(entity.page + "/" + entity.pages);
					if (entity.list != null) {
						// The channel list is emptied too, and topic rows go into topicListItem.
						// The channel adapter's type is still set to this channel before
						// topicAdapter is attached.
						mActivity.listItem.clear();
						mActivity.topicListItem.clear();
						mActivity.topicListItem.addAll(entity.list);

						mActivity.adapter.type = mType;
						mActivity.listview.setAdapter(mActivity.topicAdapter);
					}
				} else {
					// A page count of zero or less shows the empty adapter.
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
