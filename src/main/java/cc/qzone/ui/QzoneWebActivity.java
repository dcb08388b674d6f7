/*
 * Shows a web page in a QzoneWebView under a title bar. The URL comes from the intent's data URI
 * if there is one, otherwise from the "url" extra, and the screen closes at once if neither
 * exists. The bar shows the "title" extra, or a loading text until the page reports its own title.
 * The back key first steps back through page history, and the web view follows the activity's
 * resume, pause and destroy.
 */
package cc.qzone.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.view.QzoneWebView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tellelix.base.BaseActivity;

@Route(path = "/base/qzoneWeb")
public class QzoneWebActivity extends BaseActivity {

    @BindView(R.id.QWebView)
    QzoneWebView QWebView;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;

    @Autowired
    String url;
    @Autowired
    String title;
    private Uri uri;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        // The data URI takes priority over the extra: if the screen is opened from a link, the
        // link's URI replaces any "url" extra.
        uri = getIntent().getData();
        if (uri != null) {
            url = uri.toString();
        } else if (url == null) {
            // The return keeps the web view from loading a null URL.
            finish();
            return;
        }

        QWebView.getSettings().setDomStorageEnabled(true);
        QWebView.loadUrl(url);
        if (!TextUtils.isEmpty(title)) {
            tvBarTitle.setText(title);
        } else {
            tvBarTitle.setText("加载中...");
        }

        QWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Skips empty page titles, and skips the update if the bar view field has already
                // been cleared.
                if (!TextUtils.isEmpty(title) && tvBarTitle != null) {
                    tvBarTitle.setText(title);
                }
            }
        });
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_qzone_web;
    }

    @Override
    protected boolean isOpenSwipe() {
        return true;
    }

    @OnClick({R.id.img_back})
    public void back() {
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While page history exists, the back key goes back one page and leaves the screen only
        // when there is none. The on-screen back arrow finishes the screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK && QWebView.canGoBack()) {
            QWebView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (QWebView != null) {
            QWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (QWebView != null) {
            QWebView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (QWebView != null) {
            QWebView.destroy();
        }
    }
}
