/*
 * Lets the user write a comment on a channel item or a message on a user's wall, posts it, and
 * hands the server response back to the screen that opened this one. onCreate reads the target id,
 * the optional quoted comment, user and text, and the publish and channel kinds from the intent
 * extras, then builds the input view, its hint and a loading dialog. The title bar's right button
 * drives the send: it checks login and non-empty content, then calls one of two request helpers
 * chosen by the publish kind. Each response handler disables the button while the request runs. On
 * success it passes the response to the previous activity and closes this screen only when that
 * activity is of the expected type.
 */
package cc.qzone.ui.publish;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.base.AppManager;
import cc.qzone.base.https.MyResponseHandler;
import cc.qzone.base.listener.TitleBarClickListener;
import cc.qzone.base.ui.BaseActivity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.InputMethodUtils;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.base.widget.MyToast;
import cc.qzone.base.widget.expression.ExpressionView;
import cc.qzone.config.Constants;
import cc.qzone.db.sp.LoginUserDb;
import cc.qzone.entity.StatusEntity;
import cc.qzone.httpRequest.ChannelHttpRequest;
import cc.qzone.httpRequest.PublishHttpRequest;
import cc.qzone.ui.channel.ChannelDetailActivity;
import cc.qzone.ui.user.HomePageActivity;
import cc.qzone.utils.ChannelUtils;
import cc.qzone.utils.PublishUtils;
import cc.qzone.widget.UIGLoadingProgress;

import org.apache.http.Header;
import org.json.JSONObject;

@SuppressLint({ "ResourceAsColor", "NewApi" })
public class PublishMessageActivity extends BaseActivity{
	private static final CommonLog log = LogFactory.createLog("PublishMessageActivity");
	
	/*
	 * 页面控件
	 */
	private ExpressionView expressionView = null;
	/**
	 * 传递参数
	 */
	private String Id = null;// 留言的id
	private String quoteId = null;// 回复的comment的id
	private String quoteUserId = null;// 回复的用户id
	private String quoteUserName = null;// 回复的用户名字
	private String quoteMessage = null;//回复的留言内容
	// Selects the title, the hint and the request to send; when it is null, neither send branch
	// matches and pressing the right button does nothing.
	private Constants.PublishEnum type = null;// 发布类型
	// Read only by the comment branch, where it is turned back into a string for the request.
	private Constants.ChannelEnum channelType = null;// 频道的类型
	/*
	 * 网络
	 */
	// 加载对话框
	private UIGLoadingProgress mLoadingProgress = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// All setup sits in one try, so a failure such as missing extras (getExtras returns null)
		// is logged and the screen stays partly built instead of crashing.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.ui_publish_message_activity);

			Bundle bundle = getIntent().getExtras();
			Id = bundle.getString("publishmessage_id");
			quoteId = bundle.getString("publishmessage_quoteid");
			quoteUserId = bundle.getString("publishmessage_quote_userid");
			quoteUserName = bundle.getString("publishmessage_quote_username");
			quoteMessage = bundle.getString("publishmessage_quote_message");
			// Both kinds stay null when their extra is absent or empty, and the converters are not
			// called with empty input.
			if (!StringUtils.isEmpty(bundle.getString("publishmessage_type"))) {
				type = PublishUtils.changeStringToPublishEnum(bundle.getString("publishmessage_type"));
			}
			if (!StringUtils.isEmpty(bundle.getString("publishmessage_channel_type"))) {
				channelType = ChannelUtils.changeStringToChinaEnum(bundle.getString("publishmessage_channel_type"));
			}
			// Order matters: initView sets the hint on the view that findView looks up, and
			// initClass creates the dialog that both send handlers use.
			findView();
			initView();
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
	}

	@Override
	public void onDestroy() {
		try {
			// mLoadingProgress is null if initClass failed; the empty catch swallows that so
			// super.onDestroy still runs.
			mLoadingProgress.dismiss();
		} catch (Exception ex) {
		}
		super.onDestroy();
	}

	private void findView() {
		try {
			expressionView = (ExpressionView) findViewById(R.id.my_expressionView);
			log.e("findView expressionView" + expressionView);
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	private void initView() {
		try {
			// Without a quoted user, the hint comes from the publish kind; otherwise it addresses
			// the user, e.g. quoteUserName "Tom" gives "@Tom:".
			if (StringUtils.isEmpty(quoteUserId) && StringUtils.isEmpty(quoteUserName)) {
				String hint = PublishUtils.changePublishEnumToHintChinese(type);
				expressionView.setHint(hint);
			} else {
				String hint = String.format("@%s:", quoteUserName);
				expressionView.setHint(hint);
			}
			log.e("initView expressionView" + expressionView);
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	private void initClass() {
		try {
			// Single dialog shared by the start, failure and success callbacks of both requests.
			mLoadingProgress = new UIGLoadingProgress(self);
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	private void addListener() {
	}

	@Override
	public void initTitleBar() {
		try {
			String title = PublishUtils.changePublishEnumToChinese(type);
			titleBar.setTitle(title);
			titleBar.setRightBtnText("发布");
			titleBar.setBtnOnClickListener(new TitleBarClickListener() {
				@Override
				public void titleBtnClicked() {
				}

				@Override
				public void rightBtnClicked() {
					// The send runs only when shouldLoginBeforeActions returns false; otherwise
					// this method does nothing further.
					if (!AppManager.getInstance().shouldLoginBeforeActions()) {
						log.e("expressionView" + expressionView);
						String content = expressionView.getContent();
						// Empty input shows a toast and returns before any request is made.
						if (StringUtils.isEmpty(content)) {
							MyToast.showToast("发布内容不能为空！", Toast.LENGTH_SHORT);
							return;
						}
						if (type == Constants.PublishEnum.PUBLISHCOMMENT) {
							String channelStr = ChannelUtils.changeChannelEnumToString(channelType);
							ChannelHttpRequest.actThread(Id, content, quoteId, quoteUserId, channelStr, self,
									new MyResponseHandler() {
										@Override
										public void onStart() {
											super.onStart();
											// Disabling the button keeps a second tap from sending
											// a duplicate while this request is in flight; failure
											// and success both enable it again.
											titleBar.getRightBtn().setEnabled(false);
											if (mLoadingProgress != null) {
												mLoadingProgress.show();
												mLoadingProgress.setLoadingText("评论发布中...");
											}
										}

										@Override
										public void onFailure(int statusCode, Header[] headers) {
											super.onFailure(statusCode, headers);
											titleBar.getRightBtn().setEnabled(true);
											if (mLoadingProgress != null) {
												mLoadingProgress.hide();
											}
										}

										@Override
										public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
											try {
												log.e("response  " + response);
												final JSONObject responseObj = response;
												// The button is enabled again before the null check,
												// so an empty response still lets the user retry.
												super.onSuccess(statusCode, headers, response);
												titleBar.getRightBtn().setEnabled(true);

												if (response == null) {
													return;
												}
												StatusEntity status = new StatusEntity();
												status.parseData(response);

												// 获取上一个Activity
												final Object lastObj = AppManager.getInstance().getLastActivity();
												final ChannelDetailActivity lastActivity = lastObj instanceof ChannelDetailActivity
														? (ChannelDetailActivity) lastObj : null;
												// An empty status message means deliver, hide the
												// dialog and close at once; a non-empty message is
												// shown in the dialog first.
												if (StringUtils.isEmpty(status.msg)) {
													if (lastActivity instanceof ChannelDetailActivity) {
														lastActivity.publishSuccess(responseObj);
													}
													if (mLoadingProgress != null) {
														mLoadingProgress.hide();
													}
													if (lastActivity instanceof ChannelDetailActivity) {
														self.finish();
													}
												} else {
													mLoadingProgress.show();
													mLoadingProgress.setLoadingText(status.msg);
													// The same delivery and close run after 1000 ms on
													// the global handler, so the server message stays
													// readable for that second.
													AppManager.getGlobalHandler().postDelayed(new Runnable() {
														@Override
														public void run() {
															if (lastActivity instanceof ChannelDetailActivity) {
																lastActivity.publishSuccess(responseObj);
															}
															mLoadingProgress.hide();

															if (lastActivity instanceof ChannelDetailActivity) {
																self.finish();
															}
														}
													}, 1000l);
												}
											} catch (Exception ex) {
												log.e(ex);
											}
										}
									}); // ChannelHttpRequest.actThread
						} else if (type == Constants.PublishEnum.PUBLISHMESSAGE) {
							// The session id is read from the login store at send time, so it
							// reflects the current login.
							final String session_id = LoginUserDb.getInstance().getSessionId();
							// The wall request sends the session, target id, content and quoted
							// comment id; the quoted user id, name and text are not sent but are
							// passed to the home page on success.
							PublishHttpRequest.actWall(session_id, Id, content, quoteId, self, new MyResponseHandler() {
								@Override
								public void onStart() {
									super.onStart();
									titleBar.getRightBtn().setEnabled(false);
									if (mLoadingProgress != null) {
										mLoadingProgress.show();
										mLoadingProgress.setLoadingText("留言发布中...");
									}
								}

								@Override
								public void onFailure(int statusCode, Header[] headers) {
									super.onFailure(statusCode, headers);
									titleBar.getRightBtn().setEnabled(true);
									if (mLoadingProgress != null) {
										mLoadingProgress.hide();
									}
								}

								@Override
								public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
									try {
										log.e("responseresponse" + response);
										final JSONObject responseObj = response;
										super.onSuccess(statusCode, headers, response);
										titleBar.getRightBtn().setEnabled(true);
										if (response == null) {
											return;
										}
										StatusEntity status = new StatusEntity();
										status.parseData(response);

										// 获取上一个Activity
										final Object lastObj = AppManager.getInstance().getLastActivity();
										// Only a HomePageActivity receives the result; any other
										// previous screen leaves this screen open.
										final HomePageActivity lastActivity = lastObj instanceof HomePageActivity
												? (HomePageActivity) lastObj : null;
										if (StringUtils.isEmpty(status.msg)) {
											if (lastActivity instanceof HomePageActivity) {
												// The quoted user and message go along so the home
												// page can show the new entry as a reply.
												lastActivity.publishSuccess(responseObj, quoteUserId, quoteUserName,quoteMessage);
											}
											if (mLoadingProgress != null) {
												mLoadingProgress.hide();
											}
											if (lastActivity instanceof HomePageActivity) {
												self.finish();
											}
										} else {
											mLoadingProgress.show();
											mLoadingProgress.setLoadingText(status.msg);
											// As in the comment branch, the server message stays
											// visible for 1000 ms before the result is delivered
											// and the screen closes.
											AppManager.getGlobalHandler().postDelayed(new Runnable() {
												@Override
												public void run() {
													if (lastActivity instanceof HomePageActivity) {
														lastActivity.publishSuccess(responseObj, quoteUserId, quoteUserName,quoteMessage);
													}
													if (mLoadingProgress != null) {
														mLoadingProgress.hide();
													}
													if (lastActivity instanceof HomePageActivity) {
														self.finish();
													}
												}
											}, 1000L);
										}

									} catch (Exception ex) {
										log.e(ex);
									}
								}
							});
						}
					}
				}

				@Override
				public void leftBtnClicked() {
					// The left button only calls back().
					back();
				}
			});
		} catch (Exception ex) {
			log.e(ex);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();		
		// Hides the soft keyboard whenever the screen pauses.
		InputMethodUtils.hideKeyboard();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
