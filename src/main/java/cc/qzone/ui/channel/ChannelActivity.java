/*
 * Shows a paged list of channel entries or topics, in one of two modes chosen from the intent
 * extras. With no topic, keyword, category, tag or sort extra it uses the full layout: a custom
 * title bar, a category header and a category view whose clicks rebuild the request parameters.
 * Otherwise it shows a bare list with a plain title. Every reload goes through getAndRefreshData,
 * which picks a topic, search or content async task and hands it this activity and the shared
 * currentParams map. Item clicks on sign, name and group channels open a copy/share context menu;
 * other items open detail screens.
 */
package cc.qzone.ui.channel;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.adapter.UserHomeListAdapter;
import cc.qzone.adapter.ChannelTopicListAdapter;
import cc.qzone.adapter.FootEmptyAdapter;
import cc.qzone.adapter.FootLoaddingAdapter;
import cc.qzone.asynctask.ChannelActivity_ContentAsyncTask;
import cc.qzone.asynctask.ChannelActivity_SearchAsyncTask;
import cc.qzone.asynctask.ChannelActivity_TopicAsyncTask;
import cc.qzone.base.AppManager;
import cc.qzone.base.ui.BaseActivity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.CommonUtils;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.base.widget.MyToast;
import cc.qzone.config.Constants;
import cc.qzone.entity.ChannelEntity;
import cc.qzone.entity.TopicEntity;
import cc.qzone.httpRequest.ChannelHttpRequest;
import cc.qzone.httpRequest.TreeHttpRequest;
import cc.qzone.listener.ChannelCategoryViewClickListener;
import cc.qzone.listener.HomeTitleBarClickListener;
import cc.qzone.listener.ListChooserListener;
import cc.qzone.listener.RefreshDataListener;
import cc.qzone.utils.ChannelUtils;
import cc.qzone.utils.ShareSDKUtil;
import cc.qzone.widget.ChannelCategoryHeaderView;
import cc.qzone.widget.ChannelCategoryView;
import cc.qzone.widget.HomeTitleBar;
import cc.qzone.widget.ListChooser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelActivity extends BaseActivity{

	/**
	 * Backs the channel adapter. The context menu and item clicks index into it by list position
	 * minus header views, and onResume fetches only while it is empty.
	 */
	public ArrayList<ChannelEntity> listItem = new ArrayList<ChannelEntity>();
	/**
	 * Backs topicAdapter and is read instead of listItem while is_topic is true.
	 */
	public ArrayList<TopicEntity> topicListItem = new ArrayList<TopicEntity >();
	public UserHomeListAdapter adapter;
	public ChannelTopicListAdapter topicAdapter;
	public FootLoaddingAdapter footAdapter;
	public FootEmptyAdapter emptyAdapter;
	public ListView listview;
	/**
	 * Parsed from the "channel_type" extra. It decides the menu items, the click behaviour and the
	 * nav id, and the title bar's channel picker can replace it in place.
	 */
	public Constants.ChannelEnum type = null;

	public ChannelHttpRequest channelHttpRequest = null;

	private HomeTitleBar homeTitleBar = null;
	private ChannelCategoryView categoryView = null;
	private ChannelCategoryHeaderView categoryHeaderView = null;
	private TreeHttpRequest treeHttpRequest = null;

	private final static CommonLog log = LogFactory.createLog("ChannelActivity");

	//底部分页条的相关变量
	public TextView preBtn;
	public TextView nextBtn;
	public TextView choosePageBtn;
	public ListChooser pageChooser;
	/**
	 * Pages are 1-based: preBtn refuses to go below 1, and nextBtn refuses to go past totalPage,
	 * which is not assigned in this class.
	 */
	public int currentPage;
	public int totalPage;
	/**
	 * Request parameters shared by every fetch. resetCurrentParams replaces the whole map. "page"
	 * starts as the String "1" but holds an Integer after paging.
	 */
	private Map<String, Object> currentParams;

	//根据搜索内容获取频道列表的相关变量
	private String keyword = null;

	//选中的category_header
	private TextView selectedCateTxt = null;

	/**
	 * Set after each fetch and cleared when a category is picked while the category view is open.
	 * The refresh listener therefore reloads only when a choice is still pending.
	 */
	private boolean notNeedRefresh = false;

	//频道类别的主Activity需要显示标题与header的category_view
	//除上独外，其它Activity因为有keyword，nav_id等参数，不显示标题与header的category_view
	private boolean isNotOnlyListView = false;

	//频道类别主Activity传过来的cat_id
	private String cat_id = null;
	//频道类别主Activity传过来的tag_id
	private String tag_id = null;
	//频道类别主Activity传过来的sort_type
	private String sort_type = null;

	private String bundleTitle = null;

	/**
	 * Selects the topic task and the topic list instead of the channel task and list.
	 */
	private boolean is_topic;
	private String  topic_id;

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Item ids 0 (copy) and 1 (share) are the ids onContextItemSelected tests. Other channel
		// types get an empty menu.
		if(type == Constants.ChannelEnum.SIGNCHANNEL) {
			menu.add(0, 0, 0, "复制签名");
			menu.add(0, 1, 0, "分享签名");
		}
		else if(type == Constants.ChannelEnum.NAMECHANNEL) {
			menu.add(0, 0, 0, "复制网名");
			menu.add(0, 1, 0, "分享网名");
		}
		else if(type == Constants.ChannelEnum.GROUPCHANNEL) {
			menu.add(0, 0, 0, "复制分组");
			menu.add(0, 1, 0, "分享分组");
		}


		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		try {
			AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
					.getMenuInfo();
			// If no adapter menu info comes with the item, the index stored by the last item click
			// is used instead.
			int index = listSelectedIndex;
			if (menuInfo != null) {
				index = menuInfo.position - listview.getHeaderViewsCount();
			}

			String text = "";

			if(listItem.size() > index) {

				ChannelEntity entity = listItem.get(index);

				if (entity != null) {

					if (item.getItemId() == 0) {  // 复制

						if(type == Constants.ChannelEnum.SIGNCHANNEL) {
							text = "签名复制成功";
						}
						else if(type == Constants.ChannelEnum.NAMECHANNEL) {
							text = "网名复制成功";
						}
						else if(type == Constants.ChannelEnum.GROUPCHANNEL) {
							text = "分组复制成功";
						}

						// text stays empty for channel types without a copy message, so nothing is
						// copied for them.
						if (!text.equalsIgnoreCase("")) {

							String copyText = ChannelUtils.getShareTextFromChannelEntity(type, entity);

							CommonUtils.copy(copyText);
							MyToast.makeText(self, text, Toast.LENGTH_SHORT).show();
						}

					} else if (item.getItemId() == 1) {  // 分享

						// Share sends the entity title plus the same generated text that copy
						// uses.
						Map<String, Object> params = new HashMap<String, Object>();

						String copyText = ChannelUtils.getShareTextFromChannelEntity(type, entity);

						params.put("title", entity.title);
						params.put("text", copyText);

						ShareSDKUtil.showShare(self, params);
					}
				}
			}
		} catch (Exception ex) {
			log.e(ex);
		}

		// The menu is handled above, and super is still called for every item.
		return super.onContextItemSelected(item);
	}

	@Override
	public void initTitleBar() {
		try {
			// Full mode builds the title bar only once, but it re-creates the refresh listener and
			// re-attaches the action bar view on each call.
			if(isNotOnlyListView) {
				if (homeTitleBar == null) {

					// With a known type the bar is wired to the category header and view; without
					// one it falls back to the home category.
					if(type != null) {
						homeTitleBar = new HomeTitleBar(AppManager.getInstance().currentActivity(), categoryView, categoryHeaderView, type);
					}
					else {
						homeTitleBar = new HomeTitleBar(AppManager.getInstance().currentActivity(), HomeTitleBar.HomeTitleCategoryEnum.HOMECATEGORY);
					}

					//titleBar click listener
					homeTitleBar.titleBarListener = new HomeTitleBarClickListener() {

						//左上角的频道点击处理
						@Override
						public void Clicked(HomeTitleBar.HomeTitleCategoryEnum selectedType, Constants.ChannelEnum channel) {
							// TOP opens TopActivity with the current type and NEW is ignored. Any
							// other channel switches type in place, resets the header to "all",
							// reloads that nav's tags, and fetches page 1 with no filters.
							if (channel == Constants.ChannelEnum.TOPCHANNEL) {

								Intent intent = new Intent(self, TopActivity.class);
								intent.putExtra("type", ChannelUtils.changeChannelEnumToString(type));
								startActivity(intent);

							}
							else if (channel != Constants.ChannelEnum.NEWCHANNEL) {
								type = channel;
								String navId = ChannelUtils.changeChannelEnumToNavId(type);
								if (navId != null) {
									categoryHeaderView.setChannelType(type);
									selectedCateTxt = categoryHeaderView.allTextView;
									selectedCateTxt.setSelected(true);

									categoryView.resetSelectedTxt();
									categoryView.setChannelType(type);
									categoryView.isFilledTag = false;
									categoryView.tagItemList = treeHttpRequest.mapperJsonTagListEntity(navId, 1, true);
									categoryView.fillTagContent();
								}

								resetCurrentParams();

								getAndRefreshData();
							}
						}

						//右上角的搜索点击处理
						@Override
						public void SearchClicked() {
							search();
						}

						@Override
						public void backClicked() {
							back();
						}
					};
				}

				//订阅刷新消息的处理
				RefreshDataListener refreshListener = new RefreshDataListener() {

					@Override
					public void refreshData() {

						if (categoryHeaderView.moreTextView.isSelected()) {
							categoryHeaderView.moreTextView.setSelected(false);
						}

						if (!notNeedRefresh) {
							getAndRefreshData();
						}
					}

					@Override
					public void refreshData(Constants.HomePageEnum enmu) {
					}

				};

				homeTitleBar.refreshListener = refreshListener;
				categoryView.refreshListener = refreshListener;

				((BaseActivity) AppManager.getInstance().currentActivity()).getSupportActionBar().setCustomView(homeTitleBar);

			}
			else {
				// List-mode title priority: the search keyword, then the "title" extra, then a
				// fixed topic title.
				if (keyword != null) {
					titleBar.setTitle(keyword);
				}
				else if(bundleTitle != null) {
					titleBar.setTitle(bundleTitle);
				}
				else if(is_topic || !StringUtils.isEmpty(topic_id)) {
					titleBar.setTitle("专题");
				}
			}
		}
		catch (Exception ex) {
			log.e(ex);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			Bundle bundle = getIntent().getExtras();

			//日记等的type
			String typeStr = bundle.getString("channel_type");
			type = ChannelUtils.changeStringToChinaEnum(typeStr);

			keyword = bundle.getString("keywords");
			topic_id = bundle.getString("topic_id");
			is_topic = bundle.getBoolean("is_topic");

			cat_id = bundle.getString("cat_id");
			tag_id = bundle.getString("tag_id");
			sort_type = bundle.getString("sort_type");

			bundleTitle = bundle.getString("title");

			// Example: an intent with only channel_type gives full mode; adding cat_id, or setting
			// is_topic, gives the bare list.
			if(!is_topic && StringUtils.isEmpty(topic_id) && StringUtils.isEmpty(keyword)
					&& StringUtils.isEmpty(cat_id) && StringUtils.isEmpty(tag_id) && StringUtils.isEmpty(sort_type)) {
				isNotOnlyListView = true;
			}
			else {
				isNotOnlyListView = false;
			}

			// The two layouts differ. Only the full one has the category views that findView looks
			// up in that mode.
			if(isNotOnlyListView) {
				setContentView(R.layout.ui_channel_channel_activity);
			}
			else {
				setContentView(R.layout.ui_activity_listview);
			}

			// Order matters: initClass builds adapters around the listview that findView found,
			// and addListener attaches to the views and tag view found there.
			findView();
			initClass();
			addListener();
			initBaiduAdHeight(R.id.baidu_ads_bottom);
		}
		catch (Exception ex) {
			log.e(ex);
		}
	}

	@Override
	protected void onResume() {

		super.onResume();

		try {
			// Fetching only on an empty list means returning from a detail screen keeps the loaded
			// page. In list mode the incoming filters are copied into the fresh params.
			if(listItem.size() == 0) {
				resetCurrentParams();

				//列表页使用传入的筛选参数
				if(!isNotOnlyListView) {
					// nav_id is sent only for keyword searches that also have a type.
					if (!StringUtils.isEmpty(keyword) && type != null) {
						String navId = ChannelUtils.changeChannelEnumToNavId(type);
						currentParams.put("nav_id", navId);
					}

					if (!StringUtils.isEmpty(cat_id)) {
						currentParams.put("cat_id", cat_id);
					}
					if (!StringUtils.isEmpty(tag_id)) {
						currentParams.put("tag_id", tag_id);
					}
					if (!StringUtils.isEmpty(sort_type)) {
						currentParams.put("sort_type", sort_type);
					}
				}

				getAndRefreshData();
			}
		}
		catch (Exception ex) {
			log.e(ex);
		}

	}

	private void findView() {
		try {
			if(isNotOnlyListView) {
				categoryHeaderView = (ChannelCategoryHeaderView) findViewById(R.id.channel_category_header_view);
				categoryHeaderView.setChannelType(type);
				selectedCateTxt = categoryHeaderView.allTextView;
				selectedCateTxt.setSelected(true);

				categoryView = (ChannelCategoryView) findViewById(R.id.channel_category_view);
				categoryView.setChannelType(type);
			}

			pageChooser = (ListChooser) findViewById(R.id.page_chooser);
			preBtn = (TextView) findViewById(R.id.preBtn);
			nextBtn = (TextView) findViewById(R.id.nextBtn);
			choosePageBtn = (TextView) findViewById(R.id.choose_page_btn);

			listview = (ListView) findViewById(R.id.listview);

			//长按复制与分享
			registerForContextMenu(listview);
		}
		catch (Exception ex) {
			log.e(ex);
		}
	}

	private void initClass() {
		try {
			footAdapter = new FootLoaddingAdapter(this);
			emptyAdapter = new FootEmptyAdapter(this);
			// Both adapters are created, but only the channel adapter is attached here.
			adapter = new UserHomeListAdapter(this, listItem, listview);
			topicAdapter = new ChannelTopicListAdapter(this, topicListItem, listview);
			treeHttpRequest = new TreeHttpRequest(this);
			channelHttpRequest = new ChannelHttpRequest(this);

			if(isNotOnlyListView) {
				String navId = ChannelUtils.changeChannelEnumToNavId(type);
				if (navId != null) {
					// Fills the tag area for the channel's nav id when one exists.
					categoryView.tagItemList = treeHttpRequest.mapperJsonTagListEntity(navId, 1, true);
					categoryView.fillTagContent();
				}
			}

			listview.setAdapter(adapter);
		}
		catch (Exception ex) {
			log.e(ex);
		}
	}

	private void addListener() {
		//listview
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					int index = position - listview.getHeaderViewsCount();

					if(!is_topic) {

						// For sign, name and group the index is stored for onContextItemSelected
						// before the menu opens. Other types open ChannelDetailActivity with the
						// item id and type.
						if (type == Constants.ChannelEnum.SIGNCHANNEL || type == Constants.ChannelEnum.NAMECHANNEL || type == Constants.ChannelEnum.GROUPCHANNEL) {
							listSelectedIndex = index;
							listview.showContextMenu();
						} else {
							String detailId = listItem.get(index).getId();
							String typeStr = ChannelUtils.changeChannelEnumToString(type);

							Intent intent = new Intent(ChannelActivity.this, ChannelDetailActivity.class);
							intent.putExtra("id", detailId);
							intent.putExtra("channel_type", typeStr);

							startActivity(intent);
						}
					}
					else {
						// A topic opens another ChannelActivity with topic_id and title. That
						// instance takes list mode and loads the topic's entries.
						String detailId = topicListItem.get(index).getId();
						String title = topicListItem.get(index).title;
						String typeStr = ChannelUtils.changeChannelEnumToString(type);

						Intent intent = new Intent(ChannelActivity.this, ChannelActivity.class);
						intent.putExtra("topic_id", detailId);
						intent.putExtra("channel_type", typeStr);
						intent.putExtra("title", title);

						startActivity(intent);
					}
				}
				catch (Exception  e) {
					log.e(e);
				}
			}
		});

		//底部页码上一页，下一页的选择
		choosePageBtn.setOnClickListener(pageListener);
		preBtn.setOnClickListener(pageListener);
		nextBtn.setOnClickListener(pageListener);

		if(isNotOnlyListView) {
			//category_header点击事件
			ChannelCategoryViewClickListener channelCategoryClickListener = new ChannelCategoryViewClickListener() {
				//选择分类
				@Override
				public void cateClick(TextView textView, String Cate_id, boolean is_header) {

					try {

						is_topic = false;

						// "more" only toggles the category view through the title bar and never
						// fetches.
						if (Cate_id.equalsIgnoreCase("more")) {
							textView.setSelected(!textView.isSelected() ? true : false);
							boolean moreStatus = textView.isSelected();
							if (moreStatus) {
								homeTitleBar.ChannelCategoryViewShow();
							} else {
								homeTitleBar.ChannelCategoryViewHidden();
							}
						} else {

							// Clicking the already selected category, compared by view tag string,
							// does nothing.
							if (selectedCateTxt == null || (selectedCateTxt != null && !selectedCateTxt.getTag().toString().equals(textView.getTag().toString()))) {

								if (selectedCateTxt != null) {
									selectedCateTxt.setSelected(false);
								}

								selectedCateTxt = textView;
								selectedCateTxt.setSelected(true);

								categoryView.isFilledTag = false;

								resetCurrentParams();
								// "all" uses the nav-level tags and sends cat_id "0"; any other id
								// loads its own tags and sends that id.
								if (Cate_id.equalsIgnoreCase("all")) {
									String navId = ChannelUtils.changeChannelEnumToNavId(type);
									if (navId != null) {
										categoryView.tagItemList = treeHttpRequest.mapperJsonTagListEntity(navId, 1, true);
									}
									currentParams.put("cat_id", "0");
								} else {
									categoryView.tagItemList = treeHttpRequest.mapperJsonTagListEntity(Cate_id, true);
									currentParams.put("cat_id", Cate_id);
								}
								categoryView.fillTagContent();

								//分类视图隐藏且点击的是header时立即刷新，否则等分类视图关闭时再刷新
								if (categoryView.getVisibility() == View.GONE && is_header) {

									categoryHeaderView.moreTextView.setSelected(false);

									getAndRefreshData();
								} else {
									notNeedRefresh = false;
								}
							}
						}
					}
					catch (Exception ex) {
						log.e(ex);
					}
				}

				//选择标签
				@Override
				public void tagClick(String tag_id) {

					try {

						is_topic = false;

						// Keeps any category and sort already in the map, adds the tag, and goes
						// back to page 1.
						currentParams.put("page", "1");
						currentParams.put("tag_id", tag_id);

						//重新获取数据并刷新
						getAndRefreshData();

						homeTitleBar.ChannelCategoryViewHidden();
					}
					catch (Exception ex) {
						log.e(ex);
					}
				}

				//选择排序方式或专题
				@Override
				public void topClick(String content) {

					try {

						// Drops category and tag filters. "topic" switches to the topic task with
						// topic=1; any other value becomes sort_type. The header then shows no
						// selection.
						resetCurrentParams();

						if (content.equalsIgnoreCase("topic")) {
							is_topic = true;
							currentParams.put("topic", "1");
						} else {
							is_topic = false;
							currentParams.put("sort_type", content);
						}

						//重新获取数据并刷新
						getAndRefreshData();

						homeTitleBar.ChannelCategoryViewHidden();

						if (selectedCateTxt != null) {
							selectedCateTxt.setSelected(false);
							selectedCateTxt = null;
						}
					}
					catch (Exception ex) {
						log.e(ex);
					}
				}
			};

			categoryHeaderView.channelCategoryViewListener = channelCategoryClickListener;
			categoryView.channelCategoryViewListener = channelCategoryClickListener;
		}
	}

	public void getAndRefreshData() {

		try {

			// Lazily creates the map when no reset has happened yet.
			if(currentParams == null) {
				resetCurrentParams();
			}

			// Task choice: topic mode first, then keyword search, then the content list filtered
			// by whatever is in currentParams.
			if(is_topic) {
				new ChannelActivity_TopicAsyncTask(currentParams, this, type, true).execute(channelHttpRequest);
			}
			else {

				if(keyword != null) {

					//根据关键词搜索列表
					new ChannelActivity_SearchAsyncTask(keyword, currentParams, type, this, true).execute(channelHttpRequest);
				}
				else {

					if (topic_id != null) {
						// Stored in the shared map, so topic_id stays in every later request until
						// the map is reset.
						currentParams.put("topic_id", topic_id);
					}

					//根据标签,分类,排序获取日记列表
					new ChannelActivity_ContentAsyncTask(currentParams, this, type, true).execute(channelHttpRequest);
				}
			}

			// Set as soon as the task is started, not when it finishes.
			notNeedRefresh = true;
		}
		catch (Exception ex) {
			log.e(ex);
		}
	}

	public void resetCurrentParams() {
		try{

			// A new map drops every filter and restarts at page "1".
			currentParams = new HashMap<String ,Object>();

			currentParams.put("page", "1");
		}
		catch (Exception ex) {
			log.e(ex);
		}
	}

	public void initPageChooser(int start_count, int length, int count) {
		try {
			List<String> pagelist= new ArrayList<String>();
			// Labels are 1-based. Example: start_count 0 and length 5 give "1" to "5"; start_count
			// 10 and length 3 give "11" to "13".
			for(int i = start_count;i < length + start_count ;i ++){
				String page=String.valueOf(i+1);
				pagelist.add(page);
			}

			pageChooser.initWidget(new ListChooserListener() {

				@Override
				public void selectedText(String text) {
					// The chosen label becomes the page number sent with the next fetch.
					int page_id = Integer.parseInt(text);
					currentPage = page_id;
					currentParams.put("page", currentPage);
					//重新获取数据并刷新
					getAndRefreshData();
				}
			}, pagelist, count);
			pageChooser.setPageEditVisible();
		}
		catch (Exception ex) {
			log.e(ex);
		}

	}

	//标签导航上一页，下一页显示的点击事件处理
	public View.OnClickListener pageListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			try {

				switch (v.getId()) {
					case R.id.preBtn:

						// Example: currentPage 1 shows the first-page toast; with currentPage 3
						// and totalPage 3, next shows the last-page toast.
						if ((currentPage - 1) > 0) {
							currentPage --;
							currentParams.put("page", currentPage);
							getAndRefreshData();
						} else {
							MyToast.makeText(ChannelActivity.this, "您已经在第一页了哦!", Toast.LENGTH_SHORT).show();
						}

						break;
					case R.id.nextBtn:

						if ((currentPage + 1) <= totalPage) {
							currentPage ++;
							currentParams.put("page", currentPage);
							getAndRefreshData();
						} else {
							MyToast.makeText(ChannelActivity.this, "您已经在最后一页了哦!", Toast.LENGTH_SHORT).show();
						}

						break;
					case R.id.choose_page_btn:

						// Opens the chooser positioned at the current page.
						pageChooser.show(currentPage);

						break;
				}
			}
			catch (Exception ex) {
				log.e(ex);
			}
		}
	};
}
