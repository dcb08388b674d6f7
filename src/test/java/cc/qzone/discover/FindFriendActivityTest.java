package cc.qzone.discover;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cc.qzone.R;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.search.FindFriendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The friend picker behind "@": the users followed, a search by name, and the picked user handed
 * back and kept among the recent contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class FindFriendActivityTest {

    @Test
    public void picksASearchedUserAndKeepsThemAsRecent() throws Exception {
        DiscoverTesting.signIn("小乔");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindFriendActivity.class);
        FindFriendActivity picker = (FindFriendActivity) AppTesting.launch(intent);
        // seed: 小乔 follows 阿木
        DiscoverTesting.waitForTexts(picker.getWindow().getDecorView(), "选择好友", "你关注的人", "阿木");

        ((EditText) picker.findViewById(R.id.et_search)).setText("星星");
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.rv_location);
        DiscoverTesting.waitForTexts(list, "星星");
        View row = list.getChildAt(0);
        row.performClick();
        assertEquals(1, Shadows.shadowOf(picker).getResultCode());
        assertEquals("3", Shadows.shadowOf(picker).getResultIntent().getStringExtra("uid"));
        assertEquals("星星", Shadows.shadowOf(picker).getResultIntent().getStringExtra("userName"));

        FindFriendActivity again = (FindFriendActivity) AppTesting.launch(intent);
        DiscoverTesting.waitForTexts(again.getWindow().getDecorView(), "最近", "星星", "你关注的人", "阿木");
    }
}
