package cc.qzone.discover;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import cc.qzone.R;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.special.SpecialActivity;
import cc.qzone.ui.special.SpecialDetailActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The specials: the list of one element kind, then a special's page (its elements, author and
 * vote bars) opened by a tap on its row, and a like vote.
 */
@RunWith(AppTestRunner.class)
public class SpecialActivityTest {

    @Test
    public void listsSpecialsAndVotesOnOne() throws Exception {
        AppTesting.signIn("风铃");
        // the specials button of the home's recommend page
        SpecialActivity specials = AppTesting.route(ARouter.getInstance().build("/base/special"));
        View root = specials.getWindow().getDecorView();
        // the avatar tab lists the avatar special, the sign tab the sign one
        AppTesting.waitForTexts(root, "夏天的头像", "头像|小乔", "治愈系签名");

        RecyclerView list = (RecyclerView) specials.findViewById(R.id.recyclerView);
        AppTesting.click(list.findViewHolderForAdapterPosition(0).itemView);
        SpecialDetailActivity detail = AppTesting.launchNext();
        View page = detail.getWindow().getDecorView();
        AppTesting.waitForTexts(page, "夏天的头像", "清爽的夏日头像合集", "头像分享");
        // the author and the vote bars sit in the footer, below the elements
        RecyclerView elements = (RecyclerView) detail.findViewById(R.id.recyclerView);
        elements.scrollToPosition(elements.getAdapter().getItemCount() - 1);
        AppTesting.waitForTexts(page, "小乔");

        detail.findViewById(R.id.rpb_add).performClick();
        // the first like: the new tally (1) over the load-time likes and drops (none) plus this vote
        AppTesting.waitForTexts(page, "赞", "100%", "踩", "0%");
        AppTesting.advance(1100);
        assertEquals(100, ((ProgressBar) detail.findViewById(R.id.rpb_add)).getProgress());
    }
}
