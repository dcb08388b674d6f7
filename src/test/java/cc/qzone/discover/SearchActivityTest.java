package cc.qzone.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import cc.qzone.R;
import cc.qzone.bean.config.SearchKeyword;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.search.SearchActivity;
import cc.qzone.utils.ToolUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search screen: hot words from the API stand-in, then a typed word searched on the "all" tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void showsHotWordsAndSearchesATypedWord() {
        AppTesting.startApiServer();
        SearchActivity search = (SearchActivity) AppTesting.launch(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        View root = search.getWindow().getDecorView();
        // seed keywords: 头像, 晚霞, ...
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(root).contains("头像") && AppTesting.visibleTexts(root).contains("历史"), 30000);

        EditText input = search.findViewById(R.id.et_search);
        input.setText("阿木");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // the user header of the "all" tab shows the matching user; the keyword grid is hidden
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(search.findViewById(R.id.ll_search_content)).contains("阿木"), 30000);
        assertEquals(View.GONE, search.findViewById(R.id.rv_search_keyword).getVisibility());

        search.onPause();
        assertTrue(ToolUtil.getSearchKeyword().contains(new SearchKeyword("阿木")));
    }
}
