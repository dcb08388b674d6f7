/*
 * Runs the login screen, where a user signs in by email and password or through a third-party
 * platform login, then closes once the server accepts. Clicks go to listener, which clears any
 * stored login first and then either validates the form and posts it or starts the platform login.
 * Platform callbacks become Messages with arg1 codes 1 to 3, and handleMessage sends the saved
 * platform data to the server. Every outcome goes through changeLoginStatus, which keeps the
 * loginStatus field, the static loginTitleDesc, the title bar and the toasts in step.
 */
package cc.qzone.ui.user;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.base.AppManager;
import cc.qzone.base.https.MyResponseHandler;
import cc.qzone.base.listener.TitleBarClickListener;
import cc.qzone.base.ui.BaseActivity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.DeviceUtils;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.base.widget.MyToast;
import cc.qzone.config.Constants;
import cc.qzone.db.sp.LoginUserDb;
import cc.qzone.entity.StatusEntity;
import cc.qzone.httpRequest.MemberHttpRequest;
import cc.qzone.ui.indexpage.IndexActivity;
import cc.qzone.utils.LoginUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Acts as its own Handler.Callback and PlatformActionListener: platform callbacks are posted to
 * handler, and handleMessage does the follow-up work on the thread that created handler in
 * initClass, the one running onCreate.
 */
public class LoginActivity extends BaseActivity implements Handler.Callback,
		PlatformActionListener {

	private static final CommonLog log = LogFactory.createLog("LoginActivity");

	/**
	 * Same object as this, set in initClass, so the anonymous click listener can hand the activity
	 * to LoginUtils.
	 */
	private LoginActivity mActivity;
	// 微博登陆的时候，用于执行过程的handler操作
	private Handler handler;
	/**
	 * Static, so the title text outlives this instance and is shared by every LoginActivity;
	 * initTitleBar reads it to redraw the title.
	 */
	private static String loginTitleDesc;
	/**
	 * Last status given to changeLoginStatus; initTitleBar checks it so a cancelled or failed
	 * login never shows the loading title.
	 */
	private Constants.LoginStatus loginStatus;

	private MemberHttpRequest memberHttpRequest = null;
	private View qqLoginBtn;
	private EditText emailTxt;
	private EditText pwdTxt;
	private TextView loginTxt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_user_login);
		// Runs before findView; LOGIN_PREPARE falls to the final else branch, so the title becomes
		// 登录 and no toast is shown.
		changeLoginStatus(Constants.LoginStatus.LOGIN_PREPARE);
		findView();
		initClass();// 这个方法主要用于初始化全局变量
		addListener();// 注册事件
		// 显示广告，增加界面高度
		initBaiduAdHeight(R.id.baidu_ads_bottom);
	}

	private void findView() {
		try {
			qqLoginBtn = findViewById(R.id.qq_icon);
			emailTxt = (EditText) findViewById(R.id.email_txt);
			pwdTxt = (EditText) findViewById(R.id.password_txt);
			loginTxt = (TextView) findViewById(R.id.login_txt);
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	private void initClass() {
		try {
			handler = new Handler(this);
			memberHttpRequest = new MemberHttpRequest(this);
			mActivity = this;
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	private void addListener() {
		try {
			qqLoginBtn.setOnClickListener(listener);
			loginTxt.setOnClickListener(listener);
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	/**
	 * Stores the status, chooses the title text and an optional toast, then sets the title bar.
	 * For example, LOGIN_FAILED gives title 登录 plus a failure toast, while LOGIN_LOADING gives
	 * 正在登录... through setLoadingStart and no toast.
	 */
	private void changeLoginStatus(Constants.LoginStatus status) {
		try {

			loginStatus = status;
			String toastContent = null;

			if (status == Constants.LoginStatus.LOGIN_FAILED) {
				toastContent = "登录失败了-_-||请重新登录～";
				loginTitleDesc = "登录";
			} else if (status == Constants.LoginStatus.LOGIN_CANCELED) {
				toastContent = "取消登录";
				loginTitleDesc = "登录";
			} else if (status == Constants.LoginStatus.LOGIN_SUCCESSED) {
				loginTitleDesc = "正在登录...";
			} else if (status == Constants.LoginStatus.LOGIN_LOADING) {
				loginTitleDesc = "正在登录...";
			} else {
				loginTitleDesc = "登录";
			}

			// Only LOADING and SUCCESSED use the loading form of the title; every other status
			// sets a plain title.
			if (status != Constants.LoginStatus.LOGIN_LOADING
					&& status != Constants.LoginStatus.LOGIN_SUCCESSED) {
				titleBar.setTitle(loginTitleDesc);
			} else {
				titleBar.setLoadingStart(loginTitleDesc);
			}

			if (toastContent != null) {
				MyToast.makeText(this, toastContent, Toast.LENGTH_SHORT).show();
			}

		} catch (Exception ex) {
			log.e(ex);
		}
	}

	/**
	 * Checks empty email, then empty password, then email format, and toasts only the first
	 * problem found; returns true only when all three pass, and false if an exception is thrown.
	 */
	private boolean vaildTxt() {
		boolean result = false;
		try {
			if (emailTxt.length() == 0) {
				MyToast.makeText(this, "邮箱不能为空", Toast.LENGTH_SHORT).show();
			} else if (pwdTxt.length() == 0) {
				MyToast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
			} else if (!StringUtils.isEmail(emailTxt.getText().toString())) {
				MyToast.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
			} else {
				result = true;
			}
		} catch (Exception e) {
			log.e(e);
		}
		return result;
	}

	public View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			try {

				// Any stored login is cleared before either path starts, so a failed attempt
				// leaves no earlier user logged in.
				LoginUserDb.getInstance().logout();
				LoginUserDb.getInstance().clear();

				switch (v.getId()) {
				case R.id.qq_icon:
					// Starts the third-party login through LoginUtils, then shows the loading
					// title right away.
					LoginUtils.loginAndGetUserInfo(mActivity, false);
					changeLoginStatus(Constants.LoginStatus.LOGIN_LOADING);
					break;
				case R.id.login_txt:
					// Nothing is posted when validation fails; vaildTxt has already toasted the
					// reason.
					if (vaildTxt()) {
						memberHttpRequest.postActEmail(emailTxt.getText()
								.toString(), pwdTxt.getText().toString(),
								new MyResponseHandler() {
									@Override
									public void onStart() {
										super.onStart();
										changeLoginStatus(Constants.LoginStatus.LOGIN_LOADING);
									}

									@Override
									public void onFailure(int statusCode,
											Header[] headers) {
										super.onFailure(statusCode, headers);
										changeLoginStatus(Constants.LoginStatus.LOGIN_FAILED);
									}

									@Override
									public void onSuccess(int statusCode,
											Header[] headers, JSONObject result) {
										super.onSuccess(statusCode, headers,
												result);
										StatusEntity responseObj = new StatusEntity();
										responseObj
												.parseDataUserLogin(result);
										MyToast.makeText(self,
												responseObj.msg,
												Toast.LENGTH_SHORT).show();
										// Status 1 from parseDataUserLogin means the server
										// accepted the login; any other value is a failure, after
										// the server message has been toasted either way.
										if (responseObj.status == 1) {
											changeLoginStatus(Constants.LoginStatus.LOGIN_SUCCESSED);
											// If the first activity tracked by AppManager is
											// IndexActivity, its mineFragment is flagged for
											// reload so it reflects the new user.
											Activity first = AppManager.getInstance().getFirstActivity();
											if (first instanceof IndexActivity) {
												IndexActivity ac = (IndexActivity) first;
												if (ac.mineFragment != null) {
													ac.mineFragment.needReload = true;
												}
											}
											self.finish();
										} else {
											changeLoginStatus(Constants.LoginStatus.LOGIN_FAILED);
										}
									}
								});
					}
					break;

				}
			} catch (Exception e) {
				log.e(e);
			}
		}
	};

	/**
	 * The user info is saved before the message is sent, because handleMessage case 1 reads the
	 * id, token, nickname, gender and avatar back by platform name; arg1 1 marks success.
	 */
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> userinfo) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.obj = platform;

		LoginUtils.putInfotoDB(this, platform.getName(), userinfo);
		handler.sendMessage(msg);

	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = platform;
		handler.sendMessage(msg);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		handler.sendMessage(msg);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.arg1) {
		case 1:
			String wbname = ((Platform) msg.obj).getName();
			memberHttpRequest.postActQQ(
					LoginUtils.getWeiboId(this, wbname),
					LoginUtils.getWeiboToken(this, wbname),
					LoginUtils.getWeiboNickName(this, wbname),
					LoginUtils.getWeiboGender(this, wbname),
					LoginUtils.getWeiboAvatar(this, wbname),
					new MyResponseHandler() {

						// Leaves the title alone; the loading state was already set when the QQ
						// icon was clicked.
						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onFailure(int statusCode, Header[] headers) {
							super.onFailure(statusCode, headers);
							changeLoginStatus(Constants.LoginStatus.LOGIN_FAILED);
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject result) {
							super.onSuccess(statusCode, headers, result);
							try {
								log.e("onsuccess " + result);
								StatusEntity responseObj = new StatusEntity();
								responseObj.parseDataUserLogin(result);
								MyToast.makeText(self, responseObj.msg,
										Toast.LENGTH_SHORT).show();
								// Same outcome rules as the email path: status 1 flags
								// IndexActivity for reload and closes, anything else sets
								// LOGIN_FAILED.
								if (responseObj.status == 1) {
									changeLoginStatus(Constants.LoginStatus.LOGIN_SUCCESSED);
									// 需要通知IndexActivity也进行更新
									Activity first = AppManager.getInstance().getFirstActivity();
											if (first instanceof IndexActivity) {
												IndexActivity ac = (IndexActivity) first;
										log.e("activity.mineFragmentactivity.mineFragment"
												+ ac.mineFragment);
										if (ac.mineFragment != null) {
											ac.mineFragment.needReload = true;
										}
									}
									self.finish();
								} else {
									changeLoginStatus(Constants.LoginStatus.LOGIN_FAILED);
								}

							} catch (Exception ex) {
								log.e(ex);
							}
						}
					});
			break;
		case 2:
			changeLoginStatus(Constants.LoginStatus.LOGIN_FAILED);
			LoginUserDb.getInstance().logout();
			break;
		case 3:
			changeLoginStatus(Constants.LoginStatus.LOGIN_CANCELED);
			break;
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Closes whenever a stored login exists on resume, so a user who is already logged in does
		// not stay on this screen.
		if (LoginUserDb.getInstance().isLogin()) {
			finish();
		}
	}

	@Override
	public void initTitleBar() {
		// Shows the loading form only while a login is in progress; after a cancel or failure the
		// plain title is used even if the static text still reads 正在登录....
		if (loginTitleDesc.equals("正在登录...")
				&& loginStatus != Constants.LoginStatus.LOGIN_CANCELED
				&& loginStatus != Constants.LoginStatus.LOGIN_FAILED) {
			titleBar.setLoadingStart(loginTitleDesc);
		} else {
			titleBar.setTitle(loginTitleDesc);
		}
		titleBar.setBtnOnClickListener(new TitleBarClickListener() {
			@Override
			public void leftBtnClicked() {
				finish();
				// The slide-out exit animation is applied only above HONEYCOMB_MR2; older versions
				// keep the default transition.
				if (DeviceUtils.getSDKVersionNumber() > Build.VERSION_CODES.HONEYCOMB_MR2) {
					overridePendingTransition(0,
							R.anim.umeng_xp_slide_out_from_bottom);
				}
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
	public void onBackPressed() {
		// Back works like the title bar's left button: close, with the same animation rule.
		finish();
		if (DeviceUtils.getSDKVersionNumber() > Build.VERSION_CODES.HONEYCOMB_MR2) {
			overridePendingTransition(0, R.anim.umeng_xp_slide_out_from_bottom);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
