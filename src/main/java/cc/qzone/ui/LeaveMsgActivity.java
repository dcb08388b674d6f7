/*
 * Shows one user's message wall as a paged list with pull-to-refresh and load-more, and lets the
 * viewer post, delete, pin, unpin, copy and report messages. The injected uid names whose wall is
 * shown. It is passed to every load and post, and it is compared with the signed-in user to decide
 * whether delete and pin are offered. The presenter reports back through the
 * LeaveMessageContact.View callbacks, which change LeaveMsgAdapter in place. A header row marks
 * the pinned section: it is added when a pinned message comes first and removed when no pinned
 * message leads the list. Typing a mention opens a user picker, whose choice returns through
 * onActivityResult with request code 1.
 */
package cc.qzone.ui;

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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.bean.LeaveMessage;
import cc.qzone.contact.LeaveMessageContact;
import cc.qzone.helper.RefreshHelper;
import cc.qzone.helper.ReportHelper;
import cc.qzone.helper.ShineHelper;
import cc.qzone.presenter.LeaveMessagePresenter;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.FlagUtils;
import cc.qzone.utils.SpanStringUtils;
import cc.qzone.utils.ToolUtil;
import cc.qzone.view.MentionEditText;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.tellelix.base.BaseActivity;
import com.tellelix.helper.RecyclerEmptyView;
import com.tellelix.utils.UiUtils;
import com.tellelix.view.dialog.BaseDialog;
import com.tellelix.view.recyclerview.LinearItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareAPI;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.List;

@Route(path = "/base/leaveMsg")
public class LeaveMsgActivity extends BaseActivity<LeaveMessagePresenter> implements LeaveMessageContact.View {

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.tv_bar_title)
  TextView tvBarTitle;
  @BindView(R.id.img_bar_right)
  ImageView imgBarRight;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.rtv_send)
  RoundTextView rtvSend;
  /**
   * Set by ARouter injection from the "uid" intent extra. It stays null if the extra is absent,
   * since getStringExtra returns null then.
   */
  @Autowired
  String uid;
  private RecyclerEmptyView emptyView;
  private ReportHelper reportHelper;
  private RefreshHelper<LeaveMessage> refreshHelper;
  LeaveMsgAdapter mAdapter;
  @BindView(R.id.et_comment)
  MentionEditText etComment;
  @Override
  protected void initView(@Nullable Bundle savedInstanceState) {
    // Must run before any presenter call, because each load and post reads uid.
    ARouter.getInstance().inject(this);
    tvBarTitle.setText("留言");
    reportHelper = new ReportHelper(this);
    imgBarRight.setVisibility(View.VISIBLE);
    imgBarRight.setImageResource(R.drawable.ic_write);
    imgBarRight.setColorFilter(ContextCompat.getColor(this, R.color.white));
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setHasFixedSize(true);
    // The decoration reads mAdapter only when drawing, after the adapter is assigned below. While
    // a header exists, position 0 is that header, so it is excluded and every message row is still
    // drawn.
    recyclerView.addItemDecoration(new LinearItemDecoration(this, R.drawable.bg_item_decoration) {
      @Override
      protected boolean isDraw(int position) {
        if (mAdapter.getHeaderLayoutCount() > 0) {
          return position > 0;
        }
        return true;
      }
    });
    mAdapter = new LeaveMsgAdapter();
    recyclerView.setAdapter(mAdapter);
    emptyView = new RecyclerEmptyView.Builder(this, recyclerView)
        .setEmptyIcon(R.drawable.ic_empty)
        .setEmptyTip("暂无留言").create();
    // RefreshHelper ties the refresh layout, the empty view and the adapter together.
    // getLeaveMessagesSuc passes every loaded page through its setData.
    refreshHelper = new RefreshHelper<>(refreshLayout, emptyView, mAdapter);
    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

      }
    });
    mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final LeaveMessage item = mAdapter.getItem(position);
        switch (view.getId()) {
          case R.id.img_more:
            showMoreDialog(item);
            break;
          case R.id.civ_portrait:
          case R.id.tv_name:
            // The portrait and the name share a parent row, so a tap on either finds both views.
            // They are passed on together with the author's id and avatar.
            final View parent = (View) view.getParent();
            final View uhead = parent.findViewById(R.id.civ_portrait);
            final View tvUsername = parent.findViewById(R.id.tv_name);
            CommUtils.startPersonalActivity(LeaveMsgActivity.this, uhead, tvUsername, item.getUser_info().getUser_id(), item.getUser_info().getUser_avatar());
            break;
        }
      }
    });
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The true flag marks a refresh and comes back as isRefresh in getLeaveMessagesSuc, while
        // load-more below passes false.
        mPresenter.getLeaveMessages(true, uid);
        refreshHelper.overTime(LeaveMsgActivity.this, getApplicationContext(), refreshLayout);
      }
    });

    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPresenter.getLeaveMessages(false, uid);
      }
    });

    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Any vertical scroll hides the keyboard, so the list and the input do not fight for
        // space.
        if (dy != 0) {
          showKeyboard(false);
        }
      }
    });

    etComment.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimmed length is used, so whitespace-only input leaves the send button grey. Only the
        // color changes, and onViewClicked still checks for empty text.
        boolean isAbleSend = etComment.getText().toString().trim().length() > 0;
        rtvSend.getDelegate().setBackgroundRes(isAbleSend ? R.color.colorPrimary : R.color.arc_text);
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    etComment.setOnMentionInputListener(new MentionEditText.OnMentionInputListener() {
      @Override
      public void onMentionCharacterInput() {
        // Request code 1 is the value onActivityResult checks for when the picked user comes back.
        ARouter.getInstance().build("/base/atUser").navigation(LeaveMsgActivity.this,1);
      }
    });
  }

  private void showMoreDialog(final LeaveMessage message) {
    BaseDialog moreDialog = new BaseDialog.Builder(this)
            .setFillWidth(true)
            .setGravity(Gravity.BOTTOM)
            .setContentViewID(R.layout.dialog_leave_msg)
            .noMargin()
            .setOnClick(R.id.rtv_top, R.id.rtv_copy, R.id.rtv_cancel,R.id.rtv_del, R.id.rtv_report)
            .setOnClickListener(new BaseDialog.OnDialogClickListener() {
              @Override
              public void onClick(BaseDialog baseDialog, View view) {
                // Every button dismisses the dialog first. rtv_cancel has no case below, so it
                // only closes the dialog.
                baseDialog.dismiss();
                switch (view.getId()) {
                  case R.id.rtv_top:
                    // Pinning is limited to VIP users, and others are routed to the VIP page. The
                    // same presenter call is made whether the label reads pin or unpin.
                    if (UserManager.getInstance().isVip()) {
                      mPresenter.topLeaveMessage(message);
                    } else {
                      ARouter.getInstance().build("/base/vipOpen").navigation();
                    }
                    break;
                  case R.id.rtv_del:
                    mPresenter.delLeaveMessage(message);
                    break;
                  case R.id.rtv_report:
                    // The report is filed under type "wall" with the message id and the author's
                    // id.
                    reportHelper.showReportDialog("wall", message.getId(), message.getUser_info().getUser_id());
                    break;
                  case R.id.rtv_copy:
                    ToolUtil.copyToClipboardAndToast(LeaveMsgActivity.this,message.getMessage());
                    break;
                }
              }
            })
            .create();
    // On someone else's wall, delete, pin and their separators are hidden. The copy button then
    // gets rounded top corners of 5 dp.
    if (!uid.equals(UserManager.getInstance().getUid())) {
      moreDialog.findViewById(R.id.v_del).setVisibility(View.GONE);
      moreDialog.findViewById(R.id.v_top).setVisibility(View.GONE);
      moreDialog.findViewById(R.id.rtv_top).setVisibility(View.GONE);
      moreDialog.findViewById(R.id.rtv_del).setVisibility(View.GONE);
      RoundTextView roundTextView = (RoundTextView) moreDialog.findViewById(R.id.rtv_copy);
      int dimens = UiUtils.dip2px(this,5);
      roundTextView.getDelegate().setCornerRadius_TL(dimens);
      roundTextView.getDelegate().setCornerRadius_TR(dimens);

    } else {
      TextView tv_top = (TextView) moreDialog.findViewById(R.id.tv_top);
      // The label toggles between unpin and pin based on is_top == 1.
      tv_top.setText(message.getIs_top() == 1 ? "取消置顶" : "置顶");
    }
    moreDialog.show();
  }

  @Override
  protected void initData() {
    emptyView.startLoading();
    mPresenter.getLeaveMessages(true, uid);
  }

  @Override
  public void getLeaveMessagesSuc(boolean isRefresh, List<LeaveMessage> message, boolean hasNextPage) {
    if (message != null && !message.isEmpty()) {
      // Only the first item's is_top is checked. The header count check makes sure later pages
      // never add a second header.
      boolean isTop = message.get(0).getIs_top() == 1;
      if (isTop && mAdapter.getHeaderLayoutCount() == 0) {
        View topView = View.inflate(this, R.layout.item_leave_msg_top, null);
        mAdapter.addHeaderView(topView);
      }
    }
    refreshHelper.setData(isRefresh, message, hasNextPage);
  }

  @Override
  public void addMessageSuc() {
    etComment.setText("");
    Toasty.normal(this, "发布留言成功").show();
  }

  @Override
  public void addMessageFail(String message) {
    Toasty.normal(this, message).show();
  }

  @Override
  public void delMessageSuc(LeaveMessage message) {
    // The row is found by equality with the message the presenter passes back.
    mAdapter.remove(mAdapter.getData().indexOf(message));
    // After removal, the header is dropped when the list is empty or the new first item is not
    // pinned. For example, deleting the only pinned message leaves an unpinned first item, so the
    // header goes.
    if (mAdapter.getHeaderLayoutCount() > 0
        && (mAdapter.getData().isEmpty() || mAdapter.getData().get(0).getIs_top() != 1)) {
      mAdapter.removeAllHeaderView();
    }
    Toasty.normal(this, "删除留言成功").show();
  }

  @Override
  public void delMessageFail(String message) {
    Toasty.normal(this, message).show();
  }

  @Override
  public void topMessageSuc(LeaveMessage message) {
    // The header is added before the message is moved, so the pinned item lands directly under it
    // at index 0.
    if (mAdapter.getHeaderLayoutCount() == 0) {
      View topView = View.inflate(this, R.layout.item_leave_msg_top, null);
      mAdapter.addHeaderView(topView);
    }
    // indexOf returns -1 when the message is not loaded, and then only the header and the toast
    // take effect.
    int position = mAdapter.getData().indexOf(message);
    if (position >= 0) {
      mAdapter.remove(position);
      mAdapter.addData(0, message);
    }
    Toasty.normal(this, "置顶成功").show();
  }

  @Override
  public void topMessageFail(String message) {
    Toasty.normal(this, message).show();
  }

  @Override
  public void cancelTopMessageSuc(LeaveMessage message) {
    Toasty.normal(this, "取消置顶成功").show();
    // The message is reinserted just before the first unpinned row, and after the last row if
    // every remaining row is pinned. For example, unpinning A from [A pinned, B pinned, C] gives
    // [B, C], C is found at i = 1, and the result is [B, A, C]. If i is 0, no pinned rows remain,
    // so the header is removed first.
    int position = mAdapter.getData().indexOf(message);
    if (position >= 0) {
      mAdapter.remove(position);
      for (int i = 0; i < mAdapter.getData().size(); i++) {
        if (mAdapter.getData().get(i).getIs_top() == 0) {
          if (i == 0) {
            mAdapter.removeAllHeaderView();
          }
          mAdapter.addData(i, message);
          return;
        }
      }
      mAdapter.addData(message);
    }
  }

  @Override
  public void cancelTopMessageFail(String message) {
    Toasty.normal(this, message).show();
  }

  @Override
  protected boolean isOpenSwipe() {
    return true;
  }

  @Override
  protected int setLayoutID() {
    return R.layout.activity_leave_msg;
  }

  @OnClick({R.id.img_bar_right, R.id.rtv_send})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.img_bar_right:
        ShineHelper.doShareAnim(view);
        showKeyboard(true);
        break;
      case R.id.rtv_send:
        // The text comes from convertMetionString rather than getText, and is then trimmed. A
        // blank result shows a toast and sends nothing.
        String content = etComment.convertMetionString();
        content = content.trim();
        if (TextUtils.isEmpty(content)) {
          Toasty.normal(this, "留言不能为空").show();
          return;
        }
        showKeyboard(false);
        // The input is cleared only in addMessageSuc, so a failed post keeps the draft.
        mPresenter.addLeaveMessage(uid, content);
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result is also passed to UMShareAPI before the mention check.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    // resultCode 1 is the picker's own success code. The local uid shadows the field, so it holds
    // the mentioned user's id, not the wall owner's.
    if(requestCode == 1 && resultCode ==1){
      if(data!=null){
        String uid = data.getStringExtra("uid");
        String userName = data.getStringExtra("userName");
        // A trailing space is added after the name so that the user can type straight after the
        // mention.
        etComment.mentionUser(uid,userName+" ");
      }
    }
  }

  @OnClick(R.id.img_back)
  public void back(View view) {
    finish();
  }

  /**
   * Each row uses item_leave_msg. The child ids registered in convert (portrait, name and more)
   * are the cases onItemChildClick handles.
   */
  public static class LeaveMsgAdapter extends BaseQuickAdapter<LeaveMessage, BaseViewHolder> {

    public LeaveMsgAdapter() {
      super(R.layout.item_leave_msg);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveMessage item) {
      CircleImageView userHead = helper.getView(R.id.civ_portrait);
      CommUtils.setAvatarUrl(mContext, userHead, item.getUser_info().getUser_avatar());
      // A VIP author's name is drawn in colorPrimary, and other names use center_color.
      helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, item.getUser_info().getIs_vip() == 1 ? R.color.colorPrimary : R.color.center_color));
      helper.setText(R.id.tv_name, item.getUser_info().getUser_name())
          .setText(R.id.tv_content, SpanStringUtils.getEmotionContent(mContext, (TextView) helper.getView(R.id.tv_content), item.getMessage()))
          .setText(R.id.tv_time, item.getAdd_time())
          .addOnClickListener(R.id.civ_portrait)
          .addOnClickListener(R.id.tv_name);
      helper.setVisible(R.id.img_vip, item.getUser_info().getIs_vip() == 1);
      helper.setVisible(R.id.tv_top, item.getIs_top() == 1);
      helper.addOnClickListener(R.id.img_more);
      final TextView tvUserlv = helper.getView(R.id.tv_lv);
      String group_icon = item.getUser_info().getGroup_icon();
      // group_icon must be a decimal integer string. Any other value makes parseInt throw
      // NumberFormatException while the row is bound.
      FlagUtils.setLevelResource(mContext, tvUserlv, Integer.parseInt(group_icon));
    }
  }
}
