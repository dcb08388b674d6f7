package cc.qzone.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.special.SpecialActivity;
import cc.qzone.ui.special.SpecialDetailActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.net.UnknownHostException;

import okhttp3.OkHttpClient;

/**
 * The specials: the list of one element kind, then a special's page (its elements, author and
 * vote bars) opened by a tap on its row, and a like vote.
 */
@RunWith(AppTestRunner.class)
public class SpecialActivityTest {

    @Test
    public void listsSpecialsAndVotesOnOne() throws Exception {
        AppTesting.signIn("风铃");
        // the specials button of the home's recommend page
        SpecialActivity specials = AppTesting.route(ARouter.getInstance().build("/base/special"));
        View root = specials.getWindow().getDecorView();
        // the avatar tab lists the avatar special, the sign tab the sign one
        AppTesting.waitForTexts(root, "夏天的头像", "头像|小乔", "治愈系签名");

        RecyclerView list = (RecyclerView) specials.findViewById(R.id.recyclerView);
        AppTesting.click(list.findViewHolderForAdapterPosition(0).itemView);
        SpecialDetailActivity detail = AppTesting.launchNext();
        View page = detail.getWindow().getDecorView();
        AppTesting.waitForTexts(page, "夏天的头像", "清爽的夏日头像合集", "头像分享");
        // the author and the vote bars sit in the footer, below the elements
        RecyclerView elements = (RecyclerView) detail.findViewById(R.id.recyclerView);
        elements.scrollToPosition(elements.getAdapter().getItemCount() - 1);
        AppTesting.waitForTexts(page, "小乔");

        detail.findViewById(R.id.rpb_add).performClick();
        // the first like: the new tally (1) over the load-time likes and drops (none) plus this vote
        AppTesting.waitForTexts(page, "赞", "100%", "踩", "0%");
        AppTesting.advance(1100);
        assertEquals(100, ((ProgressBar) detail.findViewById(R.id.rpb_add)).getProgress());
    }

    @Test
    public void aSpecialThatCannotLoadShowsTheFailureAndLoadsOnATap() throws Exception {
        AppTesting.signIn("风铃");
        SpecialActivity specials = AppTesting.route(ARouter.getInstance().build("/base/special"));
        AppTesting.waitForTexts(specials.getWindow().getDecorView(), "夏天的头像");

        // the connection drops before the special is opened
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        OkHttpUtils.initClient(client.newBuilder().addInterceptor(chain -> {
            throw new UnknownHostException("no network");
        }).build());
        RecyclerView list = (RecyclerView) specials.findViewById(R.id.recyclerView);
        AppTesting.click(list.findViewHolderForAdapterPosition(0).itemView);
        SpecialDetailActivity detail = AppTesting.launchNext();
        AppTesting.waitForTexts(detail.getWindow().getDecorView(), "夏天的头像", "加载失败，点击重试");
        assertFalse(spinning(detail.findViewById(R.id.recyclerView)));

        // back online, a tap on the failure loads the special
        OkHttpUtils.initClient(client);
        AppTesting.click((View) withText(detail.findViewById(R.id.recyclerView), "加载失败，点击重试").getParent());
        AppTesting.waitForTexts(detail.getWindow().getDecorView(), "夏天的头像", "清爽的夏日头像合集");
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean spinning(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof ProgressBar) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (spinning(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
