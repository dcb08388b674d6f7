/*
 * Shows a notification menu of six rows and turns a tap on any row into the launch of a list
 * screen. These rows are system messages, comments, wall messages, private letters, visitors and
 * fans. onCreateView inflates the layout, then findView looks up the rows and bindListener
 * attaches one shared click listener, so findView must run first. The listener reads the logged-in
 * user's id. It then picks either MessageActivity with a message list type or UserListActivity
 * with a user list type, both passed as string extras made by the utility converters.
 */
package cc.qzone.ui.indexpage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cc.qzone.R;
import cc.qzone.base.AppManager;
import cc.qzone.base.listener.TitleBarClickListener;
import cc.qzone.base.ui.BaseFragment;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.config.Constants;
import cc.qzone.db.sp.LoginUserDb;
import cc.qzone.ui.message.MessageActivity;
import cc.qzone.ui.user.UserListActivity;
import cc.qzone.utils.MessageUtils;
import cc.qzone.utils.UserListUtils;

public class OldMessageFragment extends BaseFragment {

	private static final CommonLog log = LogFactory.createLog("MessageFragment");

	/* view */
	private RelativeLayout message_system;//系统消息
	private RelativeLayout message_comment;//评论
	private RelativeLayout message_words;//留言
	private RelativeLayout message_letter;//私信 
	private RelativeLayout mine_visitor;//访客
	private RelativeLayout mine_fans;//粉丝

	@Override
	public void initTitleBar() {
		setCustomTitleBar(titleBar);
		titleBar.init();
		titleBar.setTitle("通知");
		titleBar.setLeftBtnBackground(0);
		// All three title bar callbacks are empty, so taps on the title bar do nothing on this
		// screen.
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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with attachToRoot false because the fragment framework adds the returned view
		// to the container itself.
		View view = inflater.inflate(R.layout.ui_indexpage_fragment_old_message_fragment, container, false);
		findView(view);
		bindListener();
		initClass();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 初始化控件
	 * 
	 * @param view
	 */
	private void findView(View view) {
		// A failed lookup or cast is only logged and leaves the later rows null; bindListener then
		// throws at the first null row and logs again, so the rows after it get no listener.
		try {
			message_system = (RelativeLayout) view.findViewById(R.id.message_system);
			message_comment = (RelativeLayout) view.findViewById(R.id.message_comment);
			message_words = (RelativeLayout) view.findViewById(R.id.message_words);
			message_letter = (RelativeLayout) view.findViewById(R.id.message_letter);
			mine_visitor = (RelativeLayout) view.findViewById(R.id.mine_visitor);
			mine_fans = (RelativeLayout) view.findViewById(R.id.mine_fans);
		} catch (Exception e) {
			log.e(e);
		}
	}

	/**
	 * 初始化对象
	 */
	private void initClass() {
	}

	/**
	 * 绑定监听
	 */
	private void bindListener() {
		try {
			message_system.setOnClickListener(listener);
			message_comment.setOnClickListener(listener);
			message_words.setOnClickListener(listener);
			message_letter.setOnClickListener(listener);
			mine_visitor.setOnClickListener(listener);
			mine_fans.setOnClickListener(listener);
		} catch (Exception e) {
			log.e(e);
		}
	}
	/**
	 * 单击事件
	 */
	public View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// Nothing happens unless shouldLoginBeforeActions returns false.
				if (!AppManager.getInstance().shouldLoginBeforeActions()) {
					Activity activity = AppManager.getInstance().currentActivity();
					Intent intent = null;
					String userId = LoginUserDb.getInstance().getUserId();
					switch (v.getId()) {
					case R.id.message_system:
						intent = new Intent(activity, MessageActivity.class);
						// When no user id is stored, the intent is still started but without
						// extras, so the target screen gets neither a user id nor a list type.
						if (userId != null) {
							intent.putExtra("user_id", userId);
							intent.putExtra("messagelist_type", MessageUtils.changeMessageListEnumToString(Constants.MessageListEnum.MESSAGELISTSYSTEM));
						}
						break;
					case R.id.mine_visitor:
						intent = new Intent(activity, UserListActivity.class);
						if (userId != null) {
							intent.putExtra("userlist_type", UserListUtils.changeUserListEnumToString(Constants.UserListEnum.USERLISTVISITOR));
							intent.putExtra("user_id", userId);
						}
						break;
					case R.id.mine_fans:
						intent = new Intent(activity, UserListActivity.class);
						if (userId != null) {
							intent.putExtra("userlist_type", UserListUtils.changeUserListEnumToString(Constants.UserListEnum.USERLISTFANS));
							intent.putExtra("user_id", userId);
						}
						break;
					// Comments, wall messages and letters all reuse MessageActivity and differ
					// only in the enum converted into the messagelist_type string.
					case R.id.message_comment:
						intent = new Intent(activity, MessageActivity.class);
						if (userId != null) {
							intent.putExtra("user_id", userId);
							intent.putExtra("messagelist_type", MessageUtils.changeMessageListEnumToString(Constants.MessageListEnum.MESSAGELISTCOMMENT));
						}
						break;
					case R.id.message_words:
						intent = new Intent(activity, MessageActivity.class);
						if (userId != null) {
							intent.putExtra("user_id", userId);
							intent.putExtra("messagelist_type", MessageUtils.changeMessageListEnumToString(Constants.MessageListEnum.MESSAGELISTMESSAGE));
						}
						break;
					case R.id.message_letter:
						intent = new Intent(activity, MessageActivity.class);
						if (userId != null) {
							intent.putExtra("user_id", userId);
							intent.putExtra("messagelist_type", MessageUtils.changeMessageListEnumToString(Constants.MessageListEnum.MESSAGELISTLETTERMANAGER));
						}
						break;
					}
					if (intent != null) {
						startActivity(intent);
					}
				}
			} catch (Exception e) {
				log.e(e);
			}
		}
	};

}
