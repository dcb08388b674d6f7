package cc.qzone.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.widget.expression.ExpressionEntity;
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
        // The text row as the list shows it: tapped, typed into, then an emoji from the panel
        // that the emoji button opens.
        ListView rows = publish.findViewById(R.id.pub_list);
        EditText firstText = rows.getChildAt(rows.getHeaderViewsCount() - rows.getFirstVisiblePosition())
                .findViewById(R.id.pub_content_edittext);
        firstText.requestFocus();
        firstText.setText("大家好，请多关照");
        View emojiPanel = publish.findViewById(R.id.ll_facechoose);
        assertEquals(View.GONE, emojiPanel.getVisibility());
        publish.findViewById(R.id.face_btn).performClick();
        AppTesting.advance(200);
        assertEquals(View.VISIBLE, emojiPanel.getVisibility());
        ViewGroup pages = publish.findViewById(R.id.vp_contains);
        GridView emojis = null;
        for (int i = 0; emojis == null; i++) {
            emojis = pages.getChildAt(i) instanceof GridView ? (GridView) pages.getChildAt(i) : null;
        }
        firstText.setSelection(firstText.length());
        emojis.performItemClick(null, 0, 0);
        assertEquals("大家好，请多关照" + ((ExpressionEntity) emojis.getAdapter().getItem(0)).getCharacter(),
                firstText.getText().toString());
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
