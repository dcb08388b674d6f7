/*
 * Shows the about screen: the version name with a fixed build number, two buttons that copy a
 * contact string to the clipboard and show a toast, and a hidden debug switch. Tapping the build
 * line eight times in quick succession flips the application's debug flag and points
 * HttpConstant.DOMAIN_4 at the matching host. clickTimes and lastTime carry the tap series from
 * one click to the next.
 */
package cc.qzone.ui.personal.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.app.QZoneApplication;
import cc.qzone.constant.HttpConstant;
import cc.qzone.utils.ToolUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellelix.base.BaseActivity;

import es.dmoral.toasty.Toasty;

/**
 * 关于页面
 */

@Route(path = "/base/about")
public class AboutActivity extends BaseActivity {
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;


    @BindView(R.id.tv_build_code)
    TextView tvBuildCode;
    @BindView(R.id.tv_qq_copy)
    TextView tvQqCopy;
    @BindView(R.id.tv_wechat_copy)
    TextView tvWechatCopy;

    /**
     * Taps counted so far in the current series; a slow tap or a completed toggle resets it to 0.
     */
    private int clickTimes = 0;
    /**
     * Longest gap, in milliseconds, allowed between two taps of one series.
     */
    private final int interval = 1000;
    private long lastTime = 0;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvBarTitle.setText("关于我们");
        tvBuildCode.setText(String.format("%s Build %d", ToolUtil.getVersionName(), 20200310L));
    }


    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    @OnClick({R.id.tv_build_code, R.id.tv_qq_copy, R.id.tv_wechat_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_build_code:
                // repeated quick taps toggle the debug mode
                if (clickTimes == 0 || System.currentTimeMillis() - lastTime <= interval) {
                    clickTimes++;
                    lastTime = System.currentTimeMillis();
                } else {
                    clickTimes = 0;
                }

                // Taps 4 to 7 show how many remain: after the 4th tap the toast says 4 more.
                if (clickTimes >= 4 && clickTimes < 8) {
                    if (QZoneApplication.getInstance().getIsDebug()) {
                        Toasty.normal(this, "再点" + (8 - clickTimes) + "次退出调试模式").show();
                    } else {
                        Toasty.normal(this, "再点" + (8 - clickTimes) + "次进入调试模式").show();
                    }
                } else if (clickTimes >= 8) {
                    // The 8th tap toggles the mode and resets the count, so toggling back needs a
                    // fresh series of eight taps.
                    clickTimes = 0;
                    if (QZoneApplication.getInstance().getIsDebug()) {
                        QZoneApplication.getInstance().setIsDebug(false);
                        HttpConstant.DOMAIN_4 = "http://api4.service.example";
                        Toasty.normal(this, "您已退出调试模式").show();
                    } else {
                        QZoneApplication.getInstance().setIsDebug(true);
                        HttpConstant.DOMAIN_4 = "http://203.0.113.6";
                        Toasty.normal(this, "您已进入调试模式").show();
                    }
                }
                break;
            case R.id.tv_qq_copy:
                ToolUtil.copyToClipboard("contact@mail.example");
                Toasty.normal(this,"复制成功，粘贴到邮箱和我们联系").show();
                break;
            case R.id.tv_wechat_copy:
                ToolUtil.copyToClipboard("示例公众号");
                Toasty.normal(this,"复制成功，打开微信添加公众号粘贴使用").show();
                break;
        }
    }

    @Override
    protected boolean isOpenSwipe() {
        return true;
    }
}
