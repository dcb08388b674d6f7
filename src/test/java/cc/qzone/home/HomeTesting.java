package cc.qzone.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cc.qzone.bean.feed.Feed;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/** What the home-feed tests read beside AppTesting: the rows of a list, the feeds of a screen. */
final class HomeTesting {

    private HomeTesting() {
    }

    /** The rows of the list's adapter. */
    static List<?> rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /**
     * The texts of the feeds that the visible lists under view hold, on screen or scrolled away:
     * feeds that other tests publish come first and push the seed's feeds out of a list's height.
     */
    static List<String> feedTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof BaseQuickAdapter) {
            for (Object row : rows((RecyclerView) view)) {
                if (row instanceof Feed) {
                    texts.add(((Feed) row).getText());
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(feedTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
