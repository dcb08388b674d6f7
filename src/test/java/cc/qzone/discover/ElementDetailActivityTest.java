/*
 * Drives the element detail screen under Robolectric against a running API server. Each test signs
 * in or starts the server, opens the screen through CommUtils.goElementDetail, reads the started
 * intent back and launches it, then acts on the views and waits with AppTesting.idleUntil or
 * waitForTexts for the screen or the server to reach the expected state. Server state is read
 * through serverSays, which posts again on every poll, and comment order through messages. The
 * like and the follow are each toggled twice, so they end as the test set them up.
 */
package cc.qzone.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.adapter.CommentAdapter;
import cc.qzone.bean.MultiResult;
import cc.qzone.bean.comment.ElementComment;
import cc.qzone.bean.element.base.BaseElement;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.ElementDetailActivity;
import cc.qzone.utils.CommUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An element's detail page as the app opens it: the element, its comments with their replies, a
 * like, an unfollow of its author and a new comment posted from the comment bar.
 */
@RunWith(AppTestRunner.class)
public class ElementDetailActivityTest {

    @Test
    public void showsTheElementWithCommentsAndPostsOne() throws Exception {
        // Posting the follow and the vote cancel right after sign-in fixes the account's state
        // whatever earlier tests left: 小乔 follows uid 2 and has no like on avatar 1. The 已关注 check
        // and the like count below both depend on this.
        AppTesting.signIn("小乔");
        AppTesting.post("/user/follow/add", "UserFollow[followed_uid]", "2");
        AppTesting.post("/aos2/avatar/cancelvote", "id", "1");
        // Robolectric only records a started activity, so the test reads the intent back from
        // nextStartedActivity and launches it itself.
        CommUtils.goElementDetail(RuntimeEnvironment.getApplication(), 2, "1");
        Intent opened = AppTesting.nextStartedActivity();
        assertEquals(ElementDetailActivity.class.getName(), opened.getComponent().getClassName());
        ElementDetailActivity detail = (ElementDetailActivity) AppTesting.launch(opened);
        View root = detail.getWindow().getDecorView();
        // seed: avatar element 1 by 阿木, commented "好看！" by 星星 with a reply "同意"
        AppTesting.waitForTexts(root, "头像", "阿木", "头像分享");
        // The adapter is read once and kept. The check after the comment post reads this same
        // object, so the screen must add the new comment to it rather than swap in another
        // adapter.
        CommentAdapter comments = (CommentAdapter) ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter();
        assertEquals(Arrays.asList("好看！", "同意"), messages(comments));

        // like: the count goes up at once and the server counts it; unlike again
        TextView likes = detail.findViewById(R.id.tv_fav_count);
        // The count is read from the view rather than fixed, so the test holds for any seeded
        // total. The click must raise it by one before any server answer arrives.
        int before = Integer.parseInt(likes.getText().toString());
        detail.findViewById(R.id.img_fav).performClick();
        assertEquals(String.valueOf(before + 1), likes.getText().toString());
        // The like request runs asynchronously, so the server's detail is polled until is_like
        // turns 1, with 10000 as the limit.
        AppTesting.idleUntil(() -> serverSays("/aos2/avatar/detail", "id", "1", "is_like", 1), 10000);
        detail.findViewById(R.id.img_fav).performClick();
        AppTesting.idleUntil(() -> serverSays("/aos2/avatar/detail", "id", "1", "is_like", 0), 10000);
        // unfollow the author (小乔 follows 阿木), then follow again
        TextView follow = detail.findViewById(R.id.rtv_follow);
        // Holds only because of the follow posted at the start.
        assertEquals("已关注", follow.getText().toString());
        follow.performClick();
        assertEquals("关注", follow.getText().toString());
        // The label and the toast change at once on the click; only the server's is_followed has
        // to be awaited.
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        AppTesting.idleUntil(() -> serverSays("/aos2/user/userinfo", "user_id", "2", "is_followed", 0), 10000);
        follow.performClick();
        assertEquals("已关注", follow.getText().toString());
        AppTesting.idleUntil(() -> serverSays("/aos2/user/userinfo", "user_id", "2", "is_followed", 1), 10000);

        // an empty comment is refused
        detail.findViewById(R.id.rtv_send).performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());

        AppTesting.advance(100);
        ((EditText) detail.findViewById(R.id.et_comment)).setText("真可爱");
        detail.findViewById(R.id.rtv_send).performClick();
        // The success toast marks the moment the post has been answered; the 30000 limit covers
        // the request and the list update.
        AppTesting.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()), 30000);
        // The new comment comes first, ahead of the seeded comment, and the seeded reply stays
        // right after its parent.
        assertEquals(Arrays.asList("真可爱", "好看！", "同意"), messages(comments));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void moreRepliesLoadUntilTheRowOffersToCollapse() throws Exception {
        // Each run adds a fresh top-level comment and then four replies linked to it by quote_id;
        // the comment's id is read from the response data.
        AppTesting.signIn("风铃");
        // a comment on element 2 with 4 replies: 3 come inline, the 4th on the next reply page
        String comment = AppTesting.data(AppTesting.post("/aos2/avatar/addthread", "id", "2", "message", "第一")).get("id").getAsString();
        for (String reply : new String[] {"一", "二", "三", "四"}) {
            AppTesting.post("/aos2/avatar/addthread", "id", "2", "quote_id", comment, "message", reply);
        }
        CommUtils.goElementDetail(RuntimeEnvironment.getApplication(), 2, "2");
        ElementDetailActivity detail = (ElementDetailActivity) AppTesting.launch(AppTesting.nextStartedActivity());
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        // While the screen loads, the adapter may not be a CommentAdapter yet, so the poll checks
        // the type before counting. Four messages means the comment plus its three inline replies.
        AppTesting.idleUntil(() -> list.getAdapter() instanceof CommentAdapter && messages((CommentAdapter) list.getAdapter()).size() == 4, 30000);
        CommentAdapter comments = (CommentAdapter) list.getAdapter();
        assertEquals(Arrays.asList("第一", "一", "二", "三"), messages(comments));
        // The last data entry is the more-replies row. It is a MultiResult whose data holds the
        // count of replies not yet shown: 4 replies minus 3 inline gives 1.
        int more = comments.getData().size() - 1;
        // the "more replies" row: one reply not shown yet
        MultiResult<Integer> moreRow = (MultiResult<Integer>) comments.getData().get(more);
        assertEquals(Integer.valueOf(1), moreRow.getData());

        // Adapter positions also count header views, so the data index is shifted by
        // getHeaderLayoutCount. For example, data index 4 with one header gives position 5.
        int row = more + comments.getHeaderLayoutCount();
        list.scrollToPosition(row);
        // A view holder exists only once the row is laid out, so the test waits for it after
        // scrolling before clicking.
        AppTesting.idleUntil(() -> list.findViewHolderForAdapterPosition(row) != null, 10000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        AppTesting.idleUntil(() -> messages(comments).size() == 5, 30000);
        assertEquals(Arrays.asList("第一", "一", "二", "三", "四"), messages(comments));
        // all shown: the row now offers to collapse them
        assertTrue(moreRow.isSelect());
    }

    /**
     * Type 6 with an id the seed lacks. The screen must still show its kind's title and the
     * not-found text rather than fail.
     */
    @Test
    public void aMissingElementShowsThatItIsGone() {
        AppTesting.startApiServer();
        CommUtils.goElementDetail(RuntimeEnvironment.getApplication(), 6, "999");
        ElementDetailActivity detail = (ElementDetailActivity) AppTesting.launch(AppTesting.nextStartedActivity());
        AppTesting.waitForTexts(detail.getWindow().getDecorView(), "签名", "找不着该素材了");
    }

    @Test
    public void aTapOnAGroupElementsAvatarOpensItsAuthorsPage() {
        // This test needs no sign-in; only the server is started.
        AppTesting.startApiServer();
        // seed: group element 11 by 风铃 (uid 4)
        CommUtils.goElementDetail(RuntimeEnvironment.getApplication(), 7, "11");
        ElementDetailActivity detail = (ElementDetailActivity) AppTesting.launch(AppTesting.nextStartedActivity());
        AppTesting.waitForTexts(detail.getWindow().getDecorView(), "风铃");
        // The tap must start PersonalActivity with the author's uid passed as a string extra.
        detail.findViewById(R.id.civ_portrait).performClick();
        Intent opened = AppTesting.nextStartedActivity();
        assertEquals("cc.qzone.ui.PersonalActivity", opened.getComponent().getClassName());
        assertEquals("4", opened.getStringExtra("uid"));
    }

    @Test
    public void aLikeTheServerRefusesIsTakenBack() {
        // Signing out makes the server refuse the like, which the screen must roll back.
        AppTesting.signOut();
        AppTesting.startApiServer();
        CommUtils.goElementDetail(RuntimeEnvironment.getApplication(), 2, "1");
        ElementDetailActivity detail = (ElementDetailActivity) AppTesting.launch(AppTesting.nextStartedActivity());
        AppTesting.waitForTexts(detail.getWindow().getDecorView(), "阿木", "头像分享");
        // The element is read from the img_fav tag, so the checks see the very object the screen
        // updates.
        BaseElement element = (BaseElement) detail.findViewById(R.id.img_fav).getTag();
        int before = element.getLike_count();
        // a guest's like shows at once; the server refuses it (not signed in)
        detail.findViewById(R.id.img_fav).performClick();
        assertEquals(before + 1, element.getLike_count());
        // is_love going back to 0 marks the refusal as handled; only then is the count checked
        // against its starting value.
        AppTesting.idleUntil(() -> element.getIs_love() == 0, 10000);
        assertEquals(before, element.getLike_count());
    }

    /**
     * Posts to the endpoint with a single id parameter and compares one integer field of the
     * response's data object. Each call is a fresh request, so every idleUntil poll sees the
     * current server state.
     */
    private static boolean serverSays(String path, String idName, String id, String field, int value) throws Exception {
        return AppTesting.data(AppTesting.post(path, idName, id)).get(field).getAsInt() == value;
    }

    /**
     * Keeps the messages of ElementComment rows in adapter order and skips any other row, such as
     * the more-replies MultiResult. Comments and their replies therefore come out as one flat
     * list.
     */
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
