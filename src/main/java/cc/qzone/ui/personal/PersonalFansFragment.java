/*
 * Shows a user's fans as a paged, pull-to-refresh list and lets the viewer follow or unfollow them
 * from the list. initView reads uid and fromType from the arguments and builds the adapter. It
 * also wires both refresh and preload to PersonalFansPresenter.getFans, passing the running offset
 * start. getFansSuc advances start by each page's size and hands the page to RefreshHelper, which
 * decides between replacing and appending. Follow toggles go through FollowUserPresenter; its
 * success callbacks find the row by uid and redraw it, and its failure callbacks show a toast.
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
import cc.qzone.bean.user.Fans;
import cc.qzone.contact.FollowUserContact;
import cc.qzone.contact.PersonalFansContact;
import cc.qzone.helper.RefreshHelper;
import cc.qzone.presenter.FollowUserPresenter;
import cc.qzone.presenter.PersonalFansPresenter;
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

/**
 * @Description: 粉丝列表
 */
public class PersonalFansFragment extends BaseFragment<PersonalFansPresenter> implements PersonalFansContact.View ,
        FollowUserContact.View{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Presenter
    FollowUserPresenter followUserPresenter;

    private PersonalFansAdapter mAdapter;

    private RefreshHelper<MultiItemEntity> refreshHelper;
    private RecyclerEmptyView emptyView;
    /**
     * An empty uid suppresses every fans request, because initData, refresh and load-more all
     * check it before calling the presenter.
     */
    String uid = "";
    /**
     * Offset of the next page. It is reset to 0 on pull-to-refresh and grows by each delivered
     * page, so two pages of 20 make the next request start at 40.
     */
    private int start = 0;
    /**
     * Chooses what a row tap does. 0 opens chat, 2 opens the profile and also enables follow
     * toggling, and the default 1 or any other value does nothing on tap.
     */
    private int fromType = 1;

    /**
     * Both values travel in the arguments Bundle and are read back in initView, so they survive
     * fragment re-creation.
     */
    public static PersonalFansFragment newInstance(String uid, int fromType) {
        Bundle args = new Bundle();
        args.putString("uid",uid);
        args.putInt("fromType", fromType);
        PersonalFansFragment fragment = new PersonalFansFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_base;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        uid = getArguments().getString("uid", "");
        fromType = getArguments().getInt("fromType", 1);

        // Only installs a layout manager when none is set yet, so one already attached to the
        // RecyclerView is kept.
        if (null == recyclerView.getLayoutManager()) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        // The adapter flag is true only when the viewed uid is the signed-in user's. The emptiness
        // check stops a logged-out user with an empty uid from matching an empty uid argument.
        if(TextUtils.equals(UserManager.getInstance().getUid(),uid) && !TextUtils.isEmpty(UserManager.getInstance().getUid())) {
            mAdapter = new PersonalFansAdapter(true);
        }else {
            mAdapter = new PersonalFansAdapter(false);
        }
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if  (adapter.getItem(position) instanceof Fans ) {
                    Fans fans = (Fans) adapter.getItem(position);
                    getItemInfo(fans);
                }
            }
        });

//        添加关注/取消关注事件
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ic_follow_status:
                        if(!UserManager.getInstance().isLogin()){
                            return;
                        }
                        if(!(adapter.getItem(position) instanceof Fans)){
                            return;
                        }
                        // 粉丝列表
                        if( fromType == 2){
                            // The view tag acts as a one-shot guard. A null tag ignores the tap,
                            // and the tag is cleared once a request is sent, so repeated taps send
                            // no duplicate requests until the tag is set again.
                            if(view.getTag() == null){
                                return;
                            }
                            Fans fans = (Fans)adapter.getItem(position);
                            String fansUserUid = fans.getUid();
                            // is_followed 0 sends a follow and 1 sends an unfollow. Any other
                            // value sends nothing but still clears the tag.
                            if(fans.getIs_followed() == 0) {
                                followUserPresenter.followUser(fansUserUid);
                            }else if(fans.getIs_followed() == 1) {
                                followUserPresenter.cancelFollowUser(fansUserUid);
                            }
                            view.setTag(null);
                        }
                        break;
                    // Avatar and name taps open the profile whatever fromType is. A row with an
                    // empty uid is ignored.
                    case R.id.iv_avatar:
                    case R.id.tv_user_name:
                        if(!(adapter.getItem(position) instanceof Fans)){
                            return;
                        }
                        // This local uid shadows the field holding the list owner's uid.
                        String uid = ((Fans)adapter.getItem(position)).getUid();
                        if (!TextUtils.isEmpty(uid)) {
                            CommUtils.seePersonalInfo(getActivity(),uid,null);
                        }
                        break;
                }
            }
        });

        emptyView = new RecyclerEmptyView.Builder(getContext(), recyclerView)
                .setNoMoreTip(" ")
                .create();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The offset is reset before the first-page request so that getFansSuc counts from
                // zero again.
                start = 0;
                if(!TextUtils.isEmpty(uid)) {
                    mPresenter.getFans(true, uid,start);
                }
            }
        });

        refreshHelper = new RefreshHelper<>(refreshLayout, emptyView, mAdapter);
        // Passes false so RefreshHelper appends the page, requesting from the offset reached so
        // far.
        refreshHelper.openPreloading(recyclerView, new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if(!TextUtils.isEmpty(uid)) {
                    mPresenter.getFans(false, uid, start);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // 请求粉丝列表
        if(!TextUtils.isEmpty(uid)) {
            // The first load starts at offset 0 and is skipped when no uid was supplied.
            mPresenter.getFans(true, uid, start);
        }
    }

    @Override
    public void getFansSuc(boolean isRefersh, List<Fans> fansList,boolean isLastPage) {

        // The page is copied into a MultiItemEntity list to match RefreshHelper's type. A null
        // list leaves start unchanged and passes an empty list with isLastPage.
        List<MultiItemEntity> helperList = new ArrayList<>();

        if( fansList !=null){

            // For example, start 20 plus a page of 15 gives 35 for the next load-more.
            start =start+fansList.size();
            helperList.addAll(fansList);
        }
        refreshHelper.setData(isRefersh, helperList, isLastPage);
    }

    @Override
    public void getFansFail(boolean isRefersh,String msg) {
        refreshHelper.onFail(isRefersh, msg);
    }

    /**
     *  跳转
     */
    private void getItemInfo(Fans fans) {
        String fansUserUid = fans.getUid();
        fans.getName();
        // Only 0 and 2 act here, so the default fromType 1 makes row taps do nothing.
        switch (fromType){
            case 0:
                NetEaseManager.openChatActivity(getActivity(),fansUserUid);
                break;
            case 2:
                CommUtils.seePersonalInfo(getActivity(),fansUserUid,null);
                break;
        }
    }

    /*************关注/取消关注************************/
    @Override
    public void followUserSuc(String userUid, String rootClientId) {
        // Passes true after a follow and false after an unfollow. A negative result means the uid
        // was not found, and the header count is added because adapter positions include headers.
        int position = mAdapter.getItemPosition(userUid, true);
        if( position > -1 ){
            mAdapter.notifyItemChanged(position+mAdapter.getHeaderLayoutCount());
        }

    }

    @Override
    public void followUserFail(String msg) {
        Toasty.info(getActivity(), "关注失败：" + msg).show();
    }

    @Override
    public void cancelFollowUserSuc(String userUid, String rootClientId) {
        int position = mAdapter.getItemPosition(userUid, false);
        if( position > -1 ){
            mAdapter.notifyItemChanged(position+mAdapter.getHeaderLayoutCount());
        }

    }

    @Override
    public void cancelFollowUserFail(String msg) {
        Toasty.info(getActivity(), "取消关注失败：" + msg).show();
    }

}
