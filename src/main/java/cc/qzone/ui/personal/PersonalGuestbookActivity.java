/*
 * Shows one user's guestbook as a paged list of messages, each followed by its replies, and lets
 * the viewer post messages and reply to messages or replies. On their own guestbook, the viewer
 * can also pin, select and delete messages. The target uid comes from the intent extra or the data
 * URI. initData resets the offset and asks the presenter for the first page, and the presenter's
 * View callbacks rebuild or extend the adapter and advance start. The comment box's tag decides
 * what Send posts: no tag means a new message, and a GuestBook or GuestBookReply tag means a reply
 * to that row. The fields editStatus, haveTop and haveMore are shared between click handlers,
 * dialogs and presenter callbacks.
 */
package cc.qzone.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import cc.qzone.adapter.PersonalGuestBookAdapter;
import cc.qzone.app.UserManager;
import cc.qzone.bean.config.QzoneListTitle;
import cc.qzone.bean.user.GuestBook;
import cc.qzone.bean.user.GuestBookBase;
import cc.qzone.bean.user.GuestBookReply;
import cc.qzone.constant.Constants;
import cc.qzone.contact.PersonalGuestBookContact;
import cc.qzone.helper.AdHelper;
import cc.qzone.helper.ReportHelper;
import cc.qzone.helper.ShineHelper;
import cc.qzone.presenter.PersonalGuestBookPresenter;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.KeyBordStateUtil;
import cc.qzone.view.MentionEditText;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tellelix.base.BaseActivity;
import com.tellelix.helper.EmptyView;
import com.tellelix.utils.RxTaskUtils;
import com.tellelix.view.dialog.BaseDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@Route(path = "/base/personal/guestbook")
public class PersonalGuestbookActivity extends BaseActivity<PersonalGuestBookPresenter> implements PersonalGuestBookContact.View, KeyBordStateUtil.onKeyBordStateListener {


    @BindView(R.id.img_back)
    ImageView ivBack;

    @BindView(R.id.tv_next)
    TextView tvEdit;

    @BindView(R.id.tv_bar_title)
    TextView tvTitle;

    @BindView(R.id.tv_delete_count)
    TextView tvDeleteCount;

    @BindView(R.id.rv_guest_book)
    RecyclerView rvGuestBooks;

    @BindView(R.id.user_avatar)
    CircleImageView avatar;

    @BindView(R.id.bt_send)
    TextView btSend;

    @BindView(R.id.et_comment)
    MentionEditText etComment;

    /**
     * Bottom bar holding the avatar, the comment box and the Send button. It is shown when not in
     * edit mode.
     */
    @BindView(R.id.edit_view)
    View editView;

    /**
     * Bottom bar with the delete action and selected count. setEditStatus shows it instead of
     * editView while editStatus is true.
     */
    @BindView(R.id.view_delete)
    View deletView;

    /**
     * Owner of the guestbook being shown. isMine compares it with the logged-in uid, and it is
     * sent with every list, create and delete request.
     */
    @Autowired
    String uid = "";

    private KeyBordStateUtil keyBordStateUtil;

    private ReportHelper reportHelper;

    private EmptyView emptyView;

    private PersonalGuestBookAdapter mAdapter;

    /**
     * True while the owner is in multi-select delete mode. It is flipped by the edit toggle and by
     * pressing delete with nothing selected.
     */
    private boolean editStatus = false;

    /**
     * Offset of the next page request. It is reset to 0 in initData and grows by the number of
     * messages each successful page returns.
     */
    private int start = 0;

    /**
     * Taken from the presenter's last flag. The load-more listener only requests another page
     * while this is true.
     */
    private boolean haveMore = false;

    /**
     * Whether a pinned message is shown. It is re-read from the adapter after delete, pin and
     * unpin results, so a second pin can be refused without a request.
     */
    private boolean haveTop = false;

    /**
     * Flat row list built on refresh: title rows, messages with their replies, and any rows
     * AdHelper adds. The same list is handed to AdHelper on load-more pages.
     */
    private List<MultiItemEntity> newData = new ArrayList<>();

    /**
     * Default hint restored to the comment box after a reply is sent or reply mode is abandoned.
     */
    private String commentHit = "既然来了就留个言再走…";

    /**
     * Read once in initView; it lets the delete entry appear in the non-owner dialogs.
     */
    boolean isSystemManage;//是不是系统管理员

    @Override
    protected int setLayoutID() {
        return R.layout.activity_personal_guestbook;
    }

    private AdHelper adHelper = new AdHelper();

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Captured once, so a role change while the screen is open is not picked up.
        isSystemManage = UserManager.getInstance().isSystemManage();
        // The intent extra wins. The uid query parameter of the data URI is only read when the
        // extra is missing or empty.
        uid = getIntent().getStringExtra("uid");
        if (TextUtils.isEmpty(uid)) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                uid = uri.getQueryParameter("uid");
            }
        }

        tvTitle.setText("留言");
        ivBack.setImageResource(R.drawable.ic_black_back);

        reportHelper = new ReportHelper(this);

        // Only the owner gets the edit toggle. setEditStatus here applies the non-edit layout with
        // the comment bar shown. Other viewers get an INVISIBLE rather than GONE toggle, so the
        // title bar keeps its spacing.
        if (UserManager.getInstance().isSelf(uid)) {
            setEditStatus();
            tvEdit.setVisibility(View.VISIBLE);
            tvEdit.setEnabled(true);
        } else {
            tvEdit.setVisibility(View.INVISIBLE);
        }

        // Tapping the failure view reloads through initData from the first page.
        emptyView = new EmptyView.Builder(rvGuestBooks).setFailureIcon(R.drawable.bg_no_data).setEmptyIcon(R.drawable.bg_no_data).setNoDataTip("目前还没有留言").setOnFailureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShineHelper.doShareAnim(view);
                initData();
            }
        }).build();

        // Installs a vertical LinearLayoutManager only when the layout did not already supply one.
        if (rvGuestBooks.getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvGuestBooks.setLayoutManager(layoutManager);
        }

        mAdapter = new PersonalGuestBookAdapter(this);
        // Keeps header views visible together with the empty view.
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // entity is null for rows that are not GuestBookBase, such as the QzoneListTitle
                // rows built in getGuestBookListSuc.
                GuestBookBase entity;
                if (adapter.getItem(position) instanceof GuestBookBase) {
                    entity = (GuestBookBase) adapter.getItem(position);
                } else {
                    entity = null;
                }

                switch (view.getId()) {
                    case R.id.close_ad:
                        // Closing an ad leads to the VIP page. The path is passed to
                        // isLoginIntercept, and navigation happens here only when the user is not
                        // intercepted.
                        boolean isIntercept = UserManager.isLoginIntercept(PersonalGuestbookActivity.this, "/base/personal/vipOpen");
                        if (!isIntercept) {
                            ARouter.getInstance().build("/base/personal/vipOpen").navigation();
                        }
                        break;
                    case R.id.form_avatar:
                    case R.id.tv_form_name:
                        CommUtils.seePersonalInfo(PersonalGuestbookActivity.this, entity.getFromUid(), entity.getFromUser());
                        break;
                    case R.id.iv_chose_status:
                        // Toggles the row's selection in the adapter, redraws that row and shows
                        // the new selection size in the delete bar. For example, three selected
                        // rows show "（ 3 ）".
                        mAdapter.doSelectId(entity.getId(), (MultiItemEntity) adapter.getItem(position));
                        adapter.notifyItemChanged(position);
                        tvDeleteCount.setText("（ " + mAdapter.getSelectId().size() + " ）");
                        break;
                    case R.id.iv_more:
                        if (adapter.getItem(position) instanceof GuestBook) {
                            GuestBook guestBook = (GuestBook) adapter.getItem(position);
                            // On one's own guestbook the more button opens the menu with
                            // pin/unpin. Other viewers get the reply/delete/report menu.
                            if (isMine()) {
                                showMineMessageDialog(guestBook);
                            } else {
                                showMessageDialog(guestBook);
                            }
                        }
                        break;
                    case R.id.tv_detail:
                        String targetId = entity.getTargetId();

                        break;
                }
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Item type 0 is a message and 1 is a reply, matching the casts; other item types
                // do nothing here. Tapping a row puts the comment box into reply mode for it.
                MultiItemEntity entity = (MultiItemEntity) adapter.getItem(position);
                switch (entity.getItemType()) {
                    case 0:
                        GuestBook guestBook = (GuestBook) entity;
                        initReply(guestBook);
                        break;
                    case 1:
                        GuestBookReply guestBookReply = (GuestBookReply) entity;
                        initReplyReply(guestBookReply);
                        break;
                }

            }
        });

        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity entity = (MultiItemEntity) adapter.getItem(position);

                if (entity.getItemType() == 0) {
                    GuestBook guestBook = (GuestBook) entity;
                    // Unlike the more button, long-press gives even the owner the plain menu once
                    // a pinned message exists. So pin and unpin are reachable by long-press only
                    // while nothing is pinned.
                    if (isMine() && !haveTop) {
                        showMineMessageDialog(guestBook);
                    } else {
                        showMessageDialog(guestBook);
                    }
                } else if (entity.getItemType() == 1) {
                    GuestBookReply guestBookReply = (GuestBookReply) entity;
                    showReplyDialog(guestBookReply);
                }

                // Returning true consumes the long-press, so the item click listener does not also
                // fire.
                return true;
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The check runs after a 300 ms delay. When no more pages remain, loadMoreEnd
                // shows the end-of-list footer instead of issuing a request.
                rvGuestBooks.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (haveMore) {
                            // Non-refresh request from the current offset. The result comes back
                            // in getGuestBookListSuc with isRefresh false.
                            mPresenter.getUserGuestBookList(false, uid, start);
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    }
                }, 300);

            }
        }, rvGuestBooks);


        rvGuestBooks.setAdapter(mAdapter);

        // The composer avatar is filled only when a user is logged in and their info is loaded.
        if (UserManager.getInstance().isLogin() && UserManager.getInstance().getUserInfo() != null) {
            CommUtils.setAvatarUrl(this, avatar, UserManager.getInstance().getUserInfo().getAvatar());
        }

        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send is enabled only while MentionEditText reports input. onSoftKeyBoardHide
                // uses this enabled state to detect an empty box.
                boolean isHasInput = etComment.isHasInput();
                btSend.setEnabled(isHasInput);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Typing the mention character opens the user picker with request code 1, which
        // onActivityResult handles.
        etComment.setOnMentionInputListener(new MentionEditText.OnMentionInputListener() {
            @Override
            public void onMentionCharacterInput() {
                ARouter.getInstance().build("/base/atUser").navigation(PersonalGuestbookActivity.this, 1);
            }
        });

        // Registers this activity for keyboard show and hide events. Only the hide event does
        // anything, in onSoftKeyBoardHide.
        keyBordStateUtil = new KeyBordStateUtil(this);
        keyBordStateUtil.addOnKeyBordStateListener(this);

    }

    @Override
    protected void initData() {
        // Puts the empty view into its loading state and restarts paging at offset 0. The failure
        // view's click also calls this.
        super.initData();
        emptyView.startLoading();
        start = 0;
        mPresenter.getUserGuestBookList(true, uid, start);
    }

    @OnClick({R.id.img_back, R.id.tv_next, R.id.bt_send, R.id.view_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_next:
                // Flips edit mode, which also clears the comment box through setEditStatus. It
                // then tells the adapter whether to show selection controls.
                editStatus = !editStatus;
                setEditStatus();
                mAdapter.setCanEdit(editStatus, false);
                break;
            case R.id.view_delete:
                deleteGuestBook();
                break;
            case R.id.bt_send:
                // Mentions are converted to their markup before trimming, so the converted text is
                // what the presenter receives.
                String content = etComment.convertMetionString().trim();
                boolean intercept = UserManager.isLoginIntercept(this);
                if (!intercept) {
                    // The tag holds the row being replied to, as stored by addReplyUserHit in
                    // initReply or initReplyReply. No tag means a new top-level message on uid's
                    // guestbook.
                    if (etComment.getTag() == null) {
                        mPresenter.createGuestBook(uid, content);
                    } else {
                        if (etComment.getTag() instanceof GuestBook) {
                            GuestBook guestBook = (GuestBook) etComment.getTag();
                            // Replying to a message passes the message id as both comment id and
                            // target, with type "comment". Both branches address the author of the
                            // row replied to.
                            mPresenter.replyGuestBook(guestBook.getId(), "comment", guestBook.getId(), UserManager.getInstance().getUid(), guestBook.getFromUid(), content);
                        } else if (etComment.getTag() instanceof GuestBookReply) {
                            GuestBookReply guestBook = (GuestBookReply) etComment.getTag();
                            // Replying to a reply keeps the parent comment id, targets the reply's
                            // own id and uses type "reply".
                            mPresenter.replyGuestBook(guestBook.getComment_id(), "reply", guestBook.getId(), UserManager.getInstance().getUid(), guestBook.getFromUid(), content);
                        }

                    }
                }
                break;
        }
    }

    /**
     * Clears the comment box and hides the keyboard first, so a half-written reply does not
     * survive the switch. Then exactly one of the comment bar and delete bar is made visible.
     */
    private void setEditStatus() {
        clearCommentEt();
        if (editStatus) {
            tvEdit.setText("取消");
            editView.setVisibility(View.GONE);
            deletView.setVisibility(View.VISIBLE);
        } else {
            tvEdit.setText("编辑");
            editView.setVisibility(View.VISIBLE);
            deletView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getGuestBookListSuc(boolean isRefresh, List<GuestBook> guestBookList, boolean last) {
        emptyView.stopLoading();
        // haveMore is updated before the null check, so even a null list sets paging from last.
        haveMore = !last;
        if (guestBookList != null) {

            int size = guestBookList.size();
            // One ad id is picked per page and passed to every insertCommentAd call for that page.
            String[] key = Constants.Tencent_AD_SEARCH_ALL;
            String id = AdHelper.getRandomAdId(key);
            int pageSize = Integer.parseInt("20");

            // A refresh rebuilds newData. Each message is followed by its replies, and the final
            // reply is marked last. A message with isTop 1 is wrapped between two title rows. For
            // example, pinned A with replies r1 and r2 followed by B gives: title, A, r1, r2
            // (last), title, B.
            if (isRefresh) {
                newData.clear();
                int i = 0;
                for (GuestBook guestBook : guestBookList) {
                    if (guestBook.getIsTop() == 1) {
                        QzoneListTitle zdTitle = new QzoneListTitle("置顶");
                        QzoneListTitle allTitle = new QzoneListTitle("全部留言");
                        newData.add(zdTitle);
                        newData.add(guestBook);
                        if (guestBook.getReply_list() != null) {
                            for (int j = 0; j < guestBook.getReply_list().size(); j++) {
                                GuestBookReply gbr = guestBook.getReply_list().get(j);
                                if (j == guestBook.getReply_list().size() - 1) {
                                    gbr.setLast(true);
                                }
                                newData.add(gbr);
                            }
                        }
                        newData.add(allTitle);
                        haveTop = true;
                    } else {
                        newData.add(guestBook);
                        if (guestBook.getReply_list() != null) {
                            for (int j = 0; j < guestBook.getReply_list().size(); j++) {
                                GuestBookReply gbr = guestBook.getReply_list().get(j);
                                if (j == guestBook.getReply_list().size() - 1) {
                                    gbr.setLast(true);
                                }
                                newData.add(gbr);
                            }
                        }
                    }


                    // AdHelper receives the message's index within this page, the page size, the
                    // constant 20, the current start offset and last, along with newData and the
                    // adapter.
                    adHelper.insertCommentAd(PersonalGuestbookActivity.this, mAdapter, i, newData, id, size, pageSize, start, last);

                    i++;
                }

                // Header views are dropped, and newData becomes the adapter's whole list.
                mAdapter.removeAllHeaderView();
                mAdapter.setNewData(newData);

                // The no-data state is shown only when a refresh returns zero messages.
                if (guestBookList.size() == 0) {
                    emptyView.showNoData();
                }
            } else {
                // Load-more appends message and reply rows directly to the adapter, marking each
                // message's final reply last. No title rows are added on these pages, even for a
                // message with isTop 1.
                int i = 0;
                for (GuestBook guestBook : guestBookList) {
                    mAdapter.addData(guestBook);
                    if (guestBook.getReply_list() != null) {
                        for (int j = 0; j < guestBook.getReply_list().size(); j++) {
                            GuestBookReply gbr = guestBook.getReply_list().get(j);
                            if (j == guestBook.getReply_list().size() - 1) {
                                gbr.setLast(true);
                            }
                            mAdapter.addData(gbr);
                        }
                    }

                    adHelper.insertCommentAd(PersonalGuestbookActivity.this, mAdapter, i, newData, id, size, pageSize, start, last);
                    i++;
                }
                mAdapter.loadMoreComplete();
            }
            // start counts messages only. A first page of 20 messages makes the next request start
            // at 20, however many reply and ad rows were shown.
            start += guestBookList.size();

        } else {
            // A null list adds nothing; the load-more footer is simply finished.
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getGuestBookListFail(boolean isRefresh, String errInfo) {
        // A failed load-more puts the footer in its failure state. Either way the empty view shows
        // failure, and tapping it calls initData.
        emptyView.stopLoading();
        if (!isRefresh) {
            mAdapter.loadMoreFail();
        }
        if (!TextUtils.isEmpty(errInfo)) {
        }
        emptyView.showFailure();
    }

    @Override
    public void deleteGuestBookResult(boolean isSucc, String errInfo, boolean isClick) {
        // isClick is true for the batch delete from the delete bar and false for single deletes
        // from a dialog, which already removed the row locally. Only the batch result is passed to
        // setCanEdit.
        if (isClick) {
            mAdapter.setCanEdit(editStatus, isSucc);
        }
        if (!isSucc) {
            Toasty.normal(this, errInfo).show();
        }
        // Re-read from the adapter because the deleted rows may have included the pinned message.
        haveTop = mAdapter.isHaveTop();
    }

    @Override
    public void toTopGuestBookResult(boolean isSucc, String errInfo, GuestBook guestBook) {
        // On success the adapter moves or unmarks the row itself, without reloading the list.
        if (isSucc) {
            mAdapter.toTop(guestBook);
        } else {
            if (!TextUtils.isEmpty(errInfo)) {
                Toasty.normal(this, errInfo).show();
            }
        }
        haveTop = mAdapter.isHaveTop();
    }

    @Override
    public void cancelTopGuestBookResult(boolean isSucc, String errInfo, GuestBook guestBook) {
        if (isSucc) {
            mAdapter.cancelTop(guestBook);
        } else {
            if (!TextUtils.isEmpty(errInfo)) {
                Toasty.normal(this, errInfo).show();
            }
        }
        haveTop = mAdapter.isHaveTop();
    }

    @Override
    public void deleteReplyResult(boolean isSucc, String errInfo) {
    }

    @Override
    public void replyGuestBookSuc(GuestBookReply reply) {
        // The reply is inserted only when it has a target id and the box is still in reply mode. A
        // negative position from getInsertPosition skips the insert.
        if ((!TextUtils.isEmpty(reply.getTarget_id())) && etComment.getTag() != null) {
            int position = mAdapter.getInsertPosition(reply);
            if (position >= 0) {
                mAdapter.addData(position, reply);
                mAdapter.notifyItemChanged(position);
            }
        }
        // Afterwards the box is cleared, the keyboard hidden and the default hint restored.
        clearCommentEt();
        etComment.setHint(commentHit);
    }

    @Override
    public void replyGuestBookFail(String errInfo) {
        if (!TextUtils.isEmpty(errInfo)) {
            Toasty.normal(this, errInfo).show();
        }
    }

    @Override
    public void createGuestBookSuc(GuestBook guestBook) {
        clearCommentEt();
        // The new message goes to row 0, above any title rows, and the whole list is redrawn.
        mAdapter.addData(0, guestBook);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void createGuestBookFail(String errInfo) {
        if (!TextUtils.isEmpty(errInfo)) {
            Toasty.normal(this, errInfo).show();
        }
    }

    private void showMineMessageDialog(GuestBook guestBook) {
        // Owner's bottom menu for a message. Each button dismisses the dialog first, and
        // rtv_cancel only dismisses.
        final BaseDialog baseDialog = new BaseDialog.Builder(this).setFillWidth(true).setGravity(Gravity.BOTTOM).setContentViewID(R.layout.dialog_guestbook_edit).noMargin().setOnClick(R.id.to_top, R.id.rtv_reply, R.id.rtv_delete, R.id.rtv_report, R.id.rtv_cancel).setOnClickListener(new BaseDialog.OnDialogClickListener() {
            @Override
            public void onClick(BaseDialog dialog, View view) {
                dialog.dismiss();
                switch (view.getId()) {
                    case R.id.to_top:
                        boolean flag = UserManager.isLoginIntercept(PersonalGuestbookActivity.this);
                        if (!flag) {
                            // Pinning needs a login and VIP status; non-VIP users are sent to the
                            // VIP page. A message with isTop 1 is unpinned. Otherwise a new pin is
                            // refused with a toast while haveTop is set.
                            if (UserManager.getInstance().isVip()) {
                                if (guestBook.getIsTop() == 1) {
                                    mPresenter.cancelTopGuestbook(guestBook.getId(), guestBook);
                                } else {
                                    if (haveTop) {
                                        Toasty.info(PersonalGuestbookActivity.this, "已经存在置顶留言了").show();
                                    } else {
                                        mPresenter.toTopGuestBook(guestBook.getId(), guestBook);
                                    }
                                }
                            } else {
                                ARouter.getInstance().build("/base/personal/vipOpen").navigation(PersonalGuestbookActivity.this);
                            }
                        }
                        break;
                    case R.id.rtv_reply:
                        boolean flag1 = UserManager.isLoginIntercept(PersonalGuestbookActivity.this);
                        if (!flag1) {
                            initReply(guestBook);
                        }
                        break;
                    // The single delete is sent with isClick false, and the row is removed from
                    // the adapter at once without waiting for the result.
                    case R.id.rtv_delete:
                        List<String> list = new ArrayList<>();
                        list.add(guestBook.getId());
                        mPresenter.deleteGuestBook(list, uid, false);
                        mAdapter.deleteGusetBook(guestBook);
                        break;
                    case R.id.rtv_report:
                        boolean flag3 = UserManager.isLoginIntercept(PersonalGuestbookActivity.this);
                        if (!flag3) {
                            if (reportHelper != null) {
                                reportHelper.showReportDialog("guestbook", guestBook.getId(), guestBook.getFromUid());
                            }
                        }
                        break;
                }
            }
        }).create();

        TextView toTop = (TextView) baseDialog.findViewById(R.id.tv_to_top);
        // The pin entry's label follows the message's current isTop state.
        if (guestBook.getIsTop() == 1) {
            toTop.setText("取消置顶");
        } else {
            toTop.setText("置顶");
        }

        //判断是否用删除按钮
        View llReply = baseDialog.findViewById(R.id.rtv_delete);
        View viewLine = baseDialog.findViewById(R.id.delete_padding_line);
        // Both callers open this dialog only when isMine() holds, so the delete entry is shown
        // here.
        if (isMine() || isFromMine(guestBook.getFromUid())) {
            llReply.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        } else {
            llReply.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
        baseDialog.show();
    }

    /**
     * Bottom menu for a message on someone else's guestbook. Delete is shown to the page owner,
     * the message's author and system managers; everyone else sees reply, report and cancel.
     */
    private void showMessageDialog(GuestBook guestBook) {
        final BaseDialog baseDialog = new BaseDialog.Builder(this).setFillWidth(true).setGravity(Gravity.BOTTOM).setContentViewID(R.layout.dialog_guestbook_reply).noMargin().setOnClick(R.id.rtv_reply, R.id.rtv_delete, R.id.rtv_report, R.id.rtv_cancel).setOnClickListener(new BaseDialog.OnDialogClickListener() {
            @Override
            public void onClick(BaseDialog dialog, View view) {
                dialog.dismiss();
                switch (view.getId()) {
                    case R.id.rtv_reply:
                        boolean flag1 = UserManager.isLoginIntercept(PersonalGuestbookActivity.this);
                        if (!flag1) {
                            initReply(guestBook);
                        }
                        break;
                    case R.id.rtv_delete:
                        List<String> list = new ArrayList<>();
                        list.add(guestBook.getId());
                        mPresenter.deleteGuestBook(list, uid, false);
                        mAdapter.deleteGusetBook(guestBook);
                        break;
                    case R.id.rtv_report:
                        boolean flag3 = UserManager.isLoginIntercept(PersonalGuestbookActivity.this);
                        if (!flag3) {
                            if (reportHelper != null) {
                                reportHelper.showReportDialog("guestbook", guestBook.getId(), guestBook.getFromUid());
                            }
                        }
                        break;
                }
            }
        }).create();
        //判断是否用删除按钮
        View llReply = baseDialog.findViewById(R.id.rtv_delete);
        View viewLine = baseDialog.findViewById(R.id.delete_padding_line);
        if (isMine() || isFromMine(guestBook.getFromUid()) || isSystemManage) {
            llReply.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        } else {
            llReply.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
        baseDialog.show();
    }

    /**
     * Bottom menu for a reply row, using the same layout. It offers reply-to-reply, delete by
     * reply id, and a report of type "guestbook_reply" with the reply's id and author. The delete
     * entry follows the same visibility rule as showMessageDialog.
     */
    private void showReplyDialog(GuestBookReply guestBook) {
        final BaseDialog baseDialog = new BaseDialog.Builder(this).setFillWidth(true).setGravity(Gravity.BOTTOM).setContentViewID(R.layout.dialog_guestbook_reply).noMargin().setOnClick(R.id.rtv_reply, R.id.rtv_delete, R.id.rtv_report, R.id.rtv_cancel).setOnClickListener(new BaseDialog.OnDialogClickListener() {
            @Override
            public void onClick(BaseDialog dialog, View view) {
                dialog.dismiss();
                switch (view.getId()) {
                    case R.id.rtv_reply:
                        boolean flag1 = UserManager.isLoginIntercept(PersonalGuestbookActivity.this);
                        if (!flag1) {
                            initReplyReply(guestBook);
                        }
                        break;
                    case R.id.rtv_delete:
                        // The reply row is removed locally right after the request is sent, and
                        // deleteReplyResult does nothing with the outcome.
                        mPresenter.deleteGuestBookReply(guestBook.getReply_id());
                        mAdapter.deleteGuestBookReply(guestBook);
                        break;
                    case R.id.rtv_report:
                        boolean flag3 = UserManager.isLoginIntercept(PersonalGuestbookActivity.this);
                        if (!flag3) {
                            if (reportHelper != null)
                                reportHelper.showReportDialog("guestbook_reply", guestBook.getId(), guestBook.getFromUid());
                        }
                        break;

                }
            }
        }).create();

        //判断是否用删除按钮
        View llReply = baseDialog.findViewById(R.id.rtv_delete);
        View viewLine = baseDialog.findViewById(R.id.delete_padding_line);
        if (isMine() || isFromMine(guestBook.getFromUid()) || isSystemManage) {
            llReply.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        } else {
            llReply.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
        baseDialog.show();
    }

    /**
     * Uses the author's note name when set, otherwise their name, as the reply hint. The message
     * is passed to addReplyUserHit so Send posts a reply. The keyboard is requested 50 ms later on
     * the main thread.
     */
    private void initReply(GuestBook guestBook) {
        String hint = TextUtils.isEmpty(guestBook.getFrom_user_info().getNote_name()) ? guestBook.getFrom_user_info().getName() : guestBook.getFrom_user_info().getNote_name();
        etComment.addReplyUserHit(hint, guestBook);
        RxTaskUtils.delayMain(50, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etComment, 0);
            }
        });
    }

    /**
     * Same as initReply, but it puts the box into reply-to-reply mode for a reply row.
     */
    private void initReplyReply(GuestBookReply guestBookReply) {
        String hint = TextUtils.isEmpty(guestBookReply.getFrom_user_info().getNote_name()) ? guestBookReply.getFrom_user_info().getName() : guestBookReply.getFrom_user_info().getNote_name();
        etComment.addReplyUserHit(hint, guestBookReply);
        RxTaskUtils.delayMain(50, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etComment, 0);
            }
        });
    }

    /**
     * Used wherever the box must leave its current state: the edit toggle, successful sends, and
     * the keyboard hiding over an empty box.
     */
    private void clearCommentEt() {
        etComment.clearAll();
        showKeyboard(false);
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    /**
     * With a selection, it sends a batch delete flagged isClick true, whose result arrives in
     * deleteGuestBookResult. With nothing selected, pressing delete just leaves edit mode.
     */
    private void deleteGuestBook() {
        if (mAdapter.getSelectId().size() > 0) {
            mPresenter.deleteGuestBook(mAdapter.getSelectId(), uid, true);
        } else {
            editStatus = !editStatus;
            setEditStatus();
        }
    }

    /**
     * True when the shown guestbook belongs to the logged-in user. isFromMine applies the same
     * check to a message's author.
     */
    private boolean isMine() {
        return TextUtils.equals(uid, UserManager.getInstance().getUid());
    }

    private boolean isFromMine(String uid) {
        return TextUtils.equals(uid, UserManager.getInstance().getUid());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the mention picker. Result code 1 with data inserts the chosen user as
        // a mention followed by a space.
        if (requestCode == 1 && resultCode == 1 && data != null) {
            String uid = data.getStringExtra("uid");
            String userName = data.getStringExtra("userName");
            etComment.mentionUser(uid, userName + " ");
        } else if (requestCode == 1 && requestCode == 1 && data == null) {
            // When the picker returns no data and the text ends with the @ that opened it, the
            // character just before the cursor is deleted.
            if (etComment.getText() != null && etComment.getText().toString().endsWith("@")) {
                int index = etComment.getSelectionStart();
                etComment.getText().delete(index - 1, index);
            }
        }
    }

    @Override
    public void onSoftKeyBoardShow(int softKeyBoardHeight) {

    }

    @Override
    public void onSoftKeyBoardHide() {
        // When the keyboard hides while Send is disabled, meaning nothing was typed, reply mode is
        // dropped and the default hint returns. Typed text is left alone.
        if (!btSend.isEnabled()) {
            clearCommentEt();
            etComment.setHint(commentHit);
        }
    }


}
