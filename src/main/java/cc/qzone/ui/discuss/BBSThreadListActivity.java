/*
 * Shows discussion threads one page at a time; the previous, next and page-picker controls replace
 * the list contents rather than appending to them. onCreate reads an optional cat_id, builds the
 * views and adapters, and wires the listeners. onResume fills the user header and loads the first
 * page when nothing is shown yet. Every load goes through getAndRefreshData, which sends the
 * shared currentParams map and the sort type mType, shows a loading footer while the request runs,
 * and on success either shows the empty adapter or refills listItem and rebinds the thread
 * adapter. currentPage and totalPage come from each response and bound the paging buttons.
 */
package cc.qzone.ui.discuss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.adapter.BBSThreadListAdapter;
import cc.qzone.adapter.FootEmptyAdapter;
import cc.qzone.adapter.FootLoaddingAdapter;
import cc.qzone.base.entity.ListEntity;
import cc.qzone.base.https.MyResponseHandler;
import cc.qzone.base.ui.BaseActivity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.base.widget.MyToast;
import cc.qzone.config.Constants;
import cc.qzone.db.sp.LoginUserDb;
import cc.qzone.entity.BBSThreadEntity;
import cc.qzone.entity.StatusEntity;
import cc.qzone.entity.UserInfoEntity;
import cc.qzone.httpRequest.BBSHttpRequest;
import cc.qzone.listener.DisscussSubTopHeaderViewClickListener;
import cc.qzone.listener.ListChooserListener;
import cc.qzone.widget.DisscussUserHomeHeaderView;
import cc.qzone.widget.ListChooser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class BBSThreadListActivity extends BaseActivity {

	private static final CommonLog log = LogFactory
			.createLog("BBSThreadListActivity");

	/**
	 * Set from the server's page id after each non-empty load; the paging controls change it and
	 * write it into currentParams before reloading.
	 */
	public int currentPage;//当前页
	public int totalPage;//总页数
 
	public FootLoaddingAdapter footAdapter;
	public FootEmptyAdapter emptyAdapter;
	
	
	
	public BBSThreadListAdapter adapter;
	/**
	 * Shared with the thread adapter. It is cleared and refilled in place, so the adapter always
	 * sees the current page through the same reference.
	 */
	public ArrayList<BBSThreadEntity> listItem = new ArrayList<BBSThreadEntity>();
	
	/**
	 * Reused for every response; loadPageData refills it, and paging values and the ad flag are
	 * read from it.
	 */
	private ListEntity<BBSThreadEntity> list = new ListEntity<BBSThreadEntity>();//从网络加载下来的

	
	private DisscussUserHomeHeaderView headerView;
	public ListView listview;
	public ListChooser pageChooser;


	public TextView preBtn;
	public TextView nextBtn;
	public TextView choosePageBtn;

	/**
	 * Request parameters for the thread list. resetCurrentParams replaces the whole map, and the
	 * paging code overwrites "page" with an Integer.
	 */
	private Map<String, Object> currentParams;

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
		log.e("onCreate");
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.ui_activity_listview);
			
			Bundle bundle  = this.getIntent().getExtras();
			if(bundle!=null){
				cat_id = bundle.getString("cat_id");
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
		log.e("onResume");
	        super.onResume();
	        try{
	        	if(LoginUserDb.getInstance().isLogin()){
	        		UserInfoEntity entity =  LoginUserDb.getInstance().getUserInfo();
	        		headerView.fillUserInfo(entity);
	        	}else{
	        		headerView.fillUserInfo(null);
	        	}
			            
				// Loading only when the list is empty means returning from a thread keeps the page
				// the user was on instead of jumping back to page 1.
				if (listItem.size() == 0) {
					this.resetCurrentParams();
					getAndRefreshData();
				}
	        	
	        	
	        }catch(Exception ex){
	        	log.e(ex);
	        }
	
	  }

	private void findView() {
		try{
			this.listview = (ListView)this.findViewById(R.id.listview);

			//初始化列表头
			headerView = new DisscussUserHomeHeaderView(self,2);
			// The header occupies position 0 of the list, which is why the item click handler
			// subtracts getHeaderViewsCount.
			listview.addHeaderView(headerView);
			
			this.pageChooser = (ListChooser)this.findViewById(R.id.page_chooser);
			
			this.preBtn = (TextView)findViewById(R.id.preBtn);
			this.nextBtn = (TextView)findViewById(R.id.nextBtn);
			this.choosePageBtn = (TextView)findViewById(R.id.choose_page_btn);
		}catch(Exception ex){
			log.e(ex);
		}

	}
	
	
	/**
	 * 初始化变量
	 */
	private void initClass() {
		try{
			log.e("initClass "+listview);
            footAdapter = new FootLoaddingAdapter(this);
            emptyAdapter = new FootEmptyAdapter(this);
            
            this.adapter = new BBSThreadListAdapter(this,listItem,this.listview);
            listview.setAdapter(adapter);
                    
		}catch(Exception ex){
			log.e(ex);
		}
	}
	
	

	private void addListener() {
		if(headerView.subTopHeaderView!=null){
			// A new sort starts from page 1, because the reset drops the previous page number
			// before mType changes and the reload runs.
			headerView.subTopHeaderView.headerViewClickListener = new DisscussSubTopHeaderViewClickListener(){
				public void SubHeaderClicked(Constants.SortTypeEnum type) {
					resetCurrentParams();
					mType = type;
					getAndRefreshData();
					
				}
				public void SubHeaderClicked(Constants.MyBBSEnum type) {
					
				}
			};
		}
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try{
					// With one header, tapping the first thread gives position 1 and index 0.
					// Tapping the header gives -1, so get throws and the catch below only logs it.
					int i = position - listview.getHeaderViewsCount();
					BBSThreadEntity entity = listItem.get(i);
					
					// Closed and banned threads only show a toast. Any other level opens the
					// detail screen with the thread_id.
					if(entity.threadClickLevel == Constants.ThreadClickLevelEnum.ThreadClickLevelOfClose){
						MyToast.showToast("该帖子已关闭", Toast.LENGTH_SHORT);
					}else if(entity.threadClickLevel == Constants.ThreadClickLevelEnum.ThreadClickLevelOfBanned){
						MyToast.showToast("该帖子已屏蔽", Toast.LENGTH_SHORT);
					}else{
						Intent intent = new Intent();
						intent.setClass(self, BBSThreadDetailActivity.class);
						intent.putExtra("threaddetail_id", entity.getString("thread_id"));
						startActivity(intent);
					}
					
				}catch(Exception ex){
					log.e(ex);
				}
			}

		});
		choosePageBtn.setOnClickListener(this.pageListener);
		preBtn.setOnClickListener(this.pageListener);
		nextBtn.setOnClickListener(this.pageListener);
	}

	/**
	 * Defaults to showing all threads until the header's sort control picks another type.
	 */
	private Constants.SortTypeEnum mType = Constants.SortTypeEnum.SORTTYPEALL;
	/**
	 * Null unless the launching intent supplies cat_id, in which case every request is filtered by
	 * that category.
	 */
	private String cat_id = null;
	
	/**
	 * 获取与刷新数据
	 */
	public void getAndRefreshData() {
		try{
			log.e("getAndRefreshData");
			if(this.currentParams == null){
				this.resetCurrentParams();
			}
			if(cat_id!=null){
				// Re-added on every call because resetCurrentParams builds a fresh map without it.
				currentParams.put("cat_id", cat_id);
			}
			BBSHttpRequest.threadlist(mType, currentParams, this, new MyResponseHandler(){
				@Override
				public void onFailure(int statusCode, Header[] headers){
					super.onFailure(statusCode, headers);
				}
				
				@Override
				public void onStart() {
					super.onStart();
					log.e("listview"+listview);
					log.e("footAdapter"+footAdapter);
					// The loading footer replaces the thread adapter for the duration of the
					// request. The success branches below put back either the thread adapter or
					// the empty adapter.
					listview.setAdapter(footAdapter);
				}
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					
				// A status object in the response means there are no threads. Its message is
				// toasted only when status is 0 and the message is not empty, and the page label
				// falls back to 1/1.
				if(StatusEntity.hasStatusEntity(response)){
						StatusEntity statusEntity = new StatusEntity();
						statusEntity.parseData(response);
						if(statusEntity.status == 0 && !StringUtils.isEmpty(statusEntity.msg)){
							MyToast.showToast(statusEntity.msg, Toast.LENGTH_SHORT);
						}
						
						
						choosePageBtn.setText("1/"+"1");
						listview.setAdapter(emptyAdapter);
				
				}else{
					
					list.loadPageData(BBSThreadEntity.class, response);
			        if(list.getIsAdShow()>0){
						showBaiduAd(R.id.baidu_ads_bottom);
			        }else{
				    	hideBaiduAd(R.id.baidu_ads_bottom);
			        }
					
					
					// Clearing and refilling, rather than replacing the list, keeps the adapter
					// bound to the same object.
					listItem.clear();
					listItem.addAll(list.getList());
					
					
					if(listItem.size() == 0){
						choosePageBtn.setText("1/"+"1");
						listview.setAdapter(emptyAdapter);
					}else{
						currentPage = Integer.parseInt((list.getCurrentPageId())+"");
						totalPage = Integer.parseInt((list.getPageCount())+"");
						
						// A response with threads but no page count is shown as empty with 1/1.
						if(totalPage > 0){
							// Rebuilt on every load so the picker offers exactly pages 1 to
							// totalPage, for example "1", "2" and "3" when totalPage is 3.
							initPageChooser(0, totalPage, totalPage);
							choosePageBtn.setText(currentPage+"/"+totalPage);
							if(listItem != null && listItem.size() > 0){
								listview.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							}
						}else{
							choosePageBtn.setText("1/"+"1");
							listview.setAdapter(emptyAdapter);
						}
						
						
					}
				}
					
				}
				
			});

		}catch(Exception ex){
			log.e(ex);
		}
		
	}
	
	 /**
	  * Builds a fresh map, so cat_id and any previous page are dropped; page starts as the string
	  * "1".
	  */
	 public void resetCurrentParams(){
		 try{
			 currentParams = new HashMap<String,Object>();
			 currentParams.put("page", "1");
		 }catch(Exception ex){
			 log.e(ex);
		 }
		
	 }

	/**
	 * 翻页按钮监听
	 */
	public View.OnClickListener pageListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try{
				switch(v.getId()){
					case R.id.preBtn:
						// Example: on page 1, 1-1 is not greater than 0, so only the first-page
						// toast appears and no request is sent.
						if(currentPage-1>0){
							currentPage--;
							currentParams.put("page", currentPage);
							getAndRefreshData();
						}else{
							MyToast.makeText(BBSThreadListActivity.this, "您已经在第一页了哦!",
									Toast.LENGTH_SHORT).show();
						}
						break;
					case R.id.nextBtn:
						// Example: with totalPage 3 on page 3, 4 exceeds 3 and the last-page toast
						// is shown instead of a request.
						if(currentPage+1<=totalPage){
							currentPage++;
							currentParams.put("page", currentPage);
							getAndRefreshData();
						}else{
							MyToast.makeText(BBSThreadListActivity.this, "您已经在最后一页了哦!",
									Toast.LENGTH_SHORT).show();
						}
						break;
					case R.id.choose_page_btn:
						// Opens the picker at the current page; a selection is handled by the
						// listener set in initPageChooser.
						pageChooser.show(currentPage);
						break;
				}
			} catch (Exception ex) {
				log.e(ex);
			}
		}
	};

	/**
	 * 初始化页码Widget
	 */
	public void initPageChooser(int start_count,int length,int count ) {
		try{
			
			List<String> pagelist = new ArrayList<String>();
			// Labels are one-based: start_count 0 with length 3 yields "1", "2", "3".
			for(int i = start_count;i<length+start_count;i++){
			   String page = new StringBuilder().append(i+1).toString();
			   pagelist.add(page);
			}
			
			pageChooser.initWidget(new ListChooserListener() {

				@Override
				public void selectedText(String text) {
					// Labels are always numbers built by the loop above, so parseInt gets a valid
					// page id.
					int page_id = Integer.parseInt(text);
					currentPage = page_id;
					currentParams.put("page", currentPage);
					getAndRefreshData();
				}

			}, pagelist,count);

			pageChooser.setPageEditVisible();
			
		}catch(Exception ex){
			log.e(ex);
		}
	}

}
