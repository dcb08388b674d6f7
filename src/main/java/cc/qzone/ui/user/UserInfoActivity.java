/*
 * Activity subclass that keeps BaseActivity's behaviour and supplies an empty title-bar setup.
 */
package cc.qzone.ui.user;

import cc.qzone.ui.base.BaseActivity;

public class UserInfoActivity extends BaseActivity {
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void initTitleBar() {}

}
