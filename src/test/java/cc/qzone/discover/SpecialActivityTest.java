package cc.qzone.discover;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import cc.qzone.R;
import cc.qzone.bean.Special;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.special.SpecialActivity;
import cc.qzone.ui.special.SpecialDetailActivity;
import cc.qzone.ui.special.SpecialFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The specials: the list of one element kind, then a special's page (its elements, author and
 * vote bars) opened with the list the way the list's row tap hands it on, and a like vote.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialActivityTest {

    @Test
    public void listsSpecialsAndVotesOnOne() throws Exception {
        DiscoverTesting.signIn("风铃");
        SpecialActivity specials = (SpecialActivity) AppTesting.launch(new Intent(RuntimeEnvironment.getApplication(), SpecialActivity.class));
        View root = specials.getWindow().getDecorView();
        // the avatar tab lists the avatar special, the sign tab the sign one
        DiscoverTesting.waitForTexts(root, "夏天的头像", "头像|小乔", "治愈系签名");

        RecyclerView list = (RecyclerView) specials.findViewById(R.id.recyclerView);
        ArrayList<Special> data = new ArrayList<>(((SpecialFragment.SpecialAdapter) list.getAdapter()).getData());
        SpecialDetailActivity detail = (SpecialDetailActivity) AppTesting.launch(new Intent(RuntimeEnvironment.getApplication(), SpecialDetailActivity.class)
                .putParcelableArrayListExtra("specials", data).putExtra("position", 0));
        View page = detail.getWindow().getDecorView();
        DiscoverTesting.waitForTexts(page, "夏天的头像", "清爽的夏日头像合集", "头像分享");
        // the author and the vote bars sit in the footer, below the elements
        RecyclerView elements = (RecyclerView) detail.findViewById(R.id.recyclerView);
        elements.scrollToPosition(elements.getAdapter().getItemCount() - 1);
        DiscoverTesting.waitForTexts(page, "小乔");

        detail.findViewById(R.id.rpb_add).performClick();
        // the first like: the new tally (1) over the load-time total (none counts as 1) plus this vote
        DiscoverTesting.waitForTexts(page, "赞", "50%", "踩");
        AppTesting.advance(1100);
        assertEquals(50, ((ProgressBar) detail.findViewById(R.id.rpb_add)).getProgress());
    }
}
