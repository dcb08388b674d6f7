/*
 * Shows the replies under one floor of a thread as a scrolling list with pull-to-refresh and
 * load-more at the bottom. The floor arrives as a JSON string extra and is parsed into
 * floorEntity, whose post id goes with each request. A page-1 load rebuilds listItem from the
 * floor's own sub-items followed by the first page of replies. Later pages are appended when the
 * list reaches the bottom. After each accepted page, image entries are renumbered and their URLs
 * are handed to the adapter as one list.
 */
package cc.qzone.ui.discuss;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.adapter.BBSThreadDetailAdapter;
import cc.qzone.base.entity.ListEntity;
import cc.qzone.base.https.MyResponseHandler;
import cc.qzone.base.listener.ScrollToBottomListener;
import cc.qzone.base.ui.BaseActivity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.base.widget.MyToast;
import cc.qzone.base.widget.UIGFooterMoreListView;
import cc.qzone.entity.BBSFloorBaseEntity;
import cc.qzone.entity.BBSFloorEntity;
import cc.qzone.entity.BBSFloorImageEntity;
import cc.qzone.entity.BBSFloorQuoteEntity;
import cc.qzone.entity.StatusEntity;
import cc.qzone.httpRequest.BBSHttpRequest;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class BBSThreadReplyActivity extends BaseActivity {

	private static final CommonLog log = LogFactory
			.createLog("BBSThreadReplyActivity");
 
	public BBSThreadDetailAdapter adapter;
	public ArrayList<BBSFloorBaseEntity> listItem = new ArrayList<BBSFloorBaseEntity>();
	/**
	 * Holds only the most recent page. The bottom listener reads its page size, and the paging
	 * checks read its current page and page count.
	 */
	private ListEntity<BBSFloorQuoteEntity> list = new ListEntity<BBSFloorQuoteEntity>();//从网络加载下来的
	public UIGFooterMoreListView mListView;
	
	private Map<String, Object> currentParams;
	
	/**
	 * Stays null when the threadreply_str extra is missing or empty; requests then go out without
	 * a post_id.
	 */
	private BBSFloorEntity floorEntity = null;
	
	@Override
	public void initTitleBar() {
		try{
			titleBar.setTitle("讨论组");
			
		}catch(Exception ex){
			log.e(ex);
		}
		
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {

		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.ui_footermorelistview);
			
			Bundle bundle  = this.getIntent().getExtras();
			if(bundle!=null){
				String objStr = bundle.getString("threadreply_str");
				if(!StringUtils.isEmpty(objStr)){
					floorEntity = new BBSFloorEntity();
					floorEntity.parseDataByJson(objStr);
				}
			}
			
			findView();
			initClass();
			addListener();
	        initBaiduAdHeight(R.id.baidu_ads_bottom);
	        
		} catch (Exception ex) {
			log.e(ex);
		}
	}
	
	  @Override
	    protected void onResume() {
	        super.onResume();
	        try{
				// Only the first visit loads page 1; coming back later keeps whatever was already
				// loaded.
				if (listItem.size() == 0) {
					getAndRefreshData(1);
				}
	        	
	        }catch(Exception ex){
	        	log.e(ex);
	        }
	
	  }

	private void findView() {
		try{
			this.mListView = (UIGFooterMoreListView)this.findViewById(R.id.listview);
		}catch(Exception ex){
			log.e(ex);
		}

	}
	
	
	/**
	 * 初始化变量
	 */
	@SuppressWarnings("unchecked")
	private void initClass() {
		try{
			this.adapter = new BBSThreadDetailAdapter(self,listItem);
			mListView.setAdapter(adapter);
		}catch(Exception ex){
			log.e(ex);
		}
	}
	
	

	
	
	/**
	 * 添加监听器
	 */
	@SuppressWarnings("unchecked")
	private void addListener() {

		mListView.setPRListOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				try {
					getAndRefreshData(1);
				} catch (Exception ex) {
					log.e(ex);
				}
			}

		});
		mListView.setScrollToBottomListener(new ScrollToBottomListener() {

			@Override
			public void bottom() {
				try {
					// Page 1 is loaded only by onResume and pull-to-refresh, so a next page id of
					// 1 or less starts no request.
					int nextPageId = mListView.getNextPageId(list.getPageSize());
					if (nextPageId > 1) {
						getAndRefreshData(nextPageId);
					}
				} catch (Exception ex) {
					log.e(ex);
				}
			}
		});

	}
	
	/**
	 * 获取与刷新数据
	 */
	public void getAndRefreshData(final int page) {
		try{
			if(this.currentParams == null){
				this.resetCurrentParams();
			}

			// Set on every call, which overrides the string "1" put in by resetCurrentParams.
			currentParams.put("page", page);
			if(floorEntity!=null){
				currentParams.put("post_id", floorEntity.getPost_id());
			}
			
			BBSHttpRequest.postpage(currentParams, this, new MyResponseHandler(){
				@Override
				public void onFailure(int statusCode, Header[] headers){
					super.onFailure(statusCode, headers);
				}
				
				@Override
				public void onStart() {
					super.onStart();
					mListView.setLoadingStatus();
				}
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					log.e("bbs reponse "+response);
					if(StatusEntity.hasStatusEntity(response)){
						StatusEntity statusEntity = new StatusEntity();
						statusEntity.parseData(response);
						if(statusEntity.status == 0 && !StringUtils.isEmpty(statusEntity.msg)){
							MyToast.showToast(statusEntity.msg, Toast.LENGTH_SHORT);
						}
						
						mListView.setEndStatus();
					}else{
						list.loadPageData(BBSFloorQuoteEntity.class, response);

				        if(list.getIsAdShow()>0){
							showBaiduAd(R.id.baidu_ads_bottom);
				        }else{
					    	hideBaiduAd(R.id.baidu_ads_bottom);
				        }
				        
						// A response for a different page than the one requested ends paging. For
						// example, asking for page 4 and getting page 3 back shows the end footer
						// and adds nothing.
						if(list.getCurrentPageId() == page){

							if(page <= 1){
								try{
									listItem.clear();
									listItem.addAll(floorEntity.getSubListItems());
									listItem.addAll(list.getList());
									// Flags the first reply of page 1. If the page is empty,
									// get(0) throws after listItem has been filled, and the catch
									// only logs it.
									list.getList().get(0).isFirst = true;
								}catch(Exception ex){
									log.e(ex);
								}
							}else{
								listItem.addAll(list.getList());
							}
							
							List<String> imageList = new ArrayList<String>();
							// posInPage counts images across the whole list, not within one page.
							// Images at indexes 2 and 5 get 0 and 1, matching their order in
							// imageList.
							for (int i = 0; i < listItem.size(); i++) {
								if (listItem.get(i) instanceof  BBSFloorImageEntity) {
									BBSFloorImageEntity image = (BBSFloorImageEntity) listItem
											.get(i);
									image.setPosInPage(imageList.size());
									imageList.add(image
											.getString(BBSFloorImageEntity.IMAGE_URL));
								}
							}

							adapter.notifyDataSetChanged();
							mListView.onPRListRefreshCompleted();
							// Once the current page reaches the page count, loading stops and the
							// footer is hidden. For example, page 2 of 2 is the last page.
							if (list.getCurrentPageId() >= list.getPageCount()) {
								mListView.setEndStatus();
								mListView.setFooterGone();
							}
							adapter.setFloorImageList(imageList);

						}else{
							mListView.setEndStatus();
							mListView.setFooterGone();
						}
						
					}
					
				}
				
			});

		}catch(Exception ex){
			log.e(ex);
		}
		
	}
	
	 public void resetCurrentParams(){
		 try{
			 currentParams = new HashMap<String,Object>();
			 currentParams.put("page", "1");
		 }catch(Exception ex){
			 log.e(ex);
		 }
		
	 }

}
