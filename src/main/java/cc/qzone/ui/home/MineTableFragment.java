/*
 * Shows the "mine" tab: a user header (avatar, name, VIP badge, level, description line) above a
 * three-column grid of six action tiles, or a logged-out placeholder when nobody is signed in.
 * initView builds the header and grid through setUserView, and login and logout events rebuild
 * both on the main thread. Profile edits and favourite changes refresh the header fields and the
 * tile list. When logged in, setUserView asks the presenter for fresh user data, and
 * getUserInfoSuc writes today's visitor count into the description line. Clicks navigate through
 * ARouter paths, and login-gated targets are checked with UserManager.isLoginIntercept first.
 */
package cc.qzone.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.adapter.MineActionAdapter;
import cc.qzone.app.UserManager;
import cc.qzone.bean.config.Feedback;
import cc.qzone.bean.config.MineAction;
import cc.qzone.bean.user.PersonalBean;
import cc.qzone.bean.user.UserAccount;
import cc.qzone.bean.user.UserGroup;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.contact.PersonalInfoContact;
import cc.qzone.event.IUserEvent;
import cc.qzone.event.UserFavChangeEvent;
import cc.qzone.helper.ShareHelper;
import cc.qzone.presenter.PersonalInfoPresenter;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.FlagUtils;
import cc.qzone.utils.ToolUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellelix.base.BaseFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineTableFragment extends BaseFragment<PersonalInfoPresenter> implements PersonalInfoContact.View {
    @BindView(R.id.grid)
    RecyclerView rvData;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.img_vip)
    ImageView ivVip;
    @BindView(R.id.tv_lv)
    TextView tvLv;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_more_avatar)
    CircleImageView moreAvatar;

    /**
     * Replaced with a new instance on every setUserView call; refreshVipInfo and
     * onUserFavChangeEvent dereference it, so they rely on initView having run first.
     */
    private MineActionAdapter adapter;
    /**
     * Created in initView after setUserView, which is why the share tile checks it for null before
     * use.
     */
    private ShareHelper shareHelper;

    /**
     * Arguments are an empty Bundle; the fragment reads all its state from UserManager instead.
     */
    public static MineTableFragment newInstance() {
        Bundle bundle = new Bundle();
        MineTableFragment fragment = new MineTableFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean useEventBus() {
        // The @Subscribe handlers below depend on this opting the fragment into the event bus.
        return true;

    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_home_mine_table;
    }

    @OnClick({R.id.iv_avatar, R.id.ll_user, R.id.tv_name, R.id.iv_setting, R.id.iv_see_detail, R.id.iv_add_friend, R.id.change_view})
    public void OnClick(View view) {
        // The four profile views share one target. The switch-account, settings and add-friend
        // views each open their own route.
        switch (view.getId()) {
            case R.id.change_view:
                onClickMoreAccount();
                break;
            case R.id.iv_setting:
                ARouter.getInstance().build("/base/personal/setting").navigation();
                break;
            case R.id.iv_see_detail:
            case R.id.tv_name:
            case R.id.iv_avatar:
            case R.id.ll_user:
                // isLoginIntercept returns true when it has blocked the action, so navigation
                // happens only when it returns false.
                if (!UserManager.isLoginIntercept(getContext())) {
                    ARouter.getInstance().build("/base/personal").withString("uid", UserManager.getInstance().getUid()).navigation();
                }
                break;
            case R.id.iv_add_friend:
                ARouter.getInstance().build("/base/setting/addFriendByQRCode").navigation();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Order matters: the header and grid are built before shareHelper exists, and the
        // last-used account avatar is filled independently.
        setUserView();
        setLastLoginAccount();
        shareHelper = new ShareHelper(getActivity());
    }


    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    /**
     * Rebuilds the header and the grid for the current login state; the logged-in branch also
     * starts a presenter request whose reply arrives in getUserInfoSuc or getUserInfoFail.
     */
    private void setUserView() {
        if (UserManager.getInstance().isLogin()) {
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            mPresenter.getUserInfo(userInfo.getUid());
            CommUtils.setAvatarUrl(getContext(), ivAvatar, userInfo.getAvatar());
            tvName.setText(userInfo.getName());
            ivVip.setVisibility(userInfo.getIs_vip() == 1 ? View.VISIBLE : View.GONE);
            if (userInfo.getIs_vip() == 1) {
                tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color));
            } else {
                tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.black_color_text));
            }
            // A visible user group's icon takes precedence over the numeric level in the level
            // badge.
            if (UserGroup.isVisible(userInfo.getGroup_id())) {
                FlagUtils.setLevelResource(getContext(), tvLv, UserGroup.getIconId(userInfo.getGroup_id()));
            } else {
                FlagUtils.setLevelResource(getContext(), tvLv, userInfo.getLevel());
            }

        } else {
            CommUtils.setAvatarUrl(getContext(), ivAvatar, "");
            ivVip.setVisibility(View.GONE);
            tvLv.setVisibility(View.GONE);
            tvName.setText("发现更精彩的乐园");
            tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.black_color_text));
            // This placeholder stays until a login rebuilds the header; getUserInfoSuc only runs
            // after the logged-in branch's request.
            tvDesc.setText("现在登录");
        }

        GridLayoutManager gridLayoutManager;
        // setUserView runs again on each login and logout, so the layout manager is installed only
        // once while the adapter is recreated every time.
        if (rvData.getLayoutManager() == null) {
            gridLayoutManager = new GridLayoutManager(getContext(), 3);
            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvData.setLayoutManager(gridLayoutManager);

        }
        adapter = new MineActionAdapter(R.layout.item_mine_fragment_action, getMainAction(UserManager.getInstance().isLogin()));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MineAction action = (MineAction) adapter.getItem(position);
                // The type values match the ids given in getMainAction: 0 VIP, 1 favourites, 2
                // daily task, 3 sign-in, 4 feedback box, 5 share.
                switch (action.getType()) {
                    case 0:
                        if (!UserManager.isLoginIntercept(getContext(), "/base/personal/vipOpen")) {
                            ARouter.getInstance().build("/base/personal/vipOpen").navigation(getContext());
                        }
                        break;
                    case 1:
                        if (!UserManager.isLoginIntercept(getContext(), "/base/personal/collection")) {
                            ARouter.getInstance().build("/base/personal/collection").navigation(getContext());
                        }
                        break;
                    case 2:
                        Toasty.normal(getContext(),"敬请期待").show();
                        break;
                    case 3:
                        Toasty.normal(getContext(),"敬请期待").show();
                        break;
                    case 4:
                        // The feedback tile is not login-gated; it silently does nothing when no
                        // Feedback config exists or its tag id is empty.
                        Feedback feedback = UserManager.getInstance().getFeedback();
                        if (feedback != null && !TextUtils.isEmpty(feedback.getFeed_tag_id())) {
                            ARouter.getInstance()
                                    .build("/feedtag/detail")
                                    .withString("feedTagId", feedback.getFeed_tag_id())
                                    .navigation(getActivity());
                        }
                        break;
                    case 5:
                        // Share is gated by login but passes no return route, unlike the VIP and
                        // favourites tiles.
                        if (!UserManager.isLoginIntercept(getContext()) && shareHelper != null) {
                            shareHelper.share(ShareHelper.getShareBeanByApp(), false);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        rvData.setAdapter(adapter);
    }

    /**
     * Builds the six tiles in a fixed order; only the VIP and favourite details depend on the
     * user. For example, a logged-in non-VIP with 12 favourites gets "未开通" and "12", while a
     * logged-out user gets empty details for both.
     */
    private List<MineAction> getMainAction(boolean isLogin) {
        List<MineAction> list = new ArrayList<>();
        MineAction vip = new MineAction(0, "我的会员", "");
        MineAction fav = new MineAction(1, "我的收藏", "");
        MineAction task = new MineAction(2, "每日任务", "敬请期待");
        MineAction signIn = new MineAction(3, "每日签到", "敬请期待");
        MineAction feedback = new MineAction(4, "意见箱", "");
        MineAction share = new MineAction(5, "分享好友", "分享得10积分");

        if (isLogin) {
            UserInfo info = UserManager.getInstance().getUserInfo();
            vip.setDetail(info.getIs_vip() == 1 ? "已开通" : "未开通");
            fav.setDetail(info.getFav_feed_count() + "");

            // Called each time the tile list is built while logged in; their results are not read
            // here.
            UserManager.getInstance().getUserTask();
            UserManager.getInstance().getUserCheck();

        }

        list.add(vip);
        list.add(fav);
        list.add(task);
        list.add(signIn);
        list.add(feedback);
        list.add(share);
        return list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(IUserEvent.LoginEvent event) {
        setUserView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(IUserEvent.LogoutEvent event) {
        setUserView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyUserEvent(IUserEvent.ModifyUserEvent event) {
        // Needs both a non-null UserInfo and a logged-in state; otherwise the header keeps its
        // current content.
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null && UserManager.getInstance().isLogin()) {
            CommUtils.setAvatarUrl(getContext(), ivAvatar, userInfo.getAvatar());
            tvName.setText(userInfo.getName());
            ivVip.setVisibility(userInfo.getIs_vip() == 1 ? View.VISIBLE : View.GONE);
            if (userInfo.getIs_vip() == 1) {
                tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color));
            } else {
                tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.black_color_text));
            }

            // Rebuilds the tiles so the VIP detail matches the changed profile.
            refreshVipInfo();
        }
    }

    private void refreshVipInfo() {
        // Builds a fresh tile list from current UserManager data rather than patching the existing
        // tiles.
        adapter.setNewData(getMainAction(UserManager.getInstance().isLogin()));
        adapter.notifyDataSetChanged();
    }

    /**
     * 收藏变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserFavChangeEvent(UserFavChangeEvent event) {
        // Rebuilds the list so the favourites tile shows the new count from UserInfo.
        adapter.setNewData(getMainAction(UserManager.getInstance().isLogin()));
        adapter.notifyDataSetChanged();
    }

    private void onClickMoreAccount() {
        // The route is passed along so the login flow can continue to account switching.
        if (!UserManager.isLoginIntercept(getContext(), "/base/personal/setting/changeAccount")) {
            ARouter.getInstance().build("/base/personal/setting/changeAccount").navigation(getContext());
        }
    }

    private void setLastLoginAccount() {
        // Only the first stored account is used for the switch-account button; with no stored
        // accounts the avatar is loaded with an empty URL.
        List<UserAccount> userAccountList = ToolUtil.getUserAccount();
        if (userAccountList.size() > 0) {
            CommUtils.setAvatarUrl(getContext(), moreAvatar, userAccountList.get(0).getAccountAvartar());
        } else {
            CommUtils.setAvatarUrl(getContext(), moreAvatar, "");
        }
    }

    @Override
    public void getUserInfoSuc(PersonalBean data) {
        // The count arrives as text; Integer.parseInt throws if it is null or not a number.
        String todayVisitCount = data.getUser_info().getToday_user_visitor_count();
        // For example "3" gives "今天有3人来看过你", while "0" gives "查看个人主页".
        if (Integer.parseInt(todayVisitCount) > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append("今天有").append(todayVisitCount).append("人来看过你");
            tvDesc.setText(builder.toString());
        } else {
            tvDesc.setText("查看个人主页");
        }
    }

    @Override
    public void getUserInfoFail(String msg) {
        // Failure is only logged; tvDesc keeps whatever text it already had.
        Log.e("qzone", msg);
    }
}
