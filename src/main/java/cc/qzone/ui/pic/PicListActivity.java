/*
 * Shows a paged list of pictures in one of three modes picked from the launching intent's extras:
 * a topic, a keyword search, or a browse list filtered by category, tag or sort. findView reads
 * the extras and, only in plain browse mode, adds a tab header and the category/tag panel.
 * initClass then builds the requests and adapters, and addListener wires the clicks; onCreate must
 * call them in that order, since later steps test fields that findView sets. Every load goes
 * through getAndRefreshData, which picks a request by mode and runs PicListAsyncTask; the task
 * fills the shared listItem and the currentPage/totalPage counters that the paging controls read.
 * currentParams is the query map shared by tabs, paging and category/tag selection.
 */
package cc.qzone.ui.pic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.adapter.AvatarListAdapter;
import cc.qzone.adapter.AvatarListAdapter.TabType;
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
import cc.qzone.httpRequest.PicHttpRequest;
import cc.qzone.httpRequest.SearchHttpRequest;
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

public class PicListActivity extends BaseActivity {
	private Activity activity;
	private View baiduadLayout;
	private ListView listview;
	private CommonHttpRequest commonHttpRequest;
	private PicHttpRequest request;

	private TreeHttpRequest treeHttpRequest;
	/**
	 * Topic mode needs both this flag and a non-null topic_id; either alone falls through to
	 * search or browse loading.
	 */
	private boolean is_topic;
	private String keyword;
	private String topic_id;
	private AvatarListAdapter detailAdapter; // 内容数据填充
	private FootLoaddingAdapter footAdapter; // 内容数据填充
	private TopicHttpRequest topicRequest;
	private SearchHttpRequest searchRequest;
	private TabWidget mTabWidget;
	/**
	 * Built from the cat_id, tag_id and sort_type extras, holding only the keys present; non-null
	 * means a filtered list with no tabs or category/tag panel.
	 */
	private Map<String, Object> bannerParams;
	private CateAndTagView cate_tag_view;

	private TextView preBtn;// 上一页按钮
	private TextView nextBtn;// 下一页按钮
	private TextView choosePageBtn;// 选择页码
	private ListChooser pageChooser;// 页码选择控件
	/**
	 * Query map of the latest load: adopted once by getAndRefreshData while null, replaced by tab
	 * clicks, and changed in place by paging and category/tag callbacks.
	 */
	private Map<String, Object> currentParams;

	/**
	 * Both counters come from the last response; previous allows pages above 1 and next allows
	 * pages up to totalPage.
	 */
	private int currentPage;
	private int totalPage;

	private TextView nav_new;
	private TextView nav_hot;
	private TextView nav_fav;
	private TextView nav_recommend;
	
	/**
	 * The same list object is held by detailAdapter, so it is cleared and refilled in place; while
	 * empty, onResume starts a load.
	 */
	private ArrayList<AvatarEntity> listItem;

	public PicListActivity() {
		super();
		listItem = new ArrayList<AvatarEntity>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_detail);
		activity = this;

		findView();
		initClass();
		addListener();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A load runs only while the list is empty, so returning from the detail screen keeps the
		// page already shown.
		if (listItem.size() == 0) {
			Map<String, Object> params = new HashMap<String, Object>();
			// In topic mode params stay an empty map, because the topic request is built from
			// topic_id alone.
			if (topic_id == null || !is_topic) {
				// The banner map itself gets the page key; if currentParams is still null it
				// becomes this same map, so later paging also changes bannerParams.
				if (bannerParams != null) {
					params = bannerParams;
					params.put("page", "1");
				} else {
					params = new HashMap<String, Object>();
					params.put("page", "1");
					// Search requests are restricted to the picture nav id.
					if (keyword != null) {
						params.put("nav_id", Configs.PicListNavId);
					} else if ((mTabWidget != null) && (currentParams == null)) {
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
		// The empty branch leaves the down arrow hidden outside plain browse mode, where no
		// category/tag panel exists to toggle.
		if (this.topic_id != null || this.is_topic || keyword != null
				|| bannerParams != null) {
		} else {
			this.titleBar.showDownAndListener();
		}

		if (keyword != null) {
			this.titleBar.setTitle(keyword);
		} else {
			this.titleBar.setTitle("图片");
		}
		this.titleBar.setTitleTextColor(R.color.titlebar_text_color);

		this.titleBar.setBtnOnClickListener(new TitleBarClickListener() {

			@Override
			public void rightBtnClicked() {
			}

			@Override
			public void leftBtnClicked() {
				back();
			}

			@Override
			public void titleBtnClicked() {
				// Toggles the category/tag panel according to its status flag.
				if (cate_tag_view.status == false) {
					cate_tag_view.show();
				} else {
					cate_tag_view.hide();
				}
			}
		});

	}

	private void initClass() {
		this.request = new PicHttpRequest(this);

		this.footAdapter = new FootLoaddingAdapter(this);
		// The adapter keeps a reference to listItem, so onPostExecute only has to refill the list
		// and reattach this adapter.
		this.detailAdapter = new AvatarListAdapter(this, listItem,
				TabType.PICTAB, listview);

		topicRequest = new TopicHttpRequest(this);
		searchRequest = new SearchHttpRequest(this);
		commonHttpRequest=new CommonHttpRequest(this);
		this.detailAdapter.setVoteClickListener(new VoteClickListener() {
	
			@Override
			public void ImageViewVoteClicked(String id,String type, TabType tType) {
				new VoteAsyncTask(id,type,tType).execute(commonHttpRequest);
			}
			
		});
		// Only in browse mode: tags of the picture nav (page 1) and its categories fill the panel.
		if (this.cate_tag_view != null) {
			treeHttpRequest = new TreeHttpRequest(this);

			ArrayList<TagEntity> tagItemList = treeHttpRequest
					.mapperJsonTagListEntity(Configs.PicListNavId,
							1, true);
			ArrayList<CateEntity> cateItemList = treeHttpRequest
					.mapperJsonCateListEntity(Configs.PicListNavId, true);

			this.cate_tag_view.initWidgetWithCateList(cateItemList);
			this.cate_tag_view.initWidgetWithTagList(tagItemList);
			this.cate_tag_view.initCateAndTagViewListener(
					new CateAndTagListener() {
						@Override
						public void selectedTag(String TagId, Activity activity) {
							// Choosing a tag restarts at page 1 and reloads at once; a null or
							// empty tag id is sent as "0".
							currentParams.put("page","1");
							if ((TagId != null) && (!TagId.equals(""))) {
								currentParams.put("tag_id", TagId);
							} else {
								currentParams.put("tag_id", "0");
							}

							new PicListAsyncTask(true, activity, currentParams)
									.execute(request);
						}

						@Override
						public void selectedCate(String CateId, Activity activity) {
							currentParams.put("page","1");
							currentParams.remove("tag_id");
							if ((CateId != null) && (!CateId.equals(""))) {
								currentParams.put("cat_id", CateId);
							} else {
								currentParams.put("cat_id", "0");
							}
						}

						@Override
						public void refreshTagList(String CateId,
								Activity activity) {
							// A real category id loads that category's tags; null, empty or "0"
							// loads the picture nav's page-1 tags. Either way the list is then
							// reloaded with currentParams.
							if ((CateId != null) && (!CateId.equals(""))
									&& !CateId.equals("0")) {
								ArrayList<TagEntity> tagItemList = treeHttpRequest
										.mapperJsonTagListEntity(CateId,
												true);
								PicListActivity.this.cate_tag_view
										.initWidgetWithTagList(tagItemList);

							} else {
								ArrayList<TagEntity> tagItemList = treeHttpRequest
										.mapperJsonTagListEntity(
												Configs.PicListNavId,
												1, true);
								PicListActivity.this.cate_tag_view
										.initWidgetWithTagList(tagItemList);
							}

							new PicListAsyncTask(true, activity, currentParams)
									.execute(request);
						}

					}, this);
		}
	}

	private void findView() {
		listview = (ListView) findViewById(R.id.listview);

		// 底部页码
		preBtn = (TextView) findViewById(R.id.preBtn);
		nextBtn = (TextView) findViewById(R.id.nextBtn);
		choosePageBtn = (TextView) findViewById(R.id.choose_page_btn);

		pageChooser = (ListChooser) this.findViewById(R.id.page_chooser);

		baiduadLayout = this.findViewById(R.id.baiduadLayout);
		ApplicationConfig.setBaiduAdsHeight(baiduadLayout);

		// These extras decide the mode for the rest of the screen's life; with no extras the
		// screen runs in plain browse mode.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			is_topic = bundle.getBoolean("is_topic");
			topic_id = bundle.getString("topic_id");
			keyword = bundle.getString("keyword");
			String cat_id = bundle.getString("cat_id");
			String tag_id = bundle.getString("tag_id");
			String sort_type = bundle.getString("sort_type");
			if ((cat_id != null) || (tag_id != null) || (sort_type != null)) {
				this.bannerParams = new HashMap<String, Object>();
				if (cat_id != null) {
					this.bannerParams.put("cat_id", cat_id);
				}
				if (tag_id != null) {
					this.bannerParams.put("tag_id", tag_id);
				}
				if (sort_type != null) {
					this.bannerParams.put("sort_type", sort_type);
				}
			}
		}

		// The empty branch leaves mTabWidget and cate_tag_view null outside browse mode, and other
		// methods test those fields to tell the modes apart.
		if (this.topic_id != null || this.is_topic || keyword != null
				|| bannerParams != null) {
		} else {
			View header = this.getLayoutInflater().inflate(R.layout.list_header_tab, null);
			mTabWidget = (TabWidget) header.findViewById(R.id.nav_tab);

			nav_new = (TextView) header.findViewById(R.id.nav_new);
			nav_new.setText("最新图片");
			nav_hot = (TextView) header.findViewById(R.id.nav_hot);
			nav_hot.setText("热门图片");
			nav_fav = (TextView) header.findViewById(R.id.nav_fav);
			nav_fav.setText("图片排行");
			nav_recommend = (TextView) header.findViewById(R.id.nav_recommend);
			nav_recommend.setText("推荐图片");
			// Adding the header makes getHeaderViewsCount return 1, which the item click handler
			// subtracts.
			listview.addHeaderView(header);

			mTabWidget.setCurrentTab(0);

			this.cate_tag_view = (CateAndTagView) this
					.findViewById(R.id.cate_tag_view);
		}
	}

	private void addListener() {
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {

					// Positions include the header, e.g. header present and position 1 gives
					// listItem index 0; a click on the header gives -1, whose exception is caught
					// so nothing opens.
					int i = position - listview.getHeaderViewsCount();
					String picId = PicListActivity.this.listItem.get(i).getId();

					Intent intent = new Intent(PicListActivity.this,
							PicDetailActivity.class);
					intent.putExtra("id", picId);
					PicListActivity.this.startActivity(intent);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Tab views exist only in browse mode, so they are wired only then.
		if (this.mTabWidget != null) {
			nav_new.setOnClickListener(tabListener);
			nav_hot.setOnClickListener(tabListener);
			nav_fav.setOnClickListener(tabListener);
			nav_recommend.setOnClickListener(tabListener);
		}
		this.choosePageBtn.setOnClickListener(pageListener);
		this.preBtn.setOnClickListener(pageListener);
		this.nextBtn.setOnClickListener(pageListener);
	}

	/**
	 * Scans every tab child and selects the one whose view id matches the clicked view.
	 */
	public void setFocus(int resId) {
		for (int i = this.mTabWidget.getChildCount() - 1; i >= 0; i--) {
			View v = mTabWidget.getChildAt(i);
			if (v.getId() == resId) {
				mTabWidget.setCurrentTab(i);
			}
		}
	}

	/**
	 * Builds page labels from start_count+1 to start_count+length, e.g. (0, 3, 3) gives "1", "2",
	 * "3"; picking one parses the label back into the page to load.
	 */
	public void initPageChooser(int start_count, int length, int count) {
		List<String> pagelist = new ArrayList<String>();
		for (int i = start_count; i < length + start_count; i++) {
			String page = i + 1 + "";
			pagelist.add(page);
		}
		this.pageChooser.initWidget(new ListChooserListener() {

			@Override
			public void selectedText(String text) {
				int page_id = Integer.parseInt(text);
				currentPage = page_id;
				// Page is stored as an Integer here but as the string "1" elsewhere; the map holds
				// Object values.
				currentParams.put("page",currentPage);
				getAndRefreshData(currentParams);
			}
		}, pagelist, count);
		this.pageChooser.setPageEditVisible();
	}

	// 底部分页按钮
	public OnClickListener pageListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.preBtn:
				// With currentPage 1, 0 is not above 0, so the first-page toast shows and nothing
				// loads.
				if (currentPage - 1 > 0) {
					currentPage = currentPage - 1;
					currentParams.put("page",currentPage);
					getAndRefreshData(currentParams);
				} else {
					MyToast.makeText(PicListActivity.this, "您已经在第一页了哦!",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.nextBtn:
				// E.g. currentPage 5 with totalPage 5: 6 exceeds 5, so the last-page toast shows.
				if (currentPage + 1 <= totalPage) {
					currentPage = currentPage + 1;
					currentParams.put("page",currentPage);
					getAndRefreshData(currentParams);
				} else {
					MyToast.makeText(PicListActivity.this, "您已经在最后一页了哦!",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.choose_page_btn:
				pageChooser.show(currentPage);
				break;
			}
		}

	};

	// 选项卡按钮
	public OnClickListener tabListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			PicListActivity.this.setFocus(v.getId());
			Map<String, Object> params = new HashMap<String, Object>();
			// A tab switch starts at page 1, and the new map replaces currentParams, dropping any
			// cat_id or tag_id.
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
				// The recommend tab sends is_recommend instead of a sort_type.
				params.put("is_recommend", "1");
				currentParams = params;
				break;
			}
			getAndRefreshData(currentParams);
		}
	};

	/**
	 * Passed params are adopted only while currentParams is null; afterwards the call always loads
	 * currentParams. Priority is topic, then search, then the picture request with params, else
	 * the picture request with no params.
	 */
	public void getAndRefreshData(Map<String, Object> params) {
		if (this.currentParams == null && params != null) {
			this.currentParams = params;
		}
		if (this.topic_id != null && this.is_topic) {
			new PicListAsyncTask(true, this, currentParams)
					.execute(this.topicRequest);
		} else if (keyword != null) {
			new PicListAsyncTask(true, this, currentParams)
					.execute(this.searchRequest);
		} else if (mTabWidget != null || bannerParams != null) {
			new PicListAsyncTask(true, this, currentParams)
					.execute(this.request);
		} else {
			// Without params the task's map stays null, and that null map is what the picture
			// request receives.
			new PicListAsyncTask(true, this).execute(this.request);
		}
	}
	
	/**
	 * Sends a vote off the UI thread and toasts either the server's message or a network error.
	 */
	public class VoteAsyncTask extends
			AsyncTask<BaseHttpRequest, String, VoteEntity> {
		private String voteId;
		private String voteType;
        private TabType voteTType;
		public VoteAsyncTask(String id,String Type,TabType tType) {
			voteId=id;
			voteType=Type;
			voteTType=tType;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		@Override
		protected VoteEntity doInBackground(BaseHttpRequest... params) {
			try {
				BaseHttpRequest dao = params[0];
				// Only a CommonHttpRequest is handled; any other type yields null and a failure toast.
				if (dao instanceof CommonHttpRequest) {
					// A null result is retried once; any exception is swallowed and yields null,
					// which shows the network error toast.
					VoteEntity entity = commonHttpRequest.mapperJsonVoteEntity(voteId, voteType,voteTType);
					if (entity != null) {
						return entity;
					}else{
						return commonHttpRequest.mapperJsonVoteEntity(voteId, voteType,voteTType);
					}
				} else {
					LogUtil.d("dao over", "dao over");
				}

			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(VoteEntity entity) {
			if (entity != null) {
				MyToast.makeText(activity, entity.msg, Toast.LENGTH_SHORT).show();
			} else {
				MyToast.makeText(activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Swaps in a loading footer, fetches one page by request type, then restores the list adapter
	 * with the new items and page counters.
	 */
	public class PicListAsyncTask extends
			AsyncTask<BaseHttpRequest, String, AvatarListEntity> {
		private Activity activity;
		private Map<String, Object> params;
		private boolean mUseCache;

		public PicListAsyncTask(boolean useCache, Activity activity) {
			mUseCache = useCache;
			this.activity = activity;
		}

		public PicListAsyncTask(boolean useCache, Activity activity,
				Map<String, Object> params) {
			mUseCache = useCache;
			this.activity = activity;
			this.params = params;
		}

		/**
		 * Sets no fields, so mUseCache stays false and activity and params stay null.
		 */
		public PicListAsyncTask(boolean useCache, OnClickListener onClickListener) {

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The footer adapter shows loading while the request runs; onPostExecute replaces it
			// whatever the outcome.
			listview.setAdapter(footAdapter);
		}

		@Override
		protected AvatarListEntity doInBackground(BaseHttpRequest... params) {
			BaseHttpRequest dao = params[0];
			AvatarListEntity entity = null;
			// The runtime type only picks the branch; the activity's own request fields do the
			// work. Picture and topic requests always pass true for caching, and only search uses
			// mUseCache.
			if (dao instanceof PicHttpRequest) {
				entity = request.mapperJsonAvatarListEntity(this.params,
						true);
				if (entity != null) {
					return entity;
				}
			} else if (dao instanceof SearchHttpRequest) {
				entity = searchRequest.mapperJsonAvatarListEntity(this.params,
						keyword, mUseCache);
				if (entity != null) {
					return entity;
				}
			} else if (dao instanceof TopicHttpRequest) {
				entity = topicRequest.mapperJsonAvatarListEntity(topic_id,
						true);
				if (entity != null) {
					return entity;
				}
			} else {
				LogUtil.d("dao over", "dao over");
			}
			return null;
		}

		@Override
		protected void onPostExecute(AvatarListEntity entity) {
			if (entity != null) {
				// A null list keeps the previous items while the page counters still update.
				if (entity.list != null) {
					listItem.clear();
					listItem.addAll(entity.list);
				}

				currentPage = entity.page;
				totalPage = entity.pages;
				// E.g. page 2 of 5 rebuilds the chooser with labels 1 to 5 and shows "2/5".
				if (entity.pages >= 0) {
					initPageChooser(0, entity.pages, entity.pages);
					choosePageBtn.setText(entity.page + "/" + entity.pages);
				}
			}
			// Reattached even on failure, so the previous items reappear in place of the loading
			// footer.
			listview.setAdapter(detailAdapter);
			super.onPostExecute(entity);
		}
	}

}
