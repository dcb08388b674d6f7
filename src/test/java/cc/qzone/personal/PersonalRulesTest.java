/*
 * Checks the list bookkeeping of the guestbook and fans adapters directly, on rows parsed from
 * JSON with Gson, with no screen or network involved. The guestbook adapter holds messages and
 * their replies in one flat list, each reply right after its message. The fans adapter finds rows
 * by uid and updates them in place.
 */
package cc.qzone.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import cc.qzone.adapter.PersonalFansAdapter;
import cc.qzone.adapter.PersonalGuestBookAdapter;
import cc.qzone.bean.user.Fans;
import cc.qzone.bean.user.GuestBook;
import cc.qzone.bean.user.GuestBookReply;
import cc.qzone.testing.AppTestRunner;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The list rules the guestbook and fans screens rest on: where a new reply goes, what a deleted
 * message takes with it, and which row a follow or a note name changes.
 */
@RunWith(AppTestRunner.class)
public class PersonalRulesTest {

    private static final Gson GSON = new Gson();

    @Test
    public void aReplyGoesRightAfterItsMessageAndLeavesWithIt() {
        GuestBook first = GSON.fromJson("{\"comment_id\":\"1\"}", GuestBook.class);
        GuestBook second = GSON.fromJson("{\"comment_id\":\"2\",\"reply_list\":[{\"reply_id\":\"7\",\"comment_id\":\"2\"}]}", GuestBook.class);
        PersonalGuestBookAdapter adapter = new PersonalGuestBookAdapter(null);
        // The flat list is message 1, message 2, then message 2's reply, the layout the adapter's
        // position rules expect.
        adapter.setNewData(new ArrayList<MultiItemEntity>(Arrays.asList(first, second, second.getReply_list().get(0))));

        GuestBookReply reply = GSON.fromJson("{\"reply_id\":\"8\",\"comment_id\":\"1\"}", GuestBookReply.class);
        // A reply to message 1 belongs at index 1, right after that message and before message 2;
        // the call also appends it to message 1's reply list.
        assertEquals(1, adapter.getInsertPosition(reply));
        assertEquals(Arrays.asList(reply), first.getReply_list());
        // A reply whose comment_id matches no message yields -1.
        assertEquals(-1, adapter.getInsertPosition(GSON.fromJson("{\"comment_id\":\"9\"}", GuestBookReply.class)));

        // Deleting message 2 also removes its reply row, leaving only message 1.
        adapter.deleteGusetBook(second);
        assertEquals(Arrays.<MultiItemEntity>asList(first), adapter.getData());
    }

    @Test
    public void followAndNoteNameChangesReachTheRowsOfThatUser() {
        List<MultiItemEntity> rows = new ArrayList<>();
        rows.add(GSON.fromJson("{\"uid\":\"2\",\"is_followed\":0}", Fans.class));
        rows.add(GSON.fromJson("{\"uid\":\"3\",\"is_followed\":1}", Fans.class));
        PersonalFansAdapter adapter = new PersonalFansAdapter(true);
        adapter.setNewData(rows);

        // Looking up uid 3 returns its index 1 and also writes the passed follow state into that
        // row, so is_followed goes from 1 to 0.
        assertEquals(1, adapter.getItemPosition("3", false));
        assertEquals(0, ((Fans) rows.get(1)).getIs_followed());
        // A uid with no row yields -1.
        assertEquals(-1, adapter.getItemPosition("5", true));
        adapter.changeNoteName("2", "阿木木");
        assertEquals("阿木木", ((Fans) rows.get(0)).getNote_name());
        // Only the row with the matching uid gets the note name; the other row keeps none.
        assertSame(null, ((Fans) rows.get(1)).getNote_name());
    }
}
