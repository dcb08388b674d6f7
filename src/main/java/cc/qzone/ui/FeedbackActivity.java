/*
 * Shows a feedback board: a paged list of top-level messages, their inline replies and "more
 * replies" rows, with an input box at the bottom for posting a new message or a reply. Loading and
 * posting go through the presenter, which answers through getFeedbackListSuc, getSubCommentSuc,
 * publishFeedbackSuc or publishFeedbackFailure, and list pages reach FeedbackAdapter through
 * RefreshHelper. Tapping a message or reply opens a bottom dialog. Its reply action stores the
 * chosen FeedbackBean as the input box's tag, so the next send goes out as a reply to it. Typing
 * the mention character opens the user picker with request code 1, and its result is inserted as a
 * mention.
 */
package cc.qzone.ui;

import android.content.Context;
import android.content.Intent;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.bean.FeedbackBean;
import cc.qzone.bean.MultiResult;
import cc.qzone.contact.FeedbackContact;
import cc.qzone.event.ShareFeedbackEvent;
import cc.qzone.helper.RefreshHelper;
import cc.qzone.helper.ReportHelper;
import cc.qzone.helper.ShineHelper;
import cc.qzone.presenter.FeedbackPresenter;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.SpanStringUtils;
import cc.qzone.utils.ToolUtil;
import cc.qzone.view.MentionEditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.flyco.roundview.RoundTextView;
import com.tellelix.base.BaseActivity;
import com.tellelix.helper.RecyclerEmptyView;
import com.tellelix.utils.RxTaskUtils;
import com.tellelix.utils.UiUtils;
import com.tellelix.view.dialog.BaseDialog;
import com.tellelix.view.recyclerview.LinearItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * 留言界面
 */
@Route(path = "/base/feedback")
public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements FeedbackContact.View {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.img_bar_right)
    ImageView imgBarRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.et_comment)
    MentionEditText etComment;
    @BindView(R.id.rtv_send)
    RoundTextView rtvSend;
    /**
     * Placeholder shown over the list when it is empty or loading fails; RefreshHelper drives it.
     */
    private RecyclerEmptyView emptyView;
    /**
     * Built from refreshLayout, emptyView and mAdapter, so it can only be created after all three
     * exist.
     */
    private RefreshHelper<MultiItemEntity> refreshHelper;
    /**
     * Holds three row kinds: 0 is a top-level FeedbackBean, 1 is a reply FeedbackBean, and 2 is a
     * MultiResult "more replies" row whose tag is the parent FeedbackBean.
     */
    FeedbackAdapter mAdapter;
    private ReportHelper reportHelper;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvBarTitle.setText("意见箱");
        imgBarRight.setVisibility(View.VISIBLE);
        etComment.setHint("吐槽一下不足, 共同进一步");
        imgBarRight.setImageResource(R.drawable.ic_write);
        reportHelper = new ReportHelper(this);
        imgBarRight.setColorFilter(ContextCompat.getColor(this, R.color.white));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        mAdapter = new FeedbackAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Types 0 and 1 are FeedbackBean rows and open the action dialog. Any other type
                // is a "more replies" row that expands or collapses its thread.
                int itemViewType = mAdapter.getItemViewType(position);
                if (itemViewType == 0 || itemViewType == 1) {
                    FeedbackBean bean = (FeedbackBean) mAdapter.getItem(position);
                    showReplyDialog(bean);
                } else {
                    MultiResult item = (MultiResult) mAdapter.getItem(position);
                    // When collapsed, asks the presenter for the next page of replies.
                    // getSubCommentSuc then inserts them at this position, which pushes the "more"
                    // row below them.
                    if (!item.isSelect()) {
                        mPresenter.getSubComment(mAdapter, position, (FeedbackBean) item.getTag());
                    } else {
                        item.setSelect(false);
                        List<MultiItemEntity> data = mAdapter.getData();
                        FeedbackBean tag = (FeedbackBean) item.getTag();
                        // Resets the count shown in the "查看N条回复" label to the replies not shown on
                        // first load, for example a count of 12 with a page size of 3 gives 9.
                        item.setData(tag.getCount() - tag.getPage_size());
                        // Index of the last reply that was loaded with the parent. Example: parent
                        // at index 3 with 2 listed replies gives end = 5.
                        int end = data.indexOf(tag) + tag.getList().size();
                        // Starts at the last row above the "more" row and removes downward to end
                        // + 1. With the "more" row at 9 and end = 5, rows 8, 7 and 6 go, so
                        // indices below i stay valid during the removal.
                        int i = position - 1;
                        if ( i > end) {
                            for (; i > end; i--) {
                                data.remove(i);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                        // The next expand starts paging from page 2 again.
                        tag.setCurrentPage(2);
                    }
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity entity = mAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.civ_portrait:
                    case R.id.tv_name:
                        FeedbackBean bean = (FeedbackBean) entity;
                        // Looks both views up through the shared parent, so the same pair is
                        // passed whether the portrait or the name was tapped.
                        View avatar = ((View) view.getParent()).findViewById(R.id.civ_portrait);
                        View name = ((View) view.getParent()).findViewById(R.id.tv_name);
                        String uid = bean.getUser_info().getUser_id();
                        String avatarUrl = bean.getUser_info().getUser_avatar();
                        CommUtils.startPersonalActivity(FeedbackActivity.this, avatar, name, uid, avatarUrl);
                        break;
                    case R.id.tv_reply:
                        // When the reply view carries the tag "cancel", this click only clears the
                        // tag and opens no dialog.
                        if (view.getTag() != null && view.getTag().equals("cancel")) {
                            view.setTag(null);
                            return;
                        }
                        bean = (FeedbackBean) entity;
                        showReplyDialog(bean);
                        break;
                }
            }
        });
        recyclerView.addItemDecoration(new LinearItemDecoration(this, R.drawable.bg_feedback_item_decoration) {
            @Override
            protected boolean isDraw(int position) {
                int i = position + 1;
                return i < mAdapter.getItemCount() && mAdapter.getItemViewType(i) == 0;
            }

            @Override
            public int[] getPadding() {
                // Insets the divider by 18dp on both sides.
                int padding = UiUtils.dip2px(FeedbackActivity.this, 18);
                return new int[]{padding, padding};
            }

            @Override
            public int getIntrinsicHeight(int position) {
                // Reply rows, type 1, get a 16dp gap. Other rows use the decoration's default
                // height.
                if (mAdapter.getItemViewType(position) == 1){
                    return UiUtils.dip2px(FeedbackActivity.this, 16);
                }
                return super.getIntrinsicHeight(position);
            }
        });
        recyclerView.setAdapter(mAdapter);

        emptyView = new RecyclerEmptyView.Builder(this, recyclerView)
                .setEmptyIcon(R.drawable.ic_empty)
                .setFailureIcon(R.drawable.ic_empty)
                .setFullScreen(true)
                .create();

        // Load-more requests the next page (false), and refresh reloads from the start (true).
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getFeedbackList(false);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getFeedbackList(true);
                refreshHelper.overTime(FeedbackActivity.this, getApplicationContext(), refreshLayout);
            }
        });
        // The first page is requested before refreshHelper is assigned on the next line.
        mPresenter.getFeedbackList(true);
        refreshHelper = new RefreshHelper<>(refreshLayout, emptyView, mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any vertical scroll hides the keyboard.
                if (dy != 0) {
                    showKeyboard(false);
                }
            }
        });
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button turns primary-colored only while the box has input. Otherwise it
                // uses the muted color.
                boolean isCanSend = etComment.isHasInput();
                rtvSend.getDelegate().setBackgroundRes(isCanSend ? R.color.colorPrimary : R.color.arc_text);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etComment.setOnMentionInputListener(new MentionEditText.OnMentionInputListener() {
            @Override
            public void onMentionCharacterInput() {
                // Request code 1 is matched in onActivityResult to insert the picked user.
                ARouter.getInstance().build("/base/atUser").navigation(FeedbackActivity.this, 1);
            }
        });
    }

    @OnClick({R.id.img_bar_right, R.id.rtv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The write icon animates and opens the keyboard for a new top-level message.
            case R.id.img_bar_right:
                ShineHelper.doShareAnim(view);
                showKeyboard(true);
                break;
            case R.id.rtv_send:
                // Uses the mention-converted text, trimmed, so input of only spaces counts as
                // empty.
                String updata = etComment.convertMetionString().trim();
                if (TextUtils.isEmpty(updata)) {
                    Toasty.normal(this, "意见内容不能为空").show();
                    return;
                }
                showKeyboard(false);
                // Reply mode needs both a tagged target and a reply prefix in the box. Otherwise
                // the text is posted as a top-level message with "0" for both the parent id and
                // the user id.
                if (etComment.getTag() != null && etComment.getInputReply() != null) {
                    FeedbackBean tag = (FeedbackBean) etComment.getTag();
                    // Drops the reply prefix plus the one character after it; e.g. a prefix of
                    // length 4 keeps text from index 5. Text no longer than that is sent whole.
                    updata = updata.length() > etComment.getInputReply().length() + 1 ? updata.substring(etComment.getInputReply().length() + 1) : updata;
                    // Sends the replied message's id and its author's id with the text.
                    mPresenter.publishFeedback(updata, tag.getId(), tag.getUser_info().getUser_id());
                } else {
                    mPresenter.publishFeedback(updata, "0", "0");
                }
                break;
        }
    }

    /**
     * Full-width dialog at the bottom. Every button, cancel included, dismisses it before its
     * action runs.
     */
    private void showReplyDialog(FeedbackBean bean) {
        new BaseDialog.Builder(this).setFillWidth(true).setGravity(Gravity.BOTTOM).setContentViewID(R.layout.dialog_comment).noMargin()
                .setOnClick(R.id.rtv_reply, R.id.rtv_share, R.id.rtv_copy, R.id.rtv_report, R.id.rtv_cancel)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                        switch (view.getId()) {
                            case R.id.rtv_share:
                                // Posted sticky so the share-card screen, started on the next
                                // line, can still receive the event after it subscribes.
                                EventBus.getDefault().postSticky(new ShareFeedbackEvent(bean));
                                ARouter.getInstance().build("/base/shareCard").withInt("shareType", ShareCardActivity.FEEDBACK_TYPE).navigation();
                                break;
                            case R.id.rtv_reply:
                                reply(bean);
                                break;
                            case R.id.rtv_copy:
                                ToolUtil.copyToClipboardAndToast(FeedbackActivity.this, bean.getMessage());
                                break;
                            case R.id.rtv_report:
                                // Reports under the "feedback" type with the message id and its
                                // author's id.
                                reportHelper.showReportDialog("feedback",
                                        bean.getId(), bean.getUser_info().getUser_id());
                                break;
                        }
                    }
                }).create().show();
    }

    private void reply(FeedbackBean bean) {
        // Puts the reply prefix for the author into the box. Tagging the box with the bean
        // switches the next send to reply mode.
        etComment.addReplyUser(bean.getUser_info().getUser_name(), bean);
        etComment.setTag(bean);
        // Waits 50 ms on the main thread before asking the input method to show the keyboard for
        // the box.
        RxTaskUtils.delayMain(50, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etComment, 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only request 1 with result code 1 and non-null data. The trailing space after
        // the name lets typing continue past the mention.
        if (requestCode == 1 && resultCode == 1 && data != null) {
            String uid = data.getStringExtra("uid");
            String name = data.getStringExtra("userName");
            etComment.mentionUser(uid, name + " ");
        }
    }

    @Override
    public void getFeedbackListSuc(boolean isRefresh, List<MultiItemEntity> data, boolean isMore) {
        // RefreshHelper replaces or appends the page depending on isRefresh. isMore tells it
        // whether more pages remain.
        refreshHelper.setData(isRefresh, data, isMore);
    }

    @Override
    public void getSubCommentSuc(FeedbackAdapter adapter, int position, List<MultiItemEntity> data) {
        // Inserting at the "more" row's position places the new replies directly above that row.
        adapter.addData(position, data);
    }

    @Override
    public void publishFeedbackSuc(FeedbackBean data) {
        Toasty.normal(this, "发表意见成功").show();
        // Clears the input box after a successful post.
        etComment.clearAll();
    }

    @Override
    public void publishFeedbackFailure(String err) {
        Toasty.normal(this, err).show();
    }

    @OnClick(R.id.img_back)
    public void back(View view) {
        finish();
    }

    @Override
    protected boolean isOpenSwipe() {
        return true;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_leave_msg;
    }

    /**
     * Maps each row type to its layout, and convert fills a row by its type.
     */
    public static class FeedbackAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

        public FeedbackAdapter() {
            super(new ArrayList<>());
            addItemType(0, R.layout.item_feedback_content);
            addItemType(1, R.layout.item_feedback_reply);
            addItemType(2, R.layout.item_feedback_more);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemEntity item) {
            // Looked up for every row, but only type 0 uses the portrait.
            ImageView imgPortrait = helper.getView(R.id.civ_portrait);
            switch (item.getItemType()) {
                case 0:
                    FeedbackBean bean = (FeedbackBean) item;
                    CommUtils.setAvatarUrl(mContext, imgPortrait, bean.getUser_info().getUser_avatar());
                    helper.setText(R.id.tv_name, bean.getUser_info().getUser_name());
                    TextView tvContent = helper.getView(R.id.tv_content);
                    helper.setText(R.id.tv_content, SpanStringUtils.getEmotionContent(mContext, tvContent, bean.getMessage()));
                    // Only portrait and name are child-clickable on top-level rows. Reply rows
                    // expose tv_reply instead.
                    helper.addOnClickListener(R.id.civ_portrait).addOnClickListener(R.id.tv_name);
                    break;
                case 1:
                    bean = (FeedbackBean) item;
                    TextView textView = helper.getView(R.id.tv_reply);
                    SpanStringUtils.setCommentText(textView, bean.getUser_info(), bean.getMessage(), false);
                    helper.addOnClickListener(R.id.tv_reply);
                    break;
                case 2:
                    MultiResult data = (MultiResult) item;
                    // An expanded row reads "收起". A collapsed one reads "查看N条回复", with N taken
                    // from getData.
                    helper.setText(R.id.tv_more, data.isSelect() ? "收起" : "查看" + data.getData() + "条回复");
                    break;
            }
        }
    }
}
