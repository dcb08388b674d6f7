package cc.qzone.ui.vip;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The VIP page as the personal screens open it; it is VipOpenActivity.
 */
@Route(path = "/base/personal/vipOpen")
public class MVipOpenActivity extends VipOpenActivity {
}
