/*
 * Shows one feed comment as a header above a paged list of its replies, and lets the user reply
 * with text, @mentions and up to nine images, either to the comment or to a single reply. The
 * comment id comes from intent extras or, failing that, a comment_id query parameter. initView
 * asks the presenter for the comment; showCommentDetail then builds the header and requests the
 * first reply page, and showCommentReply fills or appends pages. Sending reads the edit text's
 * tag: null targets the comment and a FeedCommentReply targets that reply. Replies with images are
 * uploaded first and sent from the upload event handler, while like, unlike and delete results
 * return through the contract's view callbacks.
 */
package cc.qzone.ui.feed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.adapter.FeedCommentReplayAdapter;
import cc.qzone.adapter.PhotoAdapter;
import cc.qzone.adapter.PhotoGridAdapter;
import cc.qzone.app.UserManager;
import cc.qzone.bean.ImageData;
import cc.qzone.bean.PhotoBrowseInfo;
import cc.qzone.bean.config.ShareCardBean;
import cc.qzone.bean.feed.BaseComment;
import cc.qzone.bean.feed.Feed;
import cc.qzone.bean.feed.FeedComment;
import cc.qzone.bean.feed.FeedCommentReply;
import cc.qzone.bean.user.UserGroup;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.constant.Constants;
import cc.qzone.contact.FeedCommentDetailContact;
import cc.qzone.event.ShareFeedCommentReplyEvent;
import cc.qzone.event.UploadImageCountEvent;
import cc.qzone.event.UploadImageTypeReplyEvent;
import cc.qzone.helper.AdHelper;
import cc.qzone.helper.ReportHelper;
import cc.qzone.presenter.FeedCommentDetailPresenter;
import cc.qzone.presenter.FeedVotePresenter;
import cc.qzone.ui.picture.PhotoBrowseActivity;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.FlagUtils;
import cc.qzone.utils.KeyBordStateUtil;
import cc.qzone.utils.OssUtil;
import cc.qzone.utils.SpanStringUtils;
import cc.qzone.utils.ToolUtil;
import cc.qzone.view.MentionEditText;
import cc.qzone.view.photo.PhotoContents;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseActivity;
import com.tellelix.helper.RecyclerEmptyView;
import com.tellelix.utils.NetUtils;
import com.tellelix.utils.RxTaskUtils;
import com.tellelix.view.dialog.BaseDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 评论详情页
 */

@Route(path = "/base/feedDetail/comment")
public class FeedCommentDetailActivity extends BaseActivity<FeedCommentDetailPresenter>
        implements FeedCommentDetailContact.View, KeyBordStateUtil.onKeyBordStateListener, View.OnClickListener {

    //评论id
    @Autowired
    String commentId;

    @Autowired
    boolean isInput = false;

    /**
     * When true, initComment shows the see_feed entry in the header, which opens the feed this
     * comment belongs to.
     */
    @Autowired
    boolean showBack = false;
    /**
     * Offset of the next reply page, sent as a string. Refresh resets it to 0 and each returned
     * page adds its size, so after two pages of 20 the next request asks for 40.
     */
    private int start = 0;//页

    @Autowired
    Feed feed;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_comment_img)
    RecyclerView rvCommentImg;
    @BindView(R.id.et_comment)
    MentionEditText etComment;
    @BindView(R.id.tv_bar_title)
    TextView tvTitle;

    @Override
    @OnClick({R.id.img_back, R.id.img_more, R.id.bt_add_img, R.id.bt_at, R.id.bt_send})
    public void onClick(View view) {
        // The header views iv_avatar, tv_name and see_feed are not in the OnClick list above. They
        // reach this method because initComment registers this activity as their click listener.
        switch (view.getId()) {
            case R.id.bt_add_img:
                // The nine-image cap is checked here, and getCover also asks the picker only for
                // the slots that remain.
                if (imageAdapter.getData().size() < 9) {
                    getCover();
                } else {
                    Toasty.normal(FeedCommentDetailActivity.this, "评论最多9张图片").show();
                }
                break;
            case R.id.iv_avatar:
            case R.id.tv_name:
                //作者
                if (comment != null && !TextUtils.isEmpty(comment.getFromUid()))
                    CommUtils.seePersonalInfo(FeedCommentDetailActivity.this, comment.getFromUid(), comment.getFrom_user_info());
                break;
            case R.id.bt_send:
                // Send is disabled right after dispatching, so further taps do nothing until
                // replyCommentFail or a text or image change re-enables it through initCommentBt.
                if (!UserManager.isLoginIntercept(FeedCommentDetailActivity.this)) {
                    repleyComment();
                    btSend.setEnabled(false);
                }
                break;
            case R.id.bt_at:
                if (!UserManager.isLoginIntercept(FeedCommentDetailActivity.this))
                    etComment.append("@");
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.img_more:
                //举报
                if (reportHelper != null && comment != null) {
                    // Reports the comment itself under the page's commentId, along with its
                    // author's uid.
                    reportHelper.showReportDialog("feed_reply", commentId, comment.getFromUid());
                }
                break;

            case R.id.see_feed:
                if (comment != null && !TextUtils.isEmpty(comment.getFeed_id())) {
                    CommUtils.goFeedDetail(FeedCommentDetailActivity.this, comment.getFeed_id(), false, false);
                }
                break;
        }
    }

    @BindView(R.id.bt_at)
    ImageView btAt;
    @BindView(R.id.bt_add_img)
    ImageView imgSelectPic;
    @BindView(R.id.bt_send)
    TextView btSend;
    @BindView(R.id.user_avatar)
    CircleImageView userAvatar;

    /**
     * Banner ad views found inside the header and filled in showCommentDetail.
     */
    private ViewGroup bannerAdView;
    private LinearLayout bannerAdContainer;

    private View foot;
    private KeyBordStateUtil keyBordStateUtil;
    FeedCommentReplayAdapter commentAdapter;
    private LinearLayoutManager layoutManager;
    private PhotoAdapter imageAdapter;
    private List<String> commentImages = new ArrayList<>();
    private RecyclerEmptyView emptyView;
    /**
     * Debounce state for reply-row child clicks: a click is acted on only when at least clickMine
     * milliseconds have passed since the previous click.
     */
    private long lastClickTime = 0;
    private long clickMine = 2000;
    /**
     * Running total of replies received across pages; showCommentReply adds each page's size to
     * it.
     */
    private int commentSize = 0;

    /**
     * Comment shown in the header. It is null until showCommentDetail runs and stays null when the
     * detail did not load; the send, report and paging paths check it before acting.
     */
    private FeedComment comment;
    private View headView;
    private ReportHelper reportHelper;

    @Presenter
    FeedVotePresenter votePresenter;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_feed_detail;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        // The input bar avatar is filled only for a logged-in user.
        if (UserManager.getInstance().isLogin())
            CommUtils.setAvatarUrl(FeedCommentDetailActivity.this, userAvatar, UserManager.getInstance().getUserInfo().getAvatar());

        btSend.setEnabled(false);

        // These extras are read directly and overwrite whatever the injector set. Here feed is
        // read as Serializable and replaces the injected (Parcelable) value only when present.
        commentId = getIntent().getStringExtra("commentId");
        isInput = getIntent().getBooleanExtra("isInput", false);
        showBack = getIntent().getBooleanExtra("showBack", false);
        Feed serializedFeed = (Feed) getIntent().getSerializableExtra("feed");
        if (serializedFeed != null)
            feed = serializedFeed;

        // Deep-link fallback: with no commentId extra, the id is read from the comment_id query
        // parameter of the launching URI.
        if (TextUtils.isEmpty(commentId)) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                commentId = uri.getQueryParameter("comment_id");
            }
        }

        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        // The footer is inflated against the decor view only to get layout params. attachToRoot is
        // false, so setFooterView adds it to the list later.
        foot = getLayoutInflater().inflate(R.layout.rv_foot, rootView, false);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCommentImg.setLayoutManager(manager);
        imageAdapter = new PhotoAdapter(FeedCommentDetailActivity.this, commentImages, true);
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Removing a picked image posts the new count, hides the strip once it is empty,
                // and then rechecks whether Send may be enabled.
                if (view.getId() == R.id.img_delete) {
                    imageAdapter.remove(position);
                    EventBus.getDefault().post(new UploadImageCountEvent(adapter.getData().size()));
                    if (imageAdapter.getData().size() > 0) {
                        rvCommentImg.setVisibility(View.VISIBLE);
                    } else {
                        rvCommentImg.setVisibility(View.GONE);
                    }
                    initCommentBt();
                }
            }
        });
        rvCommentImg.setAdapter(imageAdapter);

        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit re-evaluates Send, so typing into an empty box with no images enables
                // it and clearing the box disables it again.
                initCommentBt();
            }
        });
        etComment.setOnMentionInputListener(new MentionEditText.OnMentionInputListener() {

            @Override
            public void onMentionCharacterInput() {
                //输入@时跳转选择用户
                if (etComment.getText().toString().endsWith("@")) {
                    // Opens the user picker with request code 1. onActivityResult then either
                    // inserts the chosen mention or removes the dangling @ when the picker is
                    // cancelled.
                    ARouter.getInstance().build("/base/atUser").navigation(FeedCommentDetailActivity.this, 1);
                }

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more sends the current offset; showCommentReply advances it only after the
                // page arrives.
                mPresenter.getCommentReply(false, commentId, start + "");
            }

        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                start = 0;
                // Load more stays off during a refresh until the first page reports whether more
                // pages exist.
                refreshLayout.setEnableLoadMore(false);
                if (emptyView != null)
                    emptyView.startLoading();
                mPresenter.getCommentReply(true, commentId, start + "");
            }
        });

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any scroll of the reply list that moves vertically hides the keyboard.
                if (dy != 0)
                    showKeyboard(false);
            }
        });
        commentAdapter = new FeedCommentReplayAdapter((FeedCommentDetailActivity.this));
        if (feed != null)
            commentAdapter.setAnymous(feed.getIs_anonymous() == 1 ? true : false, feed.getUid());
        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity dataBean = commentAdapter.getItem(position);
                if (dataBean == null) return;
                // Only rows of item type 2 that are FeedCommentReply objects start a
                // reply-to-reply; taps on other rows are ignored.
                if (dataBean.getItemType() == 2 && dataBean instanceof FeedCommentReply) {
                    FeedCommentReply resplyBean = (FeedCommentReply) dataBean;
                    initReplyReply(resplyBean);
                }
            }
        });

        commentAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity dataBean = commentAdapter.getItem(position);
                if (dataBean == null) return false;
                if (dataBean.getItemType() == 2 && dataBean instanceof FeedCommentReply) {
                    FeedCommentReply resplyBean = (FeedCommentReply) dataBean;
                    //长按回复
                    showReplyReplyDialog(resplyBean);
                }
                return true;//长按已接受，后面事件不必再响应
            }
        });
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                long currentClick = System.currentTimeMillis();
                MultiItemEntity dataBean = commentAdapter.getItem(position);
                if (dataBean == null) return;
                // Example: if one click is handled at 10000 ms, a click at 11500 ms is skipped
                // because 1500 is less than 2000, yet it still moves lastClickTime to 11500. A
                // third click at 13000 is then skipped too, so steady tapping under two seconds
                // apart stays ignored until the user pauses.
                if ((currentClick - lastClickTime >= clickMine)) {
                    FeedCommentReply resplyBean = null;
                    switch (view.getId()) {
                        case R.id.iv_avatar:
                        case R.id.tv_name:
                            //查看用户信息
                            if (dataBean instanceof BaseComment) {
                                BaseComment commentBean = (BaseComment) dataBean;
                                String fromUid = commentBean.getFromUid();
                                // Tapping the feed owner's name on an anonymous feed shows a toast
                                // instead of opening the profile.
                                if (feed != null && feed.getIs_anonymous() == 1 && TextUtils.equals(fromUid, feed.getUid())) {
                                    Toasty.normal(FeedCommentDetailActivity.this, "这是一条匿名的动态😉").show();
                                } else
                                    CommUtils.seePersonalInfo(FeedCommentDetailActivity.this, fromUid, commentBean.getFromUser());
                            }

                            break;
                        case R.id.iv_like:
                            if (dataBean.getItemType() == 2) {
                                resplyBean = (FeedCommentReply) dataBean;
                                if (UserManager.isLoginIntercept(FeedCommentDetailActivity.this)) {
                                    break;
                                }
                                // A like state of 0 sends a like and 1 cancels it. The outcome
                                // arrives in showLikeReplyResult or showCancelReplyResult, which
                                // update the row.
                                if (resplyBean.getLike() == 0)
                                    mPresenter.likeReply(resplyBean.getId(), resplyBean);
                                else if (resplyBean.getLike() == 1)
                                    mPresenter.cancelReplyLike(resplyBean.getId(), resplyBean);
                            }
                            break;
                        case R.id.close_ad:
                            //查看广告页面
                            ARouter.getInstance().build("/base/adVip").withInt("position", 2).navigation();
                            break;
                    }

                }
                lastClickTime = currentClick;
            }
        });

        commentAdapter.setFooterView(foot);
        recyclerView.setAdapter(commentAdapter);
        // The empty view is built here in non-full-screen mode, so the header stays in view.
        // showCommentDetail builds a full-screen one only if this one is missing.
        emptyView = new RecyclerEmptyView
                .Builder(this, recyclerView)
                .setEmptyTip("目前还没有回复")
                .setFullScreen(false)
                .setFailureIcon(R.drawable.bg_no_data)
                .setFailureTip("该评论已被删除")
                .create();


        keyBordStateUtil = new KeyBordStateUtil(this);
        keyBordStateUtil.addOnKeyBordStateListener(this);

        // This request starts the load chain: showCommentDetail, called with the bean or with
        // null, then requests the first reply page.
        mPresenter.getCommentDetail(commentId);
        reportHelper = new ReportHelper(this);

    }

    @Override
    public void initData() {
        if (emptyView != null)
            emptyView.startLoading();

    }

    @Override
    public void onResume() {
        super.onResume();

        // On every resume, the keyboard is requested for the comment box after a 500 ms delay on
        // the main thread.
        RxTaskUtils.delayMain(500, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etComment, 0);
            }
        });
    }

    private void getCover() {
        // The picker limit is the remaining room: with three images already added it allows 9 - 3
        // = 6 more.
        CommUtils.getImage(FeedCommentDetailActivity.this, 9 - imageAdapter.getItemCount(), true, true, false, null, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker reports success with Constants.GET_IMAGE as both the request code and the
        // result code. The chosen paths are added, and the strip is shown or hidden according to
        // the new total.
        if (requestCode == Constants.GET_IMAGE && resultCode == Constants.GET_IMAGE) {
            if (data != null) {
                ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (paths.size() > 0) {
                    CommUtils.addPhotoData(imageAdapter, paths);
                }
                if (imageAdapter.getData().size() > 0) {
                    rvCommentImg.setVisibility(View.VISIBLE);
                } else {
                    rvCommentImg.setVisibility(View.GONE);
                }
                initCommentBt();
            }
        } else if (requestCode == 1 && data == null) {
            //取消@时要把最后一个@删除
            if (etComment.getText() != null && etComment.getText().toString().endsWith("@")) {
                int selectionStart = etComment.getSelectionStart();
                // Deletes the character just before the cursor. Example: for "hi @" with the
                // cursor at 4, range 3 to 4 is removed, leaving "hi ".
                etComment.getText().delete(selectionStart - 1, selectionStart);
            }
        } else if (requestCode == 1 && resultCode == 1 && data != null) {
            String uid = data.getStringExtra("uid");
            String userName = data.getStringExtra("userName");
            // The picked user is inserted as a mention, and the appended space separates the name
            // from text typed after it.
            etComment.mentionUser(uid, userName + " ");

        }
    }


    private void showReplyReplyDialog(final FeedCommentReply reply) {
        //底部长按回复弹窗
        BaseDialog dialog = new BaseDialog.Builder(this).setFillWidth(true)
                .setGravity(Gravity.BOTTOM).setContentViewID(R.layout.dialog_comment).noMargin().setOnClick(R.id.rtv_reply, R.id.rtv_share, R.id.rtv_copy, R.id.rtv_report, R.id.rtv_cancel, R.id.rtv_delete)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // Every choice closes the sheet before its action runs.
                        dialog.dismiss();
                        switch (view.getId()) {
                            case R.id.rtv_reply:
                                //回复
                                initReplyReply(reply);
                                break;
                            case R.id.rtv_share://share card
                                // The share card screen subscribes to no such event: it draws the
                                // reply (and its feed, when known) from the card bean.
                                EventBus.getDefault().postSticky(new ShareFeedCommentReplyEvent(FeedCommentDetailActivity.this.comment, reply));
                                ARouter.getInstance().build("/base/shareCard").withSerializable("shareCardBean", new ShareCardBean(reply, feed)).navigation();
                                break;
                            case R.id.rtv_copy:
                                // Only the reply's text content is copied.
                                ToolUtil.copyToClipboardAndToast(FeedCommentDetailActivity.this, reply.getContent());

                                break;
                            case R.id.rtv_report:
                                if (reportHelper != null && !UserManager.isLoginIntercept(FeedCommentDetailActivity.this))
                                    reportHelper.showReportDialog("feed_reply", reply.getId(), reply.getFromUid());
                                break;
                            case R.id.rtv_delete:
                                if (!UserManager.isLoginIntercept(FeedCommentDetailActivity.this)) {
                                    mPresenter.deleteReply(reply.getId());
                                }
                                break;

                        }
                    }
                }).create();


        // The delete and report rows are each toggled together with their separator line,
        // depending on who the current user is.
        View deleteView = dialog.findViewById(R.id.rtv_delete);
        View deletePading = dialog.findViewById(R.id.delete_padding_line);
        View reportView = dialog.findViewById(R.id.rtv_report);
        View reportPading = dialog.findViewById(R.id.report_padding_line);
        //判断是否有权限删除和举报
        //这里只有评论楼主和回复作者可以删除
        if (TextUtils.equals(UserManager.getInstance().getUid(), comment.getFrom_uid())) {
            deleteView.setVisibility(View.VISIBLE);
            deletePading.setVisibility(View.VISIBLE);
            if (TextUtils.equals(UserManager.getInstance().getUid(), reply.getFrom_uid())) {
                //楼主和回复作者是同一人则不能举报
                reportView.setVisibility(View.GONE);
                reportPading.setVisibility(View.GONE);
            } else {
                reportView.setVisibility(View.VISIBLE);
                reportPading.setVisibility(View.VISIBLE);
            }
        } else if (TextUtils.equals(UserManager.getInstance().getUid(), reply.getFrom_uid())) {
            deleteView.setVisibility(View.VISIBLE);
            deletePading.setVisibility(View.VISIBLE);
            reportView.setVisibility(View.GONE);
            reportPading.setVisibility(View.GONE);
        } else {
            //都不等则不能删除
            deleteView.setVisibility(View.GONE);
            deletePading.setVisibility(View.GONE);
            reportView.setVisibility(View.VISIBLE);
            reportPading.setVisibility(View.VISIBLE);
        }
        dialog.show();
    }

    private void initReplyReply(FeedCommentReply reply) {
        // The display name prefers the note name, else the account name. On an anonymous feed, a
        // reply marked is_author shows as an anonymous user instead.
        String fromName = TextUtils.isEmpty(reply.getFrom_user_info().getNote_name()) ? reply.getFrom_user_info().getName() : reply.getFrom_user_info().getNote_name();
        if (feed != null && feed.getIs_anonymous() == 1 && reply.getIs_author() == 1)
            fromName = "匿名用户";

        // The reply target is later read back from the edit text's tag by repleyComment and
        // onUploadImageTypeReplyEvent.
        etComment.addReplyUserHit(fromName, reply);
        // The keyboard is requested after 50 ms on the main thread.
        RxTaskUtils.delayMain(50, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etComment, 0);
            }
        });
    }

    private void initCommentBt() {
        // Send is enabled when at least one image is attached or the trimmed text is non-empty, so
        // whitespace alone keeps it disabled.
        if (imageAdapter.getData().size() > 0 || etComment.getText().toString().trim().length() > 0) {
            btSend.setEnabled(true);
        } else {
            if (imageAdapter.getData().size() == 0 && etComment.getText().toString().trim().length() == 0) {
                btSend.setEnabled(false);
            }
        }
    }

    private void clearCommentEt() {
        etComment.clearAll();
        // commentImages is the list the image adapter was created with; it is emptied and handed
        // back as the new data, and the strip is then hidden because it has no items.
        commentImages.clear();
        imageAdapter.setNewData(commentImages);
        if (imageAdapter.getData().size() > 0) {
            rvCommentImg.setVisibility(View.VISIBLE);
        } else {
            rvCommentImg.setVisibility(View.GONE);
        }
        showKeyboard(false);
    }

    private void changeInputStatus(boolean show) {
        // With the keyboard shown, the picker, @ and Send buttons replace the avatar; when hidden,
        // only the avatar remains.
        if (show) {
            imgSelectPic.setVisibility(View.VISIBLE);
            btAt.setVisibility(View.VISIBLE);
            btSend.setVisibility(View.VISIBLE);
            userAvatar.setVisibility(View.GONE);
        } else {
            userAvatar.setVisibility(View.VISIBLE);
            imgSelectPic.setVisibility(View.GONE);
            btAt.setVisibility(View.GONE);
            btSend.setVisibility(View.GONE);
        }
    }

    private void repleyComment() {
        // Nothing is sent until both the id and the loaded comment exist. A tag of any other type
        // sends nothing.
        if (commentId != null && comment != null) {
            if (etComment.getTag() == null) {
                repleyComment(comment);
            } else if (etComment.getTag() instanceof FeedCommentReply) {
                replyCommentReply((FeedCommentReply) etComment.getTag());
            }
        }
    }

    private void repleyComment(FeedComment comment) {
        final String commentId = comment.getComment_id();
        if (!TextUtils.isEmpty(commentId)) {
            // With no images and empty text, a toast asks for content and no request is made.
            if ((imageAdapter.getData().size() == 0) && TextUtils.isEmpty(etComment.getText().toString())) {
                Toasty.normal(FeedCommentDetailActivity.this, "请输入回复内容").show();
            } else {
                if (imageAdapter.getData().size() > 0) {
                    // With images, sending is deferred: after 300 ms off the main thread the
                    // images are uploaded, and the presenter call is made later by
                    // onUploadImageTypeReplyEvent with the uploaded ids.
                    RxTaskUtils.delayAsync(300, this, new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            OssUtil.uploadData(FeedCommentDetailActivity.this, 7, imageAdapter.getData());
                        }
                    });
                } else {
                    // A text-only comment reply passes the comment id twice, the kind "comment",
                    // the current uid, the comment author's uid, the trimmed text with mentions
                    // converted, and an empty image list.
                    mPresenter.replyComment(commentId, commentId, "comment", UserManager.getInstance().getUid(), comment.getFrom_uid(), etComment.convertMetionString().trim(), "");
                }
            }
        }
    }

    private void replyCommentReply(FeedCommentReply reply) {
        String commentId = reply.getComment_id();
        String replyId = reply.getId();
        // A reply to a reply needs both the parent comment id and the reply's own id.
        if (!TextUtils.isEmpty(commentId) && !TextUtils.isEmpty(replyId)) {
            if ((imageAdapter.getData().size() == 0) && TextUtils.isEmpty(etComment.getText().toString())) {
                Toasty.normal(FeedCommentDetailActivity.this, "请输入回复内容").show();
            } else {
                if (imageAdapter.getData().size() > 0) {
                    RxTaskUtils.delayAsync(300, this, new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            OssUtil.uploadData(FeedCommentDetailActivity.this, 7, imageAdapter.getData());
                        }
                    });
                } else {
                    // Same call as a comment reply, but with the kind "reply", the reply id as the
                    // second id and the reply author's uid.
                    mPresenter.replyComment(commentId, replyId, "reply", UserManager.getInstance().getUid(), reply.getFrom_uid(), etComment.convertMetionString().trim(), "");
                }
            }
        }
    }

    /**
     * Handled on the main thread for each image upload result. It is the only place here that
     * sends a reply with image ids.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImageTypeReplyEvent(UploadImageTypeReplyEvent event) {
            List<ImageData> images = event.getImages();
            if (images != null && images.size() > 0) {
                // Image ids are joined with commas, so ids a, b and c become "a,b,c". They are
                // sent with the current text to the target that the edit text's tag selects.
                List<String> imageIds = new ArrayList<>();
                for (ImageData imageData : images) {
                    imageIds.add(imageData.getImage_id());
                }
                if (etComment.getTag() == null) {
                    mPresenter.replyComment(commentId, commentId, "comment", UserManager.getInstance().getUid(), comment.getFrom_uid(), etComment.convertMetionString().trim(), ToolUtil.getArryPramarasToString(imageIds, ","));
                } else {
                    if (etComment.getTag() != null && etComment.getTag() instanceof FeedCommentReply) {
                        FeedCommentReply reply = (FeedCommentReply) etComment.getTag();
                        String commentId = reply.getComment_id();
                        String replyId = reply.getId();
                        mPresenter.replyComment(commentId, replyId, "reply", UserManager.getInstance().getUid(), reply.getFrom_uid(), etComment.convertMetionString().trim(), ToolUtil.getArryPramarasToString(imageIds, ","));
                    }
                }

            } else {
                // An empty image list is treated as an upload failure. replyCommentFail shows the
                // code and message and re-enables Send.
                replyCommentFail("图片上传失败" + event.getCode() + "～～" + event.getMsg());
            }
    }

    private void initComment(FeedComment commentBean) {
        // The title shows the total reply count reported by the comment, not the number of rows
        // loaded.
        tvTitle.setText("共" + commentBean.getReply_count() + "条回复");
        if (commentBean.getFrom_user_info() != null) {
            etComment.setHint("回复 " + commentBean.getFrom_user_info().getName() + ":");
        }

        // The header fields are filled only when the header exists; showCommentDetail inflates it
        // just before calling this method.
        if (headView != null) {
            CircleImageView ivAvator = headView.findViewById(R.id.iv_avatar);
            ivAvator.setOnClickListener(FeedCommentDetailActivity.this);
            TextView tvName = headView.findViewById(R.id.tv_name);
            tvName.setOnClickListener(FeedCommentDetailActivity.this);
            TextView tvLV = headView.findViewById(R.id.tv_lv);
            TextView tvVip = headView.findViewById(R.id.img_vip);
            TextView tvTime = headView.findViewById(R.id.tv_time);
            ImageView ivLike = headView.findViewById(R.id.iv_like);
            TextView tvLikeCount = headView.findViewById(R.id.tv_like_count);
            TextView tvContent = headView.findViewById(R.id.tv_content);
            PhotoContents photoContents = headView.findViewById(R.id.comment_image);
            TextView tvReply = headView.findViewById(R.id.see_feed);

            UserInfo userInfo = commentBean.getFrom_user_info();
            if (userInfo != null) {
                CommUtils.setAvatarUrl(FeedCommentDetailActivity.this, ivAvator, userInfo.getAvatar());
                tvName.setText(TextUtils.isEmpty(userInfo.getNote_name()) ? userInfo.getName() : userInfo.getNote_name());
                if (userInfo.getIs_vip() == 1) {
                    tvName.setTextColor(ContextCompat.getColor(FeedCommentDetailActivity.this, R.color.main_color));
                } else {
                    tvName.setTextColor(ContextCompat.getColor(FeedCommentDetailActivity.this, R.color.black_color_text));
                }
                // Users whose group is visible show that group's icon; all others show their level
                // badge.
                if (UserGroup.isVisible(userInfo.getGroup_id())) {
                    FlagUtils.setLevelResource(FeedCommentDetailActivity.this, tvLV, UserGroup.getIconId(userInfo.getGroup_id()));
                } else {
                    FlagUtils.setLevelResource(this, tvLV, userInfo.getLevel());
                }
            }

            // The img_vip label appears only for comments with is_author equal to 1.
            tvVip.setVisibility(commentBean.getIs_author() == 1 ? View.VISIBLE : View.GONE);
            tvTime.setText(TextUtils.isEmpty(commentBean.getCreate_time()) ? "" : commentBean.getCreate_time());
            ivLike.setVisibility(View.VISIBLE);
            tvLikeCount.setVisibility(View.VISIBLE);
            // A missing like count or a count of "0" is shown as blank rather than 0.
            if (TextUtils.isEmpty(commentBean.getLike_count()) || TextUtils.equals("0", commentBean.getLike_count())) {
                tvLikeCount.setText("");
            } else {
                tvLikeCount.setText(commentBean.getLike_count());
            }

            tvContent.setText(SpanStringUtils.getCommentContent(this, tvContent, commentBean.getContent(), false));
            if (TextUtils.isEmpty(commentBean.getContent()))
                tvContent.setVisibility(View.GONE);
            else
                tvContent.setVisibility(View.VISIBLE);
            if (commentBean.getImage_list() != null && commentBean.getImage_list().size() > 0) {
                setPhotoContents(photoContents, commentBean.getImage_list(), commentBean.getImage_list().size());
                photoContents.setVisibility(View.VISIBLE);
            } else {
                photoContents.setVisibility(View.GONE);
            }

            //是否显示查看原动态入口
            if (showBack) {
                tvReply.setVisibility(View.VISIBLE);
                tvReply.setOnClickListener(this);//这里只查看所评论的动态详情
            } else {
                tvReply.setVisibility(View.GONE);
            }


        }
    }

    private void setPhotoContents(PhotoContents photoContents, List<ImageData> data, int totalSize) {
        photoContents.setElementType(14);

        final List<String> imageUrls = new ArrayList<>();
        for (ImageData imageData : data) {
            imageUrls.add(imageData.getImage_url());
        }

        // The grid adapter is created on the first call and reused afterwards, with its URLs and
        // total size updated.
        if (photoContents.getAdapter() == null) {
            PhotoGridAdapter photoAdapter = new PhotoGridAdapter(this, FeedCommentDetailActivity.this, imageUrls, 14);
            photoContents.setAdapter(photoAdapter);
            photoAdapter.setTotalSize(totalSize);
        } else {
            PhotoGridAdapter photoAdapter = (PhotoGridAdapter) photoContents.getAdapter();
            photoAdapter.updateData(imageUrls, 14);
            photoAdapter.setTotalSize(totalSize);
        }

        photoContents.setOnItemClickListener(new PhotoContents.OnItemClickListener() {
            @Override
            public void onItemClick(ImageView view, int index) {
                // Tapping an image opens the photo browser at that index, with each thumbnail's
                // on-screen bounds, unless the adapter flags the index with isGoDetail.
                if (!((PhotoGridAdapter) photoContents.getAdapter()).isGoDetail(index)) {
                    PhotoBrowseInfo browseInfo = PhotoBrowseInfo.create(imageUrls, photoContents.getContentViewsDrawableRects(), index);
                    PhotoBrowseActivity.startToPhotoBrowseActivity(FeedCommentDetailActivity.this, browseInfo);
                }
            }
        });


    }


    @Override
    public void showCommentDetail(FeedComment commentBean) {
        // The bean is stored even when null. showCommentReply then takes a null comment as failed
        // or deleted, and the send and report paths do nothing.
        this.comment = commentBean;
        if (commentBean != null) {

            // The header is inflated with no parent, filled by initComment, and attached to the
            // adapter further down.
            headView = getLayoutInflater().inflate(R.layout.header_item_feed_comment_detail, null);
            initComment(commentBean);
            bannerAdContainer = (LinearLayout) headView.findViewById(R.id.ll_banner_ad_container);
            bannerAdView = (ViewGroup) headView.findViewById(R.id.fl_banner_ad_view);
            // Banner ads are skipped only for logged-in VIP users; guests and non-VIP users load a
            // randomly chosen banner id.
            if (UserManager.getInstance().isLogin()) {
                if (UserManager.getInstance().getUserInfo() != null && UserManager.getInstance().getUserInfo().getIs_vip() == 1) {
                    bannerAdContainer.setVisibility(View.GONE);
                } else {
                    bannerAdContainer.setVisibility(View.VISIBLE);
                    String mAD_id = AdHelper.getRandomAdId(Constants.Tencent_AD_Banner);
                    AdHelper.loadBannerAd(this, bannerAdContainer, bannerAdView, mAD_id);
                }
            } else {
                bannerAdContainer.setVisibility(View.VISIBLE);
                String mAD_id = AdHelper.getRandomAdId(Constants.Tencent_AD_Banner);
                AdHelper.loadBannerAd(this, bannerAdContainer, bannerAdView, mAD_id);
            }
        } else {
            //评论详情为null,展示失败或被删除
            if (emptyView == null) {
                // Reached only when the empty view from initView is missing; this full-screen
                // variant shows the failure state at once.
                emptyView = new RecyclerEmptyView
                        .Builder(this, recyclerView)
                        .setEmptyTip("目前还没有回复")
                        .setFullScreen(true)
                        .setFailureIcon(R.drawable.bg_no_data)
                        .setFailureTip("该评论已被删除")
                        .create();
                emptyView.showFailure();
            }
        }
        // Allowing the header and the empty view together keeps the comment header visible when
        // there are no replies.
        commentAdapter.setHeaderAndEmpty(true);
        if (commentBean != null)
            commentAdapter.addHeaderView(headView);
        start = 0;
        // The first reply page is requested from offset 0, using the bean's comment id when loaded
        // and the page's commentId otherwise.
        mPresenter.getCommentReply(true, commentBean != null ? commentBean.getComment_id() : commentId, start + "");
    }

    @Override
    public void getCommentDetailFail(String errorMsg) {
        // Both branches show the failure view; a non-empty message is also shown as a toast.
        if (TextUtils.isEmpty(errorMsg)) {
            emptyView.showFailure();
        } else {
            emptyView.showFailure();
            Toasty.normal(this, errorMsg).show();
        }

    }

    @Override
    public void showCommentReply(boolean isRefresh, List<FeedCommentReply> dataList, boolean isLastPage) {
        if (comment == null) {//没有数据，评论已被删除

            refreshLayout.finishRefresh();
            emptyView.showFailure();
        } else {
            List<MultiItemEntity> data = new ArrayList<>();
            if (dataList != null) {
                data.addAll(dataList);
                // Offset and total both grow by the page size. Example: start 20 plus a page of 15
                // gives 35 for the next request.
                start = start + dataList.size();
                commentSize = commentSize + dataList.size();
            }

            if (isRefresh) {
                refreshLayout.finishRefresh();
                // Load more stays enabled only while the server has not marked this page as the
                // last.
                refreshLayout.setEnableLoadMore(!isLastPage);
                // setNewData replaces every row, and an empty first page shows the no-replies
                // view.
                commentAdapter.setNewData(data);
                if (data.size() == 0)
                    emptyView.showNoData();
            } else {
                // After the last load-more page, the no-more state is shown and further loading is
                // switched off.
                commentAdapter.addData(data);
                if (emptyView != null && isLastPage)
                    emptyView.showNoMore();
                refreshLayout.finishLoadMore();
                refreshLayout.setEnableLoadMore(!isLastPage);//禁止继续加载更多
            }

        }
    }

    @Override
    public void getCommentReplyFail(boolean isRefresh, String message) {
        // A failed refresh shows the no-data view, while a failed load more shows the no-more
        // state and stops the loading indicator.
        if (isRefresh) {
            refreshLayout.finishRefresh();
            emptyView.showNoData();
        } else {
            emptyView.showNoMore();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void replyCommentSuc(FeedCommentReply reply) {
        // The new reply is appended at the end of the list, the input is reset, and the hint again
        // names the comment's author.
        commentAdapter.addData(reply);
        clearCommentEt();
        if (comment.getFrom_user_info() != null) {
            etComment.setHint("回复 " + comment.getFrom_user_info().getName() + ":");
        }
    }

    @Override
    public void replyCommentFail(String message) {
        Toasty.normal(FeedCommentDetailActivity.this, "回复失败：" + message).show();
        // Re-enables Send, which was disabled when the reply was dispatched.
        btSend.setEnabled(true);
    }

    @Override
    public void showDeleteReplyResult(boolean deleteResult, String msg) {
        if (deleteResult) {
            // On success, msg is handed to the adapter's getReplyIndex instead of being shown.
            commentAdapter.getReplyIndex(msg);
        } else {
            Toasty.normal(FeedCommentDetailActivity.this, msg).show();
        }

    }

    @Override
    public void showLikeReplyResult(boolean likeResult, FeedCommentReply reply, String errorMsg) {
        if (likeResult) {
            notifyCommnetReply(reply, true);
        } else {
            if (TextUtils.isEmpty(errorMsg)) {
                // With an empty error while offline, the toast asks the user to check the
                // connection; otherwise the error text is shown.
                if (NetUtils.isNetworkConnected(FeedCommentDetailActivity.this))
                    Toasty.normal(FeedCommentDetailActivity.this, errorMsg).show();
                else
                    Toasty.normal(FeedCommentDetailActivity.this, "检查一下网络连接").show();
            } else {
                Toasty.normal(FeedCommentDetailActivity.this, errorMsg).show();
            }

        }
    }

    @Override
    public void showCancelReplyResult(boolean cancelResult, FeedCommentReply reply, String errorMsg) {
        if (cancelResult) {
            notifyCommnetReply(reply, false);
        } else {
            // Same error handling as for likes.
            if (TextUtils.isEmpty(errorMsg)) {
                if (NetUtils.isNetworkConnected(FeedCommentDetailActivity.this))
                    Toasty.normal(FeedCommentDetailActivity.this, errorMsg).show();
                else
                    Toasty.normal(FeedCommentDetailActivity.this, "检查一下网络连接").show();
            } else {
                Toasty.normal(FeedCommentDetailActivity.this, errorMsg).show();
            }

        }
    }


    @Override
    public void onSoftKeyBoardShow(int keyBoardHeight) {
        changeInputStatus(true);
    }

    @Override
    public void onSoftKeyBoardHide() {
        // The expanded input bar stays while Send is enabled, so a pending draft keeps its buttons
        // after the keyboard closes.
        if (!btSend.isEnabled()) {
            changeInputStatus(false);
        }

    }

    private void notifyCommnetReply(FeedCommentReply reply, boolean isLike) {
        // The reply is found in the data list and its position is shifted by the header count for
        // the refresh. Example: data index 3 with one header is adapter position 4. Like becomes 1
        // or 0 and the count is stepped by ToolUtil.getCount.
        int position = commentAdapter.getData().indexOf(reply);
        if (commentAdapter.getItem(position) instanceof FeedCommentReply) {
            FeedCommentReply mReplyBean = (FeedCommentReply) commentAdapter.getItem(position);
            mReplyBean.setLike(isLike ? 1 : 0);
            mReplyBean.setLike_count(ToolUtil.getCount(mReplyBean.getLike_count(), isLike));
            commentAdapter.notifyItemChanged(position + commentAdapter.getHeaderLayoutCount());
        }
    }

    @Override
    protected boolean useEventBus() {
        // Returns true so that this activity opts into event delivery, which the upload result
        // handler above depends on.
        return true;
    }

}
