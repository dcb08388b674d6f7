/*
 * Runs a post editor for new threads, replies and edits. The body is kept as a list of text
 * segments and picked images, and a list adapter renders that list. onCreate reads a serialized
 * publish-info entity and the extras, builds the views and may restore a cached draft; the
 * entity's mode flags then decide the header, the title bar, validation and the exit prompt. Album
 * or camera images are resized to a thumbnail on a background handler and handed back to the UI
 * thread, which splits the focused text segment at the cursor and inserts the image. On publish
 * the list is flattened into one message with {pic:...} placeholders and sent, and new-thread
 * drafts are autosaved every three minutes while the screen is resumed.
 */
package cc.qzone.ui.publish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.adapter.BBSThreadPublishAdapter;
import cc.qzone.base.AppManager;
import cc.qzone.base.MyApplication;
import cc.qzone.base.https.MyResponseHandler;
import cc.qzone.base.listener.TitleBarClickListener;
import cc.qzone.base.ui.AvatarBaseActivity;
import cc.qzone.base.utils.ClearCacheUtils;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.DeviceUtils;
import cc.qzone.base.utils.FileUtils;
import cc.qzone.base.utils.ImageUtils;
import cc.qzone.base.utils.InputMethodUtils;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.MediaUtils;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.base.widget.MyToast;
import cc.qzone.base.widget.expression.ExpressionListener;
import cc.qzone.base.widget.expression.ExpressionView;
import cc.qzone.config.Constants;
import cc.qzone.entity.BBSPublishThreadInfoEntity;
import cc.qzone.entity.PublishPicEntity;
import cc.qzone.entity.StatusEntity;
import cc.qzone.ui.discuss.BBSThreadDetailActivity;
import cc.qzone.widget.BBSThreadPublishHeaderView;
import cc.qzone.widget.BBSThreadPublishMessageView;
import cc.qzone.widget.UIGLoadingProgress;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Overrides the base activity's getImageByAlbum and getImageByCamera hooks and uses the inherited
 * self and titleBar fields throughout.
 */
public class PublishBBSThreadActivity extends AvatarBaseActivity {
    private static final CommonLog log = LogFactory.createLog("LanuchActivity");
    /**
     * Absolute path of the picture to process. getImageByCamera sets it before starting the
     * camera, and the background task overwrites it from an album result; it is then read to build
     * the thumbnail.
     */
    private  String mImagePath;//图片路径

    private ExpressionView expressionView;
    private ListView mListView;
    /**
     * Created only in new-thread and edit-thread modes and null otherwise, so the code that reads
     * it without a guard (title validation, the new-thread exit prompt) relies on those modes.
     */
    private BBSThreadPublishHeaderView mPubHeaderWidget;   // 帖子头部

    /**
     * Body model: String entries are text segments and PublishPicEntity entries are images.
     * initClass builds the adapter over this list and seeds it with one empty segment, so there is
     * a text box to type into.
     */
    private ArrayList<Object> mListItem = new ArrayList<Object>();
    private BBSThreadPublishAdapter mAdapter;
    private BBSPublishThreadInfoEntity mPublishThreadInfo; // 发帖信息
    /**
     * Autosave task, created by initThreadSave on each resume in new-thread mode and cancelled in
     * onPause.
     */
    private Runnable mSaveThreadRunnable;

    /**
     * Rebuilt by fillPublishThreadInfo on each call with the body's images in order, then handed
     * to the entity.
     */
    private ArrayList<PublishPicEntity> mImageList = new ArrayList<PublishPicEntity>();

    /**
     * Index into mListItem, not counting list headers. The delayed scroll in addItem adds the
     * header count to turn it into a list position.
     */
    private int mFocusPos = -1;  // 当前聚焦的Item项
    private UIGLoadingProgress mLoadingProgress;
    /**
     * Cursor offset in the current text segment. addItem splits the text here, first cutting it
     * to that segment's length, as it may come from another segment.
     */
    private int mCursor = 0; //记录光标位置

    /**
     * Incremented once for each image added from a picker result; imageClick refuses to open the
     * picker once it reaches 30.
     */
    private int mImageNum = 0;  //已插入的图片数量

    /**
     * Post id taken from the extras. After a successful reply or edit it wins over the post_id
     * returned by the server when telling the detail screen where to land.
     */
    private String toPid = null;   //传给详情页定位的回帖id

    /**
     * Read from the extras before findView, so the expression panel can set up its image button
     * from it.
     */
    private boolean is_not_show_image = false;    //是否隐藏图片按钮

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_bbsthreadpublish_activity);

        mPublishThreadInfo = (BBSPublishThreadInfoEntity) getIntent().getSerializableExtra("publish_thread_info");
        String from = getIntent().getStringExtra("from");
        // The extras bundle is read directly here, so this screen expects to be started with
        // extras carrying the post id and the hide-image flag.
        Bundle bundle = getIntent().getExtras();
        toPid = bundle.getString("publish_thread_post_id");
        is_not_show_image = bundle.getBoolean("publish_thread_dont_show_image_btn");
        // Order matters: initClass attaches the header and adapter to mListView, which findView
        // must load first, and addListener hooks the header only if initClass created it.
        findView();
        initClass();
        addListener();

        // 无论是回帖还是发帖，都需要判断传入的mPublishThreadInfo是否正确。
        if (mPublishThreadInfo != null) {
            // For a new thread with a cached draft, opening from the draft screen restores it at
            // once and any other entry asks first. New threads without a draft and new replies
            // keep the single empty segment from initClass.
            if (mPublishThreadInfo.isActThreadMode() && mPublishThreadInfo.checkIfExistThreadCache()) {
                if(from != null && from.equals("draft")) {
                    mPublishThreadInfo.restoreThreadFromSDCard();
                    initThreadInfo();
                }else {
                    alertIfRestoreCachedThread();
                }
            } else if (mPublishThreadInfo.isEditThreadMode()) {
                // Edit modes load the existing title and body into the header and list.
                initThreadInfo();
            } else if (mPublishThreadInfo.isEditPostMode()) {
                initThreadInfo();
            } else if (mPublishThreadInfo.isEditReplieMode()) {
                initThreadInfo();
            }
        } else {
            // Without publish info there is nothing to edit, so the screen closes.
            finish();
        }
    }

    private void findView() {
        expressionView = (ExpressionView) findViewById(R.id.expressionView);
        mListView = (ListView) findViewById(R.id.pub_list);

        expressionView.displayImageBtn(is_not_show_image);
    }

    private void initClass() {
        mLoadingProgress = new UIGLoadingProgress(this);

        // Only new and edited threads have the title/category header; an edited thread also
        // preselects its current category.
        if (mPublishThreadInfo.isActThreadMode() || mPublishThreadInfo.isEditThreadMode()) {
            mPubHeaderWidget = new BBSThreadPublishHeaderView(self);
            if(mPublishThreadInfo.isEditThreadMode())
                mPubHeaderWidget.setDefaultCatId(mPublishThreadInfo.getCateId());
            mListView.addHeaderView(mPubHeaderWidget);
        }
        mAdapter = new BBSThreadPublishAdapter(self, mListItem);
        mListView.setAdapter(mAdapter);
        // This one empty segment gives the adapter a text box to start with.
        // checkIsPublishThreadValid treats a body made of only this empty string as no content.
        mListItem.add("");
    }

    private void addListener() {
        if (expressionView != null) {
            expressionView.setExpressionListener(new ExpressionListener() {
                @Override
                public void sendClick(EditText edittxt) {
                }

                @Override
                public void talkTxtOnBlur() {
                }

                @Override
                public EditText getFocusEditText() {
                    return getCurrentEditText();
                }

                @Override
                public void imageClick() {
                    // Blocks the picker once 30 images have been inserted; the count grows only in
                    // the picker result handler.
                    if(mImageNum >= 30) {
                        MyToast.showToast("\u56fe\u7247\u6570\u91cf\u5df2\u8fbe\u5230\u4e0a\u9650", Toast.LENGTH_SHORT);
                        return ;
                    }
                    // Reads the caret of the target text box now, while its row is on screen,
                    // because addItem splits that segment at mCursor after the picker returns.
                    getCurrentCursorPosition();
                    imageChooseItem();
                }
            });
        }
        if (mPubHeaderWidget != null) {
            mPubHeaderWidget.setOnTitleFocusListener(new BBSThreadPublishHeaderView.onTitleFocusListener() {
                @Override
                public void focus(EditText editTxt) {
                    // While the title has focus, no body row is marked as focused and the panel's
                    // action buttons are disabled; after 200 ms the list scrolls back to the
                    // header.
                    mAdapter.setFocusItem(-1);
                    expressionView.disableActionBtn();
                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mListView.setSelection(0);  // 滚到最上面
                        }
                    }, 200);
                }

                @Override
                public void unFocus(EditText editTxt) {
                }

                @Override
                public void changeCatId(String catId) {
                    // Keeps the entity's category in step with the header's choice. Validation
                    // reads the category from the header itself.
                    mPublishThreadInfo.setCateId(catId);
                }
            });
        }

        if (mListView != null) {
            mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Hides the soft keyboard as soon as the user starts dragging the list.
                    if (scrollState == SCROLL_STATE_TOUCH_SCROLL) { //OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                        InputMethodUtils.hideKeyboard();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        }
    }
    //发起编辑插入图片时，重定位光标位置
    private void getCurrentCursorPosition() {
        // The adapter reports the index of the text segment that images go into; a negative value
        // falls back to the first row.
        int pos = mAdapter.getAdditemPosition();
        if(pos < 0) pos = 0;
        // getChildAt indexes only the visible rows, so the adapter position is shifted by the
        // first visible position and the header count. If the row is off screen, the result is
        // null and the previous mCursor is kept; addItem holds it to the segment's length.
        BBSThreadPublishMessageView postitem = (BBSThreadPublishMessageView) mListView.getChildAt(pos - mListView.getFirstVisiblePosition() + mListView.getHeaderViewsCount());
        if (postitem != null) {
            mCursor = postitem.getCursorPosition();
        }
    }

    /**
     * Counts runs of the post-insert scroll runnable in addItem.
     */
    int cnt = 0;    // 用于控制滚动状态
    /**
     * Inserts an item after the caret of the target segment. Example: body ["hello"], target 0,
     * mCursor 2 gives ["he", "llo"]; the image then goes in at 1, giving ["he", image, "llo"], and
     * focus moves to index 2, the text after the image. If the target entry is not text, an empty
     * segment is inserted before it instead, so the result is ["", image, oldEntry].
     */
    private void addItem(Object item) {
        if (item != null) {
            int pos = mAdapter.getAdditemPosition();
            Object obj = mListItem.get(pos);
            if (obj instanceof String) {    //只针对文本框调整！！！
                String message = (String) obj;
                // Example: an mCursor of 8 on the segment "abc" becomes 3, so the tail is "" and
                // the whole text stays before the image.
                mCursor = Math.min(mCursor, message.length());
                String messageBehind = message.substring(mCursor);
                mListItem.set(pos, message.substring(0, mCursor));
                mListItem.add(pos + 1, messageBehind);

            }else{
                String message = "";
                mListItem.add(pos, message);
            }
            // Focus goes to the entry just after the new item; the item itself is placed one index
            // earlier.
            mFocusPos = pos + 2;
            mListItem.add(mFocusPos-1, item);

            // 聚焦当前新加的Item项，
            mAdapter.setFocusItem(mFocusPos);
            mAdapter.notifyDataSetChanged();

            // The delayed runnable below reposts itself once. On its first run cnt goes from 0 to
            // 1, so it scrolls and reposts after 200 ms; on the second run cnt becomes 2 and it
            // re-applies the focus once the list has moved. Resetting cnt here restarts that count
            // for each insert.
            cnt = 0;
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int position = mFocusPos + mListView.getHeaderViewsCount();
                    Log.d("focusPos", position + "");
                    if (MyApplication.isMethodsCompat(Build.VERSION_CODES.HONEYCOMB)) {
                        mListView.smoothScrollToPosition(position);
                        if(++cnt <= 1)  {
                            mListView.postDelayed(this, 200);
                        }else{
                            mAdapter.setFocusItem(mFocusPos);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Older platforms jump straight to the end of the list instead of
                        // scrolling smoothly.
                        mListView.setSelection(mListItem.size());
                    }
                    Log.d("focusPos", position + "-22");
                }
            }, 200);
        }
    }

    @Override
    protected void getImageByAlbum() {
        // Request code 0 marks an album pick; choosedImageFromAlbumOrCamera reads the path from
        // the returned intent for codes 0 and 3.
        try {
            startActivityForResult(
                    Intent.createChooser(
                            new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "\u9009\u62e9\u56fe\u7247"),
                    0);
        } catch (Exception e) {
            e.printStackTrace();  //There are no apps available to preform this action，会发生异常
        }
    }

    @Override
    protected void getImageByCamera() {
        try {
            String filenametemp = "";
            String fileSDCard = "";
            // The photo directory is used only when external storage is mounted. Otherwise
            // fileSDCard stays empty and a toast is shown instead of starting the camera.
            boolean isSDExist = Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED);
            if (isSDExist) {
                fileSDCard = Constants.PHOTO_SAVEPATH;
                File file = new File(fileSDCard);// 保存目录不存在时创建
                if (!file.exists()) {
                    file.mkdirs();
                }
            }

            if (StringUtils.isEmpty(fileSDCard)) {
                MyToast.showToast("\u62cd\u7167\u529f\u80fd\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5SD\u5361\u662f\u5426\u6302\u8f7d", Toast.LENGTH_SHORT);
            } else {
                SimpleDateFormat dateFormat = new SimpleDateFormat(
                        "yyyyMMddHHmmss");
                // The name is "bbs_", then the 14-digit time stamp from this format, then ".jpg".
                String filename = dateFormat.format(new Date());
                filenametemp = "bbs" + "_" + filename + ".jpg";
                String fileName = filenametemp;
                File out = new File(fileSDCard, fileName);
                Uri uri = Uri.fromFile(out);
                // The camera writes the full photo to this file, and the code reads no path from
                // the camera result (request code 1), so the path is kept here. Directory and name
                // are joined by plain concatenation, as the thumbnail path is later.
                mImagePath = fileSDCard + fileName;
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent,
                        1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void messageClick() {
        expressionView.messageClick();
    }

    /**
     * Maps the adapter's insertion segment to its on-screen row the same way
     * getCurrentCursorPosition does, so the expression panel can type into that segment's edit
     * text.
     */
    public EditText getCurrentEditText() {
        int pos = mAdapter.getAdditemPosition();
        BBSThreadPublishMessageView msgview = (BBSThreadPublishMessageView) mListView
                .getChildAt(pos - mListView.getFirstVisiblePosition() + mListView.getHeaderViewsCount());
        return msgview.getEditText();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            log.e("resultCoderesultCode" + resultCode);
            // 相册或拍照返回
            if (resultCode == RESULT_OK) {
                choosedImageFromAlbumOrCamera(requestCode,
                        resultCode, data);
            } else if(resultCode == 1029) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the slow work on the network thread's handler: it resolves the path, builds a thumbnail
     * and sends it back as message what=1. mHandler is created on the thread that calls this
     * method (from onActivityResult), so addItem runs there.
     */
    public void choosedImageFromAlbumOrCamera(final int requestCode,
                                              int resultCode, final Intent data) {
        try {
            final Handler mHandler = new Handler() {
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        if (msg.obj != null) {
                            try {
                                File imgFile = (File) msg.obj;
                                if (imgFile != null){
                                    //本地图片uri暂时不传，imageid公共
                                    PublishPicEntity imageInfo = new PublishPicEntity("",imgFile.getAbsolutePath() , "");
                                    addItem(imageInfo);
                                    // Counted only after the insert, which feeds the 30-image
                                    // check in imageClick.
                                    mImageNum += 1;
                                }else {
                                    MyToast.showToast("SD\u5361\u4e0d\u53ef\u7528, \u8bf7\u68c0\u67e5SD\u5361\u662f\u5426\u6302\u8f7d\uff01",
                                            Toast.LENGTH_SHORT);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            };

            MyApplication.netThread.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (requestCode == 0
                                || requestCode == 3) {
                            // For the camera, mImagePath already holds the path set in
                            // getImageByCamera. A null here, from a non-image pick, skips
                            // everything below.
                            mImagePath = getImagePathFromChooseAlbum(data);
                        }

                        if (mImagePath != null) {
                            File mImgFile = null;
                            String savepath = Constants.PHOTO_SAVEPATH;
                            // 判断保存路径是否存在
                            File file = new File(savepath);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            String thumbFileName = FileUtils.getFileName(mImagePath);
                            String theThumbnail = savepath + thumbFileName;
                            // A picked file that is already a thumb_ file in the save directory is
                            // reused rather than resized again. Otherwise, for example, picking
                            // a.jpg writes PHOTO_SAVEPATH + "thumb_a.jpg" through resizeImageEx.
                            if (thumbFileName.startsWith("thumb_")
                                    && new File(theThumbnail).exists()) {
                                mImgFile = new File(theThumbnail);
                            } else {
                                thumbFileName = "thumb_" + thumbFileName;
                                theThumbnail = savepath + thumbFileName;
                                ImageUtils.resizeImageEx(mImagePath,
                                        theThumbnail);

                                mImgFile = new File(theThumbnail);
                            }
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = mImgFile;
                            mHandler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the background thread, so its toast is posted to the global handler. It tries the
     * non-standard uri resolver first and falls back to the absolute-image-path lookup; a file
     * that is neither a photo by its format nor an image by type yields null.
     */
    public String getImagePathFromChooseAlbum(Intent data) {

        Uri thisUri = data.getData();
        String thePath = ImageUtils.getAbsolutePathFromNoStandardUri(thisUri);
        if (StringUtils.isEmpty(thePath)) {
            thePath = ImageUtils.getAbsoluteImagePath(self, thisUri);
        }
        if (!("photo".equals(MediaUtils.getContentType(FileUtils.getFileFormat(thePath))))
                && !FileUtils.isFileImageType(thePath)) {
            AppManager.getGlobalHandler().post(new Runnable() {
                @Override
                public void run() {
                    MyToast.showToast("\u8bf7\u9009\u62e9\u56fe\u7247\u6587\u4ef6\uff01",
                            Toast.LENGTH_SHORT);
                }
            });
            thePath = null;
        }
        return thePath;
    }

    /**
     * Checks run in order, and the first failure shows its toast and returns false. For new or
     * edited threads the header needs a category, a non-empty subject and a trimmed subject of at
     * most 15 characters. In every mode the body must not be empty or only the single empty
     * segment, so ["", image] passes.
     */
    public boolean checkIsPublishThreadValid() {
        boolean ifCanPubThread = false;
        if ((mPublishThreadInfo.isActThreadMode() || mPublishThreadInfo.isEditThreadMode()) &&
                StringUtils.isEmpty(mPubHeaderWidget.getCatId()) ) {

            MyToast.showToast("\u8bf7\u9009\u62e9\u53d1\u5e03\u7248\u5757\u54e6~", Toast.LENGTH_SHORT);

        } else if ((mPublishThreadInfo.isActThreadMode() || mPublishThreadInfo.isEditThreadMode()) &&
                mPubHeaderWidget.getSubject().equals("")) {

            MyToast.showToast("\u6807\u9898\u4e0d\u80fd\u4e3a\u7a7a\u54e6~", Toast.LENGTH_SHORT);

        } else if ((mPublishThreadInfo.isActThreadMode() || mPublishThreadInfo.isEditThreadMode()) &&
                mPubHeaderWidget.getSubject().trim().length() > 15) {

            MyToast.showToast("\u6807\u9898\u4e0d\u80fd\u8d85\u8fc715\u4e2a\u5b57\u54e6\uff5e", Toast.LENGTH_SHORT);

        } else if (mListItem.size() <= 0) {

            MyToast.showToast("\u8bf7\u586b\u5199\u5185\u5bb9\uff08\u6587\u5b57\u3001\u56fe\u7247\u81f3\u5c11\u6709\u4e00\u6837\uff09", Toast.LENGTH_SHORT);

        } else if (mListItem.get(0).equals("") && mListItem.size() == 1) {

            MyToast.showToast("\u8bf7\u586b\u5199\u5185\u5bb9\uff08\u6587\u5b57\u3001\u56fe\u7247\u81f3\u5c11\u6709\u4e00\u6837\uff09", Toast.LENGTH_SHORT);

        } else {
            ifCanPubThread = true;
        }
        return ifCanPubThread;
    }

    /**
     * Flattens the body, in order, into one message string. Example: ["Hi ", image, ""] becomes
     * "Hi {pic:X}", where X is the image's local uri when isLocalImage is true and its image id
     * otherwise; the images also go into mImageList in the same order. Used before publishing, by
     * autosave and when saving on exit.
     */
    public void fillPublishThreadInfo() {
        String message = "";
        mImageList.clear();

        for (Object item : mListItem) {
            if (item instanceof String) {
                message = message + (String) item;
            } else if (item instanceof PublishPicEntity){
                PublishPicEntity imageInfo = (PublishPicEntity) item;
                if(imageInfo.isLocalImage()) {
                    message = message + "{pic:" + imageInfo.getLocalUri() + "}";
                }else {
                    message = message + "{pic:" + imageInfo.getImageId() + "}";
                }
                mImageList.add(imageInfo);
            }
        }
        mPublishThreadInfo.setImageList(mImageList);

        // Only the modes that have a header carry a title.
        if (mPublishThreadInfo.isActThreadMode() || mPublishThreadInfo.isEditThreadMode()) {
            mPublishThreadInfo.setTitle(mPubHeaderWidget.getSubject());

        }
        mPublishThreadInfo.setMessage(message);
    }

    @Override
    public void onBackPressed() {
        // alertIfExitMessage returns true when it opened a dialog, and that dialog then does the
        // finishing. Only when no dialog appears does normal back handling run, with the slide
        // animation on newer platforms.
        if (!alertIfExitMessage()) {
            super.onBackPressed();
            if(DeviceUtils.getSDKVersionNumber() > Build.VERSION_CODES.HONEYCOMB_MR2)
                overridePendingTransition(R.anim.umeng_xp_slide_in_from_bottom, R.anim.umeng_xp_slide_out_from_bottom);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Autosave is armed only for new threads, with a fresh runnable on each resume.
        if (mPublishThreadInfo.isActThreadMode()) {
            initThreadSave();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending autosave while paused; onResume schedules a new one.
        MyApplication.netThread.getHandler().removeCallbacks(mSaveThreadRunnable);
    }

    @Override
    public void initTitleBar() {
        // The title follows the entity's mode, and the right button gets the same text in every
        // mode.
        if (mPublishThreadInfo.isActThreadMode()) {
            titleBar.setTitle("\u53d1\u5e16");
        } else if (mPublishThreadInfo.isActPostMode()) {
            titleBar.setTitle("\u56de\u590d\u56de\u5e16");
        } else if (mPublishThreadInfo.isActReplieMode()) {
            titleBar.setTitle("\u56de\u590d\u697c\u4e3b");
        } else if (mPublishThreadInfo.isEditPostMode()) {
            titleBar.setTitle("\u7f16\u8f91\u56de\u590d");
        } else if (mPublishThreadInfo.isEditReplieMode()) {
            titleBar.setTitle("\u7f16\u8f91\u56de\u5e16");
        } else if (mPublishThreadInfo.isEditThreadMode()) {
            titleBar.setTitle("\u7f16\u8f91\u5e16\u5b50");
        }
        titleBar.setRightBtnText("\u53d1\u5e03");
        titleBar.setBtnOnClickListener(new TitleBarClickListener() {
            @Override
            public void leftBtnClicked() {
                InputMethodUtils.hideKeyboard();
                if (!alertIfExitMessage()) {
                    finish();
                    if(DeviceUtils.getSDKVersionNumber() > Build.VERSION_CODES.HONEYCOMB_MR2)
                        overridePendingTransition(R.anim.umeng_xp_slide_in_from_bottom, R.anim.umeng_xp_slide_out_from_bottom);
                }
            }

            @Override
            public void rightBtnClicked() {
                // Only a valid post is flattened into the entity and sent. The screen itself
                // closes only through publishAction's success path.
                if (checkIsPublishThreadValid()) {
                    fillPublishThreadInfo();
                    publishAction();
                    if(DeviceUtils.getSDKVersionNumber() > Build.VERSION_CODES.HONEYCOMB_MR2)
                        overridePendingTransition(R.anim.umeng_xp_slide_in_from_bottom, R.anim.umeng_xp_slide_out_from_bottom);
                }
            }

            @Override
            public void titleBtnClicked() {

            }
        });
    }

    /**
     * Shown from onCreate for a new thread whose cached draft was not opened from the draft
     * screen. Loading restores the draft into the entity and rebuilds the title and body;
     * discarding deletes the cache and leaves the empty editor.
     */
    public void alertIfRestoreCachedThread() {
        new AlertDialog.Builder(self)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle("\u63d0\u793a")
                .setMessage("\u662f\u5426\u8f7d\u5165\u8349\u7a3f")
                .setPositiveButton("\u8f7d\u5165", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 载入本地草稿内容
                        mPublishThreadInfo.restoreThreadFromSDCard();
                        initThreadInfo();
                    }
                })
                .setNegativeButton("\u820d\u5f03", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 移除缓存文件夹下全部文件
                        mPublishThreadInfo.removeThreadCache();
                    }
                }).show();
    }

    /**
     * Copies the entity's title and body into the header and list, then makes sure a text segment
     * follows every image and the list starts with text. Example: [image, image] becomes [image,
     * "", image, ""] in the loop, then ["", image, "", image, ""] after the front check.
     */
    public void initThreadInfo() {
        if (mPubHeaderWidget != null) {
            mPubHeaderWidget.setSubject(mPublishThreadInfo.getTitle());
        }
        mListItem = mPublishThreadInfo.getDataList(mListItem);
        for (int i = 0; i < mListItem.size(); i++) {
            if (!(mListItem.get(i) instanceof String)) {
                // The last image gets its trailing empty segment before its neighbour is read,
                // which keeps get(i+1) in range.
                if (i + 1 == mListItem.size()) {
                    mListItem.add("");
                }
                if(!(mListItem.get(i+1) instanceof String)) {
                    mListItem.add(i+1, "");
                }
            }
        }
        if (!(mListItem.get(0) instanceof String)) {
            mListItem.add(0, "");
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Autosave runs on the network thread's handler every 180000 ms (3 minutes). It flattens the
     * body, writes it to the cache and reschedules itself until onPause removes it.
     */
    public void initThreadSave() {
        mSaveThreadRunnable = new Runnable() {
            public void run() {
                fillPublishThreadInfo();
                mPublishThreadInfo.saveThreadToCache();
                Log.d("show", "threadSave");
                MyApplication.netThread.getHandler().postDelayed(this, 1000 * 60 * 3);
            }
        };
        MyApplication.netThread.getHandler().postDelayed(mSaveThreadRunnable, 1000 * 60 * 3); // 每3分钟自动保存一次草稿
    }

    // 判断是否立即退出发帖
    public boolean alertIfExitMessage() {
        // Returns true when a confirm dialog was shown, so callers skip their own finish. New
        // threads use the save-draft prompt. Other modes with a header (thread edit) prompt unless
        // the subject is empty and the body has entries, and modes without a header return false
        // and exit at once.
        boolean ifAlerted = false;

        if (mPublishThreadInfo.isActThreadMode()) { // 判断 发帖
            ifAlerted = alertIfExitMessageForSaveActThread();
        } else if (mPubHeaderWidget != null) {
            if (mPubHeaderWidget.getSubject().equals("") && mListItem.size() > 0) {

            } else {
                new AlertDialog.Builder(self).setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle("\u63d0\u793a")
                        .setMessage("\u662f\u5426\u9000\u51fa\u7f16\u8f91")
                        .setPositiveButton("\u662f", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PublishBBSThreadActivity.this.finish();
                                InputMethodUtils.hideKeyboard();
                                if(DeviceUtils.getSDKVersionNumber() > Build.VERSION_CODES.HONEYCOMB_MR2)
                                    overridePendingTransition(R.anim.umeng_xp_slide_in_from_bottom, R.anim.umeng_xp_slide_out_from_bottom);
                            }
                        }).setNegativeButton("\u5426", null)
                        .show();
                ifAlerted = true;
            }
        }

        return ifAlerted;
    }

    public boolean alertIfExitMessageForSaveActThread(){
        boolean hasAlerted = false;

        String subject = mPubHeaderWidget.getSubject();
        // The draft counts as empty only when the body is just the single empty segment.
        int isDraftEmpty = (mListItem.get(0).equals("") && mListItem.size() == 1) ? 1 : 0;
        if( subject.equals("") && isDraftEmpty != 0 ) {   // 标题及草稿都为空即未编辑发帖 时直接退出
        } else {
            // Saving flattens and caches the draft before finishing; discarding removes the cache
            // before finishing.
            new AlertDialog.Builder(self)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle("\u63d0\u793a")
                    .setMessage("\u662f\u5426\uff08\u8986\u76d6\uff09\u4fdd\u5b58\u8349\u7a3f\n")
                    .setPositiveButton("\u4fdd\u5b58", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            fillPublishThreadInfo();
                            mPublishThreadInfo.saveThreadToCache();
                            PublishBBSThreadActivity.this.finish();
                            InputMethodUtils.hideKeyboard();
                            if(DeviceUtils.getSDKVersionNumber() > Build.VERSION_CODES.HONEYCOMB_MR2)
                                overridePendingTransition(R.anim.umeng_xp_slide_in_from_bottom, R.anim.umeng_xp_slide_out_from_bottom);
                        }
                    }).setNegativeButton("\u820d\u5f03", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 移除缓存文件夹下全部文件
                    mPublishThreadInfo.removeThreadCache();
                    PublishBBSThreadActivity.this.finish();
                    InputMethodUtils.hideKeyboard();
                    if(DeviceUtils.getSDKVersionNumber() > Build.VERSION_CODES.HONEYCOMB_MR2)
                        overridePendingTransition(R.anim.umeng_xp_slide_in_from_bottom, R.anim.umeng_xp_slide_out_from_bottom);
                }
            }).show();
            hasAlerted = true;
        }

        return hasAlerted;
    }

    private void publishAction() {
        // On failure the loading view is hidden and a toast shown. On success the response must
        // carry a status block, or nothing further happens.
        mPublishThreadInfo.publish(new MyResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers) {
                super.onFailure(statusCode, headers);
                if (PublishBBSThreadActivity.this.mLoadingProgress != null) {
                    PublishBBSThreadActivity.this.mLoadingProgress.hide();
                }
                MyToast.showToast("\u53d1\u5e03\u5931\u8d25", Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (PublishBBSThreadActivity.this.mLoadingProgress != null) {
                    PublishBBSThreadActivity.this.mLoadingProgress.hide();
                }
                log.e("response" + response);
                if (!StatusEntity.hasStatusEntity(response)) {
                    return;
                }
                final StatusEntity entity = new StatusEntity();
                entity.parseData(response);
                // Reuses the loading view to show the server's message for 1000 ms. Only status 1
                // then leaves the screen, through the finish at the end of this branch.
                mLoadingProgress.show();
                mLoadingProgress.setLoadingText(entity.msg);
                final JSONObject myresponse = response;
                AppManager.getGlobalHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            PublishBBSThreadActivity.this.mLoadingProgress.hide();
                            if (entity.status == 1 ) {
                                if (PublishBBSThreadActivity.this.mPublishThreadInfo.isActThreadMode()) {
                                    // A new thread needs the returned thread_id. With it, the
                                    // draft cache and leftover thumbnails are cleared and the new
                                    // thread's detail screen opens; the screen finishes either
                                    // way.
                                    String threadId = (String) myresponse.get("thread_id");
                                    if (!StringUtils.isEmpty(threadId)) {
                                        // 移除缓存文件夹下全部文件
                                        PublishBBSThreadActivity.this.mPublishThreadInfo.removeThreadCache();
                                        // 移除SD卡中所有剩余的BBS发图缩略图
                                        ClearCacheUtils.getInstance().clearBBSPublishPhoto();

                                        InputMethodUtils.hideKeyboard();
                                        Intent intent = new Intent();
                                        intent.setClass(PublishBBSThreadActivity.this.self, BBSThreadDetailActivity.class);
                                        intent.putExtra("threaddetail_id", threadId);
                                        self.startActivity(intent);
                                    }
                                } else {

                                    // For replies and edits, tells the detail screen underneath
                                    // how to refresh on return. A post reply refreshes and targets
                                    // the entity's post id. Post and reply edits reload, a thread
                                    // reply refreshes the last page, and other cases keep the
                                    // plain refresh; all of these target toPid when it is set,
                                    // otherwise the response's post_id.
                                    Activity lastActivity = AppManager.getInstance().getLastActivity();
                                    if (lastActivity instanceof BBSThreadDetailActivity) {
                                        // 通知详情页返回后如何刷新
                                        BBSThreadDetailActivity lb = (BBSThreadDetailActivity) lastActivity;
                                        lb.finishType = Constants.PublishBBSThreadFinishEnum.PublishBBSThreadFinishOfRefresh;
                                        if (mPublishThreadInfo.isActPostMode()) lb.toPid = mPublishThreadInfo.getPostId();

                                        else {
                                            if (mPublishThreadInfo.isEditPostMode() || mPublishThreadInfo.isEditReplieMode()) {
                                                lb.finishType = Constants.PublishBBSThreadFinishEnum.PublishBBSThreadFinishOfReload;
                                            } else if (mPublishThreadInfo.isActReplieMode()){
                                                lb.finishType = Constants.PublishBBSThreadFinishEnum.PublishBBSThreadFinishOfRefreshLastPage;
                                            }
                                            if (StringUtils.isEmpty(toPid)) {
                                                if (myresponse.has("post_id")) {
                                                    lb.toPid = (String) myresponse.get("post_id");
                                                    log.e("toPidtoPid " + lb.toPid);
                                                }
                                            } else {
                                                lb.toPid = toPid;
                                            }
                                        }
                                    }
                                }
                                PublishBBSThreadActivity.this.finish();
                            }
                        } catch (Exception e) {
                            log.e(e);
                        }
                    }
                }, 1000);
            }
        });
    }
}
