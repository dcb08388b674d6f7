/*
 * Covers MsgListActivity, the notification list opened through the /base/msg route, for the
 * follow, like, comment and system notice types. Each test first sets up server data by posting
 * with another seeded account's token. It then signs in as the recipient, opens the list with
 * open() and reads the rows on screen or through adapter(). The fans test also registers this
 * instance on EventBus, so that onRead can collect into reads the MsgReadEvent that the list
 * posts. It unregisters in a finally block so that the instance does not keep receiving events
 * after the test.
 */
package cc.qzone.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.adapter.MsgInfoAdapter;
import cc.qzone.bean.message.MsgInfo;
import cc.qzone.event.MsgReadEvent;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.msg.MsgListActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

/** The notification lists of the message tab: fans, likes, comments, guestbook, system notices. */
@RunWith(AppTestRunner.class)
public class MsgListActivityTest {

    /**
     * Filled by onRead on EventBus's posting thread. Only the fans test reads it, and it is empty
     * until that test registers this instance.
     */
    private final List<MsgReadEvent> reads = new ArrayList<>();

    @Subscribe
    public void onRead(MsgReadEvent event) {
        reads.add(event);
    }

    /**
     * Launches the route with the row's title, type and unread count as extras. It then polls for
     * up to 10000 ms until the adapter holds data and the list has laid out at least one text, so
     * callers can read visibleTexts straight away.
     */
    private MsgListActivity open(String type, String name, int count) {
        // a row of the message tab
        MsgListActivity activity = AppTesting.route(ARouter.getInstance().build("/base/msg")
                .withString("msgName", name).withString("msgType", type).withInt("msgCount", count));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // until the rows come, the list's one item is the loading view
        AppTesting.idleUntil(() -> !((MsgInfoAdapter) list.getAdapter()).getData().isEmpty() && !AppTesting.visibleTexts(list).isEmpty(), 10000);
        return activity;
    }

    /**
     * Finds the RecyclerView again on every call. The cast assumes the activity always sets a
     * MsgInfoAdapter on it.
     */
    private static MsgInfoAdapter adapter(MsgListActivity activity) {
        return (MsgInfoAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
    }

    @Test
    public void fansListShowsTheNewFanAndFollowsBack() {
        // Registering before open() matters because the read event is posted while the list opens;
        // without it, reads.get(0) below would throw.
        EventBus.getDefault().register(this);
        try {
            // The fourth seeded account follows user 1, which creates the follow notification that
            // user 1 will see.
            AppTesting.postAs(AppTesting.tokenOf("13800000004"), "/user/follow/add", "UserFollow[followed_uid]", "1");
            AppTesting.signIn("13800000001");
            // Signed in as user 1, unfollowing user 4 makes is_followed start at 0 whatever
            // earlier tests did, so the follow-back click has a change to make.
            AppTesting.post("/user/follow/remove", "UserFollow[unfollowed_uid]", "4");
            MsgListActivity activity = open("follow", "粉丝", 1);

            assertEquals("粉丝", ((TextView) activity.findViewById(R.id.tv_bar_title)).getText().toString());
            List<String> shown = AppTesting.visibleTexts(activity.findViewById(R.id.recyclerView));
            assertTrue(shown.toString(), shown.contains("风铃") && shown.contains("关注了你"));
            // The first event recorded must be for the follow type, which is the list that was
            // opened.
            assertEquals("follow", reads.get(0).getMsgType());

            // Scans every row for uid 4; if several match, the last one wins. If none matches, row
            // stays -1 and the get(-1) below throws, failing the test.
            int row = -1;
            for (int i = 0; i < adapter(activity).getData().size(); i++) {
                if ("4".equals(((MsgInfo) adapter(activity).getData().get(i)).getFromuser().getUid())) row = i;
            }
            MsgInfo fan = (MsgInfo) adapter(activity).getData().get(row);
            assertEquals(0, fan.getFromuser().getIs_followed());
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            // findViewHolderForAdapterPosition only returns a holder for a row that is laid out,
            // so the fan's row has to be on screen.
            list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_follow_state).performClick();
            // Polls the same MsgInfo object the adapter holds, so this passes only if the click's
            // result updates that bean in place.
            AppTesting.idleUntil(() -> fan.getFromuser().getIs_followed() == 1, 10000);
            // Checks the server side as well: user 1's follow list now includes the fan.
            assertTrue(AppTesting.post("/user/follow/list").toString().contains("风铃"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void likeAndCommentRowsShowTheFeedThatTheyAreAbout() {
        String amu = AppTesting.tokenOf("13800000002");
        // The second seeded account likes and comments on feed 3 before the recipient signs in, so
        // both notification types have a row.
        AppTesting.postAs(amu, "/feed/like/add", "feed_id", "3");
        AppTesting.postAs(amu, "/comment/default/create", "Comment[feed_id]", "3", "Comment[content]", "看起来好好吃");
        AppTesting.signIn("13800000001");

        MsgListActivity likes = open("like", "赞", 0);
        List<String> shown = AppTesting.visibleTexts(likes.findViewById(R.id.recyclerView));
        assertTrue(shown.toString(), shown.contains("阿木"));
        assertTrue(shown.toString(), shown.toString().contains("自己做的宵夜"));
        // The first row's item type decides which layout the adapter uses; for the like list it
        // must be MSG_TYPE_LIKE.
        assertEquals(MsgInfoAdapter.MSG_TYPE_LIKE, ((MultiItemEntity) adapter(likes).getData().get(0)).getItemType());

        // A second list is opened in the same test, and open() waits for it on its own.
        MsgListActivity comments = open("comment", "评论", 0);
        shown = AppTesting.visibleTexts(comments.findViewById(R.id.recyclerView));
        assertTrue(shown.toString(), shown.toString().contains("看起来好好吃"));
    }

    @Test
    public void systemNoticesShowTitleMessageAndLinkMark() {
        AppTesting.signIn("13800000001");
        // system_notification is the type the router passes for system notices; the unread count
        // is 0.
        MsgListActivity activity = open("system_notification", "乐园菌", 0);
        List<String> shown = AppTesting.visibleTexts(activity.findViewById(R.id.recyclerView));
        assertTrue(shown.toString(), shown.contains("欢迎来到Q友乐园") && shown.contains("社区公约") && shown.contains("请友善发言"));
        // only the notice with a link offers its detail
        assertEquals(1, java.util.Collections.frequency(shown, "查看详情"));
    }
}
