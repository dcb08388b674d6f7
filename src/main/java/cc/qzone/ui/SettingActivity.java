/*
 * Settings screen whose rows are routed by view id in onViewClicked. initView shows the logout row
 * only when a user is logged in, and binds the notification switch to PushManager's registration
 * state. The other rows open routes through ARouter, clear the cache, open the app market, share
 * the app, run an upgrade check or log out. The activity also takes EventBus events and finishes
 * on a LogoutEvent, so it closes when a logout is announced.
 */
package cc.qzone.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.app.PushManager;
import cc.qzone.app.QZoneApplication;
import cc.qzone.app.UserManager;
import cc.qzone.bean.ShareBean;
import cc.qzone.event.IUserEvent;
import cc.qzone.helper.ShareHelper;
import cc.qzone.utils.CleanUtils;
import cc.qzone.utils.ToolUtil;
import cc.qzone.view.SwitchButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tellelix.base.BaseActivity;
import com.tellelix.utils.RxTaskUtils;
import com.tencent.bugly.beta.Beta;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

@Route(path = "/base/setting")
public class SettingActivity extends BaseActivity
{
    
    @BindView(R.id.sb_notify)
    SwitchButton  sbNotify;
    @BindView(R.id.tv_bar_title)
    TextView      tvBarTitle;
    @BindView(R.id.rtv_logout)
    TextView      rtvLogout;
    
    /**
     * A new helper is created on each share tap and replaces the previous one.
     */
    private ShareHelper shareHelper;
    
    @Override
    protected boolean useEventBus()
    {
        // Needed for onLoginEvent to receive events.
        return true;
    }
    
    
    @Override
    protected boolean isOpenSwipe()
    {
        // Swipe-to-close is off for this screen, unlike the two selection screens.
        return false;
    }
    
    
    @Override
    protected int setLayoutID()
    {
        return R.layout.acitivty_setting;
    }
    
    
    @Override
    protected void initView(final @Nullable Bundle savedInstanceState)
    {
        tvBarTitle.setText("设置");
        rtvLogout.setVisibility(UserManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        // The state is set before the listener is attached, so the initial value does not reach
        // PushManager.register.
        sbNotify.setChecked(PushManager.isRegister());
        sbNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Each toggle registers or unregisters push according to the new state.
                PushManager.register(SettingActivity.this,isChecked);
            }
        });
    }
    
    
    /**
     * All twelve ids listed here have a case in the switch below.
     */
    @OnClick({R.id.img_back, R.id.rtv_logout, R.id.tv_setting_path, R.id.tv_setting_cache, R.id.tv_setting_rule, R.id.tv_setting_private, R.id.tv_setting_blacklist, R.id.tv_setting_rate, R.id.tv_setting_rec, R.id.tv_setting_about, R.id.tv_setting_update, R.id.tv_setting_theme})
    public void onViewClicked(View view)
    {
        
        switch(view.getId())
        {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_setting_path:
                ARouter.getInstance().build("/base/savePath").navigation();
                break;
            case R.id.tv_setting_cache:
                // Cleanup runs through RxTaskUtils with zero delay. The success toast does not
                // depend on its outcome.
                RxTaskUtils.delayAsync(0, this, new Action1<Long>()
                {
                    @Override
                    public void call(Long aLong)
                    {
                        // Uses the application instance rather than this activity as the context
                        // for clearing.
                        CleanUtils.clearAllCache(QZoneApplication.getInstance());
                    }
                });
                Toasty.normal(this,"清除缓存成功").show();
                break;
            case R.id.tv_setting_rule:
                ARouter.getInstance().build("/base/qzoneWeb")
                       .withString("url","http://hd.sample-site.example/h5/rules")
                       .navigation();
                break;
            case R.id.tv_setting_private:
                // When the check returns true the method returns without navigating; otherwise
                // navigation follows.
                if(UserManager.isLoginIntercept(this,"/base/privateManager")){
                    return;
                }
                ARouter.getInstance().build("/base/privateManager").navigation();
                break;
            case R.id.tv_setting_blacklist:
                if(UserManager.isLoginIntercept(this,"/base/blacklist")){
                    return;
                }
                ARouter.getInstance().build("/base/blacklist").navigation();
                break;
            case R.id.tv_setting_rate:
                ToolUtil.openMarket(this);
                break;
            case R.id.tv_setting_rec:
                //分享推荐
                shareHelper = new ShareHelper(this);
                ShareBean shareBean = new ShareBean(
                        "http://www.sample-site.example",
                        "Q友乐园",
                        "http://v2.sample-site.example/icon_60pt@3x.png",
                        "我在这里等你");
                shareHelper.share(shareBean);
                break;
            case R.id.tv_setting_about:
                ARouter.getInstance().build("/base/about").navigation();
                break;
            case R.id.tv_setting_theme:
                ARouter.getInstance().build("/base/theme").navigation();
                break;
            case R.id.rtv_logout:
                // The screen stays open here; it closes in onLoginEvent when a LogoutEvent
                // arrives.
                UserManager.getInstance().logout(this);
                break;
            case R.id.tv_setting_update:
                Beta.checkUpgrade();
                break;
            default:
                break;
        }
    }
    
    /**
     * Runs on the main thread because it calls finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(IUserEvent.LogoutEvent event)
    {
        finish();
    }
}
