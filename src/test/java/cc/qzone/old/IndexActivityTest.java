package cc.qzone.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cc.qzone.R;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.discuss.BBSThreadListActivity;
import cc.qzone.ui.indexpage.IndexActivity;
import cc.qzone.ui.indexpage.fragment.DiscussFragment;
import cc.qzone.ui.indexpage.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The older generation's main screen: its tabs, and a board category opened from one. */
@RunWith(AppTestRunner.class)
public class IndexActivityTest {

    @Test
    public void tabsSwitchAndTheBoardOpensACategory() {
        AppTesting.startApiServer();
        IndexActivity index = (IndexActivity) AppTesting.launch(
                new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
        assertTrue(index.mCurrentFragment instanceof HomeFragment);

        index.findViewById(R.id.maintab_discount).performClick();
        AppTesting.idleUntil(() -> index.mCurrentFragment instanceof DiscussFragment
                && index.mCurrentFragment.getView() != null, 10000);

        index.mCurrentFragment.getView().findViewById(R.id.talk).performClick();
        Intent next = AppTesting.nextStartedActivity();
        while (next != null && !BBSThreadListActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = AppTesting.nextStartedActivity();
        }
        assertEquals("12", next.getStringExtra("cat_id"));
    }
}
