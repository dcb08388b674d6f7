/*
 * A paged list screen for diary entries, with four modes picked from the launch extras: topic
 * (topic_id with is_topic), search (keyword), banner filter (cat_id, tag_id or sort_type), or a
 * default mode with sort tabs and a category/tag picker. onResume loads when the list is empty,
 * and getAndRefreshData picks the request object for the mode and starts DailyListAsyncTask. That
 * task shows a loading footer, refills the shared listItem and the page counters, rebuilds the
 * page chooser and puts the list adapter back. Paging buttons, tabs and the picker write into
 * currentParams and reload, so the map is shared state across every reload. onCreate must run
 * findView before initClass and addListener, because findView sets the mode fields those two
 * check.
 */
package cc.qzone.ui.daily;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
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
import cc.qzone.httpRequest.NoteHttpRequest;
import cc.qzone.httpRequest.SearchHttpRequest;
import cc.qzone.httpRequest.TopicHttpRequest;
import cc.qzone.httpRequest.TreeHttpRequest;
import cc.qzone.listener.CateAndTagListener;
import cc.qzone.listener.ListChooserListener;
import cc.qzone.listener.TitleBarClickListener;
import cc.qzone.listener.VoteClickListener;
import cc.qzone.ui.base.BaseActivity;
import cc.qzone.utils.ImageUtil;
import cc.qzone.utils.LogUtil;
import cc.qzone.utils.ShareSDKUtil;
import cc.qzone.widget.CateAndTagView;
import cc.qzone.widget.ListChooser;
import cc.qzone.widget.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity showing one page of entries at a time; long-press shares an entry and tapping opens its
 * detail screen.
 */
public class DailyListActivity extends BaseActivity {
	private ListView listview;
	private Activity activity;
	private CateAndTagView cate_tag_view;

	private TextView choosePageBtn;
	private TextView preBtn;
	private TextView nextBtn;

	private FootLoaddingAdapter footAdapter;
	private AvatarListAdapter detailAdapter;
	private TopicHttpRequest topicRequest;

	private SearchHttpRequest searchRequest;
	private boolean is_topic;
	private String keyword;

	private String topic_id;

	/**
	 * Non-null only in default mode, so later code also uses it as the mode flag.
	 */
	private TabWidget mTabWidget;
	private TextView nav_new;
	private TextView nav_hot;
	private TextView nav_fav;
	private TextView nav_recommend;

	private ListChooser pageChooser;
	private NoteHttpRequest request;
	private TreeHttpRequest treeHttpRequest;
	private CommonHttpRequest commonHttpRequest;

	private View baiduadLayout;

	/**
	 * Backing list handed to detailAdapter in initClass; onPostExecute replaces its contents in
	 * place rather than swapping the list.
	 */
	private ArrayList<AvatarEntity> listItem = new ArrayList<AvatarEntity>();
	/**
	 * Row of the last tap, used by the context menu when the menu carries no adapter info.
	 */
	private int listSelectedIndex = 0;
	private int currentPage;
	private int totalPage;
	/**
	 * Request map for the current list; set on the first getAndRefreshData and then edited by
	 * paging, tabs and the picker before each reload.
	 */
	private Map<String, Object> currentParams;

	/**
	 * Built in findView only when at least one of cat_id, tag_id or sort_type came in the extras.
	 */
	private Map<String, Object> bannerParams;

	public View.OnClickListener pageListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.preBtn:
				// Pages start at 1, so on page 1 the test is 0 > 0 and only the toast is shown.
				if (currentPage - 1 > 0) {
					currentPage = currentPage - 1;
					// The page goes in as an Integer here, while the other paths store the String
					// "1".
					currentParams.put("page", currentPage);
					getAndRefreshData(currentParams);
				} else {
					MyToast.makeText(DailyListActivity.this, "您已经在第一页了哦!",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.nextBtn:
				// With totalPage 5, page 5 gives 6 <= 5, which fails and shows the last-page
				// toast.
				if (currentPage + 1 <= totalPage) {
					currentPage = currentPage + 1;
					currentParams.put("page", currentPage);
					getAndRefreshData(currentParams);
				} else {
					MyToast.makeText(DailyListActivity.this, "您已经在最后一页了哦!",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.choose_page_btn:
				pageChooser.show(currentPage);
				break;
			}

		}
	};

	// 设置监听事件
	public View.OnClickListener tabListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Highlights the tapped tab before the request goes out.
			setFocus(v.getId());
			Map<String, Object> params = new HashMap<String, Object>();
			// A tab click builds a fresh map. It starts at page 1 and drops any cat_id or
			// tag_id chosen in the picker.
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
			// The recommend tab sends is_recommend and no sort_type.
			case R.id.nav_recommend:
				params.put("is_recommend", "1");
				currentParams = params;
				break;
			}
			getAndRefreshData(currentParams);
		}
	};

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		// The single item uses id 0, which onContextItemSelected matches.
		menu.add(0, 0, 0, "分享日志");
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterContextMenuInfo menuInfo = (AdapterContextMenuInfo) item
				.getMenuInfo();
		// Falls back to the last tapped row when the menu has no AdapterContextMenuInfo.
		int index = listSelectedIndex;
		if (menuInfo != null) {
			// Positions count header rows, so in default mode (one tab header) position 3 becomes
			// entry index 2.
			index = menuInfo.position - listview.getHeaderViewsCount();
		}
		switch (item.getItemId()) {
		// 分享
		case 0:
			AvatarEntity avatarEntity = null;
			// A long-press on the header gives -1, which fails this check, so nothing is shared.
			if (index >= 0 && listItem.size() > index) {
				avatarEntity = listItem.get(index);
			}
			if (avatarEntity != null) {
				Map<String, Object> shareParams = new HashMap<String, Object>();
				// Share text is the title and the share URL separated by a tab character.
				String sinaText = String.format("%s\t%s", avatarEntity.title,
						avatarEntity.share_url);
				shareParams.put("text", sinaText);
				shareParams.put("title", avatarEntity.title);
				shareParams.put("url", avatarEntity.share_url);
				// The image path is added only when the cached bitmap loads; otherwise a toast
				// asks the user to wait, and the share still opens without an image.
				if (avatarEntity.image_url != null
						&& !avatarEntity.image_url.equals("")) {
					String imagePath = ImageUtil.getImagePath(avatarEntity.image_url,
							activity);
					Bitmap image = ImageUtil.getImageFromImagePath(
							avatarEntity.image_url, activity);
					if (image != null) {
						shareParams.put("imagePath", imagePath);
					} else {
						MyToast.makeText(this, "图片还没下载好，请稍等！",
								Toast.LENGTH_SHORT).show();
					}
				}

				ShareSDKUtil.showShare(activity, shareParams);
			}
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_list_detail);
		activity = this;

		// findView reads the extras and creates mTabWidget and cate_tag_view, which initClass and
		// addListener depend on.
		findView();
		initClass();
		addListener();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Loading only when the list is empty keeps the current page when returning from the
		// detail screen.
		if (listItem.size() == 0) {
			Map<String, Object> params = null;
			// Topic mode leaves params null, and getAndRefreshData then stores an empty map as
			// currentParams.
			if (topic_id == null || !is_topic) {
				// Banner mode passes bannerParams itself, so once adopted as currentParams, later
				// page changes are written into that same map.
				if (bannerParams != null) {
					params = bannerParams;
					params.put("page", "1");
				} else {
					params = new HashMap<String, Object>();
					params.put("page", "1");
					if (keyword != null) {
						params.put("nav_id", Configs.DailyListNavId);
					} else {
						if (mTabWidget != null) {
							// sort_type is set only before the first load; after that
							// getAndRefreshData ignores this map and reuses currentParams.
							if (currentParams==null) {
								params.put("sort_type", "new");
							}

						}

					}
				}

			}

			getAndRefreshData(params);
		}

	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void initTitleBar() {
		// The title drop-down is enabled under the same condition that creates the tab header in
		// findView.
		if ((topic_id == null && !is_topic && keyword == null && bannerParams == null)) {
			titleBar.showDownAndListener();
		}
		if (keyword != null) {
			titleBar.setTitle(keyword);
		} else {
			titleBar.setTitle("日志");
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
				// The picker's status flag tells whether it is showing, so the title button
				// toggles it.
				if (!cate_tag_view.status) {
					cate_tag_view.show();
				} else {
					cate_tag_view.hide();
				}
			}
		});
	}

	// 查找控件并读取启动参数
	private void findView() {
		listview = (ListView) findViewById(R.id.listview);
		// Enables the long-press menu handled by onCreateContextMenu and onContextItemSelected.
		registerForContextMenu(listview);

		preBtn = (TextView) findViewById(R.id.preBtn);
		nextBtn = (TextView) findViewById(R.id.nextBtn);
		choosePageBtn = (TextView) findViewById(R.id.choose_page_btn);
		pageChooser = (ListChooser) findViewById(R.id.page_chooser);
		baiduadLayout = findViewById(R.id.baiduadLayout);

		ApplicationConfig.setBaiduAdsHeight(baiduadLayout);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			is_topic = bundle.getBoolean("is_topic");
			topic_id = bundle.getString("topic_id");
			keyword = bundle.getString("keyword");
			String cat_id = bundle.getString("cat_id");
			String tag_id = bundle.getString("tag_id");
			String sort_type = bundle.getString("sort_type");
			// With none of the three filter extras, bannerParams stays null and the screen is not
			// in banner mode.
			if (cat_id == null && tag_id == null && sort_type == null) {

			} else {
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
		// Default mode: none of the topic, search or banner extras were given.
		if (topic_id == null && !is_topic && keyword == null
				&& bannerParams == null) {
			View header = getLayoutInflater().inflate(
					R.layout.list_header_tab, null);

			mTabWidget = (TabWidget) header.findViewById(R.id.nav_tab);

			nav_new = (TextView) header.findViewById(R.id.nav_new);
			nav_new.setText("最新日志");
			nav_hot = (TextView) header.findViewById(R.id.nav_hot);
			nav_hot.setText("热门日志");
			nav_fav = (TextView) header.findViewById(R.id.nav_fav);
			nav_fav.setText("日志排行");
			nav_recommend = (TextView) header.findViewById(R.id.nav_recommend);
			nav_recommend.setText("推荐日志");

			// Adding a header shifts every row position by one, which the click and context-menu
			// handlers undo with getHeaderViewsCount.
			listview.addHeaderView(header);
			mTabWidget.setCurrentTab(0);
			// Looked up only in default mode; elsewhere it stays null and initClass skips the
			// picker setup.
			cate_tag_view = (CateAndTagView) findViewById(R.id.cate_tag_view);
		}

	}

	// 设置监听事件
	private void addListener() {
		// Tabs exist only in default mode.
		if (mTabWidget != null) {
			nav_new.setOnClickListener(tabListener);
			nav_hot.setOnClickListener(tabListener);
			nav_fav.setOnClickListener(tabListener);
			nav_recommend.setOnClickListener(tabListener);
		}

		choosePageBtn.setOnClickListener(pageListener);
		preBtn.setOnClickListener(pageListener);
		nextBtn.setOnClickListener(pageListener);
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				try {
					// Header rows are subtracted to get the index into listItem; any exception
					// from the lookup or the launch is only printed.
					int i = position - listview.getHeaderViewsCount();
					listSelectedIndex = i;
					if (listItem.size() > i) {
						String detailId = listItem.get(i).getId();
						Intent intent = new Intent(DailyListActivity.this,
								DailyDetailActivity.class);
						intent.putExtra("detailId", detailId);
						startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

	}

	private void initClass() {
		request = new NoteHttpRequest(this);
		footAdapter = new FootLoaddingAdapter(this);
		// The adapter reads listItem directly, so the refill in onPostExecute changes what it
		// shows.
		detailAdapter = new AvatarListAdapter(this, listItem,
				AvatarListAdapter.TabType.DAILYTAB, listview);
		topicRequest = new TopicHttpRequest(this);
		searchRequest = new SearchHttpRequest(this);
		commonHttpRequest = new CommonHttpRequest(this);
		
		// Each vote tap starts its own VoteAsyncTask on the shared commonHttpRequest.
		detailAdapter.setVoteClickListener(new VoteClickListener() {

			@Override
			public void ImageViewVoteClicked(String id, String type,
					AvatarListAdapter.TabType tType) {
				/* 赞 */
				new VoteAsyncTask(id, type, tType)
						.execute(commonHttpRequest);
			}
		});

		// Only default mode has a picker to fill with the category and tag lists.
		if (cate_tag_view != null) {
			treeHttpRequest = new TreeHttpRequest(this);
			ArrayList<TagEntity> tagItemList = treeHttpRequest
					.mapperJsonTagListEntity(Configs.DailyListNavId, 1, true);
			ArrayList<CateEntity> cateItemList = treeHttpRequest
					.mapperJsonCateListEntity(Configs.DailyListNavId, true);
			cate_tag_view.initWidgetWithCateList(cateItemList);
			cate_tag_view.initWidgetWithTagList(tagItemList);
			cate_tag_view.initCateAndTagViewListener(new CateAndTagListener() {

				@Override
				public void selectedTag(String TagId, Activity activity) {
					// A tag choice goes back to page 1; an empty tag id is sent as "0".
					currentParams.put("page", "1");
					if (TagId != null && !TagId.equals("")) {
						currentParams.put("tag_id", TagId);
					} else {
						// This callback reloads through request directly, not through
						// getAndRefreshData.
						currentParams.put("tag_id", "0");
					}
					/* 重新获取日志，并且显示 */
					new DailyListAsyncTask(true, activity, currentParams)
							.execute(request);
				}

				@Override
				public void selectedCate(String CateId, Activity activity) {
					currentParams.put("page", "1");
					// A new category clears the old tag; this callback only edits the map and
					// starts no request.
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
					// An empty or "0" category falls back to the tag list for the whole nav id.
					if (CateId != null && !CateId.equals("")
							&& !CateId.equals("0")) {
						tagItemList = treeHttpRequest
								.mapperJsonTagListEntity(CateId, true);
						cate_tag_view.initWidgetWithTagList(tagItemList);
					} else {
						tagItemList = treeHttpRequest
								.mapperJsonTagListEntity(
										Configs.DailyListNavId, 1, true);
						cate_tag_view.initWidgetWithTagList(tagItemList);
					}
					/* 重新获取日志，并且显示 */
					new DailyListAsyncTask(true, activity, currentParams)
							.execute(request);
				}

			}, this);
		}
	}

	public void setFocus(int id) {
		int count = mTabWidget.getChildCount();
		// Tabs are matched by view id; if no child matches, the current tab stays as it was.
		for (int i = (count - 1); i >= 0; i--) {
			View v = mTabWidget.getChildAt(i);
			boolean isFocused = (v.getId() == id);
			if (isFocused) {
				mTabWidget.setCurrentTab(i);
			}
		}
	}

	public void initPageChooser(int start_count, int length, int count) {
		List<String> pagelist = new ArrayList<String>();
		// Labels are 1-based: (0, 3, 3) gives "1", "2", "3"; zero pages gives an empty list.
		for (int i = start_count; i < length + start_count; i++) {
			String page = new Integer(i + 1).toString();
			pagelist.add(page);
		}
		pageChooser.initWidget(new ListChooserListener() {

			@Override
			public void selectedText(String text) {
				// The chosen label is parsed back to the page number and stored as an Integer.
				int page_id = Integer.parseInt(text);
				currentPage = page_id;
				currentParams.put("page", currentPage);
				getAndRefreshData(currentParams);
			}
		}, pagelist, count);
		pageChooser.setPageEditVisible();
	}

	public void getAndRefreshData(Map<String, Object> params) {
		// 只在第一次加载时记住请求参数
		if (currentParams == null) {
			currentParams = params != null ? params : new HashMap<String, Object>();
		}
		// Order matters: topic wins over search, and search wins over the note request.
		if (topic_id != null && is_topic) {
			new DailyListAsyncTask(true, this, currentParams)
					.execute(topicRequest);
		} else if (keyword != null) {
			new DailyListAsyncTask(true, this, currentParams)
					.execute(searchRequest);
		} else if (mTabWidget == null && bannerParams == null) {
			// Reached only when exactly one of topic_id and is_topic is set, since keyword and
			// default mode are caught above; the task is built without a map, so the note request
			// gets null params.
			new DailyListAsyncTask(true, this).execute(request);
		} else {
			new DailyListAsyncTask(true, this, currentParams)
					.execute(request);
		}
	}

	/**
	 * Loads one page on a background thread and swaps adapters around the load; every caller
	 * passes true for the cache flag.
	 */
	public class DailyListAsyncTask extends
			AsyncTask<BaseHttpRequest, String, AvatarListEntity> {
		private boolean mUseCache;
		private Activity activity;
		private Map<String, Object> params;

		public DailyListAsyncTask(boolean useCache, Activity activity) {
			mUseCache = useCache;
			this.activity = activity;
		}

		public DailyListAsyncTask(boolean useCache, Activity activity,
				Map<String, Object> params) {
			mUseCache = useCache;
			this.activity = activity;
			this.params = params;
		}

		public DailyListAsyncTask(boolean useCache,
				View.OnClickListener onClickListener) {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the loading footer in place of the list while the request runs.
			listview.setAdapter(footAdapter);

		}

		@Override
		protected AvatarListEntity doInBackground(BaseHttpRequest... params) {
			// The branch depends on the runtime type of the passed request, but each branch calls
			// the activity's matching field, which is the same object the callers pass.
			BaseHttpRequest dao = params[0];
			AvatarListEntity result = null;
			if (dao instanceof NoteHttpRequest) {
				// The note request always gets true here instead of mUseCache.
				result = request.mapperJsonAvatarListEntity(this.params, true);
				if (result != null) {
					return result;
				}
			} else if (dao instanceof SearchHttpRequest) {
				result = searchRequest.mapperJsonAvatarListEntity(this.params,
						keyword, mUseCache);
				if (result != null) {
					return result;
				}
			} else if (dao instanceof TopicHttpRequest) {
				// The topic request receives only topic_id and the flag, not the params map.
				result = topicRequest.mapperJsonAvatarListEntity(topic_id,
						true);
				if (result != null) {
					return result;
				}
			} else {
				LogUtil.d("dao over", "dao over");
			}
			return null;
		}

		@Override
		protected void onPostExecute(AvatarListEntity result) {
			// A null result leaves the list and the page counters as they were.
			if (result != null) {
				if (result.list != null) {
					// The old entries are kept when the result carries no list.
					listItem.clear(); // 先清楚
					listItem.addAll(result.list); // 添加新的元素
				}
				currentPage = result.page;
				totalPage = result.pages;
				// With page 2 of 5 the button reads "2/5" and the chooser lists pages 1 to 5.
				if (result.pages >= 0) {
					initPageChooser(0, result.pages, result.pages);
					choosePageBtn.setText(new StringBuilder().append(
							result.page).append("/").append(result.pages)
							.toString());
				}
			}
			// Runs on success and failure, so the footer never stays in place of the list.
			listview.setAdapter(detailAdapter);
			super.onPostExecute(result);
		}

	}

	/*
	 * 用户点赞动作
	 */
	public class VoteAsyncTask extends
			AsyncTask<BaseHttpRequest, String, VoteEntity> {
		private String voteId;
		private String voteType;
		private TabType voteTType;

		public VoteAsyncTask(String id, String type, TabType tTabType) {
			this.voteId = id;
			this.voteType = type;
			this.voteTType = tTabType;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected VoteEntity doInBackground(BaseHttpRequest... params) {
			try {
				// Only a CommonHttpRequest is handled; any other type logs and returns null.
				BaseHttpRequest dao = params[0];
				VoteEntity result = null;
				if (dao instanceof CommonHttpRequest) {
					result = commonHttpRequest.mapperJsonVoteEntity(voteId,
							voteType, voteTType);
					if (result != null) {
						return result;
					} else {
						// The call is repeated once when the first one returns null.
						return commonHttpRequest.mapperJsonVoteEntity(voteId,
								voteType, voteTType);
					}
				} else {
					LogUtil.d("dao over", "dao over");
				}
			} catch (Exception e) {
				// An exception also ends in null, which onPostExecute reports as a network error.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(VoteEntity result) {
			if (result != null) {
				// Shows the server's message from the vote result, using the activity stored in
				// onCreate.
				MyToast.makeText(activity, result.msg, Toast.LENGTH_SHORT).show();
			} else {
				// The request reports a network failure as a null answer, not an exception.
				MyToast.makeText(activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}

	}

}
