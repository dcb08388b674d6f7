/*
 * Drives the board-thread publish screen and the background publish service against the local API
 * server, then checks the result in the board's thread list. Each test starts the server, opens
 * the publish screen through an intent carrying a BBSPublishThreadInfoEntity in act-thread mode,
 * and signs in through OldSession where the flow needs a user. The tests cover the empty-title
 * refusal, a text row with an emoji added, a picked picture that splits the text rows, and the
 * draft stored under the "act_thread" key of PublishThreadCachedDb. The helpers openNewThread,
 * pickPicture and listed share these steps, and listed reopens BBSThreadListActivity to look a
 * title up.
 */
package cc.qzone.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.widget.expression.ExpressionEntity;
import cc.qzone.db.sp.PublishThreadCachedDb;
import cc.qzone.entity.BBSPublishThreadInfoEntity;
import cc.qzone.entity.BBSThreadEntity;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.discuss.BBSThreadListActivity;
import cc.qzone.ui.publish.BBSPublishThreadService;
import cc.qzone.ui.publish.PublishBBSThreadActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A new board thread: the title check, then publishing, then the thread in the board's list. */
@RunWith(AppTestRunner.class)
public class PublishBBSThreadActivityTest {

    @Test
    public void publishedThreadIsListed() {
        // The API server starts before any screen is launched, so the screens' first requests have
        // something to answer them.
        AppTesting.startApiServer();
        BBSPublishThreadInfoEntity info = new BBSPublishThreadInfoEntity();
        // Act-thread mode is what ties drafts to the "act_thread" key checked in the autosave
        // test.
        info.setActThreadMode();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishBBSThreadActivity.class);
        intent.putExtra("publish_thread_info", info);
        PublishBBSThreadActivity publish = (PublishBBSThreadActivity) AppTesting.launch(intent);
        // The session is set after the launch, so the publish tap below runs as user 2.
        OldSession.signIn("2", "阿木");

        // The board is picked, the title is left empty: the screen asks for one.
        ((Spinner) publish.findViewById(R.id.cateSpinner)).setSelection(1);
        // Advancing the clock lets the spinner's selection callback run before the publish tap
        // reads the chosen board.
        AppTesting.advance(100);
        publish.findViewById(R.id.right_view).performClick();
        // The toast uses a custom view, so its text is read from R.id.toast_text instead of the
        // toast's own message.
        assertEquals("标题不能为空哦~", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_text)).getText().toString());
        // A refused publish keeps the screen open; isFinishing stays false.
        assertFalse(publish.isFinishing());

        ((EditText) publish.findViewById(R.id.pub_subject)).setText("新人报到");
        // The text row as the list shows it: tapped, typed into, then an emoji from the panel
        // that the emoji button opens.
        ListView rows = publish.findViewById(R.id.pub_list);
        // Converts the adapter position of the first content row into a child index of the visible
        // rows. With one header and nothing scrolled, 1 - 0 = 1 gives the first row under the
        // header.
        EditText firstText = rows.getChildAt(rows.getHeaderViewsCount() - rows.getFirstVisiblePosition())
                .findViewById(R.id.pub_content_edittext);
        // The row gets focus first so the emoji below is typed into this EditText.
        firstText.requestFocus();
        firstText.setText("大家好，请多关照");
        View emojiPanel = publish.findViewById(R.id.ll_facechoose);
        assertEquals(View.GONE, emojiPanel.getVisibility());
        publish.findViewById(R.id.face_btn).performClick();
        // The 200 ms lets the panel's show animation or post run before its visibility is checked.
        AppTesting.advance(200);
        assertEquals(View.VISIBLE, emojiPanel.getVisibility());
        ViewGroup pages = publish.findViewById(R.id.vp_contains);
        GridView emojis = null;
        // Walks the pager's children until it reaches the first one that is a GridView, which is
        // taken as the first emoji page.
        for (int i = 0; emojis == null; i++) {
            emojis = pages.getChildAt(i) instanceof GridView ? (GridView) pages.getChildAt(i) : null;
        }
        // The cursor goes to the end so the emoji is appended, which is what the expected string
        // below assumes.
        firstText.setSelection(firstText.length());
        // Clicking item 0 inserts the character of the adapter's first ExpressionEntity at the
        // cursor.
        emojis.performItemClick(null, 0, 0);
        assertEquals("大家好，请多关照" + ((ExpressionEntity) emojis.getAdapter().getItem(0)).getCharacter(),
                firstText.getText().toString());
        publish.findViewById(R.id.right_view).performClick();
        // Each poll advances the clock by 500 ms so the upload and the screen's closing can
        // proceed, until the screen is finishing.
        AppTesting.idleUntil(() -> {
            AppTesting.advance(500);
            return publish.isFinishing();
        }, 10000);

        // A fresh list screen reloads threads from the server, so the new thread shows only if the
        // server stored it.
        BBSThreadListActivity list = (BBSThreadListActivity) AppTesting.launch(
                new Intent(RuntimeEnvironment.getApplication(), BBSThreadListActivity.class));
        AppTesting.idleUntil(() -> list.listItem.size() > 0, 10000);
        boolean listed = false;
        for (BBSThreadEntity thread : list.listItem) {
            // The |= keeps the flag true once any row's title matches; the loop does not stop
            // early.
            listed |= "新人报到".equals(thread.getString("title"));
        }
        assertTrue(listed);
    }

    @Test
    public void autosavedPictureIsSavedOnceAndPublished() throws Exception {
        AppTesting.startApiServer();
        // a phone with its storage mounted: the picked picture is scaled down there
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PublishBBSThreadActivity publish = openNewThread();
        OldSession.signIn("2", "阿木");
        ((Spinner) publish.findViewById(R.id.cateSpinner)).setSelection(1);
        AppTesting.advance(100);
        ((EditText) publish.findViewById(R.id.pub_subject)).setText("晒晒晚霞");

        // a picture from the album
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sunset.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a 40 x 30 PNG at quality 100 so the picker has a real image file to decode.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        publish.findViewById(R.id.image_btn).performClick();
        // The first item of the image dialog starts the album picker; its started intent is then
        // answered with RESULT_OK and the file's Uri.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Shadows.shadowOf(publish).receiveResult(Shadows.shadowOf(publish).getNextStartedActivity(),
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ListView rows = publish.findViewById(R.id.pub_list);
        // Inserting a picture leaves three content rows; with one header the count goes to 4.
        AppTesting.idleUntil(() -> rows.getAdapter().getCount() == rows.getHeaderViewsCount() + 3, 10000);

        // the draft is saved by itself after three minutes, then once more on leaving
        AppTesting.advance(3 * 60 * 1000);
        // The draft key appears only once the autosave has run.
        AppTesting.idleUntil(() -> PublishThreadCachedDb.getInstance().containsKey("act_thread"), 10000);
        publish.onBackPressed();
        // The positive button of the leave dialog saves the draft a second time before the screen
        // closes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTesting.idleUntil(publish::isFinishing, 10000);
        // Two saves of the same draft still hold exactly one image entry in its JSON "images"
        // array.
        assertEquals(1, new JSONObject(PublishThreadCachedDb.getInstance().get("act_thread"))
                .getJSONArray("images").length());

        // the draft loaded again and published, with its picture
        PublishBBSThreadActivity again = openNewThread();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTesting.advance(100);
        assertEquals("晒晒晚霞", ((EditText) again.findViewById(R.id.pub_subject)).getText().toString());
        ((Spinner) again.findViewById(R.id.cateSpinner)).setSelection(1);
        AppTesting.advance(100);
        again.findViewById(R.id.right_view).performClick();
        AppTesting.idleUntil(() -> {
            AppTesting.advance(500);
            return again.isFinishing();
        }, 10000);
        // Publishing the draft removes its key from the cache.
        assertFalse(PublishThreadCachedDb.getInstance().containsKey("act_thread"));
        assertTrue(listed("晒晒晚霞"));
    }

    @Test
    public void pictureIsInsertedWhileTheFocusedTextIsScrolledAway() throws Exception {
        AppTesting.startApiServer();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PublishBBSThreadActivity publish = openNewThread();
        ListView rows = publish.findViewById(R.id.pub_list);
        // The header count is read once and used for every row count and position below.
        int headers = rows.getHeaderViewsCount();
        // a long first text, a picture put in just before its last three letters
        StringBuilder text = new StringBuilder();
        // Builds 30 lines of the form "第i行\n", long enough that later rows can be scrolled out of
        // view.
        for (int i = 1; i <= 30; i++) {
            text.append("第").append(i).append("行\n");
        }
        EditText firstText = rows.getChildAt(headers - rows.getFirstVisiblePosition())
                .findViewById(R.id.pub_content_edittext);
        firstText.requestFocus();
        firstText.setText(text + "abc");
        // The cursor sits before the trailing "abc", so the picture splits the text there and the
        // three letters move to the row after the picture.
        firstText.setSelection(text.length());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dawn.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pickPicture(publish, picture);
        // As in the autosave test, one picture turns one text row into text, picture, text:
        // headers + 3.
        AppTesting.idleUntil(() -> rows.getAdapter().getCount() == headers + 3, 10000);
        // The extra second lets the focus move to the text row after the picture.
        AppTesting.advance(1000);

        // back to the top: the text after the picture, which has the focus, is off screen
        rows.setSelection(0);
        AppTesting.advance(100);
        // The row at headers + 2, the text after the picture that holds the focus, is not on
        // screen.
        assertTrue(rows.getLastVisiblePosition() < headers + 2);
        pickPicture(publish, picture);
        // The second picture adds two more rows, headers + 5, even though the focused row has no
        // view on screen.
        AppTesting.idleUntil(() -> rows.getAdapter().getCount() == headers + 5, 10000);
    }

    /**
     * Taps the image button, picks the dialog's first item, and answers the started picker with
     * RESULT_OK and the file's Uri.
     */
    private static void pickPicture(PublishBBSThreadActivity publish, File picture) {
        publish.findViewById(R.id.image_btn).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Shadows.shadowOf(publish).receiveResult(Shadows.shadowOf(publish).getNextStartedActivity(),
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void threadHandedToThePublishServiceIsListed() {
        AppTesting.startApiServer();
        AppTesting.launch(new Intent(RuntimeEnvironment.getApplication(), BBSThreadListActivity.class));
        OldSession.signIn("2", "阿木");
        BBSPublishThreadInfoEntity info = new BBSPublishThreadInfoEntity();
        info.setActThreadMode();
        info.setCateId("2");
        info.setTitle("后台发的帖");
        info.setMessage("写完就走");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BBSPublishThreadService.class);
        intent.putExtra("publish_thread_info", info);
        // Creates the service and delivers one start command, flags 0 and start id 1, carrying the
        // thread info.
        Robolectric.buildService(BBSPublishThreadService.class, intent).create().startCommand(0, 1);
        NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The test waits for a posted notification before checking the list.
        AppTesting.idleUntil(() -> Shadows.shadowOf(notices).size() > 0, 10000);
        assertTrue(listed("后台发的帖"));
    }

    /**
     * A publish screen for a new act-mode thread, with no title or board set.
     */
    private static PublishBBSThreadActivity openNewThread() {
        BBSPublishThreadInfoEntity info = new BBSPublishThreadInfoEntity();
        info.setActThreadMode();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishBBSThreadActivity.class);
        intent.putExtra("publish_thread_info", info);
        return (PublishBBSThreadActivity) AppTesting.launch(intent);
    }

    /**
     * Opens a fresh thread list, waits for its first rows, and reports whether any row's "title"
     * equals the given one.
     */
    private static boolean listed(String title) {
        BBSThreadListActivity list = (BBSThreadListActivity) AppTesting.launch(
                new Intent(RuntimeEnvironment.getApplication(), BBSThreadListActivity.class));
        AppTesting.idleUntil(() -> list.listItem.size() > 0, 10000);
        boolean listed = false;
        for (BBSThreadEntity thread : list.listItem) {
            listed |= title.equals(thread.getString("title"));
        }
        return listed;
    }
}
