/*
 * Opens the element list screens against the test API server and checks what their rows lead to.
 * The helper open builds the intent, and rows waits until the list's unwrapped AvatarListAdapter
 * has rows and returns them. openFirst and likeFirst build on rows: the first checks that tapping
 * the first element starts its detail with the row's id and returns the title shown there, and the
 * second clicks the first row's like control and returns the text of the next toast. The tests
 * then cover pictures, skins, signatures, names, daily notes, topics and search, each starting the
 * server first.
 */
package cc.qzone.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.adapter.AvatarListAdapter;
import cc.qzone.adapter.ChannelTopicListAdapter;
import cc.qzone.adapter.DailyDetailAdapter;
import cc.qzone.entity.AvatarEntity;
import cc.qzone.entity.TopicEntity;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.SearchActivity;
import cc.qzone.ui.avatar.AvatarListActivity;
import cc.qzone.ui.daily.DailyDetailActivity;
import cc.qzone.ui.daily.DailyListActivity;
import cc.qzone.ui.name.NameListActivity;
import cc.qzone.ui.pic.PicDetailActivity;
import cc.qzone.ui.pic.PicListActivity;
import cc.qzone.ui.sign.SignListActivity;
import cc.qzone.ui.skin.SkinDetailActivity;
import cc.qzone.ui.skin.SkinListActivity;
import cc.qzone.ui.topic.TopicListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The element lists (pictures, skins, signatures, names, daily notes, topics, search) against the API stand-in. */
@RunWith(AppTestRunner.class)
public class ElementListsTest {

    /**
     * The extras alternate between a key and its value, so the loop steps by two: open(X, "id",
     * "1") puts "id" as "1". An odd count would make extras[i + 1] run past the end and throw.
     */
    private static Activity open(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return AppTesting.launch(intent);
    }

    /** Waits for the list's element rows and returns them. */
    private static List<AvatarEntity> rows(ListView list) {
        // elements is called again on each poll because the adapter can be set or replaced after
        // launch. Until it is an AvatarListAdapter with a row, the wait goes on.
        AppTesting.idleUntil(() -> elements(list) != null && elements(list).getCount() > 0, 10000);
        List<AvatarEntity> items = new ArrayList<>();
        for (int i = 0; i < elements(list).getCount(); i++) {
            items.add(elements(list).getItem(i));
        }
        return items;
    }

    /**
     * A list with header views wraps its adapter in a HeaderViewListAdapter, so the inner adapter
     * is taken out. Any other adapter type gives null, which rows treats as not ready yet.
     */
    private static AvatarListAdapter elements(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof AvatarListAdapter ? (AvatarListAdapter) adapter : null;
    }

    /** Opens the first row's detail and returns the title it shows. */
    private static String openFirst(Activity listScreen, Class<? extends Activity> detailScreen) {
        ListView list = listScreen.findViewById(R.id.listview);
        AvatarEntity first = rows(list).get(0);
        // Header views come before the elements, so the first element sits at the header count.
        // With one header, position 1 is element 0.
        int position = list.getHeaderViewsCount();
        list.performItemClick(null, position, position);
        Intent next = AppTesting.nextStartedActivity();
        assertEquals(detailScreen.getName(), next.getComponent().getClassName());
        // The detail learns which item to show from the "id" extra, which must equal the tapped
        // row's id.
        assertEquals(first.getId(), next.getStringExtra("id"));
        Activity detail = AppTesting.launch(next);
        TextView title = detail.findViewById(R.id.titleView);
        // The title stays empty until the detail's own request finishes, so its text marks the
        // load.
        AppTesting.idleUntil(() -> title.getText().length() > 0, 10000);
        return title.getText().toString();
    }

    @Test
    public void pictureListOpensAPicture() {
        AppTesting.startApiServer();
        assertEquals("图片分享", openFirst(open(PicListActivity.class), PicDetailActivity.class));
    }

    @Test
    public void skinListOpensASkin() {
        AppTesting.startApiServer();
        assertEquals("皮肤分享", openFirst(open(SkinListActivity.class), SkinDetailActivity.class));
    }

    /** Likes the list's first row; the message that the list then shows. */
    private static String likeFirst(Activity listScreen) {
        ListView list = listScreen.findViewById(R.id.listview);
        rows(list);
        // The count is taken before the click, so the wait reacts only to a toast raised by this
        // like and not to an earlier one.
        int shown = ShadowToast.shownToastCount();
        // The row view is built straight from the list's adapter at the header-offset position, so
        // its like control can be clicked without laying the list out.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.like_layer).performClick();
        AppTesting.idleUntil(() -> ShadowToast.shownToastCount() > shown, 10000);
        // The toast uses a custom view, and its message is read from toast_text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void skinAndSignatureLikesReachTheirOwnKind() {
        AppTesting.startApiServer();
        assertEquals("操作成功", likeFirst(open(SkinListActivity.class)));
        assertEquals("操作成功", likeFirst(open(SignListActivity.class)));
    }

    @Test
    public void signatureIsCopiedFromTheList() {
        AppTesting.startApiServer();
        SignListActivity signs = (SignListActivity) open(SignListActivity.class);
        ListView list = signs.findViewById(R.id.listview);
        List<AvatarEntity> items = rows(list);
        // The header count plus one is the second element, so the copy must give items.get(1).
        // Menu item 0 is the copy entry.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 1);
        signs.onContextItemSelected(new RoboMenuItem(0));
        ClipboardManager clipboard = (ClipboardManager) signs.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(items.get(1).message_1, clipboard.getText().toString());
    }

    @Test
    public void copyingFromTheTabRowCopiesNothing() {
        AppTesting.startApiServer();
        SignListActivity signs = (SignListActivity) open(SignListActivity.class);
        ListView list = signs.findViewById(R.id.listview);
        rows(list);
        // a tap on the tab row above the signatures, then copy
        list.performItemClick(null, 0, 0);
        signs.onContextItemSelected(new RoboMenuItem(0));
        // A null clip shows that nothing was put on the clipboard.
        assertNull(((ClipboardManager) signs.getSystemService(Context.CLIPBOARD_SERVICE)).getText());
    }

    @Test
    public void nameListShowsNames() {
        AppTesting.startApiServer();
        NameListActivity names = (NameListActivity) open(NameListActivity.class);
        ListView list = names.findViewById(R.id.listview);
        List<String> shown = new ArrayList<>();
        // Each row's shown title is read from a view the adapter builds, so the check covers what
        // the row displays and not only the data.
        for (int i = 0; i < rows(list).size(); i++) {
            View row = list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
            shown.add(((TextView) row.findViewById(R.id.titleView)).getText().toString());
        }
        assertTrue(shown.toString(), shown.contains("岁月静好"));
    }

    @Test
    public void aTappedNameIsCopied() {
        AppTesting.startApiServer();
        NameListActivity names = (NameListActivity) open(NameListActivity.class);
        ListView list = names.findViewById(R.id.listview);
        List<AvatarEntity> items = rows(list);
        int position = list.getHeaderViewsCount() + 1;
        // the page chooser leaves the list no height on the small default screen: lay its rows out
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // After the explicit layout, the first visible child is position 0, so
        // getChildAt(position) is the tapped row's own view.
        list.performItemClick(list.getChildAt(position), position, 1);
        // the copy and share menu that the tap opens: copy
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ClipboardManager clipboard = (ClipboardManager) names.getSystemService(Context.CLIPBOARD_SERVICE);
        // String.valueOf turns a missing clip into "null", so the check fails cleanly instead of
        // throwing.
        assertEquals(items.get(1).message_1, String.valueOf(clipboard.getText()));
    }

    @Test
    public void dailyListOpensANote() {
        AppTesting.startApiServer();
        DailyListActivity notes = (DailyListActivity) open(DailyListActivity.class);
        ListView list = notes.findViewById(R.id.listview);
        AvatarEntity first = rows(list).get(0);
        int position = list.getHeaderViewsCount();
        list.performItemClick(null, position, position);
        Intent next = AppTesting.nextStartedActivity();
        assertEquals(DailyDetailActivity.class.getName(), next.getComponent().getClassName());
        DailyDetailActivity detail = (DailyDetailActivity) AppTesting.launch(next);
        ListView page = detail.findViewById(R.id.listview);
        // The detail list may hold another adapter before the note loads, so the wait also
        // requires DailyDetailAdapter.
        AppTesting.idleUntil(() -> page.getAdapter() instanceof DailyDetailAdapter
                && page.getAdapter().getCount() > 0, 10000);
        // Row 0 of the detail is the note itself, and its title must match the row tapped in the
        // list.
        View note = page.getAdapter().getView(0, null, page);
        assertEquals(first.title, ((TextView) note.findViewById(R.id.titleView)).getText().toString());
        assertTrue(((TextView) note.findViewById(R.id.contentView)).getText().length() > 0);
    }

    @Test
    public void topicOpensItsAvatars() {
        AppTesting.startApiServer();
        TopicListActivity topics = (TopicListActivity) open(TopicListActivity.class);
        ListView list = topics.findViewById(R.id.listview);
        AppTesting.idleUntil(() -> list.getAdapter() instanceof ChannelTopicListAdapter
                && list.getAdapter().getCount() > 0, 10000);
        int row = 0;
        // These positions are raw adapter positions with no header offset, and the first topic of
        // type "avatar" is chosen.
        while (!"avatar".equals(((TopicEntity) list.getAdapter().getItem(row)).getType())) {
            row++;
        }
        list.performItemClick(null, row, row);
        Intent next = AppTesting.nextStartedActivity();
        assertEquals(AvatarListActivity.class.getName(), next.getComponent().getClassName());
        AvatarListActivity avatars = (AvatarListActivity) AppTesting.launch(next);
        List<String> ids = new ArrayList<>();
        for (AvatarEntity avatar : rows(avatars.findViewById(R.id.listview))) {
            ids.add(avatar.getId());
        }
        // The avatar list must hold exactly the ids "1" and "2", in that order.
        assertEquals(List.of("1", "2"), ids);
    }

    @Test
    public void searchOpensTheListForTheKeyword() {
        AppTesting.startApiServer();
        SearchActivity search = (SearchActivity) open(SearchActivity.class);
        // the avatar keywords (the first kind) as chips
        ViewGroup chips = search.findViewById(R.id.keyword_layout);
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(chips).contains("头像"), 10000);
        assertFalse(AppTesting.visibleTexts(chips).contains("晚霞"));
        // With the search text still empty, the button only shows a prompt toast.
        search.findViewById(R.id.search_btn).performClick();
        assertEquals("请输入关键字进行搜索", ((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(R.id.toast_text)).getText().toString());

        ((TextView) search.findViewById(R.id.search_edit)).setText("分享");
        search.findViewById(R.id.search_btn).performClick();
        Intent next = AppTesting.nextStartedActivity();
        assertEquals(AvatarListActivity.class.getName(), next.getComponent().getClassName());
        AvatarListActivity found = (AvatarListActivity) AppTesting.launch(next);
        List<String> titles = new ArrayList<>();
        for (AvatarEntity avatar : rows(found.findViewById(R.id.listview))) {
            titles.add(avatar.title);
        }
        // The results must include the avatar title and leave out the picture title, so the search
        // is limited to avatars.
        assertTrue(titles.toString(), titles.contains("头像分享") && !titles.contains("图片分享"));
    }
}
