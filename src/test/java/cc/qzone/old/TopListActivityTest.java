package cc.qzone.old;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.adapter.TopListAdapter;
import cc.qzone.config.Constants;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.top.TopListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The ranking screen: users from the API stand-in, redrawn for the fans tab when it is chosen. */
@RunWith(AppTestRunner.class)
public class TopListActivityTest {

    @Test
    public void ranksUsersAndSwitchesToFans() {
        AppTesting.startApiServer();
        TopListActivity top = (TopListActivity) AppTesting.launch(
                new Intent(RuntimeEnvironment.getApplication(), TopListActivity.class));
        ListView list = top.findViewById(R.id.listview);
        AppTesting.idleUntil(() -> list.getAdapter() instanceof TopListAdapter && list.getAdapter().getCount() > 0, 10000);
        View first = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) first.findViewById(R.id.userNameView)).getText().length() > 0);
        assertTrue(((TextView) first.findViewById(R.id.likeView)).getText().toString().startsWith("("));

        top.findViewById(R.id.nav_fans).performClick();
        AppTesting.idleUntil(() -> list.getAdapter() instanceof TopListAdapter
                && ((TopListAdapter) list.getAdapter()).topType == Constants.TopEnum.FANSTOP, 10000);
        View fans = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) fans.findViewById(R.id.likeView)).getText().toString().startsWith("粉丝:"));
    }
}
