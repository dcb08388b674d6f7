/*
 * Loads one page of a user's channel items of a given ChannelEnum type and shows them in a
 * HomePageActivity. The footAdapter is shown while the activity's userHttpRequest fetches in the
 * background. The result then drives the page fields, bottom ad, page chooser and the shared
 * adapter, which is told the channel type before it is attached. A null result is shown as an
 * empty single page.
 */
package cc.qzone.asynctask;

import android.os.AsyncTask;

import cc.qzone.R;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.config.Constants;
import cc.qzone.entity.ChannelListEntity;
import cc.qzone.httpRequest.UserHttpRequest;
import cc.qzone.ui.user.HomePageActivity;

import java.util.Map;

public class UserHomeActivity_HomeListAsyncTask extends AsyncTask<UserHttpRequest, String, ChannelListEntity> {

	private HomePageActivity activity;
	/**
	 * Public, and copied onto activity.adapter.type when results arrive, so the adapter renders
	 * items for this channel type.
	 */
	public Constants.ChannelEnum mType;
	private String userId;
	private boolean useCache;
	private Map<String,Object> params;
	private static final CommonLog log = LogFactory.createLog("UserHomeActivity_HomeListAsyncTask");
	
	public UserHomeActivity_HomeListAsyncTask(
			Map<String, Object> params, 
			String userId,
			Constants.ChannelEnum type,
			HomePageActivity activity,
			boolean useCache) {
		this.params=params;
		this.useCache=useCache;
		this.activity=activity;
		this.mType=type;
		this.userId=userId;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.listview.setAdapter(activity.footAdapter);
	}

	@Override
	protected ChannelListEntity doInBackground(UserHttpRequest... arg0) {
		ChannelListEntity channelListEntity=null;
		try{
			// Any exception is logged and null returned, which onPostExecute treats as empty.
			channelListEntity=activity.userHttpRequest.mapperJsonChannelListEntity(params, userId, useCache);
		}catch (Exception e) {
			log.e(e);
		}
		return channelListEntity;
	}
	@Override
	protected void onPostExecute(ChannelListEntity result) {
		try{
			if(result==null){
				// Null result: show "1/1" with the empty adapter.
				activity.choosePageBtn.setText("1/1");
				activity.listview.setAdapter(activity.emptyAdapter);
			}else{
				/* 显示分页选择器 */
				activity.currentPage=result.page;
				// Stored before the pages check, so zero pages still resets both fields.
				activity.totalPage=result.pages;
				/* 显示底部广告 */
				if(result.is_adshow>0)
					activity.showBaiduAd(R.id.baidu_ads_bottom);
				else
					activity.hideBaiduAd(R.id.baidu_ads_bottom);
				/* 显示分页选择器 */
				if(result.pages>0){
					activity.initPageChooser(0, result.pages, result.pages);
					// For page 1 of 4 the button shows "1/4".
					activity.choosePageBtn.setText(result.page+"/"+result.pages);
					/* 显示内容信息 */
					if(result.list!=null){
						activity.listItem.clear();
						activity.listItem.addAll(result.list);
						// The type is set before setAdapter so the adapter already has the right
						// channel type when the list binds to it. A null list leaves the
						// footAdapter on screen.
						activity.adapter.type=mType;
						activity.listview.setAdapter(activity.adapter);
					}
				}else{
					activity.listview.setAdapter(activity.emptyAdapter);
					activity.choosePageBtn.setText("1/1");
				}
			}
		}catch (Exception e) {
			log.e(e);
		}
		super.onPostExecute(result);
	}

}
