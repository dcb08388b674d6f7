/*
 * Activity opened through the router path in its Route annotation; initView fills the title and
 * the body from the intent's "content" extra and makes the back image finish it.
 */
package cc.qzone.ui.personal.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cc.qzone.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellelix.base.BaseActivity;

/**
 * Shows the text of a scanned QR code that is neither a link nor an app link (the "content"
 * extra).
 */
@Route(path = "/base/setting/QRCodeResult")
public class QRCodeResultActivity extends BaseActivity {

    @Override
    protected int setLayoutID() {
        // The layout must contain tv_bar_title, tv_content and img_back, or findViewById in
        // initView returns null and the calls on it throw NullPointerException.
        return R.layout.activity_qrcode_result;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_bar_title)).setText("扫描结果");
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("content"));
        // A missing "content" extra gives null, which TextView.setText shows as empty text.
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected boolean isOpenSwipe() {
        return true;
    }
}
