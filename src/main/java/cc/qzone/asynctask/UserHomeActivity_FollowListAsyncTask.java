/*
 * Loads one page of the users a given user follows and shows it in a HomePageActivity. The flow
 * matches the fans task: footAdapter first, a background fetch through the activity's
 * userHttpRequest, then ad, paging and list updates on the main thread. A failed fetch returns
 * null and is shown as an empty single page.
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

public class UserHomeActivity_FollowListAsyncTask extends AsyncTask<UserHttpRequest, String, UserListEntity> {
	private Map<String,Object> mParams;
	private HomePageActivity mActivity;
	private boolean mUseCache;
	private String mUserId;
	private static final CommonLog log = LogFactory.createLog("UserHomeActivity_FollowListAsyncTask");
	
	public UserHomeActivity_FollowListAsyncTask(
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
			// The varargs passed to execute() are unused. Exceptions are logged and leave the
			// result null.
			userListEntity=mActivity.userHttpRequest.mapperJsonFollowListEntity(mParams, mUserId, mUseCache);
		}catch (Exception e) {
			log.e(e);
		}
		return userListEntity;
	}
	@Override
	protected void onPostExecute(UserListEntity result) {
		try{
			// Null covers both a failed request and a thrown exception.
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
				// currentPage and totalPage take the server values even when pages is 0.
				mActivity.totalPage=result.pages;
				if(result.pages>0){
					mActivity.initPageChooser(0, result.pages, result.pages);
					// Label format is page/pages, for example "3/7".
					mActivity.choosePageBtn.setText(result.page+"/"+result.pages);
					/* 显示内容信息 */
					if(result.list!=null){
						// Both shared lists are reset before userListItem is filled. A null list
						// with pages above 0 keeps the footAdapter.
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
