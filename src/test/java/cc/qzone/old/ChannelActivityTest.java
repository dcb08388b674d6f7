/*
 * Opens the pic channel of ChannelActivity and its first item's ChannelDetailActivity, then likes,
 * drops and favs while signed in. It moves to the next item and back, and compares the counts read
 * again from the server with those recorded before. A second test switches the category view to
 * topics and then to today's hot, and checks that the channel's own adapter is back on the list.
 */
package cc.qzone.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.channel.ChannelActivity;
import cc.qzone.ui.channel.ChannelDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** An element channel: its list, an item's detail, its votes and its neighbours, against the API stand-in. */
@RunWith(AppTestRunner.class)
public class ChannelActivityTest {

    @Test
    public void listOpensADetailThatTakesALike() {
        AppTesting.startApiServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class);
        // Selects the pic channel.
        intent.putExtra("channel_type", "pic");
        ChannelActivity channel = (ChannelActivity) AppTesting.launch(intent);
        AppTesting.idleUntil(() -> channel.listItem.size() > 0, 10000);

        // The position is offset by the header count so the first data row is clicked; the id is
        // 0.
        channel.listview.performItemClick(null, channel.listview.getHeaderViewsCount(), 0);
        Intent next = AppTesting.nextStartedActivity();
        assertEquals(channel.listItem.get(0).getId(), next.getStringExtra("id"));
        ChannelDetailActivity detail = (ChannelDetailActivity) AppTesting.launch(next);
        // The detail loads its entity asynchronously, so it is null until the server replies.
        AppTesting.idleUntil(() -> detail.entity != null, 10000);
        assertEquals(channel.listItem.get(0).getId(), detail.entity.id);
        assertEquals(detail.entity.title, ((TextView) detail.headerView.findViewById(R.id.titleView)).getText().toString());

        // Votes need a session, so the account signs in after the detail is open.
        OldSession.signIn("4", "风铃");
        TextView likes = detail.footerView.findViewById(R.id.likeView);
        // Counts are strings; the expected values below parse them as ints.
        String before = detail.entity.like_count;
        detail.footerView.findViewById(R.id.like_layer).performClick();
        // Each poll moves the clock 500 ms so delayed callbacks run, then checks whether the count
        // changed.
        AppTesting.idleUntil(() -> {
            AppTesting.advance(500);
            return !before.equals(detail.entity.like_count);
        }, 10000);
        // A like adds exactly one, so a count of 5 becomes 6.
        assertEquals(String.valueOf(Integer.parseInt(before) + 1), detail.entity.like_count);
        assertTrue(likes.getText().toString().contains(detail.entity.like_count));

        // a drop and a fav are counted apart from the like
        String likeCount = detail.entity.like_count;
        // The expected values are computed before the clicks; a drop count of 2 must become 3.
        String drops = String.valueOf(Integer.parseInt(detail.entity.drop_count) + 1);
        String favs = String.valueOf(Integer.parseInt(detail.entity.fav_count) + 1);
        // Both votes are sent one after the other, and the wait requires both counts to update.
        detail.footerView.findViewById(R.id.unlike_layer).performClick();
        detail.footerView.findViewById(R.id.fav_layer).performClick();
        AppTesting.idleUntil(() -> {
            AppTesting.advance(500);
            return drops.equals(detail.entity.drop_count) && favs.equals(detail.entity.fav_count);
        }, 10000);

        // next and previous move to the neighbours in the list, read again from the server
        detail.nextBtn.performClick();
        AppTesting.idleUntil(() -> channel.listItem.get(1).getId().equals(detail.entity.id), 10000);
        detail.preBtn.performClick();
        AppTesting.idleUntil(() -> channel.listItem.get(0).getId().equals(detail.entity.id), 10000);
        // After the reload the three counts must equal those recorded, which shows the server kept
        // each vote.
        assertEquals(List.of(likeCount, drops, favs), List.of(detail.entity.like_count, detail.entity.drop_count, detail.entity.fav_count));
    }

    @Test
    public void aSortPickedAfterTheTopicsListsTheChannelAgain() {
        AppTesting.startApiServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class);
        intent.putExtra("channel_type", "pic");
        ChannelActivity channel = (ChannelActivity) AppTesting.launch(intent);
        AppTesting.idleUntil(() -> channel.listItem.size() > 0, 10000);
        View categories = channel.findViewById(R.id.channel_category_view);

        // The topic tab swaps the list's adapter to topicAdapter.
        categories.findViewById(R.id.channel_topic).performClick();
        AppTesting.idleUntil(() -> channel.listview.getAdapter() == channel.topicAdapter, 10000);
        // Picking the today-hot sort lists the channel again.
        categories.findViewById(R.id.channel_today_hot).performClick();
        AppTesting.idleUntil(() -> channel.listItem.size() > 0, 10000);
        // The list's adapter must be the channel's adapter again, not topicAdapter.
        assertEquals(channel.adapter, channel.listview.getAdapter());
    }
}
