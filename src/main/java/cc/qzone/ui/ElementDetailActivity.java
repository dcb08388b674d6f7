/*
 * Shows a swipeable pager with one ElementDetailFragment per SimpleElement, plus one comment box
 * that posts to whichever element is on screen. initView reads the launch extras, builds the pager
 * and wires the input listeners. A send click either uploads the chosen picture first or calls
 * ElementCommentPresenter directly. The presenter's success callbacks post a CommentSucEvent so
 * fragments can refresh. A ReplyCommentEvent turns the box into a reply: it inserts the user's
 * name and keeps the target comment as the edit text's tag. An @ typed in the box opens a user
 * picker whose result is mentioned back into the text.
 */
package cc.qzone.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.bean.ImageData;
import cc.qzone.bean.SimpleElement;
import cc.qzone.bean.comment.ElementComment;
import cc.qzone.contact.ElementCommentContact;
import cc.qzone.contact.UploadCommentImageContact;
import cc.qzone.event.CommentSucEvent;
import cc.qzone.event.ReplyCommentEvent;
import cc.qzone.event.ScrollCommentEvent;
import cc.qzone.helper.IShine;
import cc.qzone.helper.ShineHelper;
import cc.qzone.presenter.ElementCommentPresenter;
import cc.qzone.presenter.UploadCommentImagePresenter;
import cc.qzone.view.MentionEditText;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.roundview.RoundTextView;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseActivity;
import com.tellelix.utils.RxTaskUtils;
import com.tellelix.view.dialog.TextDialogLoading;
import com.umeng.socialize.UMShareAPI;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class ElementDetailActivity extends BaseActivity implements ElementCommentContact.View, UploadCommentImageContact.View,
        IShine {
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @Autowired
    ArrayList<SimpleElement> simpleElements;
    @Autowired
    boolean isScrollComment;
    @Autowired
    int position;
    @BindView(R.id.civ_pic)
    CircleImageView imgSelectPic;
    @BindView(R.id.et_comment)
    MentionEditText etComment;
    @BindView(R.id.rtv_send)
    RoundTextView rtvSend;
    @Presenter
    ElementCommentPresenter commentPresenter;
    private TextDialogLoading dialogLoading;
    private String imgPath;//评论图片路径

    @Override
    protected int setLayoutID() {
        return R.layout.activity_element_detail;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected boolean isOpenSwipe() {
        return true;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        // A negative position would index outside simpleElements, so the screen closes before any
        // view is set up.
        if (position < 0) {
            finish();
            return;
        }
        rtvSend.getDelegate().setBackgroundRes(R.color.arc_text);
        // The list is read again here as a parcelable extra, replacing the value inject may have
        // set from the string extra. Every later lookup uses this list.
        simpleElements = getIntent().getParcelableArrayListExtra("simpleElements");
        mShineHelper = new ShineHelper(this);
        String[] elementArr = getResources().getStringArray(R.array.elements);
        // The element type is used directly as an index into the R.array.elements titles, so it
        // must lie within that array's bounds.
        tvBarTitle.setText(elementArr[simpleElements.get(position).getElementType()]);
        if (isScrollComment) {
            // Sticky, so a fragment that registers later still receives the request to scroll to
            // comments for this page.
            EventBus.getDefault().postSticky(new ScrollCommentEvent(position));
        }

        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page gets its element and its own index. CommentSucEvent later uses that
                // same index to find the page to refresh.
                return ElementDetailFragment.newInstance(simpleElements.get(position), position);
            }


            @Override
            public int getCount() {
                return simpleElements.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tvBarTitle.setText(elementArr[simpleElements.get(position).getElementType()]);
                // Switching pages drops any half-written text or reply target, so a reply never
                // goes to an element it wasn't started on.
                etComment.clearAll();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        etComment.setHint("想什么就告诉ta,不要犹豫~");
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button turns colorPrimary only while the box reports input, and returns
                // to arc_text when emptied.
                boolean isHasInput = etComment.isHasInput();
                rtvSend.getDelegate().setBackgroundRes(isHasInput ? R.color.colorPrimary : R.color.arc_text);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dialogLoading = new TextDialogLoading(this);
        dialogLoading.setLoadingTip("发布中...");
        etComment.setOnMentionInputListener(new MentionEditText.OnMentionInputListener() {
            @Override
            public void onMentionCharacterInput() {
                // Request code 1 pairs with the requestCode == 1 branch in onActivityResult, which
                // also expects result code 1.
                ARouter.getInstance().build("/base/atUser").navigation(ElementDetailActivity.this, 1);
            }
        });
        // Called after the adapter is set, so the pager opens on the launched element rather than
        // on page 0.
        viewPager.setCurrentItem(position);
    }

    @OnClick({R.id.civ_pic, R.id.rtv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.civ_pic://选择图片
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(false)
                        .setPreviewEnabled(false)
                        .start(this, PhotoPicker.REQUEST_CODE);
                break;
            case R.id.rtv_send://发送
                if (UserManager.isLoginIntercept(this))
                    return;
                // The mention-encoded text is checked after trimming, so whitespace-only input
                // counts as empty.
                String content = etComment.convertMetionString().trim();
                if (TextUtils.isEmpty(content))
                    Toasty.normal(this, "评论不能为空").show();
                else {
                    // The loading dialog stays up until commentSuc, commentFailure, replySuc,
                    // replyFailure or uploadImageFail stops it.
                    dialogLoading.startLoading();
                    SimpleElement element = simpleElements.get(viewPager.getCurrentItem());
                    // With a picture chosen, nothing is posted here. uploadImageSuc sends the
                    // comment once the image id exists.
                    if (imgPath != null)  //有图片,先将图片上传
                        uploadImagePresenter.uploadImage(element.getElementType(), imgPath);
                    else {
                        // A reply needs both the tag set by onReplyEvent and the reply prefix. If
                        // either is missing, a root comment is posted.
                        if (etComment.getTag() == null || etComment.getInputReply() == null)//根评论
                            commentPresenter.commentElement(element, content, null);

                        else //子评论
                        {
                            // Drops the reply prefix and one separator character. For a
                            // 3-character prefix and 10 characters of content, the text from index
                            // 4 on is sent. Content of 4 characters or fewer is sent whole.
                            content = content.length() > etComment.getInputReply().length() + 1 ? content.substring(etComment.getInputReply().length() + 1) : content;
                            commentPresenter.replyCommentElement(element, content, (ElementComment) etComment.getTag(), null);
                        }

                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also passed to the share SDK before this screen handles its own request
        // codes.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
            if (data == null) return;
            ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            // Only the first path is kept, matching setPhotoCount(1). It replaces any earlier pick
            // and is previewed in the picker icon.
            if (photos.size() > 0) {
                imgPath = photos.get(0);
                Glide.with(this).load(imgPath).
                        diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(new RequestOptions().error(R.drawable.ic_select_pic).placeholder(R.drawable.ic_select_pic))
                        .into(imgSelectPic);
            }
        } else if (requestCode == 1 && resultCode == 1 && data != null) { //@好友 成功
            String uid = data.getStringExtra("uid");
            String userName = data.getStringExtra("userName");
            // The trailing space ends the mention, so the next characters typed are not part of
            // the name.
            etComment.mentionUser(uid, userName + " ");
        }
    }

    @Override
    public void commentSuc(SimpleElement element, ElementComment comment) {
        dialogLoading.stopLoading();
        clearCommentEt();
        // The current page index tells listeners which element's comment list to update.
        EventBus.getDefault().post(new CommentSucEvent(viewPager.getCurrentItem(), comment)); //通知评论刷新
        Toasty.normal(this, "评论成功").show();
    }

    /**
     * Resets the box, the picture preview and imgPath, so the next send is a text-only root
     * comment unless a reply or picture is chosen again.
     */
    private void clearCommentEt() {
        etComment.clearAll();
        imgSelectPic.setImageResource(R.drawable.ic_select_pic);
        imgPath = null;
        showKeyboard(false);
    }

    @Override
    public void commentFailure(SimpleElement element, String msg) {
        dialogLoading.stopLoading();
        Toasty.normal(this, msg).show();
    }

    @Override
    public void replySuc(SimpleElement element, ElementComment target, ElementComment reply) {
        dialogLoading.stopLoading();
        clearCommentEt();
        EventBus.getDefault().post(new CommentSucEvent(viewPager.getCurrentItem(), target, reply)); //通知评论刷新
        Toasty.normal(this, "回复成功").show();

    }

    @Override
    public void replyFailure(SimpleElement element, String msg) {
        dialogLoading.stopLoading();
        Toasty.normal(this, msg).show();

    }

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    @Override
    public ShineHelper getShineHelper() {
        return mShineHelper;
    }

    private ShineHelper mShineHelper;

    @Override
    protected void onDestroy() {
        // Cleared before the base teardown, so getShineHelper returns null once the screen is
        // being destroyed.
        mShineHelper = null;
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyEvent(final ReplyCommentEvent event) {
        // The comment is kept alongside the user name. The send path later reads it back through
        // getTag to pick the reply target.
        etComment.addReplyUser(event.comment.getUser_info().getUser_name(), event.comment);
        // Waits 50 ms on the main thread after inserting the reply user, then asks the input
        // method to show the keyboard for the box.
        RxTaskUtils.delayMain(50, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etComment, 0);
            }
        });
    }


    //图片上传UI回调
    @Presenter
    UploadCommentImagePresenter uploadImagePresenter;

    @Override
    public void uploadImageSuc(ImageData imgData) {
        // Unlike the send path, this takes the raw text without mention conversion or trimming.
        String content = etComment.getText().toString();
        SimpleElement element = simpleElements.get(viewPager.getCurrentItem());
        // As on the send path, a reply needs both the tag and the reply prefix.
        if (etComment.getTag() == null || etComment.getInputReply() == null) //根评论
            commentPresenter.commentElement(element, content, imgData.getImage_id());
        else {//子评论
            // A reply keeps everything from the first space on, space included. For example, "Tom
            // hi" becomes " hi". Text without a space is sent whole.
            content = content.indexOf(" ") >= 0 ? content.substring(content.indexOf(" ")) : content;
            commentPresenter.replyCommentElement(element, content, (ElementComment) etComment.getTag(), imgData.getImage_id());
        }
    }

    @Override
    public void uploadImageFail(String msg) {
        // The dialog is stopped here because no comment request is made after a failed upload.
        // imgPath is kept, so the next send retries the upload.
        dialogLoading.stopLoading();
        Toasty.normal(this, msg).show();
    }

}
