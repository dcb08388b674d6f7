/*
 * Loads one page of a user's fans off the main thread and shows it in the given HomePageActivity.
 * onPreExecute shows the footAdapter, doInBackground fetches through the activity's
 * userHttpRequest, and onPostExecute sets the ad, page fields, page chooser and adapter from the
 * result.
 */
package cc.qzone.asynctask;

import android.os.AsyncTask;

import cc.qzone.R;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.entity.UserListEntity;
import cc.qzone.httpRequest.UserHttpRequest;
import cc.qzone.ui.user.HomePageActivity;

import java.util.Map;

public class UserHomeActivity_FansListAsyncTask extends AsyncTask<UserHttpRequest, String, UserListEntity> {
	private Map<String,Object> mParams;
	private HomePageActivity mActivity;
	private boolean mUseCache;
	private String mUserId;
	private static final CommonLog log = LogFactory.createLog("UserHomeActivity_FansListAsyncTask");
	
	public UserHomeActivity_FansListAsyncTask(
			Map<String, Object> params, 
			String userId,
			HomePageActivity activity,
			boolean useCache) {
		mParams=params;
		mUseCache=useCache;
		mActivity=activity;
		mUserId=userId;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mActivity.listview.setAdapter(mActivity.footAdapter);
	}

	@Override
	protected UserListEntity doInBackground(UserHttpRequest... params) {
		UserListEntity userListEntity=null;
		try{
			// The execute() arguments are ignored because the request object comes from the
			// activity. An exception is logged, and null is returned.
			userListEntity=mActivity.userHttpRequest.mapperJsonFansListEntity(mParams, mUserId, mUseCache);
		}catch (Exception e) {
			log.e(e);
		}
		return userListEntity;
	}
	@Override
	protected void onPostExecute(UserListEntity result) {
		try{
			// A null result means the fetch failed, so the list shows as one empty page labelled
			// "1/1".
			if(result==null){
				mActivity.choosePageBtn.setText("1/1");
				mActivity.listview.setAdapter(mActivity.emptyAdapter);
			}else{
				/* 显示底部广告 */
				if(result.is_adshow>0)
					mActivity.showBaiduAd(R.id.baidu_ads_bottom);
				else
					mActivity.hideBaiduAd(R.id.baidu_ads_bottom);
				/* 显示分页选择器 */
				mActivity.currentPage=result.page;
				// Both page fields are stored before the pages check, so a zero-page result still
				// overwrites them.
				mActivity.totalPage=result.pages;
				if(result.pages>0){
					mActivity.initPageChooser(0, result.pages, result.pages);
					// For example, page 2 of 5 is shown as "2/5".
					mActivity.choosePageBtn.setText(result.page+"/"+result.pages);
					/* 显示内容信息 */
					if(result.list!=null){
						// listItem is cleared as well. If result.list is null, the footAdapter set
						// in onPreExecute stays on screen.
						mActivity.listItem.clear();
						mActivity.userListItem.clear();
						mActivity.userListItem.addAll(result.list);
						mActivity.listview.setAdapter(mActivity.userListAdapter);
					}
				}else{
					mActivity.choosePageBtn.setText("1/1");
					mActivity.listview.setAdapter(mActivity.emptyAdapter);
				}
			}
		}catch (Exception e) {
			log.e(e);
		}
		super.onPostExecute(result);
	}
}
