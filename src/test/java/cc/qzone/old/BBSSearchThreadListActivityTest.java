/*
 * Launches IndexActivity, switches to the discussion tab through maintab_discount and clicks its
 * search entry. It then launches the BBSSearchThreadListActivity that was started, types a
 * keyword, runs the search and checks the single thread found.
 */
package cc.qzone.old;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import cc.qzone.R;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.discuss.BBSSearchThreadListActivity;
import cc.qzone.ui.indexpage.IndexActivity;
import cc.qzone.ui.indexpage.fragment.DiscussFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Searching the board from the discussion tab's search box: the threads the API stand-in finds. */
@RunWith(AppTestRunner.class)
public class BBSSearchThreadListActivityTest {

    @Test
    public void keywordFindsTheThread() {
        AppTesting.startApiServer();
        IndexActivity index = (IndexActivity) AppTesting.launch(
                new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
        // Switching tabs is asynchronous, so the test waits until the current fragment is a
        // DiscussFragment and its view exists.
        index.findViewById(R.id.maintab_discount).performClick();
        AppTesting.idleUntil(() -> index.mCurrentFragment instanceof DiscussFragment
                && index.mCurrentFragment.getView() != null, 10000);

        // OldViews.withWord supplies the view within the tab that carries the search word, and
        // clicking it starts the search screen.
        OldViews.withWord(index.mCurrentFragment.getView(), "搜索").performClick();
        Intent next = AppTesting.nextStartedActivity();
        assertEquals(BBSSearchThreadListActivity.class.getName(), next.getComponent().getClassName());
        BBSSearchThreadListActivity search = (BBSSearchThreadListActivity) AppTesting.launch(next);
        ((EditText) search.findViewById(R.id.searchTxt)).setText("周末");
        search.findViewById(R.id.searchBtn).performClick();
        AppTesting.idleUntil(() -> search.listItem.size() > 0, 10000);
        // Exactly one thread matches the keyword.
        assertEquals(1, search.listItem.size());
        assertEquals("大家周末都干嘛？", search.listItem.get(0).getString("title"));
    }
}
