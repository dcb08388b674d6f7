/*
 * Shows the member centre: a title, and a line that depends on UserManager's VIP flag at creation.
 * It sends the open-VIP button to VipPayHelper's purchase flow. The back button and the open
 * button share one listener that tells them apart by view id. The helper lives as long as the
 * activity and is released in onDestroy.
 */
package cc.qzone.ui.vip;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.helper.VipPayHelper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellelix.base.BaseActivity;

/**
 * The VIP page: shows whether the user is a VIP and opens the purchase flow of VipPayHelper
 * (a login comes first).
 */
@Route(path = "/base/vipOpen")
public class VipOpenActivity extends BaseActivity {

    /**
     * Made in initView and released in onDestroy; the click listener uses it in between.
     */
    private VipPayHelper vipPayHelper;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_vip_open;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_bar_title)).setText("会员中心");
        ((TextView) findViewById(R.id.tv_vip_status)).setText(UserManager.getInstance().isVip() ? "你已是VIP会员" : "开通VIP，享受会员特权");
        vipPayHelper = new VipPayHelper(this);
        // Any click that is not on the back button counts as the open-VIP button, because these
        // two views are the only ones with this listener.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.img_back) {
                    finish();
                } else if (!UserManager.isLoginIntercept(VipOpenActivity.this)) {
                    vipPayHelper.openPay();
                }
            }
        };
        findViewById(R.id.img_back).setOnClickListener(listener);
        findViewById(R.id.rtv_open_vip).setOnClickListener(listener);
    }

    @Override
    protected boolean isOpenSwipe() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // The helper is released before the base class's own teardown.
        vipPayHelper.onDestory();
        super.onDestroy();
    }
}
