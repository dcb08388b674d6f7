/*
 * Covers another user's personal page. It must show the user's name and number and a follow
 * button, and follow and like actions must go through the server and update the buttons and
 * counts. On one's own page the follow button is replaced by a settings icon. The
 * favourites-of-a-kind list must be titled and filled for the pictures kind. Each follow test
 * first sets the follow state through the server, so it does not depend on what earlier tests
 * left.
 */
package cc.qzone.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.FavListActivity;
import cc.qzone.ui.PersonalActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The middle generation's personal page, and one's favourites of a kind. */
@RunWith(AppTestRunner.class)
public class PersonalActivityTest {

    /**
     * Reads the current text of a TextView by id.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAnotherUserAndFollowsAndLikesThem() {
        AppTesting.signIn("13800000001");
        // Unfollows and unlikes user 4 first, so the page starts from the "关注" state and an
        // unselected like.
        AppTesting.post("/aos2/my/delfollow", "user_id", "4");
        AppTesting.post("/aos2/user/canceluserlike", "user_id", "4");
        Bundle extras = new Bundle();
        extras.putString("uid", "4");
        PersonalActivity activity = AppTesting.open(PersonalActivity.class, extras);
        // The profile loads asynchronously, so the test waits for the user's name before checking
        // the other fields.
        AppTesting.idleUntil(() -> "风铃".equals(text(activity, R.id.tv_name)), 10000);
        assertEquals("乐园号：4", text(activity, R.id.tv_label));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rtv_focus).getVisibility());
        assertEquals("关注", text(activity, R.id.rtv_focus));
        AppTesting.click(activity.findViewById(R.id.rtv_focus));
        AppTesting.idleUntil(() -> "已关注".equals(text(activity, R.id.rtv_focus)), 10000);
        assertEquals("关注成功", AccountTesting.toast());
        // The like count is read before the tap. For example, "5" must become "6" once the like
        // succeeds.
        String likes = text(activity, R.id.rtv_like);
        AppTesting.click(activity.findViewById(R.id.rtv_like));
        AppTesting.idleUntil(() -> "点赞成功".equals(AccountTesting.toast()), 10000);
        assertEquals(String.valueOf(Integer.parseInt(likes) + 1), text(activity, R.id.rtv_like));
        // The like button is marked selected after a successful like.
        assertTrue(activity.findViewById(R.id.rtv_like).isSelected());
    }

    @Test
    public void aTapOnAFollowedUserUnfollows() {
        AppTesting.signIn("13800000001");
        // Follows user 4 first, so the page opens showing "已关注".
        AppTesting.post("/aos2/my/addfollow", "user_id", "4");
        Bundle extras = new Bundle();
        extras.putString("uid", "4");
        PersonalActivity activity = AppTesting.open(PersonalActivity.class, extras);
        AppTesting.idleUntil(() -> "已关注".equals(text(activity, R.id.rtv_focus)), 10000);
        AppTesting.click(activity.findViewById(R.id.rtv_focus));
        AppTesting.idleUntil(() -> "关注".equals(text(activity, R.id.rtv_focus)), 10000);
        assertEquals("取消关注成功", AccountTesting.toast());
    }

    @Test
    public void onesOwnPageOffersTheSettingsInsteadOfFollowing() {
        AppTesting.signIn("13800000001");
        Bundle extras = new Bundle();
        // uid 1 is the signed-in account's own page, which is why the settings icon appears.
        extras.putString("uid", "1");
        PersonalActivity activity = AppTesting.open(PersonalActivity.class, extras);
        AppTesting.idleUntil(() -> "小乔".equals(text(activity, R.id.tv_name)), 10000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_setting).getVisibility());
        // The follow button is hidden with INVISIBLE rather than GONE, so it keeps its space in
        // the layout.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rtv_focus).getVisibility());
    }

    @Test
    public void favouritesOfAKindAreListed() {
        AppTesting.signIn("13800000001");
        // the pictures row of the favourites screen
        FavListActivity activity = AppTesting.route(ARouter.getInstance().build("/base/favList").withInt("elementType", 3));
        assertEquals("图片", text(activity, R.id.tv_bar_title));
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(activity.findViewById(R.id.recyclerView)).contains("图片分享"), 10000);
    }
}
