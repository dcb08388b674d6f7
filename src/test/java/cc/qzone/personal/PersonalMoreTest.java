package cc.qzone.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.config.ConfigData;
import cc.qzone.bean.config.QzoneListTitle;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.personal.CreditRuleActivity;
import cc.qzone.ui.personal.PersonalAddPartnerActivity;
import cc.qzone.ui.personal.PersonalShareCardActivity;
import cc.qzone.ui.personal.setting.AboutActivity;
import cc.qzone.ui.personal.setting.AccountManagerActivity;
import cc.qzone.ui.personal.setting.ChangeAccountActivity;
import cc.qzone.ui.personal.setting.QRCodeResultActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The smaller personal screens (credit rules, share card, about, account, partner invite,
 * account switch, scan result) against the API stand-in, signed in as 风铃 (uid 4).
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalMoreTest {

    @Before
    public void setUp() throws Exception {
        AppTesting.startApiServer();
        PersonalLogin.as("风铃");
    }

    private static <T extends Activity> T open(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Lets the last click's debounce end (ButterKnife re-enables clicks from the main looper).
     */
    @After
    public void tearDown() {
        AppTesting.advance(100);
    }

    @Test
    public void creditRulesFillTheLevelTable() {
        CreditRuleActivity screen = open(CreditRuleActivity.class, new Intent());
        View table = screen.findViewById(R.id.st_user_level);
        AppTesting.idleUntil(() -> {
            table.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            return table.getMeasuredHeight() > 0;
        }, 30000);
    }

    @Test
    public void shareCardAboutAndAccountShowTheSignedInUser() throws Exception {
        // the start screen keeps the app's config; the card's QR code reads its download link
        Result<ConfigData> config = new Gson().fromJson(PersonalLogin.post("/init/config"), new TypeToken<Result<ConfigData>>() {
        }.getType());
        UserManager.getInstance().setConfigData(config.getData());
        UserInfo me = UserManager.getInstance().getUserInfo();
        assertEquals("风铃", text(open(PersonalShareCardActivity.class, new Intent().putExtra("user_info", me)), R.id.tv_name));
        assertEquals("风铃", text(open(AccountManagerActivity.class, new Intent()), R.id.tv_name));

        AboutActivity about = open(AboutActivity.class, new Intent());
        assertEquals("4.0.25 Build 20200310", text(about, R.id.tv_build_code));
        about.findViewById(R.id.tv_qq_copy).performClick();
        AppTesting.advance(100);
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("contact@mail.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aPartnerInviteIsSentWithTheChosenRelation() throws Exception {
        UserInfo other = new UserInfo();
        other.setUid("2");
        other.setName("阿木");
        PersonalAddPartnerActivity screen = open(PersonalAddPartnerActivity.class, new Intent().putExtra("user_info", other));
        assertEquals("阿木", text(screen, R.id.tv_name));
        View send = screen.findViewById(R.id.tv_next);
        assertTrue(!send.isEnabled());
        screen.onClick(new QzoneListTitle("闺蜜"), 4);
        assertEquals("闺蜜", text(screen, R.id.tv_selected_relation));
        send.performClick();
        AppTesting.idleUntil(() -> PersonalLogin.post("/user/default/profile", "uid", "4").contains("bestie"), 30000);
    }

    @Test
    public void aStoredAccountIsSwitchedTo() throws Exception {
        PersonalLogin.as("小乔");
        PersonalLogin.as("风铃");
        ChangeAccountActivity screen = open(ChangeAccountActivity.class, new Intent());
        View root = screen.getWindow().getDecorView();
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(root).contains("小乔"), 30000);
        android.support.v7.widget.RecyclerView list = screen.findViewById(R.id.rv_all_account);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppTesting.visibleTexts(row).contains("小乔")) {
                row.performClick();
            }
        }
        AppTesting.idleUntil(() -> "1".equals(UserManager.getInstance().getUid()), 30000);
    }

    @Test
    public void aScannedTextIsShownOnTheResultScreen() {
        QRCodeResultActivity screen = open(QRCodeResultActivity.class, new Intent().putExtra("content", "你好，二维码"));
        assertEquals("你好，二维码", text(screen, R.id.tv_content));
    }
}
