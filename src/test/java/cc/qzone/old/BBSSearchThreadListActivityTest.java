package cc.qzone.old;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import cc.qzone.R;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.discuss.BBSSearchThreadListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Searching the board: the threads the API stand-in finds for a keyword. */
@RunWith(AppTestRunner.class)
public class BBSSearchThreadListActivityTest {

    @Test
    public void keywordFindsTheThread() {
        AppTesting.startApiServer();
        BBSSearchThreadListActivity search = (BBSSearchThreadListActivity) AppTesting.launch(
                new Intent(RuntimeEnvironment.getApplication(), BBSSearchThreadListActivity.class));
        ((EditText) search.findViewById(R.id.searchTxt)).setText("周末");
        search.findViewById(R.id.searchBtn).performClick();
        AppTesting.idleUntil(() -> search.listItem.size() > 0, 10000);
        assertEquals(1, search.listItem.size());
        assertEquals("大家周末都干嘛？", search.listItem.get(0).getString("title"));
    }
}
