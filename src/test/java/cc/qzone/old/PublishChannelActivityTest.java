/*
 * Publishes a signature from the main screen's plus menu and then finds it in the list of channel
 * type "sign". The test starts the API server, opens IndexActivity, signs in as user 3 and waits
 * for the tag table to fill. Through the menu it follows the started intent to
 * PublishChannelActivity, checks the empty-content refusal, types the text, taps the first
 * category and first tag, and publishes. The result is then looked up in a newly launched
 * ChannelActivity by each item's message_1.
 */
package cc.qzone.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.db.sql.TreeSQL;
import cc.qzone.entity.ChannelEntity;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.channel.ChannelActivity;
import cc.qzone.ui.indexpage.IndexActivity;
import cc.qzone.ui.publish.PublishChannelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A signature published from the main screen's plus menu, then found in the signature list. */
@RunWith(AppTestRunner.class)
public class PublishChannelActivityTest {

    @Test
    public void publishedSignatureIsListed() {
        AppTesting.startApiServer();
        IndexActivity index = (IndexActivity) AppTesting.launch(
                new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
        // Signing in after the launch makes the screen's later requests use user 3.
        OldSession.signIn("3", "星星");
        // Each poll advances the clock 200 ms until TreeSQL reports at least one row in the tag
        // table.
        AppTesting.idleUntil(() -> {
            AppTesting.advance(200);
            return TreeSQL.getCountFromTagDB(index) > 0;
        }, 10000);

        // The centre button opens the plus menu, and signTxt is the signature entry inside it.
        index.findViewById(R.id.center_view).performClick();
        index.findViewById(R.id.signTxt).performClick();
        Intent next = null;
        // Polls up to 50 times at 100 ms, at most 5 seconds of clock, for the started intent; if
        // none arrives next stays null and the following line fails.
        for (int i = 0; i < 50 && next == null; i++) {
            AppTesting.advance(100);
            next = AppTesting.nextStartedActivity();
        }
        assertEquals(PublishChannelActivity.class.getName(), next.getComponent().getClassName());
        // The captured intent is launched by hand, because the started activity is only recorded
        // and not created.
        PublishChannelActivity publish = (PublishChannelActivity) AppTesting.launch(next);

        // Nothing typed: the screen refuses.
        TextView publishTxt = publish.findViewById(R.id.publishTxt);
        // With no text, category or tag set, this tap gives the empty-content toast.
        publishTxt.performClick();
        assertEquals("请仔细检查，内容不能为空", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_text)).getText().toString());

        ((EditText) publish.findViewById(R.id.titleTxt)).setText("风吹过的夏天");
        ((ViewGroup) ((ViewGroup) publish.findViewById(R.id.category_content_view)).getChildAt(0))
                .getChildAt(0).performClick();
        ((ViewGroup) ((ViewGroup) publish.findViewById(R.id.tag_content_view)).getChildAt(0))
                .getChildAt(0).performClick();
        publishTxt.performClick();
        // Each poll advances 500 ms until the screen closes after publishing.
        AppTesting.idleUntil(() -> {
            AppTesting.advance(500);
            return publish.isFinishing();
        }, 10000);

        Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class);
        // The "sign" channel type makes the list show signatures.
        listIntent.putExtra("channel_type", "sign");
        ChannelActivity list = (ChannelActivity) AppTesting.launch(listIntent);
        AppTesting.idleUntil(() -> list.listItem.size() > 0, 10000);
        boolean listed = false;
        for (ChannelEntity item : list.listItem) {
            // The signature text is read from each item's message_1.
            listed |= "风吹过的夏天".equals(item.message_1);
        }
        assertTrue(listed);
    }
}
