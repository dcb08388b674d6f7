/*
 * Signs in, taps the open-VIP button, and waits for the plans dialog to list the twelve-month plan
 * before confirming it. It then checks that WeChat is preselected in the payment-method dialog
 * that follows and confirms that as well. The pay service answers with an error, so the test
 * expects the server-error toast and a user who is still not VIP.
 */
package cc.qzone.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying VIP: the plans come from the shop, and the pay service refuses the order (unpaid). */
@RunWith(AppTestRunner.class)
public class VipPayHelperTest {

    @Test
    public void showsThePlansAndStaysUnpaid() {
        AppTesting.signIn("13800000002");
        // the VIP page's open button hands the purchase to VipPayHelper
        AppTesting.click(AppTesting.route(ARouter.getInstance().build("/base/vipOpen")).findViewById(R.id.rtv_open_vip));
        AppTesting.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && AppTesting.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("12个月"), 15000);

        final Dialog plans = ShadowDialog.getLatestDialog();
        plans.findViewById(R.id.rtv_ok).performClick();
        // Identity comparison detects the latest dialog changing from the plans dialog to the next
        // one.
        AppTesting.idleUntil(() -> ShadowDialog.getLatestDialog() != plans, 5000);
        Dialog methods = ShadowDialog.getLatestDialog();
        assertTrue(methods.findViewById(R.id.tv_pay_wechat).isSelected());
        methods.findViewById(R.id.rtv_ok).performClick();

        AppTesting.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 15000);
        assertEquals("服务器异常", ShadowToast.getTextOfLatestToast());
        // Checked after the toast, when the failed order has already been handled.
        assertFalse(UserManager.getInstance().isVip());
    }
}
