/*
 * Each test opens the country screen through its router path and waits for the list's adapter. The
 * adapter's data mixes letter headers (a MultiResult holding the letter) with Country rows. Data
 * indexes come from getLetterPosition and are shifted by the adapter's header view count to get
 * list positions for scrolling and clicking. A finished pick shows up as the activity's result.
 */
package cc.qzone.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import cc.qzone.R;
import cc.qzone.bean.MultiResult;
import cc.qzone.bean.user.Country;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.CountryActivity;
import cc.qzone.utils.PinYinUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** Picking a dialling prefix from the countries grouped by their pinyin initial. */
@RunWith(AppTestRunner.class)
public class CountryActivityTest {

    @Test
    public void picksACountrysPrefix() {
        CountryActivity activity = AppTesting.route(ARouter.getInstance().build("/base/country"));
        RecyclerView list = activity.findViewById(R.id.recycler);
        // The adapter is set after the screen opens, so the test polls for it for up to 5000 ms.
        AppTesting.idleUntil(() -> list.getAdapter() != null, 5000);
        CountryActivity.CountryAdapter adapter = (CountryActivity.CountryAdapter) list.getAdapter();
        List<MultiItemEntity> rows = adapter.getData();
        assertEquals("A", ((MultiResult<?>) rows.get(0)).getData());
        assertEquals("阿根廷", ((Country) rows.get(1)).getName());
        // getLetterPosition gives the header's data index; the first country under that letter is
        // the next row.
        int zhong = adapter.getLetterPosition("Z") + 1;
        assertEquals("中国", ((Country) rows.get(zhong)).getName());

        // List positions also count the adapter's header views, so their count is added before
        // clicking.
        int row = zhong + adapter.getHeaderLayoutCount();
        AccountTesting.clickRow(list, row);
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertTrue(activity.isFinishing());
        // A pick ends the screen with result code 1 and the prefix in the areaCode extra.
        assertEquals(1, shadow.getResultCode());
        assertEquals("+86", shadow.getResultIntent().getStringExtra("areaCode"));
    }

    @Test
    public void aLetterOfTheIndexBarBringsItsHeaderToTheTop() {
        CountryActivity activity = AppTesting.route(ARouter.getInstance().build("/base/country"));
        RecyclerView list = activity.findViewById(R.id.recycler);
        AppTesting.idleUntil(() -> list.getAdapter() != null, 5000);
        CountryActivity.CountryAdapter adapter = (CountryActivity.CountryAdapter) list.getAdapter();
        View bar = activity.findViewById(R.id.bubble_scroller);
        // The touch point is worked out from the bar's height, so the bar must be laid out first.
        AppTesting.idleUntil(() -> bar.getHeight() > 0, 5000);
        // a tap on "M", the index bar's 13th letter
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() * 12.5f / 26, 0));
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // A y of 12.5/26 of the height is the middle of the 13th of 26 equal slots; the M header's
        // list position should become the first visible row.
        int m = adapter.getLetterPosition("M") + adapter.getHeaderLayoutCount();
        AppTesting.advance(100);
        assertEquals(m, layout.findFirstVisibleItemPosition());
    }

    @Test
    public void theShortcutsAnswerWithoutScrolling() {
        CountryActivity activity = AppTesting.route(ARouter.getInstance().build("/base/country"));
        // The shortcut answers at once: there is no waiting for the list, and the result is read
        // right after the click.
        activity.findViewById(R.id.tv_hk).performClick();
        assertEquals("+852", Shadows.shadowOf(activity).getResultIntent().getStringExtra("areaCode"));
    }

    @Test
    public void initialsComeFromLettersOrGb2312() {
        // Initials come out in lower case, from Latin letters or Chinese characters; a leading
        // digit or an empty string gives '#'.
        assertEquals("z", PinYinUtils.getFirstLetter("中国"));
        assertEquals("x", PinYinUtils.getFirstLetter("香港"));
        assertEquals("a", PinYinUtils.getFirstLetter("Apple"));
        assertEquals("#", PinYinUtils.getFirstLetter("1号"));
        assertEquals("#", PinYinUtils.getFirstLetter(""));
    }
}
