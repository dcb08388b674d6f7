/*
 * Publishes an element as 阿木 through the API, opens 阿木's personal page and waits for its
 * PersonalElementAdapter to fill. It then deletes the new element through the row's close button
 * and the dialog's OK. The ids helper reads the adapter's element ids in order, so the lists
 * before and after the delete can be compared.
 */
package cc.qzone.discover;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cc.qzone.R;
import cc.qzone.adapter.PersonalElementAdapter;
import cc.qzone.bean.element.base.BaseElement;
import cc.qzone.bean.element.base.IElement;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.PersonalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's own elements on their page (the avatar tab of the page's element lists), and deleting
 * one of them.
 */
@RunWith(AppTestRunner.class)
public class PersonalElementFragmentTest {

    @Test
    public void listsOwnElementsAndDeletesOne() throws Exception {
        // 阿木 (uid 2) publishes an avatar element; the newest comes first on the page
        AppTesting.signIn("阿木");
        // The new element's id is read from the response so it can be matched against the page's
        // first row.
        String id = AppTesting.data(AppTesting.post("/aos2/avatar/publish", "title", "要删的头像", "cat_id", "21", "tag_id", "21", "img_id", "2")).get("id").getAsString();
        PersonalActivity.startActivity(RuntimeEnvironment.getApplication(), "2");
        PersonalActivity page = (PersonalActivity) AppTesting.launch(AppTesting.nextStartedActivity());
        // The list appears only after the page loads. The poll checks that the view exists,
        // carries a PersonalElementAdapter and holds data before any cast is made.
        AppTesting.idleUntil(() -> page.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter() instanceof PersonalElementAdapter
                && !((PersonalElementAdapter) ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter()).getData().isEmpty(), 30000);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        PersonalElementAdapter adapter = (PersonalElementAdapter) list.getAdapter();
        List<String> ids = ids(adapter);
        // Newest first puts the element just published at index 0.
        assertEquals(id, ids.get(0));
        AppTesting.waitForTexts(list, "要删的头像");

        // the owner sees the delete button; the dialog's OK deletes the element on the server
        View row = list.getChildAt(0);
        // Visible here because the signed-in account, 阿木, is viewing its own page (uid 2).
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_close).getVisibility());
        row.findViewById(R.id.img_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        AppTesting.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 30000);
        // After the delete, the adapter must hold the old list without its first id, with the
        // order kept: ids [a, b, c] become [b, c].
        assertEquals(ids.subList(1, ids.size()), ids(adapter));
    }

    /**
     * Casts each IElement to BaseElement to read its id, so every entry is expected to be a
     * BaseElement.
     */
    private static List<String> ids(PersonalElementAdapter adapter) {
        List<String> ids = new ArrayList<>();
        for (IElement element : adapter.getData()) {
            ids.add(((BaseElement) element).getId());
        }
        return ids;
    }
}
