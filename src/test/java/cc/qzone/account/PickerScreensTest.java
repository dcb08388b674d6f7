/*
 * Covers the two choosers of the upload flow. The category chooser is given the server's nav list
 * through UserManager and opened on the pictures tab. Switching to the avatar tab and picking a
 * row must return result code 1 with that nav and category. The tag chooser starts with one
 * preselected tag, allows at most three, and returns what is left chosen when it is submitted.
 */
package cc.qzone.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.bean.Category;
import cc.qzone.bean.Nav;
import cc.qzone.bean.Tag;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.AddLabelActivity;
import cc.qzone.ui.SelectClassificationActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** Choosing the category and the tags of an upload. */
@RunWith(AppTestRunner.class)
public class PickerScreensTest {

    /**
     * Fetches the nav list from the server and stores it in UserManager before the category screen
     * is routed.
     */
    private static void loadNavs() {
        List<Nav> navs = new Gson().fromJson(AppTesting.post("/aos2/tree/navlist").get("data"), new TypeToken<List<Nav>>() {
        }.getType());
        UserManager.getInstance().setNavData(navs);
    }

    @Test
    public void picksACategoryOfTheChosenKind() {
        loadNavs();
        // the category chip of the upload screen, no category chosen yet
        SelectClassificationActivity activity = AppTesting.route(ARouter.getInstance().build("/base/classification")
                .withString("nav", "pic").withInt("category", 0));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertTrue(activity.findViewById(R.id.tv_pic).isSelected());
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(list).contains("图片·精选"), 10000);

        // Switching tabs reloads the list with the avatar kind's categories.
        AppTesting.click(activity.findViewById(R.id.tv_portrait));
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(list).contains("头像·精选"), 10000);
        // Picking a row closes the chooser with result code 1, the nav name and the chosen
        // Category.
        AccountTesting.clickRow(list, 0);
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(1, shadow.getResultCode());
        assertEquals("avatar", shadow.getResultIntent().getStringExtra("navName"));
        assertEquals("头像·精选", ((Category) shadow.getResultIntent().getParcelableExtra("category")).getCat_name());
    }

    @Test
    public void takesAtMostThreeTagsAndKeepsThePreselected() {
        ArrayList<Tag> chosen = new ArrayList<>();
        Tag cute = new Tag();
        cute.setTag_id(31);
        cute.setTag_name("可爱");
        chosen.add(cute);
        // the tag chip of the upload screen
        AddLabelActivity activity = AppTesting.route(ARouter.getInstance().build("/base/addLabel")
                .withString("categoryId", "").withParcelableArrayList("tags", chosen));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TextView count = activity.findViewById(R.id.tv_upload_count);
        // Waits for more than four rows, because rows 0, 1 and 3 are tapped below.
        AppTesting.idleUntil(() -> list.getAdapter().getItemCount() > 4, 10000);
        // The counter includes the preselected tag, so it starts at "1/3".
        assertEquals("1/3", count.getText().toString());

        AccountTesting.clickRow(list, 0);
        AccountTesting.clickRow(list, 1);
        assertEquals("3/3", count.getText().toString());
        // A fourth tag is refused with a toast, and the counter stays at "3/3".
        AccountTesting.clickRow(list, 3);
        assertEquals("标签最多只能选择3个", AccountTesting.toast());
        // Tapping row 0 again deselects it, bringing the counter down to "2/3".
        AccountTesting.clickRow(list, 0);
        assertEquals("2/3", count.getText().toString());

        AppTesting.click(activity.findViewById(R.id.tv_upload));
        ArrayList<Tag> result = Shadows.shadowOf(activity).getResultIntent().getParcelableArrayListExtra("tags");
        // The result keeps two tags, 22 first and the preselected 31 second. The tag deselected
        // from row 0 is gone.
        assertEquals(2, result.size());
        assertEquals(22, result.get(0).getTag_id());
        assertEquals(31, result.get(1).getTag_id());
    }
}
