/*
 * Registers a fresh user and opens the image pager on one picture URL at position 0. It then signs
 * that user in and waits until the image loader reports a disk file for the URL. Only then does it
 * pick the context menu item with id 2 and wait for the loading dialog's text to read 操作成功.
 * Finally it opens the user's home page and checks that the stored avatar URL now lies under the
 * server's upload path.
 */
package cc.qzone.old;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.utils.MyImageLoaderUtils;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.channel.ImageDetailActivity;
import cc.qzone.ui.user.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A picture of the image pager set as the signed-in user's avatar, through the API stand-in. */
@RunWith(AppTestRunner.class)
public class ImageDetailActivityTest {

    @Test
    public void setAsAvatarChangesTheAvatar() {
        String uid = AppTesting.register("13900000125", "换头像的", "123456");
        String url = "http://static.app.example/standin/photo9.png";
        // a phone with its storage mounted: the pager saves the picture there before uploading it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // as an element's detail opens its pictures
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity.class);
        intent.putExtra("image_position", 0);
        intent.putStringArrayListExtra("data", new ArrayList<>(List.of(url)));
        ImageDetailActivity image = (ImageDetailActivity) AppTesting.launch(intent);
        // Signing in comes after the launch, because the session store reaches the preferences
        // through the open screen.
        OldSession.signIn(uid, "换头像的");
        // The menu item is chosen only after the loader has a file path for the URL, so the
        // picture is already on disk when the action starts.
        AppTesting.idleUntil(() -> MyImageLoaderUtils.getImageFilePathFromDisk(url) != null, 10000);

        // 设置成头像
        image.onContextItemSelected(new RoboMenuItem(2));
        // Polls for up to 10000 ms until the latest dialog's loading_text reads 操作成功. A dialog
        // showing any other text keeps the wait going.
        AppTesting.idleUntil(() -> ShadowDialog.getLatestDialog() != null && "操作成功".equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.loading_text)).getText().toString()), 10000);

        Intent home = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class);
        home.putExtra("user_id", uid);
        HomePageActivity page = (HomePageActivity) AppTesting.launch(home);
        // userInfo is filled asynchronously. The assertion message carries the actual avatar URL,
        // so a failure shows what was stored.
        AppTesting.idleUntil(() -> page.userInfo != null, 10000);
        assertTrue(page.userInfo.user_avatar, page.userInfo.user_avatar.contains("/standin/upload/"));
    }
}
