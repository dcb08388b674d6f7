/*
 * Shows a paged list of the users that a given user follows, and lets the viewer follow or
 * unfollow them, open a profile or open a chat. The arguments supply uid and fromType. initView
 * builds the adapter and listeners, and initData then asks mPresenter for the first page. Results
 * return through getFollowUserListSuc and getFollowUserListFail, which hand the data to
 * refreshHelper. followUserPresenter sends follow toggles, and each result redraws one row. A
 * note-name event from the event bus updates names in the adapter.
 */
package cc.qzone.ui.personal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cc.qzone.R;
import cc.qzone.adapter.PersonalFansAdapter;
import cc.qzone.app.NetEaseManager;
import cc.qzone.app.UserManager;
import cc.qzone.bean.user.FollowUser;
import cc.qzone.contact.FollowUserContact;
import cc.qzone.contact.PersonalFollowUserContact;
import cc.qzone.event.EditNoteNameEvent;
import cc.qzone.helper.RefreshHelper;
import cc.qzone.presenter.FollowUserPresenter;
import cc.qzone.presenter.PersonalFollowUserPresenter;
import cc.qzone.utils.CommUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseFragment;
import com.tellelix.helper.RecyclerEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注用户列表 Fragment
 */

public class PersonalFollowUserFragment extends
    BaseFragment<PersonalFollowUserPresenter> implements PersonalFollowUserContact.View, FollowUserContact.View {

  /**
   * Sends follow and unfollow requests, separately from mPresenter, which loads the list.
   */
  @Presenter FollowUserPresenter followUserPresenter;


  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;

  private RefreshHelper<MultiItemEntity> refreshHelper;
  private RecyclerEmptyView emptyView;

  private PersonalFansAdapter mAdapter;
  String uid="";
  /**
   * Offset of the next page: the number of users received since the last refresh. For example, two
   * pages of 20 make it 40, and a pull-to-refresh resets it to 0 before asking again.
   */
  private int start = 0;
  /**
   * A value of 2 lets the follow button act and makes an item tap open a profile. A value of 0
   * makes an item tap open a chat. The default 1 does neither.
   */
  private int fromType=1;

  /**
   * uid and fromType travel in the arguments Bundle, which survives fragment recreation; initView
   * reads them back.
   */
  public static PersonalFollowUserFragment newInstance(String uid,int fromType) {
    Bundle args = new Bundle();
    args.putString("uid", uid);
    args.putInt("fromType", fromType);
    PersonalFollowUserFragment fragment = new PersonalFollowUserFragment();
    fragment.setArguments(args);
    return fragment;
  }
  @Override
  protected boolean isOpenSwipe() {
    return false;
  }

  @Override
  protected boolean useEventBus() {
    return true;
  }

  @Override
  protected int setLayoutID() {
    return R.layout.fragment_base;
  }

  @Override
  protected void initView(@Nullable Bundle savedInstanceState) {
    uid = getArguments().getString("uid","");
    fromType = getArguments().getInt("fromType",1);
    // The guard keeps a layout manager that is already set on the RecyclerView.
    if (recyclerView.getLayoutManager() == null) {
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
      linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
      recyclerView.setLayoutManager(linearLayoutManager);
    }
    // The adapter gets true only when the listed user is the logged-in user. The isEmpty check
    // stops an empty uid on both sides from counting as a match.
    if (TextUtils.equals(UserManager.getInstance().getUid(),uid)&&!TextUtils.isEmpty(UserManager.getInstance().getUid())){
      mAdapter = new PersonalFansAdapter(true);
    }else{
      mAdapter = new PersonalFansAdapter(false);
    }
    recyclerView.setAdapter(mAdapter);
    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItem(position) instanceof FollowUser) {
          FollowUser item = (FollowUser) adapter.getItem(position);
          getItemInfo(item);
        }
      }
    });
    mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
          case R.id.ic_follow_status://关注
            if (UserManager.getInstance().isLogin()) {
              // Requires login, fromType 2 and a non-null tag on the button. Clearing the tag
              // afterwards makes further taps on the same view do nothing until the tag is set
              // again, so one tap sends one request.
              if (adapter.getItem(position) instanceof FollowUser && fromType == 2 && view.getTag() != null) {
                FollowUser item = (FollowUser) adapter.getItem(position);
                String follow_uid = item.getUid();
                // is_followed 0 means follow and 1 means unfollow. Any other value sends nothing
                // but still clears the tag.
                if (item.getIs_followed() == 0) {
                  followUserPresenter.followUser(follow_uid);
                } else if (item.getIs_followed() == 1) {
                  followUserPresenter.cancelFollowUser(follow_uid);
                }
                view.setTag(null);
              }
            }
            break;
          case R.id.iv_avatar://头像
            if (adapter.getItem(position) instanceof FollowUser) {
              String clickUid = ((FollowUser) adapter.getItem(position)).getUid();
              if (!TextUtils.isEmpty(clickUid)) {
                CommUtils.seePersonalInfo(getActivity(), clickUid, null);
              }
            }
            break;
        }
      }
    });
    // A blank tip replaces the no-more-data message under the list.
    emptyView = new RecyclerEmptyView.Builder(getContext(), recyclerView).setNoMoreTip(" ").create();
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        start = 0;
        // An empty uid sends no request.
        if (!TextUtils.isEmpty(uid))
          mPresenter.getFollowUserList(true, uid, start);
      }
    });

    refreshHelper = new RefreshHelper<>(refreshLayout, emptyView, mAdapter);
    // Load-more requests use the current start, so they continue from where the last successful
    // page ended.
    refreshHelper.openPreloading(recyclerView, new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        if (!TextUtils.isEmpty(uid))
          mPresenter.getFollowUserList(false, uid, start);
      }
    });
  }

  @Override
  protected void initData() {
    super.initData();
    //获取关注列表的数据
    if (!TextUtils.isEmpty(uid))
      mPresenter.getFollowUserList(true, uid, start);

  }


  /**
   * 获取关注列表成功
   *
   * @param isRefresh  是否是刷新
   * @param followUser 数据
   * @param hasMore    是否还有更多数据
   */
  @Override
  public void getFollowUserListSuc(boolean isRefresh, List<FollowUser> followUser, boolean hasMore) {
    List<MultiItemEntity> data = new ArrayList<>();
    if (followUser != null) {
      // start grows by the page size only here, on success. A null list leaves it unchanged and
      // passes an empty page to refreshHelper.
      start = start + followUser.size();
      data.addAll(followUser);
    }
    refreshHelper.setData(isRefresh, data, hasMore);
  }

  /**
   * 获取关注列表数据失败
   *
   * @param isRefresh 是否是刷新
   * @param msg       失败信息
   */
  @Override
  public void getFollowUserListFail(boolean isRefresh, String msg) {
    // Refresh and load-more failures alike reach refreshHelper, which ends the matching spinner.
    refreshHelper.onFail(isRefresh, msg);
  }

  //点击Item处理
  private void getItemInfo(FollowUser item) {
    String uid = item.getUid();
    String name = item.getName();
    // Only the values 2 and 0 act. Any other fromType ignores the tap.
    switch (fromType) {
      case 2://关注
        CommUtils.seePersonalInfo(getActivity(), uid, null);
        break;
      case 0:
        //打开聊天界面
        NetEaseManager.openChatActivity(getActivity(), uid);
        break;
    }
  }

  /**
   * 关注用户
   *
   * @param followUid 用户ID
   */
  @Override
  public void followUserSuc(String followUid, String msg) {
    // A negative position is skipped. The header count is added because notifyItemChanged takes
    // adapter positions, which include headers.
    int position = mAdapter.getItemPosition(followUid, true);
    if (position > -1) {
      mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount());
    }
  }

  @Override
  public void followUserFail(String msg) {
    Toasty.info(getActivity(), "关注失败：" + msg).show();
  }

  /**
   * 取消关注
   *
   * @param followUid 用户ID
   */
  @Override
  public void cancelFollowUserSuc(String followUid, String msg) {
    int position = mAdapter.getItemPosition(followUid, false);
    if (position > -1) {
      mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount());
    }
  }

  @Override
  public void cancelFollowUserFail(String msg) {
    Toasty.info(getActivity(), "取消关注失败：" + msg).show();
  }
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEditNoteNameEvent(EditNoteNameEvent event) {
    // Delivered on the main thread, so the adapter can be changed directly. Events with an empty
    // uid are ignored.
    if (!TextUtils.isEmpty(event.getUid())) {
      mAdapter.changeNoteName(event.getUid(), event.getNoteName());
    }
  }
}
