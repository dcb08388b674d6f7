/*
 * Opens HomeActivity and selects tab 1 on its MainFragment. It then finds the post list by
 * searching three levels of nested fragment managers for a PostFragment whose position argument is
 * 0 and whose view exists. Finally it polls that list's ElementAdapter until the post titles
 * include the two seeded ones.
 */
package cc.qzone.discover;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import cc.qzone.R;
import cc.qzone.adapter.ElementAdapter;
import cc.qzone.bean.element.PostElement;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.HomeActivity;
import cc.qzone.ui.fragment.home.MainFragment;
import cc.qzone.ui.fragment.home.second.PostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The earlier home's discussion tab: the posts from the API stand-in. */
@RunWith(AppTestRunner.class)
public class PostFragmentTest {

    @Test
    public void listsTheNewestPosts() {
        AppTesting.startApiServer();
        HomeActivity home = (HomeActivity) AppTesting.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // Tab 1 is selected on every MainFragment the manager holds. The post page may not exist
        // yet, so the poll below waits for it.
        for (Fragment main : home.getSupportFragmentManager().getFragments()) {
            if (main instanceof MainFragment) {
                ((MainFragment) main).selectTab(1);
            }
        }
        AppTesting.idleUntil(() -> posts(home) != null, 15000);
        RecyclerView list = posts(home).getView().findViewById(R.id.recyclerView);
        // containsAll allows other posts around the two seeded titles, in any order.
        AppTesting.idleUntil(() -> titles(list).containsAll(Arrays.asList("头像怎么换？", "大家周末都干嘛？")), 30000);
    }

    /**
     * Keeps only the titles of PostElement rows and skips rows of other element types.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (Object row : ((ElementAdapter) list.getAdapter()).getData()) {
            if (row instanceof PostElement) {
                titles.add(((PostElement) row).getTitle());
            }
        }
        return titles;
    }

    private static Fragment posts(HomeActivity home) {
        for (Fragment main : home.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : main.getChildFragmentManager().getFragments()) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    // The view check skips pages not yet created. The position argument picks one
                    // page among the PostFragment instances the tabs may hold.
                    if (page instanceof PostFragment && page.getView() != null && page.getArguments().getInt("position") == 0) {
                        return page;
                    }
                }
            }
        }
        // Null until such a page exists, which the poll at the start relies on.
        return null;
    }
}
