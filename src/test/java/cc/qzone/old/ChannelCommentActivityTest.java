/*
 * Drives the channel detail screen against the test API server started by AppTesting. One test
 * waits for the detail entity to load, taps the footer's more-comments text, checks the started
 * intent targets the comment screen, and waits until that screen's list holds a comment with the
 * expected message. The other runs the detail launch through BBSThreadListActivityTest.overTlsOnly
 * and checks that the loading footer is gone once the list is shown.
 */
package cc.qzone.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import cc.qzone.R;
import cc.qzone.entity.ThreadEntity;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.channel.ChannelCommentActivity;
import cc.qzone.ui.channel.ChannelDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** An item's comment list, opened from its detail, shows the comments the API stand-in holds. */
@RunWith(AppTestRunner.class)
public class ChannelCommentActivityTest {

    @Test
    public void detailOpensItsComments() {
        AppTesting.startApiServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelDetailActivity.class);
        intent.putExtra("id", "1");
        intent.putExtra("channel_type", "avatar");
        ChannelDetailActivity detail = (ChannelDetailActivity) AppTesting.launch(intent);
        // The footer is clicked only after entity is set, so the click acts on a detail that has
        // loaded.
        AppTesting.idleUntil(() -> detail.entity != null, 10000);

        detail.footerView.findViewById(R.id.moreCommentTxt).performClick();
        // The click only records the intent; the test launches it itself to get a typed reference
        // to the comment screen.
        Intent next = AppTesting.nextStartedActivity();
        assertEquals(ChannelCommentActivity.class.getName(), next.getComponent().getClassName());
        ChannelCommentActivity comments = (ChannelCommentActivity) AppTesting.launch(next);
        AppTesting.idleUntil(() -> comments.listItem.size() > 0, 10000);
        List<String> messages = new ArrayList<>();
        for (ThreadEntity comment : comments.listItem) {
            messages.add(comment.message);
        }
        // The gathered messages are the failure text, so a failed check prints what the list did
        // hold.
        assertTrue(messages.toString(), messages.contains("好看！"));
    }

    @Test
    public void aDetailThatFailsToLoadTakesTheLoadingFooterAway() {
        AppTesting.startApiServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelDetailActivity.class);
        intent.putExtra("id", "1");
        intent.putExtra("channel_type", "avatar");
        // the server cannot be reached: the detail request fails
        BBSThreadListActivityTest.overTlsOnly(() -> {
            ChannelDetailActivity detail = (ChannelDetailActivity) AppTesting.launch(intent);
            // The list turning visible marks the end of loading, so the footer is checked only
            // after that.
            AppTesting.idleUntil(() -> detail.listview.getVisibility() == View.VISIBLE, 10000);
            assertEquals(View.GONE, detail.FooterLoadding.getVisibility());
        });
    }
}
