package cc.qzone.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import cc.qzone.R;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.search.SearchLocationActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * The location picker: typing switches the bar to the search row, and "完成" with nothing chosen
 * hands back code 402 without a location (the map services are stand-ins that find nothing).
 */
@RunWith(AppTestRunner.class)
public class SearchLocationActivityTest {

    @Test
    public void typingShowsCancelAndDoneReturnsNoLocation() {
        // the location button of the publish screen
        SearchLocationActivity picker = AppTesting.route(ARouter.getInstance().build("/base/searchLocation"));
        assertTrue(AppTesting.visibleTexts(picker.getWindow().getDecorView()).contains("添加位置"));

        ((EditText) picker.findViewById(R.id.et_search)).setText("公园");
        AppTesting.idleUntil(() -> picker.findViewById(R.id.bt_next).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.GONE, picker.findViewById(R.id.ll_action).getVisibility());

        // cancel empties the word and brings the title bar back
        picker.findViewById(R.id.bt_next).performClick();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.ll_action).getVisibility());

        AppTesting.advance(100);
        picker.findViewById(R.id.tv_next).performClick();
        ShadowActivity shadow = Shadows.shadowOf(picker);
        assertEquals(402, shadow.getResultCode());
        assertNull(shadow.getResultIntent().getParcelableExtra("location"));
        assertTrue(picker.isFinishing());
    }
}
