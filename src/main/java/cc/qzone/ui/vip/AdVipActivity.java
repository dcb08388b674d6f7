package cc.qzone.ui.vip;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The VIP page opened from an ad ("position" tells which ad place sent the user); it is
 * VipOpenActivity.
 */
@Route(path = "/base/adVip")
public class AdVipActivity extends VipOpenActivity {
}
