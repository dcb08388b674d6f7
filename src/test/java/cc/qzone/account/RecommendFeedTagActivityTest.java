package cc.qzone.account;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import cc.qzone.R;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.login.RecommendFeedTagActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;

/** After signing up, the recommended topics to follow. */
@RunWith(AppTestRunner.class)
public class RecommendFeedTagActivityTest {

    @Test
    public void showsTheRecommendedTopics() {
        AppTesting.signIn("13800000002");
        RecommendFeedTagActivity activity = AppTesting.route(ARouter.getInstance().build("/base/recommendFeedTag"));
        RecyclerView list = activity.findViewById(R.id.rv_content);
        AppTesting.idleUntil(() -> list.getAdapter().getItemCount() > 0, 10000);
        assertTrue(AppTesting.visibleTexts(list).size() > 0);
    }
}
