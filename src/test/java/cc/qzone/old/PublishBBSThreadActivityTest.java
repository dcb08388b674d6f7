package cc.qzone.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.entity.BBSPublishThreadInfoEntity;
import cc.qzone.entity.BBSThreadEntity;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.discuss.BBSThreadListActivity;
import cc.qzone.ui.publish.PublishBBSThreadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A new board thread: the title check, then publishing, then the thread in the board's list. */
@RunWith(AppTestRunner.class)
public class PublishBBSThreadActivityTest {

    @Test
    public void publishedThreadIsListed() {
        AppTesting.startApiServer();
        BBSPublishThreadInfoEntity info = new BBSPublishThreadInfoEntity();
        info.setActThreadMode();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishBBSThreadActivity.class);
        intent.putExtra("publish_thread_info", info);
        PublishBBSThreadActivity publish = (PublishBBSThreadActivity) AppTesting.launch(intent);
        OldSession.signIn("2", "阿木");

        // The board is picked, the title is left empty: the screen asks for one.
        ((Spinner) publish.findViewById(R.id.cateSpinner)).setSelection(1);
        AppTesting.advance(100);
        publish.findViewById(R.id.right_view).performClick();
        assertEquals("标题不能为空哦~", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_text)).getText().toString());
        assertFalse(publish.isFinishing());

        ((EditText) publish.findViewById(R.id.pub_subject)).setText("新人报到");
        ListView rows = publish.findViewById(R.id.pub_list);
        View firstText = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        ((EditText) firstText.findViewById(R.id.pub_content_edittext)).setText("大家好，请多关照");
        publish.findViewById(R.id.right_view).performClick();
        AppTesting.idleUntil(() -> {
            AppTesting.advance(500);
            return publish.isFinishing();
        }, 10000);

        BBSThreadListActivity list = (BBSThreadListActivity) AppTesting.launch(
                new Intent(RuntimeEnvironment.getApplication(), BBSThreadListActivity.class));
        AppTesting.idleUntil(() -> list.listItem.size() > 0, 10000);
        boolean listed = false;
        for (BBSThreadEntity thread : list.listItem) {
            listed |= "新人报到".equals(thread.getString("title"));
        }
        assertTrue(listed);
    }
}
