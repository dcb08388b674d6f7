/*
 * Loads one page of a user's message wall and shows it in a HomePageActivity. The task shows the
 * footAdapter, fetches through the activity's userHttpRequest in the background, and then updates
 * the bottom ad, the page fields, the page chooser and the wall adapter. A null result or zero
 * pages gives an empty "1/1" page.
 */
package cc.qzone.asynctask;

import android.os.AsyncTask;

import cc.qzone.R;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.entity.WallListEntity;
import cc.qzone.httpRequest.UserHttpRequest;
import cc.qzone.ui.user.HomePageActivity;

import java.util.Map;

/***
 *  留言板
 */
public class UserHomeActivity_WallListAsyncTask extends AsyncTask<UserHttpRequest, String, WallListEntity> {
	private Map<String,Object> mParams;
	private HomePageActivity mActivity;
	private boolean mUseCache;
	private String mUserId;
	private static final CommonLog log = LogFactory.createLog("UserHomeActivity_MessageListAsyncTask");
	
	public UserHomeActivity_WallListAsyncTask(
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
	protected WallListEntity doInBackground(UserHttpRequest... params) {
		WallListEntity wallListEntity=null;
		try{
			// Execute arguments are ignored. An exception is logged, and the method then returns
			// null.
			wallListEntity=mActivity.userHttpRequest.mapperJsonWallListEntity(mParams, mUserId, mUseCache);
		}catch (Exception e) {
			log.e(e);
		}
		return wallListEntity;
	}
	@Override
	protected void onPostExecute(WallListEntity result) {
		try{
			// A failed fetch gives an empty single page.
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
				// Overwritten even when pages is 0.
				mActivity.totalPage=result.pages;
				if(result.pages>0){
					mActivity.initPageChooser(0, result.pages, result.pages);
					// For example, page 2 of 3 reads "2/3".
					mActivity.choosePageBtn.setText(result.page+"/"+result.pages);
					/* 显示内容信息 */
					if(result.list!=null){
						// Only wallListItem is replaced. listItem and userListItem are left as
						// they were. A null list keeps the footAdapter.
						mActivity.wallListItem.clear();
						mActivity.wallListItem.addAll(result.list);
						mActivity.listview.setAdapter(mActivity.wallListAdapter);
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
