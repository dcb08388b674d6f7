package cc.qzone.discover;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cc.qzone.R;
import cc.qzone.adapter.CommentAdapter;
import cc.qzone.bean.comment.ElementComment;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.ElementDetailActivity;
import cc.qzone.utils.CommUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An element's detail page as the app opens it: the element, its comments with their replies,
 * and a new comment posted from the comment bar.
 */
@RunWith(RobolectricTestRunner.class)
public class ElementDetailActivityTest {

    @Test
    public void showsTheElementWithCommentsAndPostsOne() throws Exception {
        DiscoverTesting.signIn("小乔");
        CommUtils.goElementDetail(RuntimeEnvironment.getApplication(), 2, "1");
        Intent opened = AppTesting.nextStartedActivity();
        assertEquals(ElementDetailActivity.class.getName(), opened.getComponent().getClassName());
        ElementDetailActivity detail = (ElementDetailActivity) AppTesting.launch(opened);
        View root = detail.getWindow().getDecorView();
        // seed: avatar element 1 by 阿木, commented "好看！" by 星星 with a reply "同意"
        DiscoverTesting.waitForTexts(root, "头像", "阿木", "头像分享");
        CommentAdapter comments = (CommentAdapter) ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter();
        assertEquals(Arrays.asList("好看！", "同意"), messages(comments));

        // an empty comment is refused
        detail.findViewById(R.id.rtv_send).performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());

        AppTesting.advance(100);
        ((EditText) detail.findViewById(R.id.et_comment)).setText("真可爱");
        detail.findViewById(R.id.rtv_send).performClick();
        AppTesting.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertEquals(Arrays.asList("真可爱", "好看！", "同意"), messages(comments));
    }

    private static List<String> messages(CommentAdapter adapter) {
        List<String> messages = new ArrayList<>();
        for (Object row : adapter.getData()) {
            if (row instanceof ElementComment) {
                messages.add(((ElementComment) row).getMessage());
            }
        }
        return messages;
    }
}
