/*
 * Shows a paged list of skin items, loading each page off the main thread and opening a detail
 * screen for the tapped item. findView reads the intent extras, which fix one of four modes for
 * the life of the screen: a topic, a keyword search, a filter from category, tag or sort extras,
 * or a default mode with sort tabs and a category and tag picker. onResume loads page 1 while the
 * list is empty. After that, the tabs, paging buttons, page chooser and picker edit the shared
 * currentParams map and call getAndRefreshData, which picks the request for the mode.
 * SkinListAsyncTask then replaces listItem, which the detail adapter reads, and updates
 * currentPage, totalPage and the page label.
 */
package cc.qzone.ui.skin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.adapter.AvatarListAdapter;
import cc.qzone.adapter.FootLoaddingAdapter;
import cc.qzone.config.ApplicationConfig;
import cc.qzone.config.Configs;
import cc.qzone.entity.AvatarEntity;
import cc.qzone.entity.AvatarListEntity;
import cc.qzone.entity.CateEntity;
import cc.qzone.entity.TagEntity;
import cc.qzone.entity.VoteEntity;
import cc.qzone.httpRequest.BaseHttpRequest;
import cc.qzone.httpRequest.CommonHttpRequest;
import cc.qzone.httpRequest.SearchHttpRequest;
import cc.qzone.httpRequest.SkinHttpRequest;
import cc.qzone.httpRequest.TopicHttpRequest;
import cc.qzone.httpRequest.TreeHttpRequest;
import cc.qzone.listener.CateAndTagListener;
import cc.qzone.listener.ListChooserListener;
import cc.qzone.listener.TitleBarClickListener;
import cc.qzone.listener.VoteClickListener;
import cc.qzone.ui.base.BaseActivity;
import cc.qzone.utils.LogUtil;
import cc.qzone.widget.CateAndTagView;
import cc.qzone.widget.ListChooser;
import cc.qzone.widget.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkinListActivity extends BaseActivity {

	/**
	 * Shared with detailAdapter, which is built over this same list, so clearing and refilling it
	 * in onPostExecute is what changes the rows shown.
	 */
	private ArrayList<AvatarEntity> listItem = new ArrayList<AvatarEntity>();
	private ListView listview;
	private SkinHttpRequest request;
	private AvatarListAdapter detailAdapter;
	private FootLoaddingAdapter footAdapter;
	/**
	 * Topic mode needs both is_topic and topic_id; either one alone falls through to the other
	 * mode checks.
	 */
	private boolean is_topic;
	private String topic_id;
	private String keyword;
	private TopicHttpRequest topicRequest;
	private SearchHttpRequest searchRequest;
	private CommonHttpRequest commonHttpRequest;
	private TextView choosePageBtn;
	private TextView preBtn;
	private TextView nextBtn;
	private ListChooser pageChooser;
	private Activity activity;
	private View baiduadLayout;

	/**
	 * Built in findView only when at least one of cat_id, tag_id or sort_type came in the extras;
	 * non-null means filter mode, in which the tabs and picker are not set up.
	 */
	private Map<String, Object> bannerParams;
	private CateAndTagView cate_tag_view;
	private TreeHttpRequest treeHttpRequest;
	private TabWidget mTabWidget;
	private TextView nav_new;
	private TextView nav_hot;
	private TextView nav_fav;
	private TextView nav_recommend ;
	/**
	 * Both come from the last loaded page and bound the previous and next buttons; they stay 0
	 * until a load returns a result.
	 */
	private int currentPage;
	private int totalPage;
	private Map<String, Object> currentParams;   //记录选中的状态

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_detail);
		activity = this;
		// findView must run before initClass, because the adapter takes listview and the picker
		// setup runs only if findView found cate_tag_view.
		findView();
		initClass();
		addListener();
	}

	@Override
	protected void onResume() {

		super.onResume();
		// An empty list means nothing has loaded yet, so page 1 is requested; once items exist,
		// returning to the screen keeps the page already shown.
		if (listItem.size() == 0) {
			Map<String, Object> params = new HashMap<String, Object>();
			// In topic mode params stays an empty map, because the topic request is built from
			// topic_id alone.
			if ((topic_id == null || !is_topic) ) {
				// In filter mode the extras map itself is used, so later page edits also change
				// bannerParams, because getAndRefreshData keeps this same map as currentParams.
				if(bannerParams != null){
					params = bannerParams;
					params.put("page", "1");
				}else if(bannerParams != null){
					params = bannerParams ;
					params.put("page", "1"); 
				}else{
					params = new HashMap<String, Object>();
					params.put("page", "1");
					// Search mode adds the skin navigation id; in default mode the first load
					// sorts by newest, giving {page:"1", sort_type:"new"}, which matches the first
					// tab selected in findView.
					if(keyword!=null){
						params.put("nav_id",Configs.SkinListNavId);
					}else if(mTabWidget!=null && currentParams==null){
						params.put("sort_type", "new");
					}
				}
			}
			getAndRefreshData(params);
		}

	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public void initTitleBar() {
		// The title drop-down, which toggles the picker, is enabled only in default mode, the one
		// case where findView looks up cate_tag_view.
		if (topic_id == null && (!is_topic) && (keyword==null) && (bannerParams == null)) {
			titleBar.showDownAndListener();
		}
		if (keyword != null) {
			titleBar.setTitle(keyword); 
		} else {
			titleBar.setTitle("皮肤");
		}
		titleBar.setTitleTextColor(R.color.titlebar_text_color);
		titleBar.setBtnOnClickListener(new TitleBarClickListener() {

			@Override
			public void rightBtnClicked() {
			}

			@Override
			public void leftBtnClicked() {
				back();
			}

			@Override
			public void titleBtnClicked() {
				// A click shows the picker when status is false and hides it otherwise.
				if (cate_tag_view.status == false) {
					cate_tag_view.show();
				} else {
					cate_tag_view.hide();
				}
			}
		});
	}

	private void initClass() {
		request = new SkinHttpRequest(this);
		footAdapter = new FootLoaddingAdapter(this);
		// The adapter is given listItem itself, so later changes to the list show once the adapter
		// is set on the list view again.
		detailAdapter = new AvatarListAdapter(this, listItem,
				AvatarListAdapter.TabType.SKINSTAB,listview);
		topicRequest = new TopicHttpRequest(this);
		searchRequest = new SearchHttpRequest(this);
		commonHttpRequest = new CommonHttpRequest(this);
		// Each vote click starts its own VoteAsyncTask, which reports the result in a toast.
		detailAdapter.setVoteClickListener(new VoteClickListener(){
			@Override
			public void ImageViewVoteClicked(String id, String type,AvatarListAdapter.TabType tType) {
				   new VoteAsyncTask(id, type,tType).execute(commonHttpRequest);
			} 
		});
		// Non-null only in default mode; the category and tag lists for the skin navigation id are
		// fetched here on the calling thread before the picker is filled.
		if (cate_tag_view != null) {
			treeHttpRequest = new TreeHttpRequest(this);
			ArrayList<TagEntity>  tagItemList = treeHttpRequest
					.mapperJsonTagListEntity(Configs.SkinListNavId,1,true);
			ArrayList<CateEntity>  cateItemList = treeHttpRequest
					.mapperJsonCateListEntity(Configs.SkinListNavId,true);
			cate_tag_view.initWidgetWithCateList(cateItemList);
			cate_tag_view.initWidgetWithTagList(tagItemList);
			cate_tag_view.initCateAndTagViewListener(new CateAndTagListener() {	
				@Override
				public void selectedTag(String TagId,Activity activity) {
					// Writes into currentParams, which is set by the first load; the page resets
					// to 1, and a null or empty tag id is sent as "0".
					currentParams.put("page", "1");
					if(TagId!=null && (!TagId.equals(""))){
						currentParams.put("tag_id", TagId);
					}else{
						currentParams.put("tag_id", "0");
					}
					new SkinListAsyncTask(true, activity,currentParams).execute(request);
				}
				@Override
				public void selectedCate(String CateId,Activity activity) {
					// Changing the category drops the tag filter and resets the page but does not
					// load; the reload happens in refreshTagList.
					currentParams.put("page", "1");
					currentParams.remove("tag_id");
					if(CateId!=null && (!CateId.equals(""))){
						currentParams.put("cat_id", CateId);
					}else{
						currentParams.put("cat_id", "0");
					}
				}
				@Override
				public void refreshTagList(String CateId,Activity activity) {
					// A real category id reloads that category's tags, while null, empty or "0"
					// falls back to the tags for the whole skin navigation id; the list is then
					// reloaded with the current filters.
					if(CateId!=null && (!CateId.equals("")) && (!CateId.equals("0")) ){
						ArrayList<TagEntity>  tagItemList = treeHttpRequest
								.mapperJsonTagListEntity(CateId,true);
						cate_tag_view.initWidgetWithTagList(tagItemList);	
					}else{
						ArrayList<TagEntity>  tagItemList = treeHttpRequest
								.mapperJsonTagListEntity(Configs.SkinListNavId,1,true);
						cate_tag_view.initWidgetWithTagList(tagItemList);	
					}
					new SkinListAsyncTask(true, activity,currentParams).execute(request);
				}
			},this);
		}
	}

	private void findView() {
		listview = (ListView) findViewById(R.id.listview);
		preBtn = (TextView) findViewById(R.id.preBtn);
		nextBtn = (TextView) findViewById(R.id.nextBtn);
		choosePageBtn = (TextView) findViewById(R.id.choose_page_btn);
		pageChooser = (ListChooser) findViewById(R.id.page_chooser);
		//百度广告
		baiduadLayout= findViewById(R.id.baiduadLayout);
		ApplicationConfig.setBaiduAdsHeight(baiduadLayout);
		
		// The extras decide the mode; without a bundle all these fields stay null or false, which
		// gives default mode.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			is_topic = bundle.getBoolean("is_topic");
			topic_id = bundle.getString("topic_id");
			keyword = bundle.getString("keyword");
			String cat_id = bundle.getString("cat_id");
			String tag_id = bundle.getString("tag_id");
			String sort_type = bundle.getString("sort_type");
			if(cat_id!=null || tag_id!=null || sort_type!=null){
				bannerParams = new HashMap<String, Object>();
				if(cat_id!=null){
					bannerParams.put("cat_id", cat_id);
				}
				if(tag_id!=null){
					bannerParams.put("tag_id", tag_id);
				}
				if(sort_type!=null){
					bannerParams.put("sort_type", sort_type);
				}
			}
		}
 
		//不随分类变化
		if (topic_id == null && !is_topic && (keyword == null) && (bannerParams==null) ) {
			//导航
			View header = getLayoutInflater().inflate(R.layout.list_header_tab,null);
			mTabWidget = (TabWidget) header.findViewById(R.id.nav_tab);
			nav_new = (TextView) header.findViewById(R.id.nav_new);
			nav_new.setText("最新皮肤");
			nav_hot = (TextView) header.findViewById(R.id.nav_hot);
			nav_hot.setText("热门皮肤");
			nav_fav = (TextView) header.findViewById(R.id.nav_fav);
			nav_fav.setText("皮肤排行");
			nav_recommend = (TextView) header.findViewById(R.id.nav_recommend);
			nav_recommend.setText("推荐皮肤");
			// The header adds one row above the items, which the item click handler subtracts.
			listview.addHeaderView(header);
			mTabWidget.setCurrentTab(0);
			//分类
			cate_tag_view = (CateAndTagView) findViewById(R.id.cate_tag_view);
		}
	}

	private void addListener() {
		listview
		.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> viewGroup, View view,
					int position, long id) {
				try {
					// Subtracting the header count maps a list position to a listItem index, e.g.
					// position 1 with the tab header gives index 0. Any exception, such as an
					// out-of-range index, is printed and the click is ignored.
					int i = position- listview.getHeaderViewsCount();
					String Id = listItem.get(i).getId();
					Intent intent = new Intent(SkinListActivity.this,
							SkinDetailActivity.class);
					intent.putExtra("id", Id);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		//选项卡切换
		if(mTabWidget!=null){
			nav_new.setOnClickListener(tabListener);
			nav_hot.setOnClickListener(tabListener);
			nav_fav.setOnClickListener(tabListener);
			nav_recommend.setOnClickListener(tabListener);
		}
		//分页
		choosePageBtn.setOnClickListener(pageListener);
		preBtn.setOnClickListener(pageListener);
		nextBtn.setOnClickListener(pageListener);
	}
	
	/**
	 * Selects the tab whose child view id matches resId; if none matches, the selection is left
	 * unchanged. It is reached only through tabListener, which is wired only when mTabWidget
	 * exists.
	 */
	public void setFocus(int resId){
		for(int i=mTabWidget.getChildCount()-1;i>=0;i--){
			View v = mTabWidget.getChildAt(i);
			boolean is_focus = (v.getId() == resId ? true: false);
			if (!is_focus) {
				continue;
			} else {             
				mTabWidget.setCurrentTab(i);
			}
		}
	}

	/**
	 * 点击page事件监听
	 */
	public View.OnClickListener pageListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.preBtn:
				// Page numbers start at 1, so on page 1 the check 0 > 0 fails and a toast is shown
				// instead of a load.
				if (currentPage - 1 > 0) {
					currentPage--;
					currentParams.put("page", currentPage);
					getAndRefreshData(currentParams);
				} else {
					MyToast.makeText(SkinListActivity.this, "您已经在第一页了哦!",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.nextBtn:
				// With currentPage 3 and totalPage 3, the check 4 <= 3 fails and no request is
				// made.
				if (currentPage + 1 <= totalPage) {
					currentPage++;
					// The page goes into currentParams as an Integer here, while first loads use
					// the string "1"; the map holds Object values, so both fit.
					currentParams.put("page", currentPage);
					getAndRefreshData(currentParams);
				} else {
					MyToast.makeText(SkinListActivity.this, "您已经在最后一页了哦!",
							Toast.LENGTH_SHORT).show();
				}

				break;
			case R.id.choose_page_btn:
				// Opens the chooser at the current page; a pick goes through the listener set in
				// initPageChooser.
				pageChooser.show(currentPage);
				break;
			}
		}
	};

	/**
	 * 页选选择
	 */
	public void initPageChooser(int start_count, int length, int count) {
		// Builds labels start_count+1 through start_count+length; onPostExecute passes (0, pages,
		// pages), so 3 pages give "1", "2", "3".
		List<String> pagelist = new ArrayList<String>();
		for (int i = start_count; i < length+start_count; i++) {
			String page = (i + 1) + "";
			pagelist.add(page);
		}
		pageChooser.initWidget(new ListChooserListener() {
			@Override
			public void selectedText(String text) {
				// The chosen label is parsed back to a page number, stored in currentParams and
				// loaded.
				int page_id = Integer.parseInt(text);
				currentPage = page_id;
				currentParams.put("page", currentPage);
				getAndRefreshData(currentParams);
			}
		}, pagelist, count);
		pageChooser.setPageEditVisible();
	}
	
	/**
	 * 点击tab监听
	 */
	public View.OnClickListener tabListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			setFocus(v.getId());
			// Each tab starts from a new map at page 1, so category and tag filters are dropped.
			Map<String,Object> params = new HashMap<String, Object>();
			params.put("page", "1");
			switch (v.getId()) {

			case R.id.nav_new:
				params.put("sort_type", "new");
				currentParams = params;
				break;
			case R.id.nav_hot:
				params.put("sort_type", "hot");
				currentParams = params;
				break;
			case R.id.nav_fav:
				params.put("sort_type", "fav");
				currentParams = params;
				break;
			case R.id.nav_recommend:
				params.put("is_recommend", "1");
				currentParams = params;
				break;
			}
			// currentParams already holds the new map, so getAndRefreshData sends it as is.
			getAndRefreshData(currentParams);
		}
	};

	/**
	 * 根据参数刷新数据
	 */
	public void getAndRefreshData(Map<String, Object> params) {
		// Only the first call adopts the passed map; every later caller passes currentParams
		// itself or has just stored its map there.
		if(currentParams==null && params!=null){
			currentParams = params;
		}
		
		// The request is chosen by mode in the same order as onResume: topic, then search, then
		// tabs or filter.
		if (topic_id != null && is_topic) {
			new SkinListAsyncTask(true, this,currentParams).execute(topicRequest);
		} else if (keyword != null) {
			new SkinListAsyncTask(true, this,currentParams).execute(searchRequest);
		} else  if(mTabWidget!=null || bannerParams!=null) {
			new SkinListAsyncTask(true, this,currentParams).execute(request);
		} else{
			// Reached only when exactly one of is_topic and topic_id is set; the task then carries
			// no map.
			new SkinListAsyncTask(true, this).execute(request);
		}

	}
	 

	/**
	 * 加载数据
	 * 
	 */
	public class SkinListAsyncTask extends AsyncTask<BaseHttpRequest, String, AvatarListEntity> {
		private boolean mUseCache;
		private Activity activity;
		private Map<String, Object> params;

		/**
		 * mUseCache is read only by the search branch of doInBackground.
		 */
		public SkinListAsyncTask(boolean useCache, Activity activity) {
			this.mUseCache = useCache;
			this.activity = activity;
		}
		public SkinListAsyncTask(boolean useCache,View.OnClickListener onClickListener){
			
		}
		public SkinListAsyncTask(boolean useCache, Activity activity,
				Map<String, Object> params) {
			this.mUseCache = useCache;
			this.activity = activity;
			this.params = params;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The loading footer adapter stands in for the list until onPostExecute sets
			// detailAdapter back.
			listview.setAdapter(footAdapter);
		}

		@Override
		protected AvatarListEntity doInBackground(BaseHttpRequest... params) {
			AvatarListEntity entity;
			// The argument only picks the branch; the calls go through the outer request fields,
			// and this.params names the map because the method parameter of the same name shadows
			// it.
			BaseHttpRequest dao = params[0];
			if (dao instanceof SkinHttpRequest) {
				entity = request.mapperJsonAvatarListEntity(this.params,true);
				if (entity != null) {
					return entity;
				}
			} else if (dao instanceof SearchHttpRequest) {
				entity = searchRequest.mapperJsonAvatarListEntity(this.params,keyword, mUseCache);
				if (entity != null) {
					return entity;
				}
			} else if (dao instanceof TopicHttpRequest) {
				// Topic requests use only topic_id, so the map is not read.
				entity = topicRequest.mapperJsonAvatarListEntity(topic_id,true);
				if (entity != null) {
					return entity;
				}
			} else {
				LogUtil.d("dao over", "dao over");
			}
			return null;
		}

		protected void onPostExecute(AvatarListEntity entity) {
			if (entity != null) {
				// A null list keeps the old items while the page numbers still update; a null
				// entity leaves everything as it was.
				if (entity.list != null) {
					listItem.clear();
					listItem.addAll(entity.list);
				}
				currentPage = entity.page;
				totalPage = entity.pages;
				// The label is page and pages joined by a slash, e.g. "2/5"; with pages 0 the
				// chooser gets no labels.
				if(entity.pages>=0){
					initPageChooser(0,entity.pages,entity.pages);
					choosePageBtn.setText(entity.page+"/" + entity.pages);
				}
			}
			// Runs on failure too, so the previous items come back after the footer.
			listview.setAdapter(detailAdapter);
			super.onPostExecute(entity);
		}

	}
	/**
	 * Sends one vote on a background thread and reports the outcome in a toast.
	 */
	public class VoteAsyncTask extends AsyncTask<BaseHttpRequest, String, VoteEntity> {

		private String voteId;
		private String voteType;
		private AvatarListAdapter.TabType voteTType;
		
		public VoteAsyncTask(String id, String Type,AvatarListAdapter.TabType tType) {
			voteId = id;
			voteType = Type;
			voteTType = tType;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected VoteEntity doInBackground(BaseHttpRequest... params) {
			// Any exception ends in null, which the toast reports as a failure.
			try {
				BaseHttpRequest dao = params[0];
				if (dao instanceof CommonHttpRequest) {
					// A null result is tried once more with the same arguments; an exception in
					// either call ends in null.
					VoteEntity entity = commonHttpRequest.mapperJsonVoteEntity(voteId,voteType,voteTType);
					if (entity != null) {
						return entity;
					} else {
						return commonHttpRequest.mapperJsonVoteEntity(voteId,voteType,voteTType);
					}
				} else {
					LogUtil.d("dao over", "dao over");
				}
			} catch (Exception e) {
			}
			return null;
		}

		protected void onPostExecute(VoteEntity entity) {
			if (entity != null) {
				// Shows the server's message on success; activity here is the outer field set in
				// onCreate.
				MyToast.makeText(activity, entity.msg, Toast.LENGTH_SHORT).show();
			} else {
				MyToast.makeText(activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}

	}
}
