/*
 * Shows the registration form with email, password, repeat-password and nickname fields, a
 * register button and a QQ icon, and looks them all up in findView. initClass and addListener do
 * nothing, and listener has no cases, so no view in the form acts on input.
 */
package cc.qzone.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.ui.BaseActivity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;

public class RegisterActivity extends BaseActivity {

	private static final CommonLog log = LogFactory
			.createLog("RegisterActivity");

	private EditText email_txt;
	private EditText password_txt;
	private EditText repeat_password_txt;
	private EditText nick_txt;
	private ImageView qqImageView;
	private TextView registerTxt;

	/**
	 * Empty, so the title bar keeps whatever state it already has.
	 */
	@Override
	public void initTitleBar() {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_user_register);
		findView();
		initClass();// 这个方法主要用于初始化全局变量
		addListener();// 注册事件
		initBaiduAdHeight(R.id.baidu_ads_bottom);// 显示广告，增加界面高度
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void findView() {
		try {
			email_txt = (EditText) findViewById(R.id.email_txt);
			password_txt = (EditText) findViewById(R.id.password_txt);
			repeat_password_txt = (EditText) findViewById(R.id.repeat_password_txt);
			nick_txt=(EditText) findViewById(R.id.nick_txt);
			registerTxt = (TextView) findViewById(R.id.registerTxt);
			qqImageView=(ImageView) findViewById(R.id.qq_icon);
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	private void initClass() {
	}

	private void addListener() {
	}

	/**
	 * The switch has no case labels, so a click through this listener does nothing, and
	 * addListener attaches it to no view.
	 */
	public View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			}
		}
	};

}
