package cc.qzone.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import cc.qzone.R;
import cc.qzone.bean.Category;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.fragment.AddTopicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** Adding a topic: the forum's categories are offered, and the one tapped is handed back. */
@RunWith(RobolectricTestRunner.class)
public class AddTopicActivityTest {

    @Test
    public void handsBackTheCategoryTapped() {
        AddTopicActivity activity = HomeTesting.open(AddTopicActivity.class);
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        AppTesting.idleUntil(() -> !HomeTesting.rows(list).isEmpty(), 15000);
        assertTrue(AppTesting.visibleTexts(activity.getWindow().getDecorView()).contains("闲聊灌水"));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(1, shadow.getResultCode());
        assertEquals("闲聊灌水", ((Category) shadow.getResultIntent().getParcelableExtra("category")).getCat_name());
        assertTrue(activity.isFinishing());
    }
}
