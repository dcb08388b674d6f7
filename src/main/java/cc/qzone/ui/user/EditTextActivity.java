/*
 * Edits one profile field, chosen by the "userinfo_type" extra and prefilled from
 * "userinfo_content". onCreate picks one of three layouts (signature, height or weight, or the
 * default), then initView sets the unit label, the keyboard input type and the nickname warning.
 * Leaving through back checks the text by field kind. Valid text is pushed to the previous
 * EditUserInfoActivity through updateContent; invalid text brings up a dialog asking whether to
 * leave without saving.
 */
package cc.qzone.ui.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.AppManager;
import cc.qzone.base.ui.BaseActivity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.config.Constants;
import cc.qzone.utils.UserInfoUtils;

public class EditTextActivity extends BaseActivity {
	private static final CommonLog log = LogFactory.createLog("EditTextActivity");
	/**
	 * Stays null when there are no extras; then the default layout is used, no title is set and no
	 * field rule applies.
	 */
	private Constants.UserEditEnum type = null;
	private String content = null;
	// 定义控件	
	private EditText contentTxt = null;
	private TextView unitTxt = null;
	private TextView warnTxt = null;
	@Override
	public void initTitleBar() {

		if (type != null) {
			String title = UserInfoUtils.changeUserEditEnumToChinese(type);
			titleBar.setTitle(title);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				String typeStr = bundle.getString("userinfo_type");
				type = UserInfoUtils.changeStringToUserEditEnum(typeStr);
				content = bundle.getString("userinfo_content");
			}
			// Signature gets its own layout, height and weight share one, and every other kind
			// uses the default.
			if (type == Constants.UserEditEnum.UserEdit_SIGN) {
				setContentView(R.layout.ui_edit_text_sign_activity);
			} else if (type == Constants.UserEditEnum.UserEdit_HEIGHT || type == Constants.UserEditEnum.UserEdit_WEIGHT) {
				setContentView(R.layout.ui_edit_text_float_activity);
			} else {
				setContentView(R.layout.ui_edit_text_activity);
			}
			findView();
			initView();
			initClass();
			addListener();
			initBaiduAdHeight(R.id.baidu_ads_bottom);
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	private void findView() {
		try {
			contentTxt = (EditText) findViewById(R.id.contentTxt);
			unitTxt = (TextView) findViewById(R.id.unitTxt);
			warnTxt = (TextView) findViewById(R.id.warnTxt);
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	private void initView() {
		try {
			// unitTxt is null-checked here before use; warnTxt is used only for the nickname.
			if (unitTxt != null) {
				if (type == Constants.UserEditEnum.UserEdit_HEIGHT) {
					unitTxt.setText("CM");
				} else if (type == Constants.UserEditEnum.UserEdit_WEIGHT) {
					unitTxt.setText("KG");
				}
			}
			// Signature keeps the layout's default input type.
			if (type == Constants.UserEditEnum.UserEdit_EMAIL) {
				contentTxt.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			} else if (type == Constants.UserEditEnum.UserEdit_HEIGHT) {
				contentTxt.setInputType(InputType.TYPE_CLASS_NUMBER);
			} else if (type == Constants.UserEditEnum.UserEdit_NICK) {
				contentTxt.setInputType(InputType.TYPE_CLASS_TEXT);
				String title = String.format("提示：修改昵称需要花费金币哦");
				warnTxt.setText(title);
			} else if (type == Constants.UserEditEnum.UserEdit_QQ) {
				contentTxt.setInputType(InputType.TYPE_CLASS_NUMBER);
			} else if (type == Constants.UserEditEnum.UserEdit_SIGN) {
			} else if (type == Constants.UserEditEnum.UserEdit_WEIGHT) {
				contentTxt.setInputType(InputType.TYPE_CLASS_NUMBER);
			}

			// Prefills the original value so that leaving without changes sends the same text
			// back.
			if (content != null) {
				contentTxt.setText(content);
			}
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	private void initClass() {
	}

	private void addListener() {
	}

	@Override
	public void back() {
		try {
			// Empty input skips validation; it is sent only if it differs from the original, e.g.
			// original "abc" cleared gives updateContent(type, ""); a null original also differs,
			// since equalsIgnoreCase(null) is false.
			if (contentTxt.getText().toString().trim().equals("")) {
				String contentStr = contentTxt.getText().toString().trim();
				if (!contentStr.equalsIgnoreCase(content)) {
					// 向上一个Activity发回结果
					Activity activity = AppManager.getInstance().getLastActivity();
					if (activity != null && activity instanceof EditUserInfoActivity) {
						EditUserInfoActivity preActivity = (EditUserInfoActivity) activity;
						preActivity.updateContent(type, contentStr);
					}
				}
				super.back();
			} else {
				// 输入框不为空，执行判断
				final String content = contentTxt.getText().toString().trim();// 修改的内容
				// 确定是否返回的错误信息
				String error = "";
				if (type == Constants.UserEditEnum.UserEdit_EMAIL) {
					if (!StringUtils.isEmail(content)) {
						error = "邮箱格式不正确";
					}
				} else if (type == Constants.UserEditEnum.UserEdit_WEIGHT) {
					if (!StringUtils.isLong(content)) {
						error = "体重格式不正确";
					}
				} else if (type == Constants.UserEditEnum.UserEdit_HEIGHT) {
					if (!StringUtils.isLong(content)) {
						error = "身高格式不正确";
					}
				} else if (type == Constants.UserEditEnum.UserEdit_QQ) {
					if (!StringUtils.isLong(content)) {
						error = "QQ格式不正确";
					}
				} else if (type == Constants.UserEditEnum.UserEdit_SIGN) {
					// A signature may have at most 60 characters; a nickname needs 2 to 32, e.g.
					// "A" fails and "AB" passes.
					if (content.length() > 60) {
						error = "签名长度太长";
					}
				} else if (type == Constants.UserEditEnum.UserEdit_NICK) {
					if (content.length() < 2 || content.length() > 32) {
						error = "昵称长度为2到32个字符";
					}
				}
				// Valid input is always sent back, even when unchanged, unlike the empty-input
				// branch above.
				if (error.equalsIgnoreCase("")) {
					// 输入正确，向上一个Activity发回结果
					Activity activity = AppManager.getInstance().getLastActivity();
					if (activity != null && activity instanceof EditUserInfoActivity) {
						EditUserInfoActivity preActivity = (EditUserInfoActivity) activity;
						preActivity.updateContent(type, content);
					}
					super.back();
				} else {
					String msg = String.format("%s!您确定返回？", error);
					// "取消" only closes the dialog so editing can go on; "确认" calls finish
					// directly, skipping super.back and sending no update.
					new AlertDialog.Builder(self).setIcon(android.R.drawable.ic_dialog_info).setTitle("退出").setMessage(msg)
							.setPositiveButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
								}
							}).setNegativeButton("确认", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									self.finish();// 关闭Activity
								}								
							}).show();
				}
			}
		} catch (Exception ex) {
			log.e(ex);
		}
	}
}
