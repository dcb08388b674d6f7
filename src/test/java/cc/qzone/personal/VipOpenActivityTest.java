/*
 * Opens the VIP page as a user without VIP and walks the purchase through its dialogs: the open
 * button loads a plans dialog, its confirm opens a pay-method dialog, and confirming a method ends
 * in a refusal toast. Each step waits on the newest dialog with idleUntil, because each dialog
 * appears only after its own load. The user must still not be VIP at the end.
 */
package cc.qzone.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.vip.VipOpenActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The VIP page (as the personal screens open it): the offer leads to the shop's plans, and the pay
 * service refuses the order, so the user stays unpaid.
 */
@RunWith(AppTestRunner.class)
public class VipOpenActivityTest {

    @Test
    public void theOfferShowsThePlansAndThePurchaseStaysUnpaid() throws Exception {
        // This user starts without VIP, as the offer text asserted below shows.
        AppTesting.signIn("星星");
        // the VIP row of the mine tab
        VipOpenActivity page = AppTesting.route(ARouter.getInstance().build("/base/personal/vipOpen"));
        assertEquals("开通VIP，享受会员特权", ((TextView) page.findViewById(R.id.tv_vip_status)).getText().toString());

        page.findViewById(R.id.rtv_open_vip).performClick();
        // The latest dialog counts as the plans dialog only once it shows a plan label, meaning
        // the plans have loaded.
        AppTesting.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && AppTesting.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("12个月"), 30000);
        Dialog plans = ShadowDialog.getLatestDialog();
        plans.findViewById(R.id.rtv_ok).performClick();
        // Waits until a different dialog is the latest, which is the pay-method dialog opened by
        // confirming a plan.
        AppTesting.idleUntil(() -> ShadowDialog.getLatestDialog() != plans, 30000);
        Dialog methods = ShadowDialog.getLatestDialog();
        // A pay method is chosen before confirming, so the order is sent with that method.
        methods.findViewById(R.id.tv_pay_qq).performClick();
        methods.findViewById(R.id.rtv_ok).performClick();

        AppTesting.idleUntil(() -> "支付服务暂不可用".equals(ShadowToast.getTextOfLatestToast()), 30000);
        // The refused payment must leave the cached user without VIP.
        assertFalse(UserManager.getInstance().isVip());
    }
}
