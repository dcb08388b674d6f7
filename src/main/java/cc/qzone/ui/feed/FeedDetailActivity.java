/*
 * Shows one feed post with its comment thread. The post is the header view of a RecyclerView whose
 * rows are a flat list of section labels, comments, reply previews and ad rows. The post comes
 * either from the Feed passed in the intent or from FeedDetailPresenter; getFeedDetailSuc builds
 * the header and then renders the embedded comments or asks for them, and getFeedCommentSuc
 * appends pages while `start` tracks the offset. The tag on the bottom MentionEditText decides
 * whether send posts a new comment, a reply to a comment or a reply to a reply. Pictures are
 * uploaded first, and EventBus upload events make the real presenter call. Like, favorite, share
 * and comment counts are mirrored into originFeed and isChange, so leaving the screen posts a
 * FeedVoteEvent carrying the updated post.
 */
package cc.qzone.ui.feed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import cc.qzone.adapter.FeedCommentAdapter;
import cc.qzone.adapter.FeedDetailContentAdapter;
import cc.qzone.adapter.PhotoAdapter;
import cc.qzone.app.UserManager;
import cc.qzone.bean.AD;
import cc.qzone.bean.ImageData;
import cc.qzone.bean.config.ShareCardBean;
import cc.qzone.bean.feed.BaseComment;
import cc.qzone.bean.feed.Feed;
import cc.qzone.bean.feed.FeedComment;
import cc.qzone.bean.feed.FeedCommentLable;
import cc.qzone.bean.feed.FeedCommentReply;
import cc.qzone.bean.feed.data.AudioData;
import cc.qzone.bean.user.PrivateCommentValue;
import cc.qzone.constant.Constants;
import cc.qzone.contact.FeedDetailContact;
import cc.qzone.contact.FeedVoteContact;
import cc.qzone.event.CollectEvent;
import cc.qzone.event.EditUserFeedEvent;
import cc.qzone.event.MusicChangeEvent;
import cc.qzone.event.MusicStatusChangeEvent;
import cc.qzone.event.UploadImageCountEvent;
import cc.qzone.event.UploadImageTypeCommentEvent;
import cc.qzone.event.UploadImageTypeReplyEvent;
import cc.qzone.helper.AdHelper;
import cc.qzone.helper.ReportHelper;
import cc.qzone.helper.ShineHelper;
import cc.qzone.helper.music.MusicPlayer;
import cc.qzone.helper.music.MusicPlayerManager;
import cc.qzone.presenter.FeedDetailPresenter;
import cc.qzone.presenter.FeedVotePresenter;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.KeyBordStateUtil;
import cc.qzone.utils.OssUtil;
import cc.qzone.utils.ToolUtil;
import cc.qzone.view.MentionEditText;
import cc.qzone.view.manager.QZoneLinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseActivity;
import com.tellelix.helper.RecyclerEmptyView;
import com.tellelix.utils.NetUtils;
import com.tellelix.utils.RxTaskUtils;
import com.tellelix.utils.UiUtils;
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
 * Opened through the router path below. The activity implements the view contracts of both
 * presenters plus the keyboard, vote, music and comment-adapter listeners, so each of those
 * sources calls back into this one screen.
 */
@Route(path = "/base/feedDetail")
public class FeedDetailActivity extends BaseActivity<FeedDetailPresenter> implements FeedDetailContact.View, KeyBordStateUtil.onKeyBordStateListener, FeedDetailContentAdapter.VoteClickListener, FeedVoteContact.View, MusicPlayer.MusicPlayStatusListener, FeedCommentAdapter.Listener {


    @BindView(R.id.tv_bar_title)
    TextView tvTitle;
    /**
     * Id of the shown post. It is filled from the "feedid" extra during injection or, when that is
     * empty, from the "feed_id" query parameter of a link. Load-more and new comments are skipped
     * while it is empty or null.
     */
    @Autowired
    String feedid;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.bt_send)
    TextView btComment;
    @BindView(R.id.et_comment)
    MentionEditText etComment;
    @BindView(R.id.bt_add_img)
    ImageView imgSelectPic;
    @BindView(R.id.bt_at)
    ImageView btAt;
    @BindView(R.id.rv_comment_img)
    RecyclerView rvCommentImg;
    /**
     * Post handed over by the caller under the extra "feed". When present, the first load renders
     * it without a detail request. Later count changes are written into it so the caller can be
     * told on exit.
     */
    @Autowired(name = "feed")
    Feed originFeed;
    /**
     * When true, initData scrolls past the header to the comments once and then resets the flag.
     */
    @Autowired
    boolean isScrollComment;
    /**
     * When true, initData opens the comment input after 100 ms and then resets the flag.
     */
    @Autowired
    boolean isShowEdit;
    @BindView(R.id.user_avatar)
    CircleImageView userAvatar;




    private FeedDetailContentAdapter feedDetailContentAdapter;
    private FeedCommentAdapter feedCommentAdapter;
    /**
     * Comment order sent to the presenter. The order button toggles it between 0 and 1, and
     * onOrderChangedListener announces 0 as reverse order and 1 as forward order.
     */
    private int sort = 0;
    /**
     * Paging offset: the number of newest comments already loaded. It is reset to 0 on every
     * reload or order change, grows by each page size, and grows by one for each comment posted
     * here.
     */
    private int start = 0;
    /**
     * Tells getFeedCommentSuc how to read the next answer. False means the answer holds the
     * one-time hot comments. True means it is a page of newest comments. The hot branch sets it to
     * true, and a server detail request sets it to true up front.
     */
    private boolean isLoaded;
    private QZoneLinearLayoutManager layoutManager;
    private KeyBordStateUtil keyBordStateUtil;
    private View headView;
    /**
     * Post currently displayed, taken from originFeed or from the detail response. Most handlers
     * below read it without a null check, so they assume getFeedDetailSuc has already run.
     */
    private Feed feed;
    private View foot;
    /**
     * Backing list of imageAdapter for pictures attached to the pending comment; cleared after
     * each successful send.
     */
    private List<String> commentImages = new ArrayList<>();
    private PhotoAdapter imageAdapter;
    /**
     * Hint chosen from the post's tags in getFeedDetailSuc; clearCommentEt puts it back on the
     * input after each reset.
     */
    private String commentHit = "";
    RecyclerEmptyView emptyView;
    /**
     * Set whenever a count on originFeed is changed here. The back button and system back then
     * post a FeedVoteEvent with originFeed before finishing.
     */
    private boolean isChange = false;
    @Presenter
    FeedVotePresenter votePresenter;
    /**
     * Debounce for item child clicks. A tap less than clickMine ms (1000) after the previous one
     * is ignored. For example, taps at 0 ms and 600 ms: the second is dropped.
     */
    private long lastClickTime = 0;
    private long clickMine = 1000;
    /**
     * Set by pull-to-refresh so initData asks the server for the detail even when originFeed
     * exists; cleared at the end of initData.
     */
    private boolean isRefresh = false;
    private ReportHelper reportHelper;
    /**
     * Read once in initView. It lets a manager delete other users' comments and replies in the
     * action dialogs.
     */
    boolean isSystemManage;
    private AdHelper adHelper = new AdHelper();
    /**
     * Banner ad views found inside the header; bannerAdView is handed to AdHelper.onDestroy when
     * the activity is destroyed.
     */
    private ViewGroup bannerAdView;
    private LinearLayout bannerAdContainer;
    private Uri uri;
    /**
     * Section label rows placed above hot and newest comments. The same instances are reused on
     * every load, which lets commentFeedSuc find the newest section with contains and indexOf.
     */
    FeedCommentLable hot = new FeedCommentLable("热门评论", false);
    FeedCommentLable news = new FeedCommentLable("最新评论", true);


    /**
     * Handles the send, back, add-picture, more and @ buttons of the title and input bars.
     */
    @OnClick({R.id.bt_send, R.id.img_back, R.id.bt_add_img, R.id.img_more, R.id.bt_at})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_send:
                if (!UserManager.isLoginIntercept(this)) {
                    // The input's tag holds the item being answered. No tag means a new comment on
                    // the post. A FeedComment means a reply to that comment. A FeedCommentReply
                    // means a reply to that reply.
                    if (etComment.getTag() == null) {
                        commentFeed();
                    } else if (etComment.getTag() instanceof FeedComment) {
                        FeedComment comment = (FeedComment) etComment.getTag();
                        repleyComment(comment);
                    } else if (etComment.getTag() instanceof FeedCommentReply) {
                        FeedCommentReply reply = (FeedCommentReply) etComment.getTag();
                        replyCommentReply(reply);
                    }
                    // Send stays disabled while the request runs. The fail callbacks re-enable it,
                    // and while it is disabled a keyboard hide resets the whole input bar.
                    btComment.setEnabled(false);
                }
                break;
            case R.id.img_back:
                // If any count changed, the caller gets the updated originFeed through a
                // FeedVoteEvent before the screen closes; onBackPressedSupport follows the same
                // rule.
                if (!isChange) {
                    finish();
                } else {
                    EventBus.getDefault().post(new FeedVotePresenter.FeedVoteEvent(originFeed));
                    finish();
                }
                break;
            case R.id.bt_add_img:
                // Attached pictures are capped at 9. For example, with 9 already attached only the
                // toast appears, and with 4 attached getCover asks for up to 5 more.
                int itemCount = imageAdapter.getData().size();
                if (itemCount < 9) {
                    getCover();
                } else {
                    Toasty.normal(this, "评论最多9张图片").show();
                }
                break;
            case R.id.img_more:
                if (!UserManager.isLoginIntercept(this)) {
                    // The post's author gets the delete dialog for the post. Anyone else gets the
                    // report dialog, filed against the author's uid, once the post is loaded.
                    if (feed != null && TextUtils.equals(feed.getUid(), UserManager.getInstance().getUid())) {
                        reportHelper.showFeedDeleteDialog(feed);
                    } else {
                        if (reportHelper != null && feed != null) {
                            reportHelper.showReportDialog("feed", feedid, feed.getUserInfo().getUid());
                        }
                    }
                }


                break;
            case R.id.bt_at:
                if (!UserManager.isLoginIntercept(this)) {
                    etComment.append("@");
                }
                break;
        }
    }


    @Override
    protected int setLayoutID() {
        return R.layout.activity_feed_detail;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("动态");
        // Injection has to run before feedid, originFeed or the two flags are read; it fills them
        // from the intent extras.
        ARouter.getInstance().inject(this);
        // A launch from a link carries the post id as the "feed_id" query parameter. It is used
        // only when no extra supplied an id.
        uri = getIntent().getData();
        if(uri != null && TextUtils.isEmpty(feedid) && feed == null){
            feedid = uri.getQueryParameter("feed_id");
        }
        isSystemManage = UserManager.getInstance().isSystemManage();
        // Footer row for the comment list. It is inflated against the decor view only to get
        // layout params and is not attached there.
        foot = getLayoutInflater().inflate(R.layout.rv_foot, (ViewGroup) getWindow().getDecorView(), false);
        // The input bar's avatar is filled only for a logged-in user, and tapping it opens that
        // user's own personal page.
        if (UserManager.getInstance().isLogin()) {
            CommUtils.setAvatarUrl(this, userAvatar, UserManager.getInstance().getUserInfo().getAvatar());
            userAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/base/personal").withString("uid", UserManager.getInstance().getUid()).navigation();
                }
            });
        }
        // Horizontal strip that previews the pictures picked for the pending comment.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCommentImg.setLayoutManager(linearLayoutManager);
        imageAdapter = new PhotoAdapter(this, commentImages, true);
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.img_delete:
                        // Removing a picture broadcasts the new count, hides the strip once it is
                        // empty and re-checks whether send may be enabled.
                        imageAdapter.remove(position);
                        EventBus.getDefault().post(new UploadImageCountEvent(adapter.getData().size()));
                        if (imageAdapter.getData().size() > 0) {
                            rvCommentImg.setVisibility(View.VISIBLE);
                        } else {
                            rvCommentImg.setVisibility(View.GONE);
                        }
                        initCommentBt();
                        break;
                }

            }
        });
        rvCommentImg.setAdapter(imageAdapter);
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && TextUtils.isEmpty(editable.toString())) {
                    TextUtils.isEmpty(etComment.getInputReply());
                }
                // Any text change re-checks the send button, so it follows the input as the user
                // types or clears it.
                initCommentBt();
            }
        });
        etComment.setOnMentionInputListener(new MentionEditText.OnMentionInputListener() {
            @Override
            public void onMentionCharacterInput() {
                // Only an '@' typed at the very end opens the user picker, with request code 1.
                // onActivityResult then inserts the chosen mention or drops the '@' on cancel.
                String text = etComment.getText().toString();
                if (text.endsWith("@")) {
                    ARouter.getInstance().build("/base/atUser").navigation(FeedDetailActivity.this, 1);
                }

            }
        });
        // Turns the post into the header view; votes and feed actions on it report back to this
        // activity.
        feedDetailContentAdapter = new FeedDetailContentAdapter(this, votePresenter, this);
        feedDetailContentAdapter.setVoteClickListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // More comments are requested only after a post is shown and its status is "1".
                // The next page starts at offset start in the current sort.
                if (TextUtils.isEmpty(feedid)) {
                    return;
                }
                if (feed == null) {
                    return;
                }
                if (TextUtils.equals("1", feed.getStatus())) {
                    mPresenter.getFeedComment(false, feedid, sort, start);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                if (NetUtils.isNetworkConnected(FeedDetailActivity.this)) {
                    // A pull forces a server reload of the detail. After 1000 ms the refresh is
                    // closed as failed if it is still open, so the spinner doesn't hang when no
                    // answer has finished it.
                    isRefresh = true;
                    initData();
                    RxTaskUtils.delayMain(1000, FeedDetailActivity.this, new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            if (FeedDetailActivity.this != null && !FeedDetailActivity.this.isFinishing()) {
                                if (refreshLayout.getState().isOpening) {
                                    refreshLayout.finishRefresh(false);
                                }
                            }

                        }
                    });
                } else {
                    // Offline: the spinner stops at once, nothing is reloaded and a network hint
                    // is shown.
                    refreshLayout.finishRefresh();
                    Toasty.normal(FeedDetailActivity.this, "请检查网络连接").show();
                }


            }
        });
        layoutManager = new QZoneLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any vertical scroll of the list hides the keyboard.
                if (dy != 0) {
                    showKeyboard(false);
                }
            }
        });
        feedCommentAdapter = new FeedCommentAdapter(this);
        // Tapping a comment row (type 1) or reply row (type 2) starts a reply to it. Label and ad
        // rows do nothing.
        feedCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity item = feedCommentAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                switch (item.getItemType()) {
                    case 1:
                        if (item instanceof FeedComment) {
                            FeedComment feedComment = (FeedComment) item;
                            initCommentReply(feedComment);
                        }
                        break;
                    case 2:
                        if (item instanceof FeedCommentReply) {
                            FeedCommentReply reply = (FeedCommentReply) item;
                            initReplyReply(reply);
                        }
                        break;
                }
            }
        });
        // A long press opens the action sheet for comments and replies. It returns true for every
        // non-null row, including rows that have no sheet.
        feedCommentAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity item = feedCommentAdapter.getItem(position);
                if (item == null) {
                    return false;
                }
                switch (item.getItemType()) {
                    case 1:
                        if (item instanceof FeedComment) {
                            FeedComment feedComment = (FeedComment) item;
                            showReplyDialog(feedComment);
                        }
                        break;
                    case 2:
                        if (item instanceof FeedCommentReply) {
                            FeedCommentReply reply = (FeedCommentReply) item;
                            showReplyReplyDialog(reply);
                        }
                        break;
                }
                return true;
            }
        });
        feedCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                long currentTimeMillis = System.currentTimeMillis();
                MultiItemEntity entity = feedCommentAdapter.getItem(position);
                if (entity == null) {
                    return;
                }
                // Taps inside the debounce window fall through to the timestamp update without any
                // action.
                if ((currentTimeMillis - lastClickTime) >= clickMine) {
                    switch (view.getId()) {
                        case R.id.tv_content:
                            // A content view tagged "cancel" swallows this one tap and its tag is
                            // cleared. The return also skips the timestamp update.
                            if (view.getTag() != null && view.getTag().equals("cancel")) {
                                view.setTag(null);
                                return;
                            }
                            switch (entity.getItemType()) {
                                case 1:
                                    if (entity instanceof FeedComment) {
                                        FeedComment comment = (FeedComment) entity;
                                        initCommentReply(comment);
                                    }
                                    break;
                                case 2:
                                    if (entity instanceof FeedCommentReply) {
                                        FeedCommentReply reply = (FeedCommentReply) entity;
                                        initReplyReply(reply);
                                    }
                                    break;
                            }
                            break;
                        case R.id.tv_name:
                        case R.id.iv_avatar:
                            if (entity instanceof BaseComment) {
                                BaseComment baseComment = (BaseComment) entity;
                                String from_uid = baseComment.getFromUid();
                                // On an anonymous post, tapping the author's own name or avatar
                                // shows a toast instead of opening a profile.
                                if (feed.getIs_anonymous() == 1 && TextUtils.equals(from_uid, feed.getUid())) {
                                    Toasty.normal(FeedDetailActivity.this, "这是一条匿名的动态😉").show();
                                } else {
                                    CommUtils.seePersonalInfo(FeedDetailActivity.this, from_uid, baseComment.getFromUser());
                                }
                            }
                            break;
                        case R.id.iv_order:
                            ShineHelper.doShareAnim(view);
                            // The order button flips sort between 0 and 1. The activity is
                            // registered as the adapter's listener before the new order is handed
                            // over, and onOrderChangedListener reloads the comments from offset 0.
                            if (sort == 0) {
                                sort = 1;
                            } else if (sort == 1) {
                                sort = 0;
                            }
                            feedCommentAdapter.setListener(FeedDetailActivity.this);
                            feedCommentAdapter.setOrder(sort);
                            break;
                        case R.id.iv_like:
                            ShineHelper.doShareAnim(view);
                            // Only top-level comments (type 1) handle the like button here. Like
                            // state 0 sends a like and 1 cancels it, and the result callbacks
                            // update the row.
                            switch (entity.getItemType()) {
                                case 1:
                                    FeedComment comment = (FeedComment) entity;
                                    if (!UserManager.isLoginIntercept(FeedDetailActivity.this)) {
                                        if (comment.getLike() == 0) {
                                            mPresenter.likeComment(comment.getId(), comment);
                                        } else if (comment.getLike() == 1) {
                                            mPresenter.cancelCommentLike(comment.getId(), comment);
                                        }
                                    }

                                    break;
                            }
                            break;
                        case R.id.close_ad:
                            // The ad close button leads to the VIP page. The login check is given
                            // that same path.
                            if (!UserManager.isLoginIntercept(FeedDetailActivity.this, "/base/personal/vipOpen")) {
                                ARouter.getInstance().build("/base/personal/vipOpen").navigation();
                            }
                            break;
                        case R.id.tv_detail:
                            // Detail on a reply row opens the full thread of its parent comment,
                            // passing the current post along.
                            switch (entity.getItemType()) {
                                case 2:
                                    FeedCommentReply reply = (FeedCommentReply) entity;
                                    String comment_id = reply.getComment_id();
                                    CommUtils.seeCommentDetail(FeedDetailActivity.this, comment_id, false, false, feed);
                                    break;
                            }

                            break;
                    }
                }
                // Updated for every tap that gets this far, ignored ones included, so a burst of
                // quick taps keeps being dropped until a full second passes between two of them.
                lastClickTime = currentTimeMillis;

            }
        });
        feedCommentAdapter.setFooterView(foot);
        recyclerView.setAdapter(feedCommentAdapter);
        // Empty-state view for the comment list: a "no comments" tip, and a failure state whose
        // body retries the load and whose settings link opens the system settings.
        RecyclerEmptyView.Builder builder = new RecyclerEmptyView.Builder(this, recyclerView)
                .setEmptyTip("目前还没有评论")
                .setFailureIcon(R.drawable.bg_no_data)
                .setFailureTip(Html.fromHtml("请检查网络连接" + "<font color='#FF70A6'>" + " 去设置" + "></font>"))
                .setOnFailureClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retry turns off load-more, starts the refresh animation when online, and
                        // calls initData whether online or not.
                        refreshLayout.setEnableLoadMore(false);
                        if (NetUtils.isNetworkConnected(getBaseContext())) {
                            refreshLayout.autoRefresh();
                        }
                        initData();
                    }
                })
                .setOnToSettingClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//跳转到系统设置
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                    }
                })
                .setFullScreen(false);
        emptyView = builder.create();

        reportHelper = new ReportHelper(this);
        // Checked once at startup so send begins disabled for empty input.
        initCommentBt();
        keyBordStateUtil = new KeyBordStateUtil(this);
        keyBordStateUtil.addOnKeyBordStateListener(this);
        // The input is not focusable until onClickComment runs. The first tap therefore goes
        // through the login check instead of raising the keyboard directly.
        etComment.setFocusable(false);
        etComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickComment();
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void initData() {
        super.initData();
        feedCommentAdapter.getData().clear();
        start = 0;
        // A refresh, or a launch without a passed-in post, asks the server with isLoaded true.
        // Otherwise the passed-in post is rendered directly, and isLoaded false lets the first
        // comment answer be read as hot comments.
        if (isRefresh || originFeed == null) {
            isLoaded = true;
            mPresenter.getFeedDetail(true, feedid, 1, sort, start);
        } else if (originFeed != null) {
            feed = originFeed;
            isLoaded = false;
            getFeedDetailSuc(true, feed);
        }
        // After 300 ms, once the header has had time to lay out, the list scrolls by the header
        // height minus 60 dp. For example, a 1200 px header at 3x density scrolls 1200 - 180 =
        // 1020 px, leaving the header's last 180 px in view.
        if (isScrollComment) {
            RxTaskUtils.delayMain(300, this, new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    try {
                        int headerViewsHeight = feedCommentAdapter.getHeaderLayout().getHeight();
                        int padding = UiUtils.dip2px(FeedDetailActivity.this, 60);
                        recyclerView.scrollBy(0, headerViewsHeight - padding);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Reset in finally, so even a failed scroll doesn't repeat on a later
                        // refresh.
                        isScrollComment = false;
                    }
                }
            });
        }
        // Opens the input 100 ms later and clears the flag so a pull-to-refresh won't reopen it.
        if(isShowEdit){
            RxTaskUtils.delayMain(100, this, new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    onClickComment();
                    isShowEdit = false;
                }
            });
        }
        // Cleared last so the branch above sees the flag set by onRefresh.
        isRefresh = false;
    }


    @Override
    protected boolean useEventBus() {
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner ad that getFeedDetailSuc loaded into the header.
        AdHelper.onDestroy(bannerAdView);
    }

    /**
     * Renders a loaded post. It stores the post, sets the input hint, builds the header once and
     * then fills or requests the comments. The list stays hidden for 300 ms while it is reset.
     */
    @Override
    public void getFeedDetailSuc(boolean refresh, Feed feed) {
        this.feed = feed;
        if (!NetUtils.isNetworkConnected(this)) {
            Toasty.normal(this, "请检查网络连接").show();
        }
        // The hint comes from the post's tags, or from the helper's default when the post has
        // none. An empty result leaves the current hint in place.
        if (feed.getFeed_tag() != null && feed.getFeed_tag().size() > 0) {
            commentHit = CommUtils.getHitTextByFeed(feed.getFeed_tag(), 0);
        } else {
            commentHit = CommUtils.getHitTextByFeed(null, 0);
        }
        if (!TextUtils.isEmpty(commentHit)) {
            etComment.setHint(commentHit);
        }
        // A post with status "0" is shown as a load failure and nothing else is rendered.
        if (feed == null || (feed != null && TextUtils.equals("0", feed.getStatus()))) {
            getFeedDetailFail("");
            return;
        }
        // Only the first success builds the header and loads the banner ad. Later calls, including
        // refreshes, keep the existing header view.
        if (headView == null) {
            feedCommentAdapter.setHeaderAndEmpty(true);
            headView = feedDetailContentAdapter.convert(feed);
            if (headView != null) {
                bannerAdContainer = headView.findViewById(R.id.ll_banner_ad_container);
                bannerAdView = headView.findViewById(R.id.fl_banner_ad_view);
                //获取adid
                String adUnit = AdHelper.getRandomAdId(Constants.Tencent_AD_Banner);
                //加载广告
                AdHelper.loadBannerAd(this, bannerAdContainer, bannerAdView, adUnit);
                feedCommentAdapter.addHeaderView(headView);
            }

        }
        refreshLayout.finishRefresh();
        // The list is hidden while its data is reset and scrolled back to the top. It is shown
        // again with the empty view 300 ms later, so the reset isn't seen.
        recyclerView.setVisibility(View.GONE);
        // A post that already carries its comments is flattened directly. Otherwise the presenter
        // fetches the first page, and isLoaded decides whether that answer is hot or newest
        // comments.
        if (feed.getComment() != null) {
            showFeedComment(refresh, feed);
        } else {
            mPresenter.getFeedComment(refresh, feedid, sort, start, isLoaded);
        }
        emptyView.setEmptyViewVisiblity(View.GONE);
        layoutManager.scrollToPositionWithOffset(0, 0);
        RxTaskUtils.delayMain(300, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setEmptyViewVisiblity(View.VISIBLE);
            }
        });
    }


    /**
     * Reloads comments from offset 0 in the new sort. isLoaded false makes the first answer go
     * through the hot-comment branch of getFeedCommentSuc. A toast names the new order.
     */
    @Override
    public void onOrderChangedListener() {
        feedCommentAdapter.getData().clear();
        start = 0;
        isLoaded = false;
        mPresenter.getFeedComment(true, feedid, sort, start, isLoaded);
        if (sort == 0) {
            Toasty.normal(FeedDetailActivity.this, "倒序排列").show();
        } else if (sort == 1) {
            Toasty.normal(FeedDetailActivity.this, "正序排列").show();
        }
    }

    /**
     * Flattens comments embedded in the post into rows. Hot comments come first under the hot
     * label. Newest comments follow under the newest label with ad checks. Each comment is
     * followed by its preview replies.
     */
    private void showFeedComment(boolean refresh, Feed feed) {
        List<MultiItemEntity> list = new ArrayList<>();
        if (feed.getComment().getHotComment() != null && feed.getComment().getHotComment().size() > 0) {
            list.add(hot);
            for (int i = 0; i < feed.getComment().getHotComment().size(); i++) {
                FeedComment comment = feed.getComment().getHotComment().get(i);
                list.add(comment);
                if (comment.getReply_list() != null && comment.getReply_list().size() > 0) {
                    // When fewer replies are listed than reply_count, the last listed reply is
                    // flagged with setLast. A complete set is added as it is, without any flag.
                    if (comment.getReply_list().size() < comment.getReply_count()) {
                        for (int j = 0; j < comment.getReply_list().size(); j++) {
                            FeedCommentReply reply = comment.getReply_list().get(j);
                            if (j == (comment.getReply_list().size() - 1)) {//最后一个
                                reply.setLast(true);
                            }
                            list.add(reply);
                        }
                    } else {
                        list.addAll(comment.getReply_list());
                    }
                }

            }
        }
        if (feed.getComment().getNewComment() != null && feed.getComment().getNewComment().size() > 0) {
            list.add(news);
            // The embedded newest list counts as the last page for ad placement when it holds at
            // most 20 items. For example, 12 gives true and 21 gives false.
            int requestCount = feed.getComment().getNewComment().size();
            String adUnitId = AdHelper.getRandomAdId(Constants.Tencent_AD_SEARCH_ALL);
            boolean isLastPage = requestCount <= Integer.parseInt("20");
            for (int i = 0; i < feed.getComment().getNewComment().size(); i++) {
                FeedComment comment = feed.getComment().getNewComment().get(i);
                list.add(comment);
                if (comment.getReply_list() != null && comment.getReply_list().size() > 0) {
                    if (comment.getReply_list().size() < comment.getReply_count()) {
                        for (int j = 0; j < comment.getReply_list().size(); j++) {
                            FeedCommentReply reply = comment.getReply_list().get(j);
                            if (j == (comment.getReply_list().size() - 1)) {//最后一个
                                reply.setLast(true);
                            }
                            list.add(reply);
                        }
                    } else {
                        list.addAll(comment.getReply_list());
                    }
                }
                // After each comment's rows, the ad helper may add an ad row to list based on the
                // comment's index i in this page.
                adHelper.insertCommentAd(this, feedCommentAdapter, i, list, adUnitId, 1, requestCount, start, isLastPage);

            }
            // The adapter data is replaced here, inside the newest-comment branch. When there are
            // no newest comments, the no-data state is shown instead.
            feedCommentAdapter.setNewData(list);
            int size = feed.getComment().getNewComment().size();
            // The offset moves past the embedded newest comments. For example, 20 embedded
            // comments make the next page start at 20.
            start = start + size;
            // Fewer than 20 newest comments means there is no further page, so load-more is
            // switched off.
            if (feed.getComment().getNewComment().size() < Integer.parseInt("20")) {
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            emptyView.showNoData();
        }

    }

    /**
     * Asks the picker for 9 minus the current count. For example, 3 attached allows up to 6 more.
     * The picker answers in onActivityResult under Constants.GET_IMAGE.
     */
    private void getCover() {
        int count = 9 - imageAdapter.getItemCount();
        CommUtils.getImage(this, count, true, true, false, null, true);
    }


    @Override
    public void getFeedDetailFail(String code) {
        emptyView.showFailure();
        if (!NetUtils.isNetworkConnected(this)) {
            Toasty.normal(this, "请检查网络连接").show();
        }
    }


    @Override
    public void getFeedCommentSuc(boolean refresh, List<FeedComment> list, boolean isLastPage) {
        if (list != null) {
            if (isLoaded) {//最新评论
                int requestCount = list.size();
                String adUnitId = AdHelper.getRandomAdId(Constants.Tencent_AD_SEARCH_ALL);
                int pagesize = Integer.parseInt("20");
                // First page: the newest label, then each comment with its reply preview, with an
                // ad check after each comment against the live adapter data.
                if (refresh && list.size() > 0) {
                    feedCommentAdapter.addData(news);
                    for (int i = 0; i < list.size(); i++) {
                        FeedComment comment = list.get(i);
                        feedCommentAdapter.addData(comment);
                        if (comment.getReply_list() != null && comment.getReply_list().size() > 0) {
                            if (comment.getReply_list().size() < comment.getReply_count()) {
                                for (int j = 0; j < comment.getReply_list().size(); j++) {
                                    FeedCommentReply reply = comment.getReply_list().get(j);
                                    if (j == (comment.getReply_list().size() - 1)) {//最后一个
                                        reply.setLast(true);
                                    }
                                    feedCommentAdapter.addData(reply);
                                }
                            } else {
                                feedCommentAdapter.addData(comment.getReply_list());
                            }

                        }
                        adHelper.insertCommentAd(this, feedCommentAdapter, i, feedCommentAdapter.getData(), adUnitId, requestCount, pagesize, start, isLastPage);
                    }

                } else if (refresh && list.size() == 0) {
                    // An empty first page of newest comments shows the no-data state.
                    emptyView.showNoData();
                } else if (!refresh && list.size() > 0) {
                    // If the list currently ends with an ad row, that row is removed before the
                    // next page is appended.
                    if (feedCommentAdapter.getData().size() > 0 && feedCommentAdapter.getData().get(feedCommentAdapter.getData().size() - 1) instanceof AD) {
                        feedCommentAdapter.getData().subList(feedCommentAdapter.getData().size() - 1, feedCommentAdapter.getData().size()).clear();
                    }
                    for (int i = 0; i < list.size(); i++) {
                        FeedComment comment = list.get(i);
                        feedCommentAdapter.addData(comment);
                        if (comment.getReply_list() != null && comment.getReply_list().size() > 0) {
                            if (comment.getReply_list().size() < comment.getReply_count()) {
                                for (int j = 0; j < comment.getReply_list().size(); j++) {
                                    FeedCommentReply reply = comment.getReply_list().get(j);
                                    if (j == (comment.getReply_list().size() - 1)) {//最后一个
                                        reply.setLast(true);
                                    }
                                    feedCommentAdapter.addData(reply);
                                }
                            } else {
                                feedCommentAdapter.addData(comment.getReply_list());
                            }

                        }
                        adHelper.insertCommentAd(this, feedCommentAdapter, i, feedCommentAdapter.getData(), adUnitId, requestCount, pagesize, start, isLastPage);

                    }


                }
            } else { //热评
                // Hot comments come only once. Flipping isLoaded makes every later answer a
                // newest-comment page. This branch returns before the offset and load-more state
                // are touched.
                isLoaded = true;
                if (list.size() <= 0) {
                    return;
                }
                feedCommentAdapter.addData(hot);
                for (FeedComment comment : list) {
                    feedCommentAdapter.addData(comment);
                    if (comment.getReply_list() != null && comment.getReply_list().size() > 0) {
                        if (comment.getReply_list().size() < comment.getReply_count()) {
                            for (int j = 0; j < comment.getReply_list().size(); j++) {
                                FeedCommentReply reply = comment.getReply_list().get(j);
                                if (j == (comment.getReply_list().size() - 1)) {//最后一个
                                    reply.setLast(true);
                                }
                                feedCommentAdapter.addData(reply);
                            }
                        } else {
                            feedCommentAdapter.addData(comment.getReply_list());
                        }

                    }

                }
                return;
            }

            // Only newest pages advance the offset. For example, start 20 plus a page of 20 gives
            // 40.
            start = start + list.size();
        }

        // On the last page, load-more and auto load-more are turned off, and the "no more" state
        // appears only for an appended page. Otherwise both are turned back on.
        if (isLastPage) {
            if (!refresh) {
                emptyView.showNoMore();
            }
            refreshLayout.setEnableAutoLoadMore(false);
            refreshLayout.setEnableLoadMore(false);//没有更多数据
        } else {
            refreshLayout.setEnableAutoLoadMore(true);
            refreshLayout.setEnableLoadMore(true);//开启加载功能
        }
        refreshLayout.finishLoadMore();
    }


    @Override
    public void getFeedCommentFail(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toasty.normal(this, message).show();
        }
    }

    /**
     * Places a newly posted comment and bumps the post's comment count everywhere it is shown.
     */
    @Override
    public void commentFeedSuc(FeedComment comment) {
        clearCommentEt();
        // The new comment is counted in the paging offset along with the loaded ones.
        start = start + 1;
        // The new comment goes directly under the newest label. If there is no newest section yet,
        // one is started at the end of the list.
        if (feedCommentAdapter.getData().contains(news)) {
            int index = feedCommentAdapter.getData().indexOf(news);
            feedCommentAdapter.addData(index + 1, comment);
        } else {
            feedCommentAdapter.addData(news);
            feedCommentAdapter.addData(comment);
        }
        TextView commentView = headView.findViewById(R.id.tv_comment_count);
        // The count is kept as a string on the post. It is parsed, incremented and written to the
        // header, the post, the content adapter and originFeed. For example, "12" becomes "13".
        int commentCount = Integer.valueOf(feed.getCommentCount()) + 1;
        commentView.setText(String.valueOf(commentCount));
        feed.setCommentCount(String.valueOf(commentCount));
        feedDetailContentAdapter.setChangeData(feed);

        if (originFeed != null) {
            isChange = true;
            originFeed.setCommentCount(String.valueOf(commentCount));
        }
    }

    @Override
    public void commentFeedFail(String message) {
        Toasty.normal(this, "评论失败：" + (feed != null && feed.getUserInfo() != null && TextUtils.isEmpty(message) ? PrivateCommentValue.getCommentType(feed.getUserInfo().getAllow_comment()) : message)).show();
        btComment.setEnabled(true);
    }

    @Override
    public void replyCommentSuc(FeedCommentReply reply) {
        // The input's tag still points at the replied-to item here. clearCommentEt runs last
        // because it clears that tag.
        if (!TextUtils.isEmpty(reply.getTarget_id())) {
            if (etComment.getTag() != null) {
                // A reply to a comment goes right under the comment row. A reply to a reply goes
                // under that reply and takes over its last-row flag.
                if (TextUtils.equals("comment", reply.getTarget_type())) {
                    int index_comment = feedCommentAdapter.getData().indexOf(etComment.getTag());
                    if (index_comment >= 0) {
                        feedCommentAdapter.addData(index_comment + 1, reply);
                        feedCommentAdapter.notifyItemChanged(index_comment + 1);
                    }
                } else if (TextUtils.equals("reply", reply.getTarget_type())) {
                    int index_reply = feedCommentAdapter.getData().indexOf(etComment.getTag());
                    if (index_reply >= 0) {
                        if (feedCommentAdapter.getItem(index_reply) instanceof FeedCommentReply) {
                            FeedCommentReply reply_last = (FeedCommentReply) feedCommentAdapter.getItem(index_reply);
                            if (reply_last.isLast()) {
                                reply_last.setLast(false);
                                reply.setLast(true);
                            }
                        }
                        // A data index plus the header count gives the adapter position. For
                        // example, index 5 with one header gives position 6.
                        feedCommentAdapter.notifyItemChanged(feedCommentAdapter.getHeaderLayoutCount() + index_reply);
                        feedCommentAdapter.addData(index_reply + 1, reply);
                    }
                }

            }

        }
        clearCommentEt();
    }

    @Override
    public void replyCommentFail(String message) {
        Toasty.normal(this, "回复失败：" + message).show();
        btComment.setEnabled(true);
    }

    @Override
    public void deleteCommentSuc(String commentID) {
        if (!TextUtils.isEmpty(commentID)) {
            feedCommentAdapter.getCommentReplyIndexs(commentID);
        }
    }

    @Override
    public void deleteCommentFial(String message) {
        Toasty.normal(this, message).show();
    }

    @Override
    public void showDeleteReplyResult(boolean success, String replyID) {
        if (success) {
            feedCommentAdapter.getReplyIndex(replyID);
        } else {
            Toasty.normal(this, replyID).show();
        }
    }

    @Override
    public void showLikeCommentResult(boolean success, FeedComment bean, String message) {
        if (success) {//点赞
            notifyCommnet(bean, true);
        } else {
            if (TextUtils.isEmpty(message)) {
                if (NetUtils.isNetworkConnected(this)) {
                    Toasty.normal(this, message).show();
                } else {
                    Toasty.normal(this, "检查一下网络连接").show();
                }
            } else {
                Toasty.normal(this, message).show();
            }
        }
    }

    @Override
    public void showCnacelCommentLikeResult(boolean success, FeedComment bean, String message) {
        // Same handling as showLikeCommentResult, but a success marks the row as not liked.
        if (success) {//取消
            notifyCommnet(bean, false);
        } else {
            if (TextUtils.isEmpty(message)) {
                if (NetUtils.isNetworkConnected(this)) {
                    Toasty.normal(this, message).show();
                } else {
                    Toasty.normal(this, "检查一下网络连接").show();
                }
            } else {
                Toasty.normal(this, message).show();
            }

        }
    }

    /**
     * Finds the row by equals on the bean, sets its like flag, and adjusts like_count through
     * ToolUtil.getCount. It then redraws the row at the data index plus the header count.
     */
    private void notifyCommnet(FeedComment bean, boolean isLike) {
        int index = feedCommentAdapter.getData().indexOf(bean);
        if (feedCommentAdapter.getItem(index) instanceof FeedComment) {
            FeedComment comment = (FeedComment) feedCommentAdapter.getItem(index);
            comment.setLike(isLike ? 1 : 0);
            comment.setLike_count(ToolUtil.getCount(comment.getLike_count(), isLike));
            feedCommentAdapter.notifyItemChanged(index + feedCommentAdapter.getHeaderLayoutCount());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picture picker result: the request code and result code must both be GET_IMAGE. The
        // chosen paths are added to the strip, the strip is shown or hidden, and send is
        // re-checked.
        if (requestCode == Constants.GET_IMAGE && resultCode == Constants.GET_IMAGE) {
            if (data != null) {
                ArrayList<String> originalPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (originalPhotos.size() > 0) {
                    CommUtils.addPhotoData(imageAdapter, originalPhotos);
                }
                if (imageAdapter.getData().size() > 0) {
                    rvCommentImg.setVisibility(View.VISIBLE);
                } else {
                    rvCommentImg.setVisibility(View.GONE);
                }
                initCommentBt();

            }
        } else if (requestCode == 1 && data == null) {
            // Mention picker closed without a choice: if the text ends with '@', the single
            // character before the cursor is deleted. For example, "hi @" with the cursor at 4
            // becomes "hi ".
            if (etComment.getText() != null && etComment.getText().toString().endsWith("@")) {
                int start = etComment.getSelectionStart();
                etComment.getText().delete(start - 1, start);
            }
        } else if (requestCode == 1 && resultCode == 1 && data != null) {
            // The chosen user is inserted as a mention followed by a space, so typing can continue
            // right after it.
            String uid = data.getStringExtra("uid");
            String userName = data.getStringExtra("userName");
            etComment.mentionUser(uid, userName + " ");
        }
    }

    /**
     * Send is enabled with at least one picture or with non-blank text. With neither, it is
     * disabled. Whitespace-only text counts as empty, so "  " leaves send disabled.
     */
    private void initCommentBt() {
        if (imageAdapter.getData().size() > 0 || (etComment.getText() != null && etComment.getText().toString().trim().length() > 0)) {
            btComment.setEnabled(true);
        } else if (imageAdapter.getData().size() == 0 && etComment.getText() != null && etComment.getText().toString().trim().length() == 0) {
            btComment.setEnabled(false);
        }
    }


    /**
     * Resets the pending message: text, reply tag, pictures, strip visibility, keyboard and hint.
     * Because the tag is cleared, the next send is a new comment on the post.
     */
    private void clearCommentEt() {
        etComment.clearAll();
        etComment.clearTag();
        commentImages.clear();
        imageAdapter.setNewData(commentImages);
        if (imageAdapter.getData().size() > 0) {
            rvCommentImg.setVisibility(View.VISIBLE);
        } else {
            rvCommentImg.setVisibility(View.GONE);
        }
        showKeyboard(false);
        etComment.setHint(commentHit);
    }


    /**
     * @param isInputting 是输入状态　还是点赞＼收藏＼分享状态
     */
    private void changeInputStatus(boolean isInputting) {
        // The typing layout shows the picture, @ and send buttons in place of the avatar; the idle
        // layout is the reverse.
        if (isInputting) {
            imgSelectPic.setVisibility(View.VISIBLE);
            btAt.setVisibility(View.VISIBLE);
            btComment.setVisibility(View.VISIBLE);
            userAvatar.setVisibility(View.GONE);
        } else {
            userAvatar.setVisibility(View.VISIBLE);
            imgSelectPic.setVisibility(View.GONE);
            btAt.setVisibility(View.GONE);
            btComment.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a new top-level comment. The id and content are checked first, and pictures are
     * uploaded before the comment itself is sent.
     */
    private void commentFeed() {
        if (feedid == null) {
            return;
        }
        if (imageAdapter.getData().size() == 0 && TextUtils.isEmpty(etComment.getText().toString())) {
            Toasty.normal(this,"请输入评论内容").show();
            return;
        }
        // With pictures, the upload (type 6) starts after 300 ms through RxTaskUtils.delayAsync.
        // The comment is then sent from onUploadImageTypeCommentEvent with the uploaded image ids.
        if (imageAdapter.getData().size() > 0) {
            RxTaskUtils.delayAsync(300, this, new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    OssUtil.uploadData(FeedDetailActivity.this, 6, imageAdapter.getData());
                }
            });
        } else {
            // Text only: mentions are converted to their sent form, the text is trimmed, and no
            // image list is passed.
            mPresenter.commentFeed(feedid, UserManager.getInstance().getUid(), etComment.convertMetionString().trim(), null);
        }
    }

    /**
     * A reply to a top-level comment uses its comment_id as both the comment and the target, with
     * target type "comment". Pictures take upload type 7 and finish in
     * onUploadImageTypeReplyEvent.
     */
    private void repleyComment(FeedComment comment) {
        String comment_id = comment.getComment_id();
        if (TextUtils.isEmpty(comment_id)) {
            return;
        }
        if (imageAdapter.getData().size() == 0 && TextUtils.isEmpty(etComment.getText().toString())) {
            Toasty.normal(this,"请输入回复内容").show();
            return;
        }
        if (imageAdapter.getData().size() > 0) {
            RxTaskUtils.delayAsync(300, this, new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    OssUtil.uploadData(FeedDetailActivity.this, 7, imageAdapter.getData());
                }
            });
        } else {
            mPresenter.replyComment(comment_id, comment_id, "comment", UserManager.getInstance().getUid(), comment.getFrom_uid(),
                    etComment.convertMetionString().trim(), "");
        }
    }

    /**
     * A reply to a reply keeps the parent comment_id and targets the reply's own id with type
     * "reply". Both ids must be present or nothing is sent.
     */
    private void replyCommentReply(FeedCommentReply reply) {
        String comment_id = reply.getComment_id();
        String id = reply.getId();
        if (TextUtils.isEmpty(comment_id) || TextUtils.isEmpty(id)) {
            return;
        }
        if (imageAdapter.getData().size() == 0 && TextUtils.isEmpty(etComment.getText().toString())) {
            Toasty.normal(this,"请输入回复内容").show();
            return;
        }
        if (imageAdapter.getData().size() > 0) {
            RxTaskUtils.delayAsync(300, this, new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    OssUtil.uploadData(FeedDetailActivity.this, 7, imageAdapter.getData());
                }
            });
        } else {
            mPresenter.replyComment(comment_id, id, "reply", UserManager.getInstance().getUid(), reply.getFrom_uid(),
                    etComment.convertMetionString().trim(), "");
        }
    }


    /**
     * Bottom action sheet for a comment: reply, share card, copy, delete or report. Each button
     * dismisses the sheet before acting.
     */
    private void showReplyDialog(FeedComment comment) {
        BaseDialog dialog = new BaseDialog.Builder(this)
                .setFillWidth(true)
                .setGravity(Gravity.BOTTOM)
                .setContentViewID(R.layout.dialog_comment)
                .noMargin()
                .setOnClick(R.id.rtv_reply, R.id.rtv_share, R.id.rtv_copy, R.id.rtv_report, R.id.rtv_cancel, R.id.rtv_delete)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog baseDialog, View clickedView) {
                        baseDialog.dismiss();
                        switch (clickedView.getId()) {
                            case R.id.rtv_reply:
                                initCommentReply(comment);
                                break;
                            case R.id.rtv_share:
                                ShareCardBean shareCardBean = new ShareCardBean(comment, feed);
                                ARouter.getInstance().build("/base/shareCard")
                                        .withInt("shareType", 0)
                                        .withSerializable("shareCardBean", shareCardBean)
                                        .navigation();
                                break;
                            case R.id.rtv_copy:
                                ToolUtil.copyToClipboardAndToast(FeedDetailActivity.this, comment.getContent());
                                break;
                            case R.id.rtv_delete:
                                if (!UserManager.isLoginIntercept(FeedDetailActivity.this) || isSystemManage) {
                                    showDeleteDialog(0, comment.getId());
                                }
                                break;
                            case R.id.rtv_report:
                                if (reportHelper != null && !UserManager.isLoginIntercept(FeedDetailActivity.this)) {
                                    // Comments are reported under "feed_comment" using their
                                    // comment_id and the commenter's uid.
                                    reportHelper.showReportDialog("feed_comment", comment.getComment_id(), comment.getFromUid());
                                }
                                break;

                        }
                    }
                })
                .create();
        // Visibility rules: the post's author can delete any comment and report comments by
        // others. Otherwise, the commenter or a manager can delete, and everyone else can only
        // report.
        View deleteView = dialog.findViewById(R.id.rtv_delete);
        View deletePaddingLine = dialog.findViewById(R.id.delete_padding_line);
        View reportView = dialog.findViewById(R.id.rtv_report);
        View reportPaddingLine = dialog.findViewById(R.id.report_padding_line);
        //如果自己是动态的主人
        if (TextUtils.equals(UserManager.getInstance().getUid(), feed.getUserInfo().getUid())) {
            deleteView.setVisibility(View.VISIBLE);
            deletePaddingLine.setVisibility(View.VISIBLE);
            //如果评论的评论者是自己
            if (TextUtils.equals(UserManager.getInstance().getUid(), comment.getFrom_uid())) {
                reportView.setVisibility(View.GONE);
                reportPaddingLine.setVisibility(View.GONE);
            } else {
                reportView.setVisibility(View.VISIBLE);
                reportPaddingLine.setVisibility(View.VISIBLE);
            }

        } else {//跟自己无关的评论
            //评论的评论者是自己或自己是管理员
            if (TextUtils.equals(UserManager.getInstance().getUid(), comment.getFrom_uid()) || isSystemManage) {
                deleteView.setVisibility(View.VISIBLE);
                deletePaddingLine.setVisibility(View.VISIBLE);
                reportView.setVisibility(View.GONE);
                reportPaddingLine.setVisibility(View.GONE);
            } else {
                deleteView.setVisibility(View.GONE);
                deletePaddingLine.setVisibility(View.GONE);
                reportView.setVisibility(View.VISIBLE);
                reportPaddingLine.setVisibility(View.VISIBLE);
            }

        }
        dialog.show();
    }

    /**
     * Prepares a reply to a comment. The input gets a reply-to hint with the shown name and the
     * comment as its tag, and the keyboard is requested 50 ms later.
     */
    private void initCommentReply(FeedComment comment) {
        String note_name = comment.getFrom_user_info().getNote_name();
        // A note name, when set, replaces the user's name. On an anonymous post the author appears
        // as the anonymous-user label instead.
        String name = TextUtils.isEmpty(note_name) ? comment.getFrom_user_info().getName() : note_name;
        //匿名动态评论者是作者，显示匿名用户
        if (comment.getIs_author() == 1 && feed.getIs_anonymous() == 1) {
            name = "匿名用户";
        }
        etComment.addReplyUserHit(name, comment);
        RxTaskUtils.delayMain(50, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.showSoftInput(etComment, 0);
            }
        });
    }

    /**
     * Same as initCommentReply, but the reply becomes the input's tag, so send goes through
     * replyCommentReply.
     */
    private void initReplyReply(FeedCommentReply reply) {
        String note_name = reply.getFrom_user_info().getNote_name();
        String name = TextUtils.isEmpty(note_name) ? reply.getFrom_user_info().getName() : note_name;
        //匿名动态评论者是作者，显示匿名用户
        if (reply.getIs_author() == 1 && feed.getIs_anonymous() == 1) {
            name = "匿名用户";
        }
        etComment.addReplyUserHit(name, reply);
        RxTaskUtils.delayMain(50, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.showSoftInput(etComment, 0);
            }
        });
    }

    /**
     * Same sheet and visibility rules as showReplyDialog, acting on a reply. Delete uses type 1,
     * and a report is filed as "feed_reply" with the reply's id.
     */
    private void showReplyReplyDialog(FeedCommentReply reply) {
        BaseDialog dialog = new BaseDialog.Builder(this)
                .setFillWidth(true)
                .setGravity(Gravity.BOTTOM)
                .setContentViewID(R.layout.dialog_comment)
                .noMargin()
                .setOnClick(R.id.rtv_reply, R.id.rtv_share, R.id.rtv_copy, R.id.rtv_report, R.id.rtv_cancel, R.id.rtv_delete)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog baseDialog, View clickedView) {
                        baseDialog.dismiss();
                        switch (clickedView.getId()) {
                            case R.id.rtv_reply:
                                initReplyReply(reply);
                                break;
                            case R.id.rtv_share:
                                ShareCardBean shareCardBean = new ShareCardBean(reply, feed);
                                ARouter.getInstance().build("/base/shareCard")
                                        .withInt("shareType", 0)
                                        .withSerializable("shareCardBean", shareCardBean)
                                        .navigation();
                                break;
                            case R.id.rtv_copy:
                                ToolUtil.copyToClipboardAndToast(FeedDetailActivity.this, reply.getContent());
                                break;
                            case R.id.rtv_delete:
                                if (!UserManager.isLoginIntercept(FeedDetailActivity.this) || isSystemManage) {
                                    showDeleteDialog(1, reply.getId());
                                }

                                break;
                            case R.id.rtv_report:
                                if (reportHelper != null && !UserManager.isLoginIntercept(FeedDetailActivity.this)) {
                                    reportHelper.showReportDialog("feed_reply", reply.getId(), reply.getFromUid());
                                }
                                break;

                        }
                    }
                })
                .create();

        View deleteView = dialog.findViewById(R.id.rtv_delete);
        View deletePaddingLine = dialog.findViewById(R.id.delete_padding_line);
        View reportView = dialog.findViewById(R.id.rtv_report);
        View reportPaddingLine = dialog.findViewById(R.id.report_padding_line);
        //如果自己是动态的主人
        if (TextUtils.equals(UserManager.getInstance().getUid(), feed.getUserInfo().getUid())) {
            deleteView.setVisibility(View.VISIBLE);
            deletePaddingLine.setVisibility(View.VISIBLE);
            //如果评论的评论者是自己
            if (TextUtils.equals(UserManager.getInstance().getUid(), reply.getFrom_uid())) {
                reportView.setVisibility(View.GONE);
                reportPaddingLine.setVisibility(View.GONE);
            } else {
                reportView.setVisibility(View.VISIBLE);
                reportPaddingLine.setVisibility(View.VISIBLE);
            }

        } else {//跟自己无关的评论
            //评论的评论者是自己或自己是管理员
            if (TextUtils.equals(UserManager.getInstance().getUid(), reply.getFrom_uid()) || isSystemManage) {
                deleteView.setVisibility(View.VISIBLE);
                deletePaddingLine.setVisibility(View.VISIBLE);
                reportView.setVisibility(View.GONE);
                reportPaddingLine.setVisibility(View.GONE);
            } else {
                deleteView.setVisibility(View.GONE);
                deletePaddingLine.setVisibility(View.GONE);
                reportView.setVisibility(View.VISIBLE);
                reportPaddingLine.setVisibility(View.VISIBLE);
            }
        }
        dialog.show();
    }


    /**
     * Second half of a picture comment, delivered on the main thread. On success the image ids are
     * collected and the comment is sent with the current input text. A failed upload reports
     * "image upload failed" and re-enables send. A success event without images sends nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImageTypeCommentEvent(UploadImageTypeCommentEvent event) {
        if (event.isSc()) {
            if (event.getImages() != null && event.getImages().size() > 0) {
                List<ImageData> images = event.getImages();
                if (images != null && images.size() > 0) {
                    List<String> image_ids = new ArrayList<>();
                    for (ImageData data : images) {
                        image_ids.add(data.getImage_id());
                    }
                    mPresenter.commentFeed(feedid, UserManager.getInstance().getUid(), etComment.convertMetionString().trim(), image_ids);
                } else {
                    commentFeedFail("图片上传失败");
                }

            }
        } else {
            commentFeedFail("图片上传失败");
        }

    }

    /**
     * Second half of a picture reply. The input's tag is read again to pick the target, and the
     * image ids are joined with commas, so ids a and b become "a,b". If the tag is neither a
     * comment nor a reply, nothing is sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImageTypeReplyEvent(UploadImageTypeReplyEvent event) {
        if (event.isSc()) {
            if (event.getImages() != null && event.getImages().size() > 0) {
                List<ImageData> images = event.getImages();
                if (images != null && images.size() > 0) {
                    List<String> image_ids = new ArrayList<>();
                    for (ImageData data : images) {
                        image_ids.add(data.getImage_id());
                    }
                    if (etComment.getTag() != null && etComment.getTag() instanceof FeedComment) {
                        FeedComment comment = (FeedComment) etComment.getTag();
                        mPresenter.replyComment(comment.getComment_id(), comment.getComment_id(), "comment",
                                UserManager.getInstance().getUid(), comment.getFrom_uid(),
                                etComment.convertMetionString().trim(), ToolUtil.getArryPramarasToString(image_ids, ","));
                    } else if (etComment.getTag() != null && etComment.getTag() instanceof FeedCommentReply) {
                        FeedCommentReply reply = (FeedCommentReply) etComment.getTag();
                        String comment_id = reply.getComment_id();
                        String id = reply.getId();
                        mPresenter.replyComment(comment_id, id, "reply", UserManager.getInstance().getUid(), reply.getFrom_uid(),
                                etComment.convertMetionString().trim(), ToolUtil.getArryPramarasToString(image_ids, ","));
                    }
                } else {
                    replyCommentFail("图片上传失败");
                }

            }
        } else {
            replyCommentFail("图片上传失败");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedVoteEvent(FeedVotePresenter.FeedVoteEvent event) {
        // Type 4 with a successful add counts as a share. The share count rises by one on the
        // header, the post and originFeed, for example "3" to "4". The content adapter is
        // refreshed for every event.
        if (event.getType() == 4) {
            if (event.isSuc() && event.isAdd()) {
                int forwardCount = Integer.valueOf(feed.getShareCount());
                forwardCount = forwardCount + 1;
                TextView textView = headView.findViewById(R.id.tv_share_count);
                if (textView != null)
                    textView.setText(String.valueOf(forwardCount));
                feed.setShare_count(String.valueOf(forwardCount));
                if (originFeed != null) {
                    isChange = true;
                    originFeed.setShareCount(String.valueOf(forwardCount));
                }
            }
        }
        feedDetailContentAdapter.setChangeData(feed);
    }

    /**
     * Applies a successful favorite made elsewhere. It acts only when the event is for this post's
     * id and is flagged as a detail-page event, and then makes the same updates as
     * showCollectFeedResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectFeedEvent(CollectEvent.CollectFeedEvent event) {
        if (event.isSuc && !TextUtils.isEmpty(event.feedId) && event.isDetail && TextUtils.equals(event.feedId, feedid)) {
            ImageView imageView = headView.findViewById(R.id.img_collect);
            TextView textView = headView.findViewById(R.id.tv_collect_count);
            imageView.setSelected(true);
            int fav_count = Integer.valueOf(feed.getFav_count()) + 1;
            textView.setText(String.valueOf(fav_count));
            feed.setIs_fav(1);
            feed.setFav_count(String.valueOf(fav_count));
            feedDetailContentAdapter.setChangeData(feed);
            if (originFeed != null) {
                isChange = true;
                originFeed.setIs_fav(1);
                originFeed.setFav_count(String.valueOf(fav_count));
            }

        }
    }


    /**
     * The count comes from this.feed; the feed parameter shadows the field and is not read. A
     * success adds one to the favorite count and marks the post favorited on the header, the post,
     * the adapter and originFeed.
     */
    @Override
    public void showCollectFeedResult(boolean success, String feedId, Feed feed) {
        if (success) {
            ImageView imageView = headView.findViewById(R.id.img_collect);
            TextView textView = headView.findViewById(R.id.tv_collect_count);
            imageView.setSelected(true);
            int fav_count = Integer.valueOf(this.feed.getFav_count()) + 1;
            textView.setText(String.valueOf(fav_count));
            this.feed.setIs_fav(1);
            this.feed.setFav_count(String.valueOf(fav_count));
            feedDetailContentAdapter.setChangeData(this.feed);
            if (originFeed != null) {
                isChange = true;
                originFeed.setIs_fav(1);
                originFeed.setFav_count(String.valueOf(fav_count));
            }
        }
    }

    /**
     * The reverse of showCollectFeedResult: the favorite count drops by one and the favorite flag
     * is cleared, for example "5" to "4".
     */
    @Override
    public void showRemoveFeedResult(boolean success, String feedId, Feed feed) {
        if (success) {
            ImageView imageView = headView.findViewById(R.id.img_collect);
            TextView textView = headView.findViewById(R.id.tv_collect_count);
            imageView.setSelected(false);
            int fav_count = Integer.valueOf(this.feed.getFav_count()) - 1;
            textView.setText(String.valueOf(fav_count));
            this.feed.setIs_fav(0);
            this.feed.setFav_count(String.valueOf(fav_count));
            feedDetailContentAdapter.setChangeData(this.feed);
            if (originFeed != null) {
                isChange = true;
                originFeed.setIs_fav(0);
                originFeed.setFav_count(String.valueOf(fav_count));
            }

        }
    }

    /**
     * A successful like adds one to the post's like count and sets its like flag on the header,
     * this.feed, the adapter and originFeed.
     */
    @Override
    public void showLikeFeedResult(boolean success, String feedId, Feed feed) {
        if (success) {
            ImageView imageView = headView.findViewById(R.id.img_like);
            TextView textView = headView.findViewById(R.id.tv_like_count);
            imageView.setSelected(true);
            int like_count = Integer.valueOf(this.feed.getLikeCount()) + 1;
            textView.setText(String.valueOf(like_count));
            this.feed.setIs_like(1);
            this.feed.setLike_count(String.valueOf(like_count));
            feedDetailContentAdapter.setChangeData(this.feed);
            if (originFeed != null) {
                isChange = true;
                originFeed.setIs_like(1);
                originFeed.setLike_count(String.valueOf(like_count));
            }

        }
    }

    /**
     * A successful cancel subtracts one from the like count and clears the like flag in the same
     * four places.
     */
    @Override
    public void showCancelLikeFeedResult(boolean success, String feedId, Feed feed) {
        if (success) {
            ImageView imageView = headView.findViewById(R.id.img_like);
            TextView textView = headView.findViewById(R.id.tv_like_count);
            imageView.setSelected(false);
            int like_count = Integer.valueOf(this.feed.getLikeCount()) - 1;
            textView.setText(String.valueOf(like_count));
            this.feed.setIs_like(0);
            this.feed.setLike_count(String.valueOf(like_count));
            feedDetailContentAdapter.setChangeData(this.feed);
            if (originFeed != null) {
                isChange = true;
                originFeed.setIs_like(0);
                originFeed.setLike_count(String.valueOf(like_count));
            }

        }
    }

    /**
     * Showing the keyboard always switches the bar to the typing layout.
     */
    @Override
    public void onSoftKeyBoardShow(int keybordHeight) {
        changeInputStatus(true);
    }

    /**
     * When the keyboard hides with send disabled (empty input, or a request in flight), the bar
     * collapses and any reply target is dropped. A draft that can still be sent keeps the typing
     * layout.
     */
    @Override
    public void onSoftKeyBoardHide() {
        try {
            if (!btComment.isEnabled()) {
                changeInputStatus(false);
                clearCommentEt();
            }
        } catch (Exception e) {
            Log.e("qzone", "FeedDetailActivity -> onSoftKeyBoardHide()" + e.getMessage());
        }
    }


    /**
     * The login check comes first. Only after it passes is the input made focusable, focused and
     * given the keyboard.
     */
    @Override
    public void onClickComment() {
        if (!UserManager.isLoginIntercept(this)) {
            etComment.setFocusable(true);
            etComment.setFocusableInTouchMode(true);
            etComment.requestFocus();
            showKeyboard(true);
        }
    }


    @Override
    protected boolean isOpenSwipe() {
        return false;
    }


    /**
     * Same exit rule as the back button: after a count change, originFeed is posted before
     * finishing.
     */
    @Override
    public void onBackPressedSupport() {
        if (!isChange) {
            super.onBackPressedSupport();
        } else {
            EventBus.getDefault().post(new FeedVotePresenter.FeedVoteEvent(originFeed));
            finish();
        }
    }

    /**
     * Only audio posts (type 3) whose audio id matches react. The play icon and the audio's play
     * flag follow whether the shared player is STARTED.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicStatusChangeEvent(MusicStatusChangeEvent event) {
        //更新状态
        if (feed.getFeedType() == 3 && feed.getAudio() != null
                && TextUtils.equals(feed.getAudio().getFeed_audio_id(), event.audioData.getFeed_audio_id())) {
            ImageView imageView = headView.findViewById(R.id.audio_play);
            if (MusicPlayer.getInstance().getStatus() == MusicPlayerManager.PlayState.STARTED) {
                if (imageView != null)
                    imageView.setImageResource(R.drawable.ic_play_stop);
                feed.getAudio().setPlay(true);
            } else {
                if (imageView != null)
                    imageView.setImageResource(R.drawable.ic_play_audio_link);
                feed.getAudio().setPlay(false);
            }
            feedDetailContentAdapter.setChangeData(feed);
        }
    }


    /**
     * A track change for the matching audio resets the icon and the play flag to not playing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MusicChangeEvent(MusicChangeEvent event) {
        //停止状态
        if (feed.getFeedType() == 3 && feed.getAudio() != null
                && TextUtils.equals(feed.getAudio().getFeed_audio_id(), event.audioData.getFeed_audio_id())) {
            ImageView imageView = headView.findViewById(R.id.audio_play);
            if (imageView != null)
                imageView.setImageResource(R.drawable.ic_play_audio_link);
            feed.getAudio().setPlay(false);
            feedDetailContentAdapter.setChangeData(feed);
        }
    }

    /**
     * A successful edit of a user's feed closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditUserFeedEvent(EditUserFeedEvent event) {
        if(event.isSuc()){
            finish();
        }
    }

    @Override
    protected boolean isUserMusicFloatView() {
        return true;
    }

    /**
     * Listener form of onMusicStatusChangeEvent with the same matching rule and icon logic.
     */
    @Override
    public void playStatusChange(AudioData audioData) {
        if (feed.getFeedType() == 3 && feed.getAudio() != null
                && TextUtils.equals(feed.getAudio().getFeed_audio_id(), audioData.getFeed_audio_id())) {
            ImageView imageView = headView.findViewById(R.id.audio_play);
            if (MusicPlayer.getInstance().getStatus() == MusicPlayerManager.PlayState.STARTED) {
                if (imageView != null)
                    imageView.setImageResource(R.drawable.ic_play_stop);
                feed.getAudio().setPlay(true);
            } else {
                if (imageView != null)
                    imageView.setImageResource(R.drawable.ic_play_audio_link);
                feed.getAudio().setPlay(false);
            }
            feedDetailContentAdapter.setChangeData(feed);
        }
    }

    /**
     * Listener form of MusicChangeEvent: the matching audio goes back to not playing.
     */
    @Override
    public void musicChange(AudioData audioData) {
        if (feed.getFeedType() == 3 && feed.getAudio() != null
                && TextUtils.equals(feed.getAudio().getFeed_audio_id(), audioData.getFeed_audio_id())) {
            ImageView imageView = headView.findViewById(R.id.audio_play);
            if (imageView != null)
                imageView.setImageResource(R.drawable.ic_play_audio_link);
            feed.getAudio().setPlay(false);
            feedDetailContentAdapter.setChangeData(feed);
        }
    }

    /**
     * Confirmation dialog. Type 0 deletes a comment and type 1 deletes a reply, by id. Only the OK
     * button sends a request, and a touch outside does not dismiss the dialog.
     */
    private void showDeleteDialog(int type, String id) {
        BaseDialog dialog = new BaseDialog.Builder(this)
                .setFillWidth(true)
                .setGravity(Gravity.CENTER)
                .setContentViewID(R.layout.dialog_delete_audio)
                .setMargin(ScreenUtil.dip2px(50), 0, ScreenUtil.dip2px(50), 0)
                .setOnClick(R.id.tv_dialog_ok, R.id.iv_close)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog baseDialog, View clickedView) {
                        baseDialog.dismiss();
                        switch (clickedView.getId()) {
                            case R.id.tv_dialog_ok:
                                if (type == 0) {
                                    mPresenter.deleteComment(id);
                                } else if (type == 1) {
                                    mPresenter.deleteReply(id);
                                }
                                break;
                        }
                    }
                })
                .create();
        TextView tvTipTitle = dialog.findViewById(R.id.tv_tip_content);
        if (type == 0) {
            tvTipTitle.setText("确认删除本条评论吗?");
        } else if (type == 1) {
            tvTipTitle.setText("确认删除本条回复吗?");
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
