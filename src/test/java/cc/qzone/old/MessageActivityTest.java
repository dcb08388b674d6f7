package cc.qzone.old;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import cc.qzone.R;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.message.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** A private letter: sent from the letter screen, then read back from the API stand-in. */
@RunWith(AppTestRunner.class)
public class MessageActivityTest {

    private MessageActivity openLetters() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class);
        intent.putExtra("messagelist_type", "letter");
        intent.putExtra("user_id", "2");
        return (MessageActivity) AppTesting.launch(intent);
    }

    @Test
    public void sentLetterIsShownAndStored() {
        AppTesting.startApiServer();
        MessageActivity letters = openLetters();
        OldSession.signIn("1", "小乔");
        AppTesting.idleUntil(() -> letters.listItem.size() > 0, 10000);
        int before = letters.listItem.size();

        ((EditText) letters.findViewById(R.id.talkTxt)).setText("周末一起去爬山吧");
        letters.findViewById(R.id.send_btn).performClick();
        AppTesting.idleUntil(() -> letters.listItem.size() > before, 10000);
        assertEquals("周末一起去爬山吧", letters.listItem.get(letters.listItem.size() - 1).getString("message"));

        MessageActivity again = openLetters();
        AppTesting.idleUntil(() -> again.listItem.size() > 0, 10000);
        assertEquals("周末一起去爬山吧", again.listItem.get(again.listItem.size() - 1).getString("message"));
    }
}
