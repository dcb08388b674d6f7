/*
 * Shows a paged list of avatars in one of four modes chosen from the intent extras: plain browsing
 * with sort tabs and a category/tag picker, keyword search, a topic, or a banner jump with preset
 * filters. findView reads the extras and builds the browse-only widgets. initClass creates the
 * request objects and adapters, and onResume starts the first load while the list is empty. Every
 * load goes through getAndRefreshData, which picks a request object and runs AvatarListAsyncTask;
 * that task refills listItem and updates the page counters. Tabs, the category/tag picker and the
 * page buttons all edit the shared currentParams map before reloading, and vote taps run
 * VoteAsyncTask, which only shows a toast.
 */
package cc.qzone.ui.avatar;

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
import cc.qzone.adapter.AvatarListAdapter.TabType;
import cc.qzone.adapter.FootLoaddingAdapter;
import cc.qzone.config.ApplicationConfig;
import cc.qzone.config.Configs;
import cc.qzone.entity.AvatarEntity;
import cc.qzone.entity.AvatarListEntity;
import cc.qzone.entity.CateEntity;
import cc.qzone.entity.TagEntity;
import cc.qzone.entity.VoteEntity;
import cc.qzone.httpRequest.AvatarHttpRequest;
import cc.qzone.httpRequest.BaseHttpRequest;
import cc.qzone.httpRequest.CommonHttpRequest;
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

@SuppressLint("ResourceAsColor")
public class AvatarListActivity extends BaseActivity {

	private ListView listview;
	private FootLoaddingAdapter footAdapter;
	private AvatarHttpRequest request;
	private TopicHttpRequest topicRequest;
	private SearchHttpRequest searchRequest;
	private CommonHttpRequest commonHttpRequest;

	private CateAndTagView cate_tag_view;
	private TreeHttpRequest treeHttpRequest;
	private AvatarListAdapter detailAdapter;
	/**
	 * The same list object is handed to detailAdapter in initClass and is only cleared and
	 * refilled in onPostExecute, never reassigned, so the adapter keeps pointing at it.
	 */
	private ArrayList<AvatarEntity> listItem = new ArrayList<AvatarEntity>();

	/**
	 * topic_id, keyword and is_topic come from the intent extras in findView and select the
	 * request used in getAndRefreshData; topic mode needs both topic_id and is_topic.
	 */
	private String topic_id;
	private String keyword;
	private boolean is_topic;
	private Activity activity;
	/**
	 * Both page counters are set from each successful response; before the first one they are 0,
	 * so the previous and next buttons only show their toasts.
	 */
	private int totalPage;
	private int currentPage;
	/**
	 * Non-null only in plain browse mode, so several methods use it as the browse-mode test.
	 */
	private TabWidget mTabWidget;

	private TextView nav_new;
	private TextView nav_hot;
	private TextView nav_fav;
	private TextView nav_recommend;
	private TextView preBtn;
	private TextView nextBtn;
	private TextView choosePageBtn;
	private ListChooser pageChooser;
	private View baiduadLayout;// 百度广告

	/**
	 * Holds only the extras that were present; onResume passes this very map on, so later paging
	 * and tag edits write into it.
	 */
	private Map<String, Object> bannerParams;// 从banner跳转过来时的默认参数
	/**
	 * Once set, getAndRefreshData ignores any other map passed to it; tabs replace it, while
	 * paging and the picker mutate it in place.
	 */
	private Map<String, Object> currentParams;// 当前参数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_detail);
		activity = this;
		// findView must run before initClass, because initClass reads cate_tag_view and listview,
		// and addListener needs the views both of them set.
		findView();
		initClass();
		addListener();
	}

	@Override
	protected void onResume(){
		super.onResume();
		// Loads only while nothing is shown, so returning from the detail screen keeps the current
		// page; a load that returned no items repeats on the next resume.
		if (listItem.size() == 0) {
			Map<String, Object> params = new HashMap<String, Object>();
			// In topic mode params stays an empty map. The topic request is built from topic_id alone.
			if (topic_id == null || !is_topic) {
				// Banner mode reuses bannerParams itself rather than a copy, with page reset to
				// "1".
				if (bannerParams != null) {
					params = bannerParams;
					params.put("page", "1");
				} else {
					params = new HashMap<String, Object>();
					params.put("page", "1");
					if (keyword != null) {// 如果进行搜索
						params.put("nav_id", Configs.AvatarListNavId);
					} else {
						// In browse mode the default sort "new" is added only on the first load;
						// after that currentParams already holds the chosen tab.
						if (mTabWidget != null) {
							if (currentParams == null) {
								params.put("sort_type", "new");
							}
						}
					}
				}
			}
			// In topic mode the empty map still becomes currentParams if none is set yet.
			getAndRefreshData(params);
		}
	}

	/**
	 * 初始化 titlebar
	 * */
	@Override
	public void initTitleBar() {
		// Same condition findView uses for browse mode, so the title dropdown appears only when
		// cate_tag_view exists.
		if (topic_id == null && is_topic == false && keyword == null
				&& bannerParams == null) {// 不是进专题，不是搜索,如果是搜索的话，就不要这个热门新鲜收藏专题了
			titleBar.showDownAndListener();
		}
		if (keyword != null) {// 如果是搜索,则用这个做title
			titleBar.setTitle(keyword);
		} else {
			titleBar.setTitle("QQ头像");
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
				// status tells whether the picker is open, so each title tap flips it between
				// shown and hidden.
				if (!cate_tag_view.status) {
					cate_tag_view.show();
				} else {
					cate_tag_view.hide();
				}
			}
		});
	};

	private void initClass() {
		request = new AvatarHttpRequest(this);
		footAdapter = new FootLoaddingAdapter(this);
		detailAdapter = new AvatarListAdapter(this, listItem,
				TabType.AVATARTAB, listview);
		topicRequest = new TopicHttpRequest(this);
		searchRequest = new SearchHttpRequest(this);
		commonHttpRequest = new CommonHttpRequest(this);
		detailAdapter.setVoteClickListener(new VoteClickListener() {

			@Override
			public void ImageViewVoteClicked(String id, String type,
					TabType tType) {
				// Uses commonHttpRequest for the vote; the result is shown only as a toast.
				new VoteAsyncTask(id, type, tType)
						.execute(commonHttpRequest);
			}
		});
		// cate_tag_view is set only in browse mode, so search, topic and banner screens skip the
		// picker setup.
		if (cate_tag_view != null) {
			treeHttpRequest = new TreeHttpRequest(this);
			ArrayList<TagEntity> tagItemList = treeHttpRequest
					.mapperJsonTagListEntity(Configs.AvatarListNavId, 1, true);
			ArrayList<CateEntity> cateItemList = treeHttpRequest
					.mapperJsonCateListEntity(Configs.AvatarListNavId, true);
			cate_tag_view.initWidgetWithCateList(cateItemList);
			cate_tag_view.initWidgetWithTagList(tagItemList);
			cate_tag_view.initCateAndTagViewListener(
					new CateAndTagListener() {

						@Override
						public void selectedTag(String TagId, Activity activity) {
							// A tag choice restarts at page 1 and reloads at once; an empty or
							// null id becomes "0".
							currentParams.put("page", "1");
							if (TagId != null && !TagId.equals("")) {
								currentParams.put("tag_id", TagId);
							} else {
								currentParams.put("tag_id", "0");
							}
							new AvatarListAsyncTask(true, activity,
									currentParams)
									.execute(request);
						}

						@Override
						public void selectedCate(String CateId, Activity activity) {
							// Dropping tag_id keeps a tag from the previous category out of the
							// next query; this method does not load by itself, refreshTagList
							// does.
							currentParams.put("page", "1");
							currentParams.remove("tag_id");
							if (CateId != null && !CateId.equals("")) {
								currentParams.put("cat_id", CateId);
							} else {
								currentParams.put("cat_id", "0");
							}
						}

						@Override
						public void refreshTagList(String CateId, Activity activity) {
							ArrayList<TagEntity> tagItemList;
							// An empty, null or "0" category falls back to the nav-level tag list
							// that initClass loads first.
							if (CateId != null && !CateId.equals("")
									&& !CateId.equals("0")) {
								tagItemList = treeHttpRequest
										.mapperJsonTagListEntity(CateId, true);
								cate_tag_view.initWidgetWithTagList(tagItemList);
							} else {
								tagItemList = treeHttpRequest
										.mapperJsonTagListEntity(
												Configs.AvatarListNavId, 1, true);
								cate_tag_view.initWidgetWithTagList(tagItemList);
							}
							new AvatarListAsyncTask(true, activity, currentParams)
									.execute(request);
						}
					}, this);
		}
	}

	private void findView() {
		listview = (ListView) findViewById(R.id.listview);
		preBtn = (TextView) findViewById(R.id.preBtn);
		nextBtn = (TextView) findViewById(R.id.nextBtn);
		choosePageBtn = (TextView) findViewById(R.id.choose_page_btn);
		pageChooser = (ListChooser) findViewById(R.id.page_chooser);
		baiduadLayout = findViewById(R.id.baiduadLayout);
		ApplicationConfig.setBaiduAdsHeight(baiduadLayout);

		// Without extras every mode flag stays null or false, which means plain browse mode.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			is_topic = bundle.getBoolean("is_topic");
			topic_id = bundle.getString("topic_id");
			keyword = bundle.getString("keyword");
			/** banner **/
			String cat_id = bundle.getString("cat_id");
			String tag_id = bundle.getString("tag_id");
			String sort_type = bundle.getString("sort_type");
			// bannerParams exists only when at least one of the three filter extras is present,
			// and holds just those keys.
			if (cat_id != null || tag_id != null || sort_type != null) {
				bannerParams = new HashMap<String, Object>();
				if (cat_id != null) {
					bannerParams.put("cat_id", cat_id);
				}
				if (tag_id != null) {
					bannerParams.put("tag_id", tag_id);
				}
				if (sort_type != null) {
					bannerParams.put("sort_type", sort_type);
				}
			}
		}

		// The tab header and picker belong to plain browse mode only; search, topic and banner
		// screens show the bare list.
		if (topic_id == null && is_topic == false && keyword == null
				&& bannerParams == null) {
			View header = getLayoutInflater().inflate(R.layout.list_header_tab,
					null);
			mTabWidget = (TabWidget) header.findViewById(R.id.nav_tab);
			nav_new = (TextView) header.findViewById(R.id.nav_new);
			nav_new.setText("最新头像");
			nav_hot = (TextView) header.findViewById(R.id.nav_hot);
			nav_hot.setText("热门头像");
			nav_fav = (TextView) header.findViewById(R.id.nav_fav);
			nav_fav.setText("头像排行");
			nav_recommend = (TextView) header.findViewById(R.id.nav_recommend);
			nav_recommend.setText("推荐头像");
			// The header shifts item positions by one, which onItemClick undoes with
			// getHeaderViewsCount.
			listview.addHeaderView(header);
			mTabWidget.setCurrentTab(0);// 默认为最新

			cate_tag_view = (CateAndTagView) findViewById(R.id.cate_tag_view);
		}
	}

	private void addListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// With the tab header, position 3 maps to listItem index 2; a tap on the
					// header gives -1, get throws, and the catch just prints it.
					int i = position - listview.getHeaderViewsCount();
					String avatarId = listItem.get(i).getId();
					Intent intent = new Intent(AvatarListActivity.this,
							AvatarDetailActivity.class);
					intent.putExtra("avatarId", avatarId);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		if (mTabWidget != null) {
			nav_new.setOnClickListener(tabListener);
			nav_hot.setOnClickListener(tabListener);
			nav_fav.setOnClickListener(tabListener);
			nav_recommend.setOnClickListener(tabListener);
		}
		choosePageBtn.setOnClickListener(pageListener);
		preBtn.setOnClickListener(pageListener);
		nextBtn.setOnClickListener(pageListener);
	}

	public void setFocus(int resId) {
		// Looks for the tab whose child id matches the tapped view and makes it current; with no
		// match the current tab stays as it was.
		for (int i = mTabWidget.getChildCount() - 1; i >= 0; i--) {
			View v = mTabWidget.getChildAt(i);
			boolean focus = v.getId() == resId;
			if (focus) {
				mTabWidget.setCurrentTab(i);
			}
		}
	}

	public void initPageChooser(int start_count, int length, int count) {
		List<String> pagelist = new ArrayList<String>();
		// Labels are 1-based: start_count 0 and length 5 give "1" to "5".
		for (int i = start_count; i < length + start_count; i++) {
			String page = new StringBuilder(String.valueOf(i + 1)).toString();
			pagelist.add(page);
		}
		pageChooser.initWidget(new ListChooserListener() {

			@Override
			public void selectedText(String text) {
				// The label is the page number itself, stored as an Integer, while other paths
				// store "page" as the String "1".
				int page_id = Integer.parseInt(text);
				currentPage = page_id;
				currentParams.put("page", currentPage);
				getAndRefreshData(currentParams);
			}
		}, pagelist, count);
		pageChooser.setPageEditVisible();
	}

	/**
	 * 顶部分类标签栏
	 * */
	public View.OnClickListener tabListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Highlights the tapped tab before its params are built and loaded.
			setFocus(v.getId());
			Map<String, Object> params = new HashMap<String, Object>();
			// A new map replaces currentParams, dropping cat_id and tag_id and starting at page 1.
			// An unknown id leaves currentParams unchanged.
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
			default:
				break;
			}
			getAndRefreshData(currentParams);
		}
	};

	/**
	 * 获取current page并刷新数据
	 */
	public void getAndRefreshData(Map<String, Object> params) {
		// Only the first map seen is adopted; later calls reload whatever currentParams holds.
		if (currentParams == null && params != null) {
			currentParams = params;
		}
		// Modes are checked in order: topic (needs topic_id and is_topic), then search, then the
		// avatar request.
		if (topic_id != null && is_topic) {
			new AvatarListAsyncTask(true, this, currentParams)
					.execute(topicRequest);
		} else if (keyword != null) {
			new AvatarListAsyncTask(true, this, currentParams)
					.execute(searchRequest);
		} else {
			// When topic_id is set but is_topic is false, or the reverse, with no keyword or
			// banner, the task is built without a params map.
			if (mTabWidget == null && bannerParams == null) {
				new AvatarListAsyncTask(true, this).execute(request);
			} else {
				new AvatarListAsyncTask(true, this, currentParams)
						.execute(request);
			}
		}
	}

	public View.OnClickListener pageListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.preBtn:
				// From page 1, 1 - 1 = 0 fails the test and the first-page toast shows instead.
				if (currentPage - 1 > 0) {
					currentPage--;
					currentParams.put("page", currentPage);
					getAndRefreshData(currentParams);
				} else {
					MyToast.makeText(AvatarListActivity.this, "您已经在第一页了哦!",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.nextBtn:
				// On page 3 of 3, 4 > 3 so the last-page toast shows; totalPage comes from the
				// latest response.
				if (currentPage + 1 <= totalPage) {
					currentPage++;
					currentParams.put("page", currentPage);
					getAndRefreshData(currentParams);
				} else {
					MyToast.makeText(AvatarListActivity.this, "您已经在最后一页了哦!",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.choose_page_btn:
				pageChooser.show(currentPage);
				break;
			}

		}
	};

	public class AvatarListAsyncTask extends
			AsyncTask<BaseHttpRequest, String, AvatarListEntity> {

		private Map<String, Object> params;
		private boolean mUseCache;
		private Activity activity;

		public AvatarListAsyncTask(boolean useCache, Activity activity) {
			this.mUseCache = useCache;
			this.activity = activity;
		}

		public AvatarListAsyncTask(boolean useCache, View.OnClickListener listener) {
		}

		public AvatarListAsyncTask(boolean useCache, Activity activity, Map<String, Object> params) {
			this.mUseCache = useCache;
			this.activity = activity;
			this.params = params;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread and shows the loading-footer adapter in place of the list
			// until onPostExecute swaps detailAdapter back.
			listview.setAdapter(footAdapter);
		}

		protected AvatarListEntity doInBackground(BaseHttpRequest... params) {
			BaseHttpRequest dao = params[0];
			// The argument's type only picks the branch; each branch calls the activity's own
			// request field.
			if (dao instanceof AvatarHttpRequest) {
				AvatarListEntity entity = request
						.mapperJsonAvatarListEntity(this.params, true);
				if (entity != null) {
					return entity;
				}
			} else if (dao instanceof SearchHttpRequest) {
				AvatarListEntity entity = searchRequest
						.mapperJsonAvatarListEntity(this.params, keyword, mUseCache);
				if (entity != null) {
					return entity;
				}
			} else if (dao instanceof TopicHttpRequest) {
				// Topic loads use only topic_id and ignore this task's params; only the search
				// branch honours mUseCache.
				AvatarListEntity entity = topicRequest
						.mapperJsonAvatarListEntity(topic_id, true);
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
				if (entity.list != null) {
					// A response with a null list leaves the old items in place but still updates
					// the page counters below.
					listItem.clear();
					listItem.addAll(entity.list);
				}
				currentPage = entity.page;
				totalPage = entity.pages;
				// With page 2 and pages 7 the chooser lists "1" to "7" and the button reads "2/7".
				if (entity.pages >= 0) {
					initPageChooser(0, entity.pages, entity.pages);
					choosePageBtn.setText(new StringBuilder(String
							.valueOf(entity.page)).append("/").append(
							entity.pages));
				}
			}
			// Runs even when entity is null, so the loading footer is always replaced by the list.
			listview.setAdapter(detailAdapter);
			super.onPostExecute(entity);
		}
	}

	public class VoteAsyncTask extends
			AsyncTask<BaseHttpRequest, String, VoteEntity> {
		private String voteId, voteType;
		private TabType voteTType;

		public VoteAsyncTask(String id, String type,
				TabType tabType) {
			voteId = id;
			voteType = type;
			this.voteTType = tabType;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected VoteEntity doInBackground(BaseHttpRequest... params) {
			// Any exception leaves null, which onPostExecute turns into the network-error toast.
			VoteEntity entity = null;
			try {
				BaseHttpRequest dao = params[0];
				if (dao instanceof CommonHttpRequest) {
					entity = commonHttpRequest
							.mapperJsonVoteEntity(voteId, voteType, voteTType);
					if (entity != null) {
						return entity;
					} else {
						// A null first result gets exactly one more try with the same arguments,
						// and its result is returned whatever it is.
						entity = commonHttpRequest.mapperJsonVoteEntity(voteId,
								voteType, voteTType);
						return entity;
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
				// activity here is the outer AvatarListActivity field set in onCreate, since this
				// task declares none.
				MyToast.makeText(activity, entity.msg, Toast.LENGTH_SHORT).show();
			} else {
				MyToast.makeText(activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}

	}

}
