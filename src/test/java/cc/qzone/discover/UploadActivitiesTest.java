/*
 * Drives the three publish screens under Robolectric, each opened by its route path as the home's
 * publish menu opens it. Every test presses upload with a field still missing and checks the
 * toast, so the order the screen checks its fields is pinned down. Picker results are fed straight
 * into onActivityResult, or answered with receiveResult for the photo picker. Success is read from
 * the toast, from the element page opened next and from the screen finishing. Each test starts
 * signed in, and pickTwoPhotos writes real PNG files so the upload has image bytes to send.
 */
package cc.qzone.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import cc.qzone.R;
import cc.qzone.bean.Category;
import cc.qzone.bean.SimpleElement;
import cc.qzone.bean.Tag;
import cc.qzone.testing.AppTestRunner;
import cc.qzone.testing.AppTesting;
import cc.qzone.ui.ElementDetailActivity;
import cc.qzone.ui.upload.UploadElementActivity;
import cc.qzone.ui.upload.UploadPostActivity;
import cc.qzone.ui.upload.UploadSecretActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Publishing: a post, a name element, an avatar element with its picture, and a secret, each with
 * the picks the pickers hand back (topic, category, tags, photos), against the API stand-in.
 */
@RunWith(AppTestRunner.class)
public class UploadActivitiesTest {

    /**
     * Every test here publishes, so each one starts signed in before its first step.
     */
    @Before
    public void signIn() throws Exception {
        AppTesting.signIn("风铃");
    }

    /** The screen as the home's publish menu opens it. */
    private static <T extends Activity> T open(String path) {
        // The caller's variable fixes the screen type, so one helper serves the post, element and
        // secret screens.
        return AppTesting.route(ARouter.getInstance().build(path));
    }

    /**
     * Only id and name are set, which is all these pickers' results carry here.
     */
    private static Category category(int id, String name) {
        Category category = new Category();
        category.setCat_id(id);
        category.setCat_name(name);
        return category;
    }

    /**
     * The label pickers return tags as a parcelable ArrayList under "tags", so even one tag is
     * wrapped in a list.
     */
    private static ArrayList<Tag> tags(int id, String name) {
        Tag tag = new Tag();
        tag.setTag_id(id);
        tag.setTag_name(name);
        ArrayList<Tag> tags = new ArrayList<>();
        tags.add(tag);
        return tags;
    }

    private static void click(Activity screen, int id) {
        // Lets 100 ms of scheduled work run before the click, so the screen has settled after the
        // previous step.
        AppTesting.advance(100);
        screen.findViewById(id).performClick();
    }

    /** Picks two photos through the grid's add cell, as the picker hands them back. */
    private static void pickTwoPhotos(Activity screen) throws Exception {
        ArrayList<String> photos = new ArrayList<>();
        for (String name : new String[] {"a.png", "b.png"}) {
            // Each file goes in the application's cache dir and holds a real 64x64 PNG, so code
            // that reads the picked paths gets a valid image.
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            photos.add(photo.getPath());
        }
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        AppTesting.advance(100);
        // With no photos yet, position 0 of the grid is the add cell, and clicking it starts the
        // photo picker.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity takes the picker intent the click started, and receiveResult
        // answers it with RESULT_OK and the paths under SELECTED_PHOTOS.
        Shadows.shadowOf(screen).receiveResult(Shadows.shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        // Two photos plus the add cell give three items, which shows both paths were taken.
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    private static void waitForToast(String text) {
        // Polls the latest toast for up to 30 s, since the success or failure toast only comes
        // once the upload finishes; an earlier toast with other text does not match.
        AppTesting.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 30000);
    }

    /** The element page the app opened last: its type and id. */
    private static SimpleElement openedElement() {
        // Takes the next started intent, checks that it targets ElementDetailActivity and returns
        // the first SimpleElement of its "simpleElements" list.
        Intent next = AppTesting.nextStartedActivity();
        assertEquals(ElementDetailActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<SimpleElement> elements = next.getParcelableArrayListExtra("simpleElements");
        return elements.get(0);
    }

    @Test
    public void publishesAPostInATopic() throws Exception {
        UploadPostActivity post = open("/base/uploadPost");
        click(post, R.id.tv_upload);
        // With nothing filled in, the topic is checked first.
        assertEquals("请选选择话题", ShadowToast.getTextOfLatestToast());

        // The topic comes back under ADD_TOPIC_REQ_CODE with RESULT_OK, and its name then shows
        // among the fl_label chips.
        Shadows.shadowOf(post).callOnActivityResult(UploadPostActivity.ADD_TOPIC_REQ_CODE, Activity.RESULT_OK,
                new Intent().putExtra("category", category(101, "无题·精选")));
        assertTrue(AppTesting.visibleTexts(post.findViewById(R.id.fl_label)).contains("无题·精选"));
        click(post, R.id.tv_upload);
        // Once a topic is set, empty content is the next check.
        assertEquals("发布内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) post.findViewById(R.id.et_upload_content)).setText("今天天气真好");
        pickTwoPhotos(post);
        click(post, R.id.tv_upload);
        waitForToast("发布成功");
        SimpleElement published = openedElement();
        // The published post opens as element type 10.
        assertEquals(10, published.getElementType());
        // The server's post detail for the new id reports two images, so both picked photos were
        // uploaded.
        assertEquals(2, AppTesting.data(AppTesting.post("/aos2/post/detail", "id", published.getId())).get("image_count").getAsInt());
        // A successful publish finishes the screen.
        assertTrue(post.isFinishing());
    }

    @Test
    public void aPhotoWhoseCompressedCopyCantBeWrittenShowsTheUploadFailure() throws Exception {
        UploadPostActivity post = open("/base/uploadPost");
        Shadows.shadowOf(post).callOnActivityResult(UploadPostActivity.ADD_TOPIC_REQ_CODE, Activity.RESULT_OK,
                new Intent().putExtra("category", category(101, "无题·精选")));
        ((EditText) post.findViewById(R.id.et_upload_content)).setText("今天天气真好");
        // a file stands where the compressed copies' folder goes, so the copy can't be written
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        new FileOutputStream(new File(cache, "images")).close();
        File photo = new File(cache, "photo.png");
        // The picked photo is an empty file; the expected toast comes from the compressed copy
        // that can't be written.
        new FileOutputStream(photo).close();
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo.getPath());
        AppTesting.advance(100);
        ((RecyclerView) post.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Same picker flow as pickTwoPhotos, but with a single path.
        Shadows.shadowOf(post).receiveResult(Shadows.shadowOf(post).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        click(post, R.id.tv_upload);
        // The toast joins the upload failure text with the compression error.
        waitForToast("上传图片失败压缩图片异常");
    }

    @Test
    public void publishesANameWithItsCategoryAndTag() {
        UploadElementActivity upload = open("/base/uploadElement");
        click(upload, R.id.tv_upload);
        // With nothing picked, the category is checked first.
        assertEquals("请选选择分类", ShadowToast.getTextOfLatestToast());

        // the category picker hands back a name category: the name form replaces the picture one
        Shadows.shadowOf(upload).callOnActivityResult(UploadElementActivity.SELECT_CLASSIFICATION_REQ_CODE, 1,
                new Intent().putExtra("category", category(51, "网名·精选")).putExtra("navName", "name"));
        // The pickers on this screen answer with result code 1, not RESULT_OK; the advance lets
        // the form swap run before the next click.
        AppTesting.advance(100);
        click(upload, R.id.tv_upload);
        // With a category but no tag, the tag check stops the upload.
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        // The tag chip joins the category chip in fl_label, as the next assertion checks.
        Shadows.shadowOf(upload).callOnActivityResult(UploadElementActivity.ADD_LABEL_REQ_CODE, 1,
                new Intent().putParcelableArrayListExtra("tags", tags(51, "可爱")));
        assertTrue(AppTesting.visibleTexts(upload.findViewById(R.id.fl_label)).containsAll(java.util.Arrays.asList("网名·精选", "可爱")));

        ((EditText) upload.findViewById(R.id.et_name1)).setText("晚风");
        // The name form's first field is the only content this test fills.
        click(upload, R.id.tv_upload);
        waitForToast("发布成功");
        assertTrue(upload.isFinishing());
    }

    @Test
    public void tagsDroppedByANewCategoryOrTheirCloseButtonAreNotUploaded() {
        UploadElementActivity upload = open("/base/uploadElement");
        Shadows.shadowOf(upload).callOnActivityResult(UploadElementActivity.SELECT_CLASSIFICATION_REQ_CODE, 1,
                new Intent().putExtra("category", category(51, "网名·精选")).putExtra("navName", "name"));
        // Same setup as the name test: a name category, then one tag.
        AppTesting.advance(100);
        Shadows.shadowOf(upload).callOnActivityResult(UploadElementActivity.ADD_LABEL_REQ_CODE, 1,
                new Intent().putParcelableArrayListExtra("tags", tags(51, "可爱")));
        // another category drops the chips and their tags
        Shadows.shadowOf(upload).callOnActivityResult(UploadElementActivity.SELECT_CLASSIFICATION_REQ_CODE, 1,
                new Intent().putExtra("category", category(21, "头像·精选")).putExtra("navName", "avatar"));
        // The avatar form is still empty, yet the tag toast shows, so tags are checked before the
        // avatar form's content and pictures.
        click(upload, R.id.tv_upload);
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());

        // so does a chip's close button
        Shadows.shadowOf(upload).callOnActivityResult(UploadElementActivity.ADD_LABEL_REQ_CODE, 1,
                new Intent().putParcelableArrayListExtra("tags", tags(21, "可爱")));
        // The chip's close button drops the tag that was just added, so the next upload again
        // stops at the tag check.
        upload.findViewById(R.id.img_label_close).performClick();
        click(upload, R.id.tv_upload);
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadsAnAvatarPictureAndPublishesIt() throws Exception {
        UploadElementActivity upload = open("/base/uploadElement");
        Shadows.shadowOf(upload).callOnActivityResult(UploadElementActivity.SELECT_CLASSIFICATION_REQ_CODE, 1,
                new Intent().putExtra("category", category(21, "头像·精选")).putExtra("navName", "avatar"));
        Shadows.shadowOf(upload).callOnActivityResult(UploadElementActivity.ADD_LABEL_REQ_CODE, 1,
                new Intent().putParcelableArrayListExtra("tags", tags(21, "可爱")));
        ((EditText) upload.findViewById(R.id.et_upload_content)).setText("新头像");
        click(upload, R.id.tv_upload);
        // With category, tag and text set, the picture is the one missing piece.
        assertEquals("请选择上传图片素材", ShadowToast.getTextOfLatestToast());

        // The avatar form has the same recyclerView grid, so the post screen's photo helper works
        // here too.
        pickTwoPhotos(upload);
        click(upload, R.id.tv_upload);
        // The avatar screen has its own success toast, not the plain post one.
        waitForToast("头像发布成功!审核通过后会有积分金币奖励哦~");
        assertTrue(upload.isFinishing());
    }

    @Test
    public void publishesASecretWithATag() {
        UploadSecretActivity secret = open("/base/uploadSecret");
        ((EditText) secret.findViewById(R.id.et_title)).setText("小秘密");
        click(secret, R.id.tv_upload);
        // A title alone is not enough; the content is checked next.
        assertEquals("发布内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) secret.findViewById(R.id.et_upload_content)).setText("其实我喜欢下雨天");
        click(secret, R.id.tv_upload);
        // The tag is checked after the content.
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());

        // The secret screen also accepts the tag result with code 1.
        Shadows.shadowOf(secret).callOnActivityResult(UploadSecretActivity.ADD_LABEL_REQ_CODE, 1,
                new Intent().putParcelableArrayListExtra("tags", tags(91, "可爱")));
        click(secret, R.id.tv_upload);
        waitForToast("发布成功");
        // A published secret opens as element type 9.
        assertEquals(9, openedElement().getElementType());
    }
}
