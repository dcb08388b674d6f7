/*
 * Loads AvatarListActivity from the server and finds the seeded set by its title. It checks the
 * row's bound title and clicks the row, then launches the AvatarDetailActivity intent the click
 * produced. Last it taps the like view and waits for the confirmation toast.
 */
package cc.qzone.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.adapter.AvatarDetailAdapter;
import cc.qzone.adapter.AvatarListAdapter;
import cc.qzone.entity.AvatarEntity;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.avatar.AvatarDetailActivity;
import cc.qzone.ui.avatar.AvatarListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The avatar list from the API stand-in, an avatar set opened from it, and a vote on the set. */
@RunWith(AppTestRunner.class)
public class AvatarListActivityTest {

    @Test
    public void listOpensASetThatTakesALike() {
        AppTesting.startApiServer();
        AvatarListActivity list = (AvatarListActivity) AppTesting.launch(
                new Intent(RuntimeEnvironment.getApplication(), AvatarListActivity.class));
        ListView rows = list.findViewById(R.id.listview);
        // Waits until the ListView's adapter is a HeaderViewListAdapter wrapping an
        // AvatarListAdapter and holds more items than headers, which means data has arrived.
        AppTesting.idleUntil(() -> rows.getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter() instanceof AvatarListAdapter
                && rows.getAdapter().getCount() > rows.getHeaderViewsCount(), 10000);
        // the seed's set, wherever avatars uploaded by other tests put it
        int first = rows.getHeaderViewsCount();
        // Starts at the first data position and steps forward until the title matches.
        while (!"头像分享".equals(((AvatarEntity) rows.getAdapter().getItem(first)).title)) {
            first++;
        }
        AvatarEntity avatar = (AvatarEntity) rows.getAdapter().getItem(first);
        // getView with a null convertView builds and binds a fresh row, so the title can be read
        // without the list laying it out.
        View row = rows.getAdapter().getView(first, null, rows);
        assertEquals("头像分享", ((TextView) row.findViewById(R.id.titleView)).getText().toString());

        // Clicks with the bound row; the id passed is the same position.
        rows.performItemClick(row, first, first);
        Intent next = AppTesting.nextStartedActivity();
        assertEquals(AvatarDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail intent carries the entity's id as avatarId.
        assertEquals(avatar.getId(), next.getStringExtra("avatarId"));

        AvatarDetailActivity detail = (AvatarDetailActivity) AppTesting.launch(next);
        ListView images = detail.findViewById(R.id.listview);
        // Waits until the detail list holds more than two items, headers included, before reading
        // it.
        AppTesting.idleUntil(() -> images.getAdapter() != null && images.getAdapter().getCount() > 2, 10000);
        assertTrue(((HeaderViewListAdapter) images.getAdapter()).getWrappedAdapter() instanceof AvatarDetailAdapter);
        assertEquals("头像分享", ((TextView) detail.findViewById(R.id.titleView)).getText().toString());

        // The like request's result shows as a toast with a custom view, so its text is read from
        // toast_text.
        detail.findViewById(R.id.likeImageView).performClick();
        AppTesting.idleUntil(() -> ShadowToast.getLatestToast() != null, 10000);
        assertEquals("操作成功", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_text)).getText().toString());
    }
}
