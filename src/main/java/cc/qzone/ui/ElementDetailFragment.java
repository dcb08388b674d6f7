/*
 * Shows one element's detail page with its comment thread, all in one RecyclerView. The element's
 * content view and a comment label row (with an ad for non-VIP users) are headers of the comment
 * adapter, and the comments are its data. initView reads the arguments, wires refresh, load-more,
 * click handling and the empty view, registers on EventBus, then requests the detail. Results
 * arrive through getElementSuc, getCommentSuc and getSubCommentSuc. The shared SimpleElement
 * carries paging state into every getElementDetail call, and EventBus events are matched by the
 * page position.
 */
package cc.qzone.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cc.qzone.R;
import cc.qzone.adapter.CommentAdapter;
import cc.qzone.adapter.ElementDetailContentAdapter;
import cc.qzone.app.UserManager;
import cc.qzone.bean.MultiResult;
import cc.qzone.bean.SimpleElement;
import cc.qzone.bean.comment.ElementComment;
import cc.qzone.bean.element.base.IElement;
import cc.qzone.contact.ElementDetailContact;
import cc.qzone.contact.ElementVoteContact;
import cc.qzone.contact.FollowVoteContact;
import cc.qzone.event.CommentSucEvent;
import cc.qzone.event.ReplyCommentEvent;
import cc.qzone.event.ScrollCommentEvent;
import cc.qzone.event.ShareCommentEvent;
import cc.qzone.helper.AdHelper;
import cc.qzone.presenter.ElementDetailPresenter;
import cc.qzone.presenter.ElementVotePresenter;
import cc.qzone.presenter.FollowVotePresenter;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.ToolUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseFragment;
import com.tellelix.helper.RecyclerEmptyView;
import com.tellelix.utils.NetUtils;
import com.tellelix.utils.RxTaskUtils;
import com.tellelix.utils.UiUtils;
import com.tellelix.view.dialog.BaseDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ElementDetailFragment extends BaseFragment<ElementDetailPresenter> implements ElementDetailContact.View, ElementVoteContact.View, FollowVoteContact.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Read from the arguments in initView; refresh resets its page and comment count, and the same
     * object is passed to every getElementDetail call.
     */
    SimpleElement element;
    RecyclerEmptyView emptyView;
    /**
     * Null until getElementSuc first runs, so onDestroy can receive null here when the detail
     * never loaded.
     */
    LinearLayout adParentView;
    @Presenter
    ElementVotePresenter votePresenter;
    @Presenter
    FollowVotePresenter followVotePresenter;
    LinearLayoutManager layoutManager;
    private ElementDetailContentAdapter contentAdapter;
    private CommentAdapter commentAdapter;
    /**
     * Set by a sticky ScrollCommentEvent and cleared after the next successful detail load has
     * scrolled the list.
     */
    private boolean isScrollComment;
    /**
     * The page index given to newInstance; events carrying any other position are ignored, so only
     * the matching page reacts.
     */
    private int position;

    /**
     * Both values go into the arguments Bundle under the keys that initView reads back.
     */
    public static ElementDetailFragment newInstance(SimpleElement element, int position) {
        Bundle args = new Bundle();
        args.putParcelable("element", element);
        args.putInt("position", position);
        ElementDetailFragment fragment = new ElementDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.item_element_detail;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        element = getArguments().getParcelable("element");
        position = getArguments().getInt("position");
        contentAdapter = new ElementDetailContentAdapter(getContext(), votePresenter, followVotePresenter);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more reuses the detail request; the element's stored page decides what is
                // fetched next.
                mPresenter.getElementDetail(element);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting the page to 1 and the count to 0 restarts paging from the top, and
                // load-more is re-enabled because getCommentSuc turns it off once there are no
                // more comments.
                element.setPage(1);
                element.setCommentCount(0);
                refreshLayout.setEnableLoadMore(true);
                emptyView.startLoading();
                mPresenter.getElementDetail(element);
                // If the refresh is still running after 5 seconds, give up and tell the user why
                RxTaskUtils.delayMain(5000, ElementDetailFragment.this, (tick) -> {
                    // Acts only if the activity is still alive and the refresh header is still
                    // open, so a refresh that finished within the 5 seconds is left untouched;
                    // finishRefresh(false) ends it as a failure.
                    if (getActivity() != null && !getActivity().isFinishing() && refreshLayout.getState().isOpening) {
                        if (NetUtils.isNetworkConnected(getContext()))
                            Toasty.normal(getContext(), "服务器开小差了(..•˘_˘•..)").show();
                        else
                            Toasty.normal(getContext(), "请检查网络连接").show();
                        refreshLayout.finishRefresh(false);
                    }
                });
            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Hides the keyboard only on actual movement; callbacks with dy of 0 are ignored.
                if (dy != 0) {
                    showKeyboard(false);
                }
            }
        });
        commentAdapter = new CommentAdapter(this);
        // The presenter receives the adapter it fills with comments.
        mPresenter.setCommentAdapter(commentAdapter);
        recyclerView.setAdapter(commentAdapter);
        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity itemEntity = commentAdapter.getItem(position);
                // Skips positions that map to no item.
                if (itemEntity == null) return;
                switch (itemEntity.getItemType()) {
                    case CommentAdapter.COMMENT_TYPE:
                    case CommentAdapter.SUB_COMMENT_TYPE:
                        ElementComment comment1 = (ElementComment) commentAdapter.getItem(position);
                        showReplyDialog(comment1);
                        break;
                    // A "more" row is a MultiResult whose tag is the parent comment; when not
                    // selected, the replies are fetched and inserted at this position through
                    // getSubCommentSuc.
                    case CommentAdapter.MORE_COMMENT_TYPE:
                        MultiResult result = (MultiResult) commentAdapter.getItem(position);
                        if (!result.isSelect()) {
                            mPresenter.getSubComment(element, commentAdapter, position, (ElementComment) result.getTag());
                        } else {
                            // Collapse the expanded replies back to the first page
                            result.setSelect(false);
                            List data = commentAdapter.getData();
                            ElementComment comment = (ElementComment) result.getTag();
                            // Records how many replies are hidden after collapsing, e.g. count 12
                            // with page_size 3 leaves 9.
                            result.setData(comment.getCount() - comment.getPage_size());
                            int firstIndex = data.indexOf(comment);
                            // endIndex is the index of the last reply in the parent's first page,
                            // e.g. parent at 4 with 3 replies gives 7; with the more row at 12,
                            // startIndex is 11 and rows 11, 10, 9 and 8 are removed.
                            int endIndex = firstIndex + comment.getList().size();
                            int startIndex = position - 1;
                            if (startIndex > endIndex) {
                                // Removal runs from the highest index downward so the indices
                                // still to remove do not shift.
                                while (startIndex > endIndex)
                                    data.remove(startIndex--);
                                commentAdapter.notifyDataSetChanged();
                            }
                            // Resets the parent's page counter to 2, matching the first page of
                            // replies that stays inline.
                            comment.setCurrentPage(2);
                        }
                        break;
                }
            }
        });
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity itemEntity = commentAdapter.getItem(position);
                if (itemEntity == null) return;
                switch (view.getId()) {
                    case R.id.civ_portrait:
                    case R.id.tv_name:
                        ElementComment comment6 = (ElementComment) itemEntity;
                        // Portrait and name sit under the same parent, so both views are looked up
                        // from it whichever one was clicked.
                        View parent = (View) view.getParent();
                        View imageView =parent.findViewById(R.id.civ_portrait);
                        View textView = parent.findViewById(R.id.tv_name);
                        String id = comment6.getUser_info().getUser_id();
                        String avatar = comment6.getUser_info().getUser_avatar();
                        CommUtils.startPersonalActivity(getActivity(), imageView, textView, id,avatar);
                        break;
                    case R.id.img_comment:
                        ElementComment comment2 = (ElementComment) itemEntity;
                        // Uses the first entry of the image list, so this click expects the
                        // comment to carry at least one image.
                        String image = comment2.getImage().get(0).getOrigin_image();
                        String img = comment2.getImage().get(0).getImage_url();
                        CommUtils.startPhotoActivity(getActivity(), (ImageView) view, img, image);
                        break;
                    case R.id.img_vip:
                        ARouter.getInstance().build("/base/vipOpen").navigation();
                        break;
                    case R.id.tv_comment_content:
                    case R.id.tv_reply_content:
                        // A "cancel" tag swallows exactly one click and is cleared, so the next
                        // click opens the reply dialog.
                        if (view.getTag() != null && view.getTag().equals("cancel")) {
                            view.setTag(null);
                        } else {
                            ElementComment comment3 = (ElementComment) itemEntity;
                            showReplyDialog(comment3);
                        }
                        break;
                    case R.id.close_ad:
                        ARouter.getInstance().build("/base/adVip").withInt("position", 2).navigation();
                        break;
                    case R.id.tv_see_pic:
                        ElementComment comment5 = (ElementComment) itemEntity;
                        // Like the image click, this reads the first image entry.
                        CommUtils.startPhotoActivity(getActivity(), view, comment5.getImage().get(0).getImage_url(), comment5.getImage().get(0).getOrigin_image());
                        break;
                }
            }
        });
        emptyView = new RecyclerEmptyView.Builder(getContext(), recyclerView).setEmptyTip("喜欢就留下第一个评论，别等别人哦").setEmptyIcon(R.drawable.ic_empty).setFailureIcon(R.drawable.ic_empty).setFullScreen(false).create();
        emptyView.startLoading();
        // Registering before the first request means a pending sticky ScrollCommentEvent is
        // delivered now, setting isScrollComment before getElementSuc runs.
        EventBus.getDefault().register(this);
        mPresenter.getElementDetail(element);
    }

    @Override
    public void getElementFail() {
        // Also used by getElementSuc when the response has no element.
        emptyView.getBuilder().setFailureTip("找不着该素材了");
        emptyView.showFailure();
    }

    @Override
    public void getElementSuc(SimpleElement simpleElement) {
        if (simpleElement.getElement() == null) {
            getElementFail();
            return;
        }
        refreshLayout.finishRefresh();
        // Existing headers are removed first so a refresh does not stack duplicate content and
        // label rows; the content view is added before the label.
        commentAdapter.removeAllHeaderView();
        // Lets the headers stay visible while the empty view is shown.
        commentAdapter.setHeaderAndEmpty(true);
        View view = contentAdapter.convert(simpleElement.getElement());
        if (view != null)
            commentAdapter.addHeaderView(view);
        View labelView = View.inflate(getContext(), R.layout.item_comment_label, null);
        adParentView = (LinearLayout) labelView.findViewById(R.id.ll_ad);
        // Only non-VIP users get the single ad loaded into the label row; VIP users have the ad
        // container hidden.
        if (!UserManager.getInstance().isVip()) {
            AdHelper.loadSingleAd(getContext(), adParentView);
            adParentView.setVisibility(View.VISIBLE);
        } else {
            adParentView.setVisibility(View.GONE);
        }
        commentAdapter.addHeaderView(labelView);
        // setNewData replaces the whole list, so a refresh discards comment pages loaded earlier.
        commentAdapter.setNewData(simpleElement.getComments());
        if (simpleElement.getComments().size() == 0)
            emptyView.showNoData();
        if (isScrollComment) {
            // The 30 ms delay gives the header layout time to be measured. The list then scrolls
            // by the header height minus 49dp, e.g. a 1200px header at density 3 scrolls 1200 -
            // 147 = 1053px, and the flag is cleared so later loads do not scroll.
            RxTaskUtils.delayMain(30, this, (tick) -> {
                int height = commentAdapter.getHeaderLayout().getHeight();
                recyclerView.smoothScrollBy(0, height - UiUtils.dip2px(getContext(), 49));
                isScrollComment = false;
            });
        }
    }

    @Override
    public void getCommentSuc(List<MultiItemEntity> list, boolean noMore) {
        commentAdapter.addData(list);
        if (noMore) {
            emptyView.showNoMore();
            refreshLayout.setEnableLoadMore(false);
        }
        refreshLayout.finishLoadMore();
    }

    @Override
    public void getSubCommentSuc(CommentAdapter adapter, int position, List<MultiItemEntity> list) {
        adapter.addData(position, list);
    }

    /**
     * Opens a bottom-aligned, full-width action dialog for one comment; it is dismissed before any
     * action runs, and buttons without a case below only close it.
     */
    private void showReplyDialog(ElementComment comment) {
        new BaseDialog.Builder(getContext()).setFillWidth(true).setGravity(Gravity.BOTTOM).setContentViewID(R.layout.dialog_comment).noMargin().setOnClick(R.id.rtv_reply, R.id.rtv_share, R.id.rtv_copy, R.id.rtv_report, R.id.rtv_cancel).setOnClickListener(new BaseDialog.OnDialogClickListener() {
            @Override
            public void onClick(BaseDialog dialog, View view) {
                dialog.dismiss();
                switch (view.getId()) {
                    case R.id.rtv_reply:
                        EventBus.getDefault().post(new ReplyCommentEvent(comment));
                        break;
                    case R.id.rtv_copy:
                        ToolUtil.copyToClipboardAndToast(getContext(), comment.getMessage());
                        break;
                    case R.id.rtv_share:
                        // Posted as sticky so the share card screen opened next still receives the
                        // event when it registers.
                        EventBus.getDefault().postSticky(new ShareCommentEvent(element.getElement(), comment));
                        ARouter.getInstance().build("/base/shareCard").navigation();
                        break;
                }
            }
        }).create().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentSucEvent(CommentSucEvent event) {
        if (event.position != position) return;
        if (event.supComment != null) {
            int index = commentAdapter.getData().indexOf(event.supComment);
            if (index >= 0) {
                event.comment.setParentId(event.supComment.getId());
                commentAdapter.addData(index + 1, event.comment);
            }
        } else {
            event.comment.setParentId("0");
            commentAdapter.addData(0, event.comment);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onScrollCommentEvent(ScrollCommentEvent event) {
        if (event.position != position) return;
        isScrollComment = true;
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        AdHelper.onDestroy(adParentView);
        AdHelper.onDestroy(commentAdapter);
        super.onDestroy();
    }

    @Override
    public void likeSuc(IElement element) {

    }

    @Override
    public void likeFailure(IElement element) {

    }

    @Override
    public void favSuc(IElement element) {

    }

    @Override
    public void favFailure(IElement element) {

    }

    @Override
    public void addFollowSuc(String targetId) {

    }

    @Override
    public void addFollowFailure(String s) {

    }

    @Override
    public void cancelFollowSuc(String targetId) {

    }

    @Override
    public void cancelFollowFailure(String s) {

    }
}
