/*
 * Lists the board's threads and opens one, then likes and favs it while signed in and reopens it
 * to read both counts back from the server. Two more tests replace the session before opening the
 * list. One uses a rank whose group_icon has no icon, and the other refuses plain http so the list
 * must load over TLS. overTlsOnly changes http.proxyPort for the length of its steps and always
 * restores it.
 */
package cc.qzone.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.db.sp.LoginUserDb;
import cc.qzone.entity.BBSFloorBaseEntity;
import cc.qzone.entity.BBSFloorFavEntity;
import cc.qzone.entity.BBSThreadEntity;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.discuss.BBSThreadDetailActivity;
import cc.qzone.ui.discuss.BBSThreadListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** The discussion board: the thread list from the API stand-in, a thread opened from it, a like and a fav. */
@RunWith(AppTestRunner.class)
public class BBSThreadListActivityTest {

    @Test
    public void listsThreadsAndOpensOneWithItsPosts() {
        AppTesting.startApiServer();
        BBSThreadListActivity list = (BBSThreadListActivity) AppTesting.launch(
                new Intent(RuntimeEnvironment.getApplication(), BBSThreadListActivity.class));
        AppTesting.idleUntil(() -> list.listItem.size() > 0, 10000);
        // The titles are kept in listItem order, so indexOf gives the data index used for the
        // click.
        List<String> titles = new ArrayList<>();
        for (BBSThreadEntity thread : list.listItem) {
            titles.add(thread.getString("title"));
        }
        assertTrue(titles.toString(), titles.contains("大家周末都干嘛？"));

        ListView listView = list.listview;
        int row = titles.indexOf("大家周末都干嘛？");
        // The click position adds the header count; the id passed is the data index.
        listView.performItemClick(null, row + listView.getHeaderViewsCount(), row);
        Intent next = AppTesting.nextStartedActivity();
        assertEquals(BBSThreadDetailActivity.class.getName(), next.getComponent().getClassName());
        // The thread's thread_id is passed on as the threaddetail_id extra.
        assertEquals(list.listItem.get(row).getString("thread_id"), next.getStringExtra("threaddetail_id"));

        BBSThreadDetailActivity detail = (BBSThreadDetailActivity) AppTesting.launch(next);
        AppTesting.idleUntil(() -> detail.listItem.size() > 0, 10000);
        List<String> posts = new ArrayList<>();
        for (BBSFloorBaseEntity floor : detail.listItem) {
            posts.add(floor.getMessage());
        }
        assertTrue(posts.toString(), posts.contains("去爬山！"));

        // Like the thread from its like/fav row, signed in as user 1: the count the server returns
        // is shown.
        OldSession.signIn("1", "小乔");
        // Scans from the top for the like/fav row, the first BBSFloorFavEntity in the posts.
        int favRow = 0;
        while (!(detail.listItem.get(favRow) instanceof BBSFloorFavEntity)) {
            favRow++;
        }
        // The adapter builds this view directly, and the clicks below go through its click
        // handlers.
        View favView = detail.adapter.getView(favRow, null, detail.listview);
        favView.findViewById(R.id.like_layer).performClick();
        TextView likes = favView.findViewById(R.id.likeView);
        BBSFloorFavEntity fav = (BBSFloorFavEntity) detail.listItem.get(favRow);
        // Each poll moves the clock 500 ms so delayed callbacks run, then checks the entity's like
        // count.
        AppTesting.idleUntil(() -> {
            AppTesting.advance(500);
            return "1".equals(fav.getString(BBSFloorFavEntity.COUNT_LIKE));
        }, 10000);
        // The count is shown in parentheses, so 1 like shows as (1).
        assertEquals("(1)", likes.getText().toString());

        // Its fav is counted apart from the like: the thread opened again shows one of each.
        favView.findViewById(R.id.fav_layer).performClick();
        AppTesting.idleUntil(() -> {
            AppTesting.advance(500);
            return "1".equals(fav.getString(BBSFloorFavEntity.COUNT_FAV));
        }, 10000);
        // Reopening with the same intent reads the thread from the server again; favRow assumes
        // the same row order.
        BBSThreadDetailActivity again = (BBSThreadDetailActivity) AppTesting.launch(next);
        AppTesting.idleUntil(() -> again.listItem.size() > 0, 10000);
        BBSFloorFavEntity counts = (BBSFloorFavEntity) again.listItem.get(favRow);
        // One like and one fav, each kept under its own count key.
        assertEquals(List.of("1", "1"), List.of(counts.getString(BBSFloorFavEntity.COUNT_LIKE), counts.getString(BBSFloorFavEntity.COUNT_FAV)));
    }

    @Test
    public void aUserOfARankWithoutAnIconSeesTheBoard() {
        AppTesting.startApiServer();
        // The list is launched once before the session is replaced; only the second launch below
        // is checked.
        AppTesting.launch(new Intent(RuntimeEnvironment.getApplication(), BBSThreadListActivity.class));
        LoginUserDb.getInstance().logout();
        OldSession.signIn("2", "阿木");
        // Sets the rank's group_icon after sign-in, so the list opens with that value.
        LoginUserDb.getInstance().put("group_icon", "10");
        BBSThreadListActivity list = (BBSThreadListActivity) AppTesting.launch(
                new Intent(RuntimeEnvironment.getApplication(), BBSThreadListActivity.class));
        AppTesting.idleUntil(() -> list.listItem.size() > 0, 10000);
        // The header shows the signed-in user's name, which means the list rendered with that
        // rank.
        assertEquals("阿木", ((TextView) list.findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void aSignedInUserGetsTheListOverTls() {
        AppTesting.startApiServer();
        AppTesting.launch(new Intent(RuntimeEnvironment.getApplication(), BBSThreadListActivity.class));
        LoginUserDb.getInstance().logout();
        OldSession.signIn("1", "小乔");
        // The list has to load while plain http cannot reach the server.
        overTlsOnly(() -> {
            BBSThreadListActivity list = (BBSThreadListActivity) AppTesting.launch(
                    new Intent(RuntimeEnvironment.getApplication(), BBSThreadListActivity.class));
            AppTesting.idleUntil(() -> list.listItem.size() > 0, 10000);
        });
    }

    /** Runs the steps with plain http refused: only calls made over TLS reach the stand-in. */
    static void overTlsOnly(Runnable steps) {
        // Saved so the finally block can put it back.
        String port = System.getProperty("http.proxyPort");
        // Binding port 0 takes a free port, and try-with-resources closes the socket at once.
        // http.proxyPort then points at a port nothing listens on, so plain http through the proxy
        // is refused, while https uses its own https.proxyPort.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        } catch (IOException e) {
            // If no free port can be bound, the test fails instead of running the steps with the
            // old port.
            throw new AssertionError(e);
        }
        try {
            steps.run();
        } finally {
            // Runs even if the steps fail, so later tests get the previous port back.
            System.setProperty("http.proxyPort", port);
        }
    }
}
