/*
 * Sets up the privacy settings screen: onCreate inflates its layout, runs four setup steps (views,
 * view properties, helper objects, listeners), which are all empty for now, and then sizes the
 * bottom ad area.
 */
package cc.qzone.ui.user;

import android.os.Bundle;

import cc.qzone.R;
import cc.qzone.base.ui.BaseActivity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;

/**
 * 用户-隐私设置
 */
public class EditUserPrivacyActivity extends BaseActivity{
	private static final CommonLog log = LogFactory.createLog("EditUserPrivacyActivity");

	@Override
	public void initTitleBar() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_user_edituserprivacy);
		// These steps run after setContentView, so any view lookups later added to findView will
		// find the inflated layout.
		findView();
		initView();
		initClass();
		addListener();
		initBaiduAdHeight(R.id.baidu_ads_bottom);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 各种控件初始化
	 */
	private void findView() {
	}

	/**
	 * 控件属性修改
	 */
	private void initView() {
	}

	/**
	 * 各种类初始化
	 */
	private void initClass() {
	}

	/**
	 * 各种监听初始化
	 */
	private void addListener() {
	}
}
