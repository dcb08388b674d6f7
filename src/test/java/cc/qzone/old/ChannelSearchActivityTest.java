package cc.qzone.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.entity.ChannelEntity;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.channel.ChannelActivity;
import cc.qzone.ui.channel.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The channels' search: the avatar keywords as chips, and a search that lists avatars only. */
@RunWith(AppTestRunner.class)
public class ChannelSearchActivityTest {

    @Test
    public void showsTheKindsKeywordsAndSearchesThatKind() {
        AppTesting.startApiServer();
        // opened as the channels' search button opens it
        SearchActivity search = (SearchActivity) AppTesting.launch(
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        ViewGroup chips = search.findViewById(R.id.keyword_layout);
        AppTesting.idleUntil(() -> AppTesting.visibleTexts(chips).contains("头像"), 10000);
        assertFalse(AppTesting.visibleTexts(chips).contains("晚霞"));

        ((TextView) search.findViewById(R.id.search_edit)).setText("分享");
        search.findViewById(R.id.search_btn).performClick();
        Intent next = AppTesting.nextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), next.getComponent().getClassName());
        // the search is posted by the older client, which asks for 100 Continue first: the
        // stand-in answers it, so the client does not wait its 3 s before sending the form
        long start = System.currentTimeMillis();
        ChannelActivity found = (ChannelActivity) AppTesting.launch(next);
        AppTesting.idleUntil(() -> found.listItem.size() > 0, 10000);
        long took = System.currentTimeMillis() - start;
        assertTrue(took + " ms", took < 2900);
        List<String> titles = new ArrayList<>();
        for (ChannelEntity item : found.listItem) {
            titles.add(item.title);
        }
        assertTrue(titles.toString(), titles.contains("头像分享") && !titles.contains("图片分享"));
    }
}
