/*
 * Opens the topic picker as a user reaches it: by tapping the first chip on the post screen, then
 * launching the activity that tap started. After the categories load, tapping the first row must
 * finish the picker with result code 1 and the chosen Category under "category".
 */
package cc.qzone.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cc.qzone.R;
import cc.qzone.bean.Category;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.fragment.AddTopicActivity;
import cc.qzone.ui.upload.UploadPostActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** Adding a topic: the forum's categories are offered, and the one tapped is handed back. */
@RunWith(AppTestRunner.class)
public class AddTopicActivityTest {

    @Test
    public void handsBackTheCategoryTapped() {
        // the post screen's topic chip, on the post screen as the home's publish menu opens it
        UploadPostActivity post = AppTesting.route(ARouter.getInstance().build("/base/uploadPost"));
        // The first child of fl_label is the topic chip the post screen shows.
        AppTesting.click(((ViewGroup) post.findViewById(R.id.fl_label)).getChildAt(0));
        AddTopicActivity activity = AppTesting.launchNext();
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits up to 15 s for the category rows to load before checking or tapping them.
        AppTesting.idleUntil(() -> !HomeTesting.rows(list).isEmpty(), 15000);
        assertTrue(AppTesting.visibleTexts(activity.getWindow().getDecorView()).contains("闲聊灌水"));

        // The first row is the category whose name the result is checked against.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // The picker answers with result code 1, not RESULT_OK.
        assertEquals(1, shadow.getResultCode());
        assertEquals("闲聊灌水", ((Category) shadow.getResultIntent().getParcelableExtra("category")).getCat_name());
        assertTrue(activity.isFinishing());
    }
}
