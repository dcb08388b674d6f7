/*
 * Shows a profile header on a tab (name, label, level badge and avatar) and sends taps on its
 * entries to other screens by ARouter path. initView hides the download entry and then calls
 * setUserView, which fills the header from UserManager according to login state. setUserView runs
 * again on the main thread whenever a login or logout event arrives, while an avatar-change event
 * updates only the avatar and name. When Constants.MTAOPEN is set, each header refresh also
 * reports an account to StatService: a custom account for a logged-in user, a guest account
 * otherwise.
 */
package cc.qzone.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.bean.ShareBean;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.constant.Constants;
import cc.qzone.event.IUserEvent;
import cc.qzone.helper.ShareHelper;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.FlagUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tellelix.base.BaseFragment;
import com.tencent.stat.StatMultiAccount;
import com.tencent.stat.StatService;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineTabFragment extends BaseFragment {
    @BindView(R.id.civ_portrait)
    CircleImageView civPortrait;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_lv)
    TextView tvLv;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.v1)
    View v1;

    /**
     * The argument bundle stays empty, and initView reads nothing from it.
     */
    public static MineTabFragment newInstance() {
        Bundle args = new Bundle();
        MineTabFragment fragment = new MineTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_tab_mine;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle arguments) {
        // The download entry is hidden as soon as the views are bound, before the header is
        // filled.
        tvDownload.setVisibility(View.GONE);
        setUserView();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @OnClick({R.id.civ_portrait, R.id.tv_name, R.id.tv_label, R.id.tv_collect, R.id.tv_download, R.id.tv_shop,
            R.id.tv_feedback, R.id.tv_share, R.id.tv_setting, R.id.v1})
    public void onClick(View view) {
        switch (view.getId()) {
            // Portrait, label and name share one branch. A logged-in user opens their own personal
            // page, passed their uid; anyone else is sent to login/register.
            case R.id.civ_portrait:
            case R.id.tv_label:
            case R.id.tv_name:
                if(UserManager.getInstance().isLogin()) {
                    ARouter.getInstance().build("/base/personal")
                            .withString("uid", UserManager.getInstance().getUid())
                            .navigation();
                } else {
                    ARouter.getInstance().build("/base/logReg").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                }
                break;
            case R.id.tv_collect://    收藏
                // The favourites page opens only when isLoginIntercept returns false for that
                // path; otherwise this branch does nothing more.
                if(!UserManager.isLoginIntercept(getContext(), "/base/fav")) {
                    ARouter.getInstance().build("/base/fav").navigation();
                }
                break;
            case R.id.tv_feedback://   意见反馈
                ARouter.getInstance().build("/base/feedback").navigation();
                break;
            case R.id.tv_share://  分享
                // The shared link, title, icon and text are fixed and do not depend on the current
                // user.
                new ShareHelper(getActivity()).share(new ShareBean("http://www.lepark.example/", "Q友乐园", "http://v2.lepark.example/icon_60pt@3x.png", "感谢乐园让我们相遇"));
                break;
            case R.id.tv_setting:// 设置
                ARouter.getInstance().build("/base/setting").navigation();
                break;
            case R.id.v1:
                // The v1 area acts only for logged-out users, sending them to login/register; for
                // a logged-in user a tap does nothing.
                if(!UserManager.getInstance().isLogin()) {
                    ARouter.getInstance().build("/base/logReg").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                }
                break;
        }
    }

    private void setUserView() {
        // Both branches set every header view, so the result does not depend on what was shown
        // before. This matters because the method runs again after every login and logout.
        if(UserManager.getInstance().isLogin()) {
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            tvName.setText(userInfo.getName());
            tvLabel.setText("点击进入主页");
            tvLv.setVisibility(View.VISIBLE);
            // Level starts at 0 and keeps that value if getLevel throws, so FlagUtils still gets a
            // number.
            int level = 0;
            try {
                level = userInfo.getLevel();
            }catch (Exception e) {

            }
            FlagUtils.setLevelResource(getContext(), tvLv, level);
            CommUtils.setMineAvatarUrl(getContext(), civPortrait, userInfo.getAvatar());

            /**mta统计*/
            if (Constants.MTAOPEN) {
                String mta_uid = UserManager.getInstance().getUid().toString();
                StatMultiAccount mta_multiaccount = new StatMultiAccount(StatMultiAccount.AccountType.CUSTOM, mta_uid);
                // Time is in whole seconds, and expiry is 1440 seconds after it: nowSec 1000000
                // gives an expiry of 1001440.
                long nowSec = System.currentTimeMillis() / 1000;
                mta_multiaccount.setLastTimeSec(nowSec);
                //设置账户过期时间（单位秒）
                mta_multiaccount.setExpireTimeSec(nowSec + 1440);
                //上报
                StatService.reportMultiAccount(getContext(), mta_multiaccount);
            }
        } else {
            tvName.setText("点击登录账号");
            tvLabel.setText("获取积分，收藏你喜欢的内容");
            // INVISIBLE rather than GONE, so the level badge keeps its space in the layout while
            // logged out.
            tvLv.setVisibility(View.INVISIBLE);
            civPortrait.setImageResource(R.drawable.ic_logout_icon);
            /**mta统计*/
            if (Constants.MTAOPEN) {
                //MTA
                StatMultiAccount mta_multiaccount = new StatMultiAccount(StatMultiAccount.AccountType.GUEST_MODE, "GUEST_MODE");
                // The guest account uses the fixed id "GUEST_MODE" and the same 1440-second window
                // as a logged-in account.
                long nowSec = System.currentTimeMillis() / 1000;
                mta_multiaccount.setLastTimeSec(nowSec);
                //设置账户过期时间（单位秒）
                mta_multiaccount.setExpireTimeSec(nowSec + 1440);
                //上报
                StatService.reportMultiAccount(getContext(), mta_multiaccount);
            }
        }
    }

    /**
     * Login and logout both rebuild the whole header from UserManager on the main thread, since
     * the handler touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(IUserEvent.LoginEvent event) {
        setUserView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(IUserEvent.LogoutEvent event) {
        setUserView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyAvatarEvent(IUserEvent.ModifyAvatarEvent event) {
        // Takes the avatar and name from the event, not from UserManager; the label and level
        // badge stay as they were.
        CommUtils.setMineAvatarUrl(getContext(), civPortrait, event.getAvater_url());
        tvName.setText(event.getUser_name());
    }
}
