package cc.qzone.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.utils.ScreenUtils;
import cc.qzone.entity.UserInfoEntity;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.user.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The older generation's home page of a user: its header from the API stand-in, then its follow tab. */
@RunWith(AppTestRunner.class)
public class HomePageActivityTest {

    @Test
    public void showsTheUserAndWhomTheyFollow() {
        AppTesting.startApiServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class);
        intent.putExtra("user_id", "1");
        HomePageActivity activity = (HomePageActivity) AppTesting.launch(intent);

        TextView name = activity.findViewById(R.id.user_name);
        AppTesting.idleUntil(() -> name.getText().length() > 0, 10000);
        assertEquals("小乔", name.getText().toString());
        assertEquals("1", activity.userInfo.user_id);

        OldViews.withWord(activity.listview, "关注").performClick();
        AppTesting.idleUntil(() -> activity.userListItem.size() > 0, 10000);
        boolean follows = false;
        for (UserInfoEntity user : activity.userListItem) {
            follows |= "阿木".equals(user.user_name);
        }
        assertTrue(follows);
    }

    @Test
    public void aUserWithNoNextGradeHasAFullExperienceBar() {
        AppTesting.startApiServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class);
        intent.putExtra("user_id", "1");
        HomePageActivity activity = (HomePageActivity) AppTesting.launch(intent);
        AppTesting.idleUntil(() -> activity.userInfo != null, 10000);

        activity.listview.findViewById(R.id.dataTxt).performClick();
        AppTesting.idleUntil(() -> activity.profileAdapter != null, 10000);
        View bar = activity.profileAdapter.getView(0, null, activity.listview).findViewById(R.id.lengthTxt);
        // level 1 of a next grade the stand-in leaves out: the whole width, screen less 100dp
        assertEquals(ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(activity, 100), bar.getLayoutParams().width);
    }
}
