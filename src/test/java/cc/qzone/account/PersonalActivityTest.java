package cc.qzone.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.FavListActivity;
import cc.qzone.ui.PersonalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The middle generation's personal page, and one's favourites of a kind. */
@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAnotherUserAndFollowsAndLikesThem() {
        String token = AccountTesting.signIn("13800000001").getAccess_token();
        Bundle extras = new Bundle();
        extras.putString("uid", "4");
        PersonalActivity activity = AccountTesting.open(PersonalActivity.class, extras);
        AppTesting.idleUntil(() -> "风铃".equals(text(activity, R.id.tv_name)), 10000);
        assertEquals("乐园号：4", text(activity, R.id.tv_label));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rtv_focus).getVisibility());
        assertEquals("关注", text(activity, R.id.rtv_focus));
        try {
            AccountTesting.click(activity, R.id.rtv_focus);
            AppTesting.idleUntil(() -> "已关注".equals(text(activity, R.id.rtv_focus)), 10000);
            assertEquals("关注成功", AccountTesting.toast());
            String likes = text(activity, R.id.rtv_like);
            AccountTesting.click(activity, R.id.rtv_like);
            AppTesting.idleUntil(() -> "点赞成功".equals(AccountTesting.toast()), 10000);
            assertEquals(String.valueOf(Integer.parseInt(likes) + 1), text(activity, R.id.rtv_like));
            assertTrue(activity.findViewById(R.id.rtv_like).isSelected());
        } finally {
            AccountTesting.post("/aos2/my/delfollow", "access_token", token, "user_id", "4");
            AccountTesting.post("/aos2/user/canceluserlike", "access_token", token, "user_id", "4");
        }
    }

    @Test
    public void onesOwnPageOffersTheSettingsInsteadOfFollowing() {
        AccountTesting.signIn("13800000001");
        Bundle extras = new Bundle();
        extras.putString("uid", "1");
        PersonalActivity activity = AccountTesting.open(PersonalActivity.class, extras);
        AppTesting.idleUntil(() -> "小乔".equals(text(activity, R.id.tv_name)), 10000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_setting).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rtv_focus).getVisibility());
    }

    @Test
    public void favouritesOfAKindAreListed() {
        AccountTesting.signIn("13800000001");
        Bundle extras = new Bundle();
        extras.putInt("elementType", 3);
        FavListActivity activity = AccountTesting.open(FavListActivity.class, extras);
        assertEquals("图片", text(activity, R.id.tv_bar_title));
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(activity.findViewById(R.id.recyclerView)).contains("图片分享"), 10000);
    }
}
