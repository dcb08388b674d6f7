/*
 * Leaves a message on user 2's wall as user 1 and checks that it heads the wall list of the home
 * page it came from. The home page's message button starts PublishMessageActivity with the owner's
 * id, and the test launches that intent itself. It checks the empty-text refusal, sends the text,
 * waits for the screen to close, and reads wallListItem of the still-open home page.
 */
package cc.qzone.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.publish.PublishMessageActivity;
import cc.qzone.ui.user.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A message left on a user's wall from the home page, through the API stand-in. */
@RunWith(AppTestRunner.class)
public class PublishMessageActivityTest {

    @Test
    public void leftMessageShowsOnTheWall() {
        AppTesting.startApiServer();
        Intent home = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class);
        // The page shown is user 2's, and its messages are what wallListItem holds.
        home.putExtra("user_id", "2");
        HomePageActivity page = (HomePageActivity) AppTesting.launch(home);
        // The sign-in comes after the launch, so the message is sent as user 1.
        OldSession.signIn("1", "小乔");

        page.findViewById(R.id.messageView).performClick();
        Intent next = AppTesting.nextStartedActivity();
        // The owner's id travels as the "publishmessage_id" extra.
        assertEquals("2", next.getStringExtra("publishmessage_id"));
        PublishMessageActivity publish = (PublishMessageActivity) AppTesting.launch(next);

        // Nothing typed: the screen says so and sends nothing.
        publish.findViewById(R.id.right_view).performClick();
        assertEquals("发布内容不能为空！", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_text)).getText().toString());
        // The refused send leaves the screen open.
        assertFalse(publish.isFinishing());

        ((EditText) publish.findViewById(R.id.talkTxt)).setText("你好呀");
        publish.findViewById(R.id.right_view).performClick();
        AppTesting.idleUntil(() -> {
            AppTesting.advance(500);
            return publish.isFinishing();
        }, 10000);
        // The new message is expected at index 0 of the same page's wall list, so that page must
        // refresh after the publish screen closes.
        assertEquals("你好呀", page.wallListItem.get(0).message);
    }
}
