/*
 * Opens a user's home page on the test API server and drives its header, tabs and channels. The
 * tests check the name and the follow list, the width of the experience bar on the profile tab, a
 * drop sent on a picture work, and switching between channels. They read the activity's public
 * fields (userInfo, userListItem, profileAdapter, adapter, my_header_view) to know when each load
 * has finished.
 */
package cc.qzone.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.utils.ScreenUtils;
import cc.qzone.config.Constants.ChannelEnum;
import cc.qzone.entity.UserInfoEntity;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.user.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The older generation's home page of a user: its header from the API stand-in, its channels and works, its follow tab. */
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

        // OldViews.withWord finds the view that carries the given word inside the header list,
        // which opens the follow tab.
        OldViews.withWord(activity.listview, "关注").performClick();
        AppTesting.idleUntil(() -> activity.userListItem.size() > 0, 10000);
        boolean follows = false;
        for (UserInfoEntity user : activity.userListItem) {
            // The |= keeps the flag true once any followed user matches.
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

        // Tapping dataTxt switches to the profile tab, which creates profileAdapter. The wait
        // below relies on that.
        activity.listview.findViewById(R.id.dataTxt).performClick();
        AppTesting.idleUntil(() -> activity.profileAdapter != null, 10000);
        // Row 0 of the profile adapter holds the experience bar, lengthTxt, whose width is set in
        // code.
        View bar = activity.profileAdapter.getView(0, null, activity.listview).findViewById(R.id.lengthTxt);
        // level 1 of a next grade the stand-in leaves out: the whole width, screen less 100dp
        assertEquals(ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(activity, 100), bar.getLayoutParams().width);
    }

    @Test
    public void aDropOnAWorkReachesThatWork() {
        // A new user is registered and signed in through AppTesting, and then publishes a picture
        // over the API, so the home page has one work to act on.
        String uid = AppTesting.register("13971020001", "晒图的人", "123456");
        AppTesting.signIn("13971020001");
        AppTesting.data(AppTesting.post("/aos2/pic/publish", "title", "窗外的云", "cat_id", "32", "tag_id", "32", "img_id", "5"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class);
        intent.putExtra("user_id", uid);
        HomePageActivity activity = (HomePageActivity) AppTesting.launch(intent);
        AppTesting.idleUntil(() -> activity.userInfo != null, 10000);
        // The app session is then switched with OldSession.signIn to a different user, so the drop
        // is sent as that user.
        OldSession.signIn("3", "星星");

        // the picture channel: the drop of the user's picture
        activity.listview.findViewById(R.id.pic_title).performClick();
        // Both conditions are needed: the adapter type shows the channel switched, and a non-empty
        // list shows its works arrived.
        AppTesting.idleUntil(() -> activity.adapter.type == ChannelEnum.PICCHANNEL && activity.listItem.size() > 0, 10000);
        ListView list = activity.listview;
        // unlike_layer is the drop control on the first work's row. It is clicked on a view built
        // by the adapter, as in the like helper elsewhere.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.unlike_layer).performClick();
        // the server's answer shows in the progress dialog
        AppTesting.idleUntil(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing() && "操作成功".equals(((TextView) shown.findViewById(R.id.loading_text)).getText().toString());
        }, 10000);
    }

    @Test
    public void aChannelPickedFromMoreLetsAnotherChannelBePicked() {
        AppTesting.startApiServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class);
        intent.putExtra("user_id", "1");
        HomePageActivity activity = (HomePageActivity) AppTesting.launch(intent);
        AppTesting.idleUntil(() -> activity.userInfo != null, 10000);

        // 日志 from the more-channels list, then the avatar channel
        Spinner more = activity.listview.findViewById(R.id.spinnermore);
        // Passing false selects position 2 without animating the change, and the header's
        // channelEnum then turns to DAILYCHANNEL.
        more.setSelection(2, false);
        AppTesting.idleUntil(() -> activity.my_header_view.channelEnum == ChannelEnum.DAILYCHANNEL, 10000);
        activity.listview.findViewById(R.id.avatar_title).performClick();
        // The header's channel is checked right after the click with no wait, while the adapter's
        // switch is waited for below.
        assertEquals(ChannelEnum.AVATARCHANNEL, activity.my_header_view.channelEnum);
        AppTesting.idleUntil(() -> activity.adapter.type == ChannelEnum.AVATARCHANNEL, 10000);
    }
}
