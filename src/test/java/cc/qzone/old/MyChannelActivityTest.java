package cc.qzone.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import cc.qzone.R;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.user.MyChannelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The signed-in user's own posts, one channel type at a time, from the API stand-in. */
@RunWith(AppTestRunner.class)
public class MyChannelActivityTest {

    @Test
    public void switchingTheTypeListsThatTypesPosts() {
        AppTesting.startApiServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyChannelActivity.class);
        intent.putExtra("mychannel_type", "my_publish");
        AppTesting.launch(intent);
        OldSession.signIn("2", "阿木");
        MyChannelActivity mine = (MyChannelActivity) AppTesting.launch(intent);
        // The first type (avatars): the one avatar user 2 posted.
        AppTesting.idleUntil(() -> mine.listItem.size() > 0, 10000);
        assertEquals(1, mine.listItem.size());
        assertEquals("1", mine.listItem.get(0).getId());

        // The third type (signatures): user 2's signature replaces it.
        ViewGroup types = mine.findViewById(R.id.content_layout);
        types.getChildAt(2).performClick();
        AppTesting.idleUntil(() -> "9".equals(mine.listItem.get(0).getId()), 10000);
        assertEquals(1, mine.listItem.size());
        assertTrue(mine.listview.getAdapter() == mine.adapter);
    }
}
