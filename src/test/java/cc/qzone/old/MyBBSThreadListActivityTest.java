/*
 * Opens the user's thread list twice around the sign-in of user 2: the first launch gives the
 * session store a screen, and the second loads as that user. It checks that one of their thread
 * titles is listed. Tapping thirdTxt switches the same list to replies left on their threads,
 * checked by message text. shown maps the current listItem to one field per item, in list order.
 */
package cc.qzone.old;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cc.qzone.R;
import cc.qzone.entity.BBSThreadEntity;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.discuss.MyBBSThreadListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The signed-in user's board threads, then the replies others left on them. */
@RunWith(AppTestRunner.class)
public class MyBBSThreadListActivityTest {

    /**
     * Reads the field with getString from each loaded item. The result is empty when nothing is
     * loaded yet.
     */
    private static List<String> shown(MyBBSThreadListActivity mine, String field) {
        List<String> values = new ArrayList<>();
        for (BBSThreadEntity item : mine.listItem) {
            values.add(item.getString(field));
        }
        return values;
    }

    @Test
    public void myThreadsThenRepliesToMe() {
        AppTesting.startApiServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyBBSThreadListActivity.class);
        AppTesting.launch(intent);
        OldSession.signIn("2", "阿木");
        MyBBSThreadListActivity mine = (MyBBSThreadListActivity) AppTesting.launch(intent);
        AppTesting.idleUntil(() -> mine.listItem.size() > 0, 10000);
        // The assertion message is the whole title list, so a failure shows what was loaded.
        assertTrue(shown(mine, "title").toString(), shown(mine, "title").contains("大家周末都干嘛？"));

        mine.findViewById(R.id.thirdTxt).performClick();
        // Waits for one known reply, then checks that the other replies arrived in the same load.
        AppTesting.idleUntil(() -> shown(mine, "message").contains("去爬山！"), 10000);
        assertTrue(shown(mine, "message").containsAll(List.of("我也想去", "带上我")));
    }
}
