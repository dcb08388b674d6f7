/*
 * Shows a user's home page as a header view above one list, whose rows switch between channel
 * posts, followed users, fans, message-wall entries and a profile view. The header's homePageEnum
 * picks the tab, and its refresh callback resets the request parameters before calling
 * getAndRefreshData. getAndRefreshData starts the async task for that tab with the shared
 * currentParams map and userId. The paging buttons and the page chooser write currentPage into
 * currentParams under "page" and fetch again. Row taps open channel details, another user's page,
 * a copy/share context menu, or the message composer.
 */
package cc.qzone.ui.user;

import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.adapter.UserHomeListAdapter;
import cc.qzone.adapter.FootEmptyAdapter;
import cc.qzone.adapter.FootLoaddingAdapter;
import cc.qzone.adapter.UserListAdapter;
import cc.qzone.adapter.UserProfileAdapter;
import cc.qzone.adapter.WallListAdapter;
import cc.qzone.asynctask.HomePageActivity_UserInfoAsyncTask;
import cc.qzone.asynctask.UserHomeActivity_FansListAsyncTask;
import cc.qzone.asynctask.UserHomeActivity_FollowListAsyncTask;
import cc.qzone.asynctask.UserHomeActivity_HomeListAsyncTask;
import cc.qzone.asynctask.UserHomeActivity_WallListAsyncTask;
import cc.qzone.base.AppManager;
import cc.qzone.base.listener.TitleBarClickListener;
import cc.qzone.base.ui.BaseActivity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.CommonUtils;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.base.widget.MyToast;
import cc.qzone.config.Constants;
import cc.qzone.config.Constants.ChannelEnum;
import cc.qzone.config.Constants.HomePageEnum;
import cc.qzone.config.Constants.PublishEnum;
import cc.qzone.entity.ChannelEntity;
import cc.qzone.entity.UserInfoEntity;
import cc.qzone.entity.WallEntity;
import cc.qzone.httpRequest.UserHttpRequest;
import cc.qzone.listener.ListChooserListener;
import cc.qzone.listener.RefreshDataListener;
import cc.qzone.ui.channel.ChannelDetailActivity;
import cc.qzone.ui.publish.PublishMessageActivity;
import cc.qzone.utils.ChannelUtils;
import cc.qzone.utils.PublishUtils;
import cc.qzone.utils.ShareSDKUtil;
import cc.qzone.widget.ListChooser;
import cc.qzone.widget.UserHomeHeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomePageActivity extends BaseActivity {
	private static final CommonLog log = LogFactory.createLog("HomePageActivity");

	/**
	 * Page picker opened by the choose-page button; initPageChooser fills it with 1-based page
	 * labels.
	 */
	public ListChooser pageChooser;
	public TextView preBtn;
	public TextView nextBtn;
	public TextView choosePageBtn;
	public ListView listview;

	/**
	 * Paging bar: the header's refresh callback hides it on the profile tab and shows it on every
	 * other tab.
	 */
	private View list_item_bottom_page;
	/**
	 * Opens the composer without a quote; it is visible only on the message-wall tab.
	 */
	private TextView messageView;

	// 全局变量
	public UserHomeListAdapter adapter;
	/**
	 * initClass builds each adapter once over the item lists below; the list starts on adapter,
	 * and the profile tab swaps in profileAdapter.
	 */
	public UserListAdapter userListAdapter;
	public WallListAdapter wallListAdapter;
	public FootLoaddingAdapter footAdapter;
	public FootEmptyAdapter emptyAdapter;

	/**
	 * Data for the channel, follow/fans and wall tabs; onResume treats an empty list as not yet
	 * loaded and fetches again.
	 */
	public ArrayList<ChannelEntity> listItem = new ArrayList<ChannelEntity>();
	public ArrayList<UserInfoEntity> userListItem = new ArrayList<UserInfoEntity>();
	public ArrayList<WallEntity> wallListItem = new ArrayList<WallEntity>();

	/**
	 * currentPage is 1-based: preBtn steps back only while currentPage - 1 > 0, and nextBtn steps
	 * forward only while currentPage + 1 <= totalPage.
	 */
	public int currentPage;
	public int totalPage;
	/**
	 * Parameters shared by every list request: created by the first getAndRefreshData, replaced by
	 * resetCurrentParams on tab changes, and updated in place with "page" and "nav_type".
	 */
	private Map<String, Object> currentParams; // 存当前参数

	/**
	 * Channel type of the row last tapped or long-pressed; onContextItemSelected reads it to
	 * choose the copy and share text.
	 */
	public ChannelEnum type = null;

	/**
	 * Created on the first visit to the profile tab once userInfo is known, then reused.
	 */
	public UserProfileAdapter profileAdapter = null;
	public UserHttpRequest userHttpRequest = null;
	public UserInfoEntity userInfo = null;
	public UserHomeHeaderView my_header_view = null;
	/**
	 * Taken from the passed entity when there is one, otherwise from the "user_id" extra; it stays
	 * null if neither is given.
	 */
	private String userId = null;

	@Override
	public void initTitleBar() {
		titleBar.setTitle("个人主页");
		titleBar.setBtnOnClickListener(new TitleBarClickListener() {
			@Override
			public void leftBtnClicked() {
				back();
			}

			@Override
			public void rightBtnClicked() {

			}

			@Override
			public void titleBtnClicked() {

			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.ui_user_homepage_activity);

			// Extras carry either a full UserInfoEntity under "userhome_userinfo" or only a
			// "user_id" string, as row taps on the follow and fans tabs send; the entity wins when
			// both are present.
			Bundle bundle = getIntent().getExtras();

			if (bundle != null) {
				userInfo = (UserInfoEntity) bundle.get("userhome_userinfo");
				if (userInfo != null) {
					userId = userInfo.user_id;
				} else {
					userId = bundle.getString("user_id");
				}
			}
			// Order matters: initClass uses listview from findView, and addListener uses
			// my_header_view, which initClass creates.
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
		try {
			// Fetches only when the current tab has nothing loaded, so coming back from another
			// screen keeps the list and the page; the profile tab fetches only while userInfo is
			// still null.
			if (my_header_view.homePageEnum == HomePageEnum.CHANNELHOMEPAGE
					&& listItem.size() == 0) {

				getAndRefreshData();

			} else if (my_header_view.homePageEnum == HomePageEnum.FOLLOWHOMEPAGE
					&& userListItem.size() == 0) {

				getAndRefreshData();

			} else if (my_header_view.homePageEnum == HomePageEnum.FANSHOMEPAGE
					&& userListItem.size() == 0) {

				getAndRefreshData();

			} else if (my_header_view.homePageEnum == HomePageEnum.MESSAGEHOMEPAGE
					&& wallListItem.size() == 0) {

				getAndRefreshData();

			} else if (my_header_view.homePageEnum == HomePageEnum.PROFILEHOMEPAGE
					&& userInfo == null) {

				getAndRefreshData();

			}
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	/**
	 * 各种控件初始化
	 */
	private void findView() {
		try {
			pageChooser = (ListChooser) findViewById(R.id.page_chooser);
			preBtn = (TextView) findViewById(R.id.preBtn);
			nextBtn = (TextView) findViewById(R.id.nextBtn);
			choosePageBtn = (TextView) findViewById(R.id.choose_page_btn);
			listview = (ListView) findViewById(R.id.listview);
			// A long press on a row builds its menu in onCreateContextMenu.
			registerForContextMenu(this.listview);

			list_item_bottom_page = findViewById(R.id.list_item_bottom_page);
			messageView = (TextView) findViewById(R.id.messageView);

		} catch (Exception ex) {
			log.e(ex);
		}
	}

	/**
	 * 各种类初始化
	 */
	private void initClass() {

		try {
			footAdapter = new FootLoaddingAdapter(this);
			emptyAdapter = new FootEmptyAdapter(this);
			adapter = new UserHomeListAdapter(this, listItem, listview);
			userListAdapter = new UserListAdapter(this, userListItem, listview);
			wallListAdapter = new WallListAdapter(this, wallListItem, listview);
			userHttpRequest = new UserHttpRequest(this);
			// The header holds the tab state (homePageEnum, channelEnum) that every fetch reads,
			// and it is filled at once when the intent supplied the user entity.
			my_header_view = new UserHomeHeaderView(this);

			if (userInfo != null) {
				my_header_view.fillUserInfo(userInfo);
			}

			// Added before setAdapter; it shifts every row position by the header count, which the
			// click and menu handlers subtract.
			listview.addHeaderView(my_header_view);

			listview.setAdapter(adapter);
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	/**
	 * 各种监听初始化
	 */
	private void addListener() {
		// Invoked by the header when the user switches tabs.
		my_header_view.listener = new RefreshDataListener() {
			@Override
			public void refreshData() {

			}

			@Override
			public void refreshData(Constants.HomePageEnum enmu) {
				try {
					// Profile hides paging and the message button, the wall tab shows both, and
					// the remaining tabs show paging only.
					if (enmu == HomePageEnum.PROFILEHOMEPAGE) {
						list_item_bottom_page.setVisibility(View.GONE);
						messageView.setVisibility(View.GONE);
					} else if (enmu == HomePageEnum.MESSAGEHOMEPAGE) {
						list_item_bottom_page.setVisibility(View.VISIBLE);
						messageView.setVisibility(View.VISIBLE);
					} else {
						list_item_bottom_page.setVisibility(View.VISIBLE);
						messageView.setVisibility(View.GONE);
					}
					// The new parameters restart at page 1 and drop any nav_type left from the
					// previous tab.
					resetCurrentParams();

					getAndRefreshData();
				} catch (Exception ex) {
					log.e(ex);
				}
			}
		};

		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public 
			void onItemClick(AdapterView<?> viewGroup, View view, int position,
					long id) {
				int i;
				try {
					// 添加header头之后，每项位置会有影响，需要减去头部长度
					i = position - listview.getHeaderViewsCount();
					// A negative index means the header was tapped, which is ignored; for example,
					// with one header, position 3 maps to row 2.
					if (i >= 0) {
						log.e("  my_header_view.homePageEnum  "
								+ my_header_view.homePageEnum + "  type " + type);
						// 点击查看详情
						if (my_header_view.homePageEnum == HomePageEnum.CHANNELHOMEPAGE) {

							String typeStr = listItem.get(i).nav_type;
							type = ChannelUtils.changeStringToChinaEnum(typeStr);

							// Sign, name and group channel rows do not open a detail screen; a tap
							// opens the copy/share menu and stores the row index in
							// listSelectedIndex for onContextItemSelected.
							if (type == ChannelEnum.SIGNCHANNEL
									|| type == ChannelEnum.NAMECHANNEL
									|| type == ChannelEnum.GROUPCHANNEL) {
								listSelectedIndex = i;
								listview.showContextMenuForChild(view);

							} else {
								String detailId = listItem.get(i).getId();
								Intent intent = new Intent(HomePageActivity.this,
										ChannelDetailActivity.class);
								intent.putExtra("id", detailId);
								intent.putExtra("channel_type", typeStr);
								startActivity(intent);
							}
						}
						// 关注和粉丝
						else if (my_header_view.homePageEnum == HomePageEnum.FANSHOMEPAGE
								|| my_header_view.homePageEnum == HomePageEnum.FOLLOWHOMEPAGE) {
							// Opens another instance of this activity with only the id, so that
							// page fetches the user info itself.
							String userId = userListItem.get(i).user_id;
							Intent intent = new Intent(HomePageActivity.this,
									HomePageActivity.class);
							intent.putExtra("user_id", userId);
							startActivity(intent);
						}
						// 留言墙
						else if (my_header_view.homePageEnum == HomePageEnum.MESSAGEHOMEPAGE) {

							// Tapping a wall entry replies to it, passing the entry as the quote.
							String quote_id = wallListItem.get(i).id;
							String user_id = wallListItem.get(i).user_id;
							String user_name = wallListItem.get(i).user_name;
							String quote_message = wallListItem.get(i).message;

							leaveMessage(quote_id, user_id, user_name,
									quote_message);
						}
					}
				} catch (Exception e) {
					log.e(e);
				}
			}
		});

		choosePageBtn.setOnClickListener(pageListener);
		preBtn.setOnClickListener(pageListener);
		nextBtn.setOnClickListener(pageListener);
		messageView.setOnClickListener(Listener);
	}

	public OnClickListener Listener = new OnClickListener(){
			@Override
			public void onClick(View v) {
				// The message button opens the composer with no quoted message.
				switch (v.getId()) {
					case R.id.messageView:
						leaveMessage(null,null,null,null);
						break;

					default:
						break;
				}
			}
	};


	// 页数监听器
	public OnClickListener pageListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				switch (v.getId()) {
					case R.id.preBtn:
						// On page 1, 1 - 1 > 0 is false, so a toast appears and nothing is
						// fetched; on page 3 it moves to page 2.
						if (currentPage - 1 > 0) {
							currentPage--;
							// currentParams must already exist; the first getAndRefreshData
							// creates it.
							currentParams.put("page", currentPage);
							getAndRefreshData();
						} else {
							MyToast.makeText(HomePageActivity.this,
									"您已经在第一页了哦!", Toast.LENGTH_SHORT).show();
						}
						break;
					case R.id.nextBtn:
						// With totalPage 5 and currentPage 5, 6 <= 5 fails, so a toast appears
						// instead.
						if (currentPage + 1 <= totalPage) {
							currentPage++;
							currentParams.put("page", currentPage);
							getAndRefreshData();
						} else {
							MyToast.makeText(HomePageActivity.this,
									"您已经在最后一页了哦!", Toast.LENGTH_SHORT)
									.show();
						}
						break;
					case R.id.choose_page_btn:
						// A page picked here goes through the listener set in initPageChooser.
						pageChooser.show(currentPage);
						break;
				}

			} catch (Exception ex) {
				log.e(ex);
			}
		}
	};

	/**
	 * 网络请求之后获取数据并刷新UI
	 */
	public void getAndRefreshData() {
		try {
			// User info is fetched only when the intent passed just an id; that request runs
			// alongside the tab request below.
			if (userId != null && userInfo == null) {
				new HomePageActivity_UserInfoAsyncTask(userId,
						my_header_view.homePageEnum, this, true)
						.execute(new UserHttpRequest[] { userHttpRequest });
			}

			if (currentParams == null) {
				resetCurrentParams();
			}

			if (my_header_view.homePageEnum == HomePageEnum.CHANNELHOMEPAGE) {

				// Filters by channel type unless all channels are selected; the nav_type key then
				// stays in the map until resetCurrentParams replaces it.
				if (my_header_view.channelEnum != ChannelEnum.ALLCHANNEL) {
					String type = ChannelUtils
							.changeChannelEnumToString(my_header_view.channelEnum);
					currentParams.put("nav_type", type);
				}
				new UserHomeActivity_HomeListAsyncTask(currentParams,	userId,	my_header_view.channelEnum, this, true)
						.execute(new UserHttpRequest[] { userHttpRequest });

			}

			else if (my_header_view.homePageEnum == HomePageEnum.FOLLOWHOMEPAGE) {

				new UserHomeActivity_FollowListAsyncTask(currentParams,userId, this, true)
						.execute(new UserHttpRequest[] { userHttpRequest });

			} else if (my_header_view.homePageEnum == HomePageEnum.FANSHOMEPAGE) {

				new UserHomeActivity_FansListAsyncTask(currentParams,userId, this, true)
						.execute(new UserHttpRequest[] { userHttpRequest });

			} else if (my_header_view.homePageEnum == HomePageEnum.MESSAGEHOMEPAGE) {

				new UserHomeActivity_WallListAsyncTask(currentParams, userId,this, true)
						.execute(new UserHttpRequest[] { userHttpRequest });

			} else if (my_header_view.homePageEnum == HomePageEnum.PROFILEHOMEPAGE) {

				// The profile tab sends no request: an adapter over userInfo replaces the list
				// adapter, and while userInfo is null the list is left as it was.
				if (profileAdapter == null && userInfo != null) {
					profileAdapter = new UserProfileAdapter(this, userInfo);
				}
				if (profileAdapter != null) {
					listview.setAdapter(profileAdapter);
				}

			}

		} catch (Exception ex) {
			log.e(ex);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		// On the channel tab, the type is worked out again from the long-pressed row; any other
		// tab, or a row out of range, gives null, so no menu items are added. Without adapter
		// info, the type from the last row tap stays in use.
		if (menuInfo instanceof AdapterContextMenuInfo) {
			int i = ((AdapterContextMenuInfo) menuInfo).position - listview.getHeaderViewsCount();
			type = (my_header_view.homePageEnum == HomePageEnum.CHANNELHOMEPAGE && i >= 0 && i < listItem.size())
					? ChannelUtils.changeStringToChinaEnum(listItem.get(i).nav_type) : null;
		}
		// Item id 0 copies and id 1 shares; onContextItemSelected relies on these ids.
		if (type == ChannelEnum.SIGNCHANNEL) {
			menu.add(0, 0, 0, "复制签名");
			menu.add(0, 1, 0, "分享签名");
		} else if (type == ChannelEnum.NAMECHANNEL) {
			menu.add(0, 0, 0, "复制网名");
			menu.add(0, 1, 0, "分享网名");
		}else if (type == ChannelEnum.GROUPCHANNEL) {
			menu.add(0, 0, 0, "复制分组");
			menu.add(0, 1, 0, "分享分组");
		}

		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		try {
			AdapterContextMenuInfo menuInfo = (AdapterContextMenuInfo) item.getMenuInfo();
			// Falls back to the index saved at tap time when the item carries no adapter info.
			int index = listSelectedIndex;
			if (menuInfo != null) {
				index = menuInfo.position - listview.getHeaderViewsCount();
			}

			String text = "";
			// A negative index or one at or past the end of the list does nothing.
			if(index >= 0 && listItem.size()>index){
				ChannelEntity entity = listItem.get(index);
				if (entity != null) {
					if (item.getItemId() == 0) {
						if(type==ChannelEnum.SIGNCHANNEL){
							text = "签名复制成功";
						}else if(type==ChannelEnum.NAMECHANNEL){
							text = "网名复制成功";
						}else if(type==ChannelEnum.GROUPCHANNEL){
							text = "分组复制成功";
						}

						// Empty text means the type was none of the three channel types, so
						// nothing is copied.
						if(!text.equalsIgnoreCase("")){
							String copyText = ChannelUtils.getShareTextFromChannelEntity(type, entity);
							CommonUtils.copy(copyText);
							MyToast.makeText(self, text, Toast.LENGTH_SHORT).show();
						}

					} else if (item.getItemId() == 1) {
						// The share payload is the entity title plus the same text that copying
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
		return super.onContextItemSelected(item);
	}

	/**
	 * 重置请求参数
	 */
	public void resetCurrentParams() {
		// A fresh map, so keys from the previous tab are gone; page starts as the string "1",
		// while the paging handlers later store an Integer.
		currentParams = new HashMap<String, Object>();
		currentParams.put("page", "1");
	}

	/**
	 * 初始化页数选择器
	 * 
	 * @param start_count
	 *            开始页数
	 * @param length
	 *            需要显示长度
	 * @param count
	 *            数据总长度
	 */
	public void initPageChooser(int start_count, int length, int count) {
		try {
			// 页数下拉列表选择页
			List<String> pagelist = new ArrayList<String>();

			// Labels are 1-based: start_count 0 with length 3 gives "1", "2", "3".
			for (int i = start_count; i < length + start_count; i++) {
				String page = (i + 1) + "";
				pagelist.add(page);
			}

			pageChooser.initWidget(new ListChooserListener() {
				@Override
				public void selectedText(String text) {
					// The picked label is the page number itself; a label that is not a number
					// throws, and the exception is only logged.
					int page_id = Integer.parseInt(text);
					currentPage = page_id;
					currentParams.put("page", currentPage);
					getAndRefreshData();
				}
			}, pagelist, count);
			pageChooser.setPageEditVisible();
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	/**
	 * 跳转至发布留言界面
	 * @param quote_id					引用的留言ID
	 * @param quoteUserId				引用留言的用户ID
	 * @param quoteUserName			引用留言的用户昵称
	 * @param quoteMessage				引用留言的内容
	 */
	private void leaveMessage(String quote_id, String quoteUserId,
			String quoteUserName, String quoteMessage) {
		try {
			//若有用户登录成功了或者是不需要登录操作
			if(!AppManager.getInstance().shouldLoginBeforeActions()){

			log.e("leaveMessage   String"
					+ quote_id
					+ ",String "
					+ quoteUserId
					+ ",String "
					+ quoteUserName
					+ "+,String " + quoteMessage);

			Intent intent = new Intent(self, PublishMessageActivity.class);
			// The message goes to this page's user, not to the author of the quoted entry.
			intent.putExtra("publishmessage_id", userId);
			intent.putExtra("publishmessage_type", PublishUtils
					.changePublishEnumToString(PublishEnum.PUBLISHMESSAGE));
			// Each quote extra is added only when it is not empty, so the plain message button
			// sends none of them.
			if (!StringUtils.isEmpty(quote_id)) {
				intent.putExtra("publishmessage_quoteid", quote_id);
			}
			if (!StringUtils.isEmpty(quoteUserId)) {
				intent.putExtra("publishmessage_quote_userid", quoteUserId);
			}
			if (!StringUtils.isEmpty(quoteUserName)) {
				intent.putExtra("publishmessage_quote_username", quoteUserName);
			}
			if (!StringUtils.isEmpty(quoteMessage)) {
				intent.putExtra("publishmessage_quote_message", quoteMessage);
			}
			startActivity(intent);
			}
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	/**
	 * Parses the posted message from the server response and puts it at the top of the wall list;
	 * an entry with no message text is not added, and the three quote arguments are not used here.
	 */
	public void publishSuccess(JSONObject response, String quoteUserId,
			String quoteUserName, String quoteMessage) {
		try {
			WallEntity mdl = new WallEntity();
			mdl.parseDataByJson(response);
			if (!StringUtils.isEmpty(mdl.message)) {
				wallListItem.add(0, mdl);
				wallListAdapter.notifyDataSetChanged();
			}
		} catch (Exception ex) {
			log.e(ex);
		}
	}
}
