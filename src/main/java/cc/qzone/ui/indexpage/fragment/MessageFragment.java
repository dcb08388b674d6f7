/*
 * Shows the notice screen as a list of user-center entries and opens the matching screen when an
 * entry is tapped. onCreateView finds the list view and binds the item click handler,
 * onActivityCreated builds the adapter over listItem, and each onResume reloads the entries
 * through initUserCenter. Entries come from a cache while nothing is shown yet and, for a
 * logged-in user, also from the mytipsinfo request. Every load ends in setUserCenterList, which
 * refills listItem in place and refreshes the adapter. A tap maps the entry's tag to a target
 * activity and its extras.
 */
package cc.qzone.ui.indexpage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import cc.qzone.R;
import cc.qzone.adapter.UserCenterAdapter;
import cc.qzone.base.AppManager;
import cc.qzone.base.https.MyResponseHandler;
import cc.qzone.base.listener.TitleBarClickListener;
import cc.qzone.base.ui.BaseFragment;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.config.Constants.MessageListEnum;
import cc.qzone.config.Constants.UserCenterEnum;
import cc.qzone.config.Constants.UserListEnum;
import cc.qzone.db.sp.LoginUserDb;
import cc.qzone.entity.UserCenterEntity;
import cc.qzone.entity.UserCenterListEntity;
import cc.qzone.httpRequest.UserHttpRequest;
import cc.qzone.ui.channel.HtmlActivity;
import cc.qzone.ui.message.MessageActivity;
import cc.qzone.ui.user.UserListActivity;
import cc.qzone.utils.MessageUtils;
import cc.qzone.utils.UserCenterUtils;
import cc.qzone.utils.UserListUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class MessageFragment extends BaseFragment {

	private static final CommonLog log = LogFactory.createLog("MessageFragment");

	private ListView listview;
	/**
	 * Backing list of the rows; it is the instance handed to the adapter, so it is cleared and
	 * refilled rather than reassigned.
	 */
	public List<UserCenterEntity> listItem = new ArrayList<UserCenterEntity>();
	/**
	 * Created in onActivityCreated, so setUserCenterList, which refreshes it, must not run before
	 * that point.
	 */
	private UserCenterAdapter adapter;

	public MessageFragment() {
		super();
	}

	/**
	 * Sets the title and clears the left button background; the three button callbacks are empty,
	 * so taps on the bar do nothing.
	 */
	@Override
	public void initTitleBar() {
		setCustomTitleBar(titleBar);

		titleBar.init();

		titleBar.setTitle("通知");

		titleBar.setLeftBtnBackground(0);

		titleBar.setBtnOnClickListener(new TitleBarClickListener() {
			@Override
			public void leftBtnClicked() {

			}

			@Override
			public void rightBtnClicked() {

			}

			@Override
			public void titleBtnClicked() {

			}
		});
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View rootView = inflater.inflate(
				R.layout.ui_indexpage_fragment_message_fragment, container,
				false);
		// findView must run first because bindListener attaches the item listener to the list view
		// it finds.
		findView(rootView);

		bindListener();

		initClass();

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// onResume, which triggers the first load, runs after this, so the adapter exists by the
		// time setUserCenterList refreshes it.
		adapter = new UserCenterAdapter(getCurrentActivity(), listItem);
		listview.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every return to the screen, so a logged-in user's notice entries are requested
		// again each time.
		initUserCenter();
	}

	/**
	 * 取出所有的控件
	 * @param rootView
	 */
	private void findView(View rootView) {
		try {
			// A missing view leaves listview null; bindListener then fails and logs instead of
			// crashing.
			listview = (ListView) rootView.findViewById(R.id.listview);
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	/**
	 * 初始化类信息
	 */
	private void initClass() {

	}

	/**
	 * 绑定监听
	 */
	private void bindListener() {
		try {
			//listview
			listview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					try {
						// Converts the ListView position to a listItem index by skipping header
						// rows; with one header, position 1 maps to index 0.
						int i = position - listview.getHeaderViewsCount();
						UserCenterEntity item = listItem.get(i);

						// The entry's tag decides the target screen; tags that map to
						// USERCENTERNONSUPPORT open nothing.
						String tag = StringUtils.toString(item.get("tag"));
						UserCenterEnum type = UserCenterUtils
								.changeStringToUserListEnum(tag);

						// Navigation happens only for supported tags and only when
						// shouldLoginBeforeActions returns false.
						if (type != UserCenterEnum.USERCENTERNONSUPPORT
								&& !AppManager.getInstance()
								.shouldLoginBeforeActions()) {
							Activity activity = AppManager.getInstance()
									.currentActivity();
							Intent intent = null;
							String userId = LoginUserDb.getInstance().getUserId();
							// This branch and the four after it open MessageActivity, each with
							// its own message list type; extras are added only when a user id is
							// stored, otherwise the activity starts without them.
							if (type == UserCenterEnum.USERCENTERSYSTEM) {
								intent = new Intent(activity,
										MessageActivity.class);
								if (userId != null) {
									intent.putExtra("user_id", userId);
									intent.putExtra("messagelist_type",
											MessageUtils
													.changeMessageListEnumToString(MessageListEnum.MESSAGELISTSYSTEM));
								}
							} else if (type == UserCenterEnum.USERCENTERDISSCUSSSYSTEM) {
								intent = new Intent(activity,
										MessageActivity.class);
								if (userId != null) {
									intent.putExtra("user_id", userId);
									intent.putExtra("messagelist_type",
											MessageUtils
													.changeMessageListEnumToString(MessageListEnum.MESSAGELISTDISSCUSSSYSTEM));
								}
							} else if (type == UserCenterEnum.USERCENTERCOMMENT) {
								intent = new Intent(activity,
										MessageActivity.class);
								if (userId != null) {
									intent.putExtra("user_id", userId);
									intent.putExtra("messagelist_type",
											MessageUtils
													.changeMessageListEnumToString(MessageListEnum.MESSAGELISTCOMMENT));
								}
							} else if (type == UserCenterEnum.USERCENTERWALL) {
								intent = new Intent(activity,
										MessageActivity.class);
								if (userId != null) {
									intent.putExtra("user_id", userId);
									intent.putExtra("messagelist_type",
											MessageUtils
													.changeMessageListEnumToString(MessageListEnum.MESSAGELISTMESSAGE));
								}
							} else if (type == UserCenterEnum.USERCENTERPRIVATELETTER) {
								intent = new Intent(activity,
										MessageActivity.class);
								if (userId != null) {
									intent.putExtra("user_id", userId);
									intent.putExtra("messagelist_type",
											MessageUtils
													.changeMessageListEnumToString(MessageListEnum.MESSAGELISTLETTERMANAGER));
								}
							} else if (type == UserCenterEnum.USERCENTERVISITOR) {
								// Visitor, fan and wap entries open UserListActivity with a user
								// list type and the user id, again only when a user id is stored.
								intent = new Intent(activity,
										UserListActivity.class);
								if (userId != null) {
									intent.putExtra(
											"userlist_type",
											UserListUtils
													.changeUserListEnumToString(UserListEnum.USERLISTVISITOR));
									intent.putExtra("user_id", userId);
								}
							} else if (type == UserCenterEnum.USERCENTERFANS) {
								intent = new Intent(activity,
										UserListActivity.class);
								if (userId != null) {
									intent.putExtra("userlist_type",
											UserListUtils
													.changeUserListEnumToString(UserListEnum.USERLISTFANS));
									intent.putExtra("user_id", userId);
								}
							} else if (type == UserCenterEnum.USERCENTERWAP) {
								intent = new Intent(activity,
										UserListActivity.class);
								if (userId != null) {
									intent.putExtra("userlist_type",
											UserListUtils
													.changeUserListEnumToString(UserListEnum.USERLISTFANS));
									intent.putExtra("user_id", userId);
								}

								// For the wap entry a non-empty click_url replaces the user list
								// intent with an HtmlActivity one carrying that URL and, if
								// present, the title; an empty URL keeps the user list intent.
								String title = StringUtils.toString(item
										.get("title"));
								String url = StringUtils.toString(item
										.get("click_url"));

								if (!StringUtils.isEmpty(url)) {
									intent = new Intent();
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.setClass(activity,
											HtmlActivity.class);
									intent.putExtra("html_url", url);
									if (!StringUtils.isEmpty(title)) {
										intent.putExtra("html_title", title);
									}
								}
							}

							// A supported tag with no branch here leaves intent null, so nothing
							// is started.
							if (intent != null) {
								startActivity(intent);
							}
						}
					} catch (Exception e) {
						// Any failure, such as an index outside listItem, is logged and the tap is
						// ignored.
						log.e(e);
					}
				}
			});
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	/**
	 * 初始化用户中心
	 */
	public void initUserCenter() {
		// Logged-in users fetch fresh entries from the server; logged-out users only get cached
		// entries, and only when the list is empty.
		Activity activity = AppManager.getInstance().currentActivity();
		//已登陆
		if (LoginUserDb.getInstance().isLogin()) {

			UserHttpRequest.mytipsinfo(activity, new MyResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();

					// Cached entries fill an empty list right away, so the screen is not blank
					// while the request runs; a list filled on an earlier visit stays until the
					// response arrives.
					if (MessageFragment.this.listItem.size() <= 0) {
						MessageFragment.this.titleBar.setLoadingStart();

						List<UserCenterEntity> list = UserCenterListEntity
								.getUserCenterListFromCache();

						setUserCenterList(list);
					}
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						JSONArray response) {
					try {
						MessageFragment.this.titleBar.setLoadingEnd();

						// Parses the array response into entries and replaces the displayed list
						// with them.
						List<UserCenterEntity> list = UserCenterListEntity.setUserCenterList(response);
						setUserCenterList(list);
					} catch (Exception ex) {
						log.e(ex);
					}
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						JSONObject response) {
					try {
						MessageFragment.this.titleBar.setLoadingEnd();

						// An object response ends the loading indicator but leaves the list
						// unchanged; it is only logged.
						log.e("response onSuccess " + response);
					} catch (Exception ex) {
						log.e(ex);
					}
				}
			});
		} else {//未登陆
			// Without a login the cache is loaded once; later resumes keep the list that is
			// already filled.
			if (listItem.size() <= 0) {
				titleBar.setLoadingEnd();

				List<UserCenterEntity> list = UserCenterListEntity.getUserCenterListFromCache();
				setUserCenterList(list);
			}
		}
	}


	/**
	 * 设置用户中心列表
	 * 
	 * @param list
	 */
	public void setUserCenterList(List<UserCenterEntity> list) {
		// Clearing before adding makes repeated loads replace the rows rather than append to them;
		// notifyDataSetChanged then redraws the ListView.
		listItem.clear();
		listItem.addAll(list);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 侦听
	 */
	public OnClickListener listener = new OnClickListener() {
		public void onClick(View v) {
			
		}
	};
}
