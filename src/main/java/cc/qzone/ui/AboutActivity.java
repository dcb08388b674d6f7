/*
 * Shows the About screen. It sets the title, prints the app version with a fixed build number, and
 * lets the user copy a feedback email address or an official account name to the clipboard,
 * confirming each copy with a success toast.
 */
package cc.qzone.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.util.AppUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellelix.base.BaseActivity;

import es.dmoral.toasty.Toasty;

/**
 * 关于我们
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

    @Override
    protected boolean isOpenSwipe() {
        return true;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvBarTitle.setText("关于我们");
        long date = 20180913;
        // %s takes the version name and %d takes the long, so version 2.1 yields "2.1 Build "
        // followed by that number's digits.
        tvBuildCode.setText(String.format("%s Build %d", AppUtils.getVersionName(), date));

    }

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    @OnClick({R.id.tv_qq_copy, R.id.tv_wechat_copy})
    public void onViewClicked(View view) {
        // Both copy labels share this handler; a click from any other id falls through the switch
        // and does nothing.
        switch (view.getId()) {
            case R.id.tv_qq_copy:
                AppUtils.copyToClipboard("feedback@mail.example");
                Toasty.success(this, "复制成功，粘贴到邮箱和我们联系").show();
                break;
            case R.id.tv_wechat_copy:
                AppUtils.copyToClipboard("示例公众号");
                Toasty.success(this, "复制成功，打开微信添加公众号粘贴使用").show();
                break;
        }
    }
}
