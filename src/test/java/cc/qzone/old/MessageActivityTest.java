/*
 * openLetters opens the letter screen for the conversation with user 2. Signing in follows that
 * launch, because the session store needs an open screen. The tests write into talkTxt, tap
 * send_btn and wait for listItem to grow. They then check the sent text, whether it comes back on
 * a freshly opened screen, and that the title bar text is unchanged after sending. The last test
 * opens the screen in letter-manager mode for user 1 and taps the other user's row.
 */
package cc.qzone.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import cc.qzone.R;
import cc.qzone.base.widget.TitleBar;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.message.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Private letters: one sent from the letter screen and read back, and the letter manager's conversations. */
@RunWith(AppTestRunner.class)
public class MessageActivityTest {

    /**
     * messagelist_type picks the screen's mode, and user_id gives the other side of the
     * conversation.
     */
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
        // The count is taken before sending, so the wait below detects the one new item.
        int before = letters.listItem.size();

        ((EditText) letters.findViewById(R.id.talkTxt)).setText("周末一起去爬山吧");
        letters.findViewById(R.id.send_btn).performClick();
        AppTesting.idleUntil(() -> letters.listItem.size() > before, 10000);
        // The sent letter must be the last item in the list.
        assertEquals("周末一起去爬山吧", letters.listItem.get(letters.listItem.size() - 1).getString("message"));

        // A second screen loads the conversation again, so finding the letter there shows it was
        // stored by the server.
        MessageActivity again = openLetters();
        AppTesting.idleUntil(() -> again.listItem.size() > 0, 10000);
        assertEquals("周末一起去爬山吧", again.listItem.get(again.listItem.size() - 1).getString("message"));
    }

    @Test
    public void theTitleComesBackAfterALetterIsSent() {
        AppTesting.startApiServer();
        MessageActivity letters = openLetters();
        OldSession.signIn("1", "小乔");
        AppTesting.idleUntil(() -> letters.listItem.size() > 0, 10000);
        TitleBar bar = (TitleBar) letters.getSupportActionBar().getCustomView();
        // The title is read after the first load, so the comparison after sending uses the settled
        // text.
        String title = bar.getTitleText();
        int before = letters.listItem.size();

        ((EditText) letters.findViewById(R.id.talkTxt)).setText("明天见");
        letters.findViewById(R.id.send_btn).performClick();
        AppTesting.idleUntil(() -> letters.listItem.size() > before, 10000);
        // Advancing 100 ms lets delayed work after the send run before the title is compared.
        AppTesting.advance(100);
        assertEquals(title, bar.getTitleText());
    }

    @Test
    public void letterManagerOpensTheOtherUsersConversation() {
        AppTesting.startApiServer();
        // as the message tab's 私信管理 row opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class);
        intent.putExtra("messagelist_type", "lettermanager");
        intent.putExtra("user_id", "1");
        // The first launch only gives the session store a screen. The second launch loads the
        // manager as the signed-in user 1.
        AppTesting.launch(intent);
        OldSession.signIn("1", "小乔");
        MessageActivity manager = (MessageActivity) AppTesting.launch(intent);
        AppTesting.idleUntil(() -> manager.listItem.size() > 0, 10000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < manager.listItem.size(); i++) {
            names.add(manager.listItem.get(i).getString("user_name"));
        }
        // Finds the conversation row by user name. The assertion message lists every name, so a
        // failure shows what was loaded.
        int row = names.indexOf("阿木");
        assertTrue(names.toString(), row >= 0);

        ListView list = manager.mListView.getRefreshableView();
        // The position passed to the click counts the pull-to-refresh list's header views, while
        // the id is the plain item index.
        list.performItemClick(null, row + manager.mListView.getHeaderViewsCount(), row);
        Intent next = AppTesting.nextStartedActivity();
        assertEquals("letter", next.getStringExtra("messagelist_type"));
        // The started intent must open letter mode for user 2.
        assertEquals("2", next.getStringExtra("user_id"));
    }
}
