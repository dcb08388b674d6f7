package cc.qzone.ui.personal.setting;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The settings screen under the personal route; it is cc.qzone.ui.SettingActivity.
 */
@Route(path = "/base/personal/setting")
public class SettingActivity extends cc.qzone.ui.SettingActivity {
}
