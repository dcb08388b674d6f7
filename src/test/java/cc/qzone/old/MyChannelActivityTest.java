/*
 * Opens the my_publish screen, signs the user in and opens it again, so the second screen loads
 * the signed-in user's posts. The type buttons are the children of content_layout, and the test
 * taps child 2 to switch to signatures. The first test checks that user 2 has one avatar, id "1",
 * and one signature, id "9". The second gives a new user 21 avatars and one signature. It moves to
 * page 2 of avatars, then switches type and expects the list to start again on page 1.
 */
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
        // Exactly one item is expected, so posts from other users leaking into the list would fail
        // here.
        assertEquals(1, mine.listItem.size());
        assertEquals("1", mine.listItem.get(0).getId());

        // The third type (signatures): user 2's signature replaces it.
        ViewGroup types = mine.findViewById(R.id.content_layout);
        types.getChildAt(2).performClick();
        // Waits until the first item is the signature with id "9", which shows the new type's load
        // has replaced the avatar list.
        AppTesting.idleUntil(() -> "9".equals(mine.listItem.get(0).getId()), 10000);
        assertEquals(1, mine.listItem.size());
        // The list must show the screen's own adapter, not another one left from the load.
        assertTrue(mine.listview.getAdapter() == mine.adapter);
    }

    @Test
    public void anotherTypeOpensOnItsFirstPage() {
        // a second page of avatars for a user of its own; her one signature is on the first page
        String uid = AppTesting.register("139700040002", "多图之人", "123456");
        String token = AppTesting.tokenOf("139700040002");
        AppTesting.postAs(token, "/aos2/sign/publish", "message_1", "一句签名");
        // The 21 avatars fill more than one page; the wait below expects exactly two pages.
        for (int i = 0; i < 21; i++) {
            AppTesting.postAs(token, "/aos2/avatar/publish", "title", "头像" + i);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyChannelActivity.class);
        intent.putExtra("mychannel_type", "my_publish");
        AppTesting.launch(intent);
        OldSession.signIn(uid, "多图之人");
        MyChannelActivity mine = (MyChannelActivity) AppTesting.launch(intent);
        AppTesting.idleUntil(() -> mine.totalPage == 2, 10000);
        // nextBtn loads page 2 of the avatars; the wait confirms the page and the adapter.
        mine.nextBtn.performClick();
        AppTesting.idleUntil(() -> mine.currentPage == 2 && mine.listview.getAdapter() == mine.adapter, 10000);

        ((ViewGroup) mine.findViewById(R.id.content_layout)).getChildAt(2).performClick();
        // Waits until the list no longer shows footAdapter, which marks the new type's load as
        // done.
        AppTesting.idleUntil(() -> mine.listview.getAdapter() != mine.footAdapter, 10000);
        // The switch must reset to page 1. Staying on page 2 of signatures would leave no item,
        // since the single signature sits on page 1.
        assertEquals(1, mine.currentPage);
        assertEquals(1, mine.listItem.size());
        assertEquals("一句签名", mine.listItem.get(0).message_1);
    }
}
