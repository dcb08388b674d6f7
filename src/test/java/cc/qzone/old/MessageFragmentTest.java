/*
 * Each test registers a new user and has another seed user follow them by posting to
 * /user/follow/add with that user's token, so exactly one follow notice is unread. It then opens
 * the main screen, signs the new user in and switches to the message tab. It waits until the only
 * marked row is 关注我的. marked builds every row through the adapter and collects the titles whose
 * notice_icon is visible. The second test runs the same tab steps inside
 * BBSThreadListActivityTest.overTlsOnly.
 */
package cc.qzone.old;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.indexpage.IndexActivity;
import cc.qzone.ui.indexpage.fragment.MessageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The older message tab: its menu rows from the API stand-in, the ones with unread notices marked. */
@RunWith(AppTestRunner.class)
public class MessageFragmentTest {

    /** The titles of the rows that show the unread mark. */
    private static List<String> marked(ListView list) {
        // getView with a null convertView builds a fresh row for every adapter position, so rows
        // that are off screen are checked too.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each built row is only inspected, never added to the list view.
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.notice_icon).getVisibility() == View.VISIBLE) {
                titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void marksTheRowsWithUnreadNotices() {
        // a new user whom 阿木 follows: one unread follow notice
        String uid = AppTesting.register("13900000124", "刚来的", "123456");
        // The follow is posted before the screen opens, so the first load of the tab already sees
        // it.
        AppTesting.postAs(AppTesting.tokenOf("阿木"), "/user/follow/add", "UserFollow[followed_uid]", uid);
        IndexActivity index = (IndexActivity) AppTesting.launch(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
        OldSession.signIn(uid, "刚来的");

        index.findViewById(R.id.maintab_message).performClick();
        AppTesting.idleUntil(() -> index.mCurrentFragment instanceof MessageFragment
                && index.mCurrentFragment.getView() != null, 10000);
        ListView list = index.mCurrentFragment.getView().findViewById(R.id.listview);
        // The marked titles must equal a one-element list, so any extra marked row keeps the wait
        // polling until the 10000 ms timeout.
        AppTesting.idleUntil(() -> list.getAdapter().getCount() > 0 && marked(list).equals(List.of("关注我的")), 10000);
    }

    @Test
    public void theMarksComeOverTls() {
        String uid = AppTesting.register("13971010001", "新来的", "123456");
        AppTesting.postAs(AppTesting.tokenOf("阿木"), "/user/follow/add", "UserFollow[followed_uid]", uid);
        IndexActivity index = (IndexActivity) AppTesting.launch(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
        OldSession.signIn(uid, "新来的");

        // The same tab switch and wait, run inside overTlsOnly.
        BBSThreadListActivityTest.overTlsOnly(() -> {
            index.findViewById(R.id.maintab_message).performClick();
            AppTesting.idleUntil(() -> index.mCurrentFragment instanceof MessageFragment
                    && index.mCurrentFragment.getView() != null, 10000);
            ListView list = index.mCurrentFragment.getView().findViewById(R.id.listview);
            AppTesting.idleUntil(() -> list.getAdapter().getCount() > 0 && marked(list).equals(List.of("关注我的")), 10000);
        });
    }
}
