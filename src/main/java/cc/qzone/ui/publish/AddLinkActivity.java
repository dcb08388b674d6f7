/*
 * Lets the user supply a web link and sends it back to the caller as the "result_link" extra with
 * result code Constants.GET_LINK. The field's text is copied into link only on the keyboard search
 * or Enter action, on a paste from the field's menu, or on a pick from the clipboard popup. Each
 * of those paths then re-runs initNextStatus, which enables the add button only for an
 * http-looking value. After every resume, a popup offers the copied link if the clipboard holds
 * one.
 */
package cc.qzone.ui.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.constant.Constants;
import cc.qzone.helper.ClipboardHelper;
import cc.qzone.utils.ToolUtil;
import cc.qzone.view.LinkCopyPopWindow;
import cc.qzone.view.MLinkEditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellelix.base.BaseActivity;
import com.tellelix.utils.RxTaskUtils;

import rx.functions.Action1;

/**
 * 添加链接
 */
@Route(path = "/base/publish/addLink")
public class AddLinkActivity extends BaseActivity implements MLinkEditText.MenuEventListener, LinkCopyPopWindow.IOnclikeListener {
    @BindView(R.id.et_add_link)
    MLinkEditText etLink;
    @BindView(R.id.link_feed_view)
    View linkView;
    @BindView(R.id.tv_next)
    TextView tvNext;

    private LinkCopyPopWindow copyPopWindow;
    /**
     * Holds the last accepted link and is empty until one of the three update paths runs. Typing
     * alone does not change it, so it can differ from what the field currently shows.
     */
    String link = "";

    @Override
    protected int setLayoutID() {
        return R.layout.activity_add_link;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvNext.setText("添加");
        etLink.setMenuEventListener(this);
        etLink.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Accepts either the IME search action or an Enter key-down. Returning true
                // consumes the event; any other action returns false and keeps the default
                // handling.
                if (i == EditorInfo.IME_ACTION_SEARCH
                        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    link = etLink.getText().toString();
                    initNextStatus();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks the clipboard 1200 ms after every resume, not once per creation, so coming back
        // to the screen offers the copied link again.
        RxTaskUtils.delayMain(1200, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                showDialog();
            }
        });
    }

    @Override
    public void onMenuEvent(int menuType) {
        // Only menu type 3, which the case marks as paste, is handled; other menu events leave
        // link unchanged.
        switch (menuType) {
            case 3://粘贴
                // Paste takes the field's text after the paste, which is what is displayed.
                link = etLink.getText().toString();
                initNextStatus();
                break;
        }
    }

    @OnClick({R.id.img_back, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_next:
                getLinkData();
                break;
        }
    }

    /**
     * Sends back link as last stored rather than re-reading the field, then closes the screen.
     */
    private void getLinkData() {
        Intent intent = new Intent();
        intent.putExtra("result_link", link);
        setResult(Constants.GET_LINK, intent);
        finish();
    }


    private void showDialog() {
        if (ClipboardHelper.getInstance(this).haveContent()) {
            String copied = ClipboardHelper.getInstance(this).getContent();
            if (ToolUtil.isHttpUrl(copied) || ToolUtil.isContainsHttp(copied)) {
                // Any popup still showing is dismissed before a new one is built, so repeated
                // resumes do not stack popups.
                if (copyPopWindow != null && copyPopWindow.isShowing()) {
                    copyPopWindow.dismiss();
                }
                // The popup is as wide as linkView and drops down directly below it.
                copyPopWindow = new LinkCopyPopWindow(this, linkView.getWidth(), "最近复制的链接", copied);
                copyPopWindow.setOnClikeListener(this);
                copyPopWindow.showAsDropDown(linkView);
            }
        }
    }

    private void initNextStatus() {
        // Enabled only when link is non-empty and either ToolUtil check passes; for example, an
        // empty string disables the button without calling ToolUtil.
        if (!TextUtils.isEmpty(link) && (ToolUtil.isHttpUrl(link) || ToolUtil.isContainsHttp(link))) {
            tvNext.setEnabled(true);
        } else {
            tvNext.setEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the popup is not left on the closing window.
        if (copyPopWindow != null && copyPopWindow.isShowing()) {
            copyPopWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(String s) {
        // Callback for a pick in the popup: sets the field and link together, so the shown text
        // and the returned value match.
        etLink.setText(s);
        link = s;
        initNextStatus();
    }
}
