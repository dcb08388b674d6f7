/*
 * Screen routed at "/base/personal/createCollectPage" where the user names a new collect page. The
 * done button passes the typed name to the presenter. On success the page is posted on the event
 * bus, which AllCollectPageFragment uses to insert it at the top. If the intent carried a feedId,
 * the presenter then collects that feed into the new page and the screen closes after the result.
 * Without one the screen closes at once.
 */
package cc.qzone.ui.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.bean.config.CollectPage;
import cc.qzone.contact.CreateCollectPageContact;
import cc.qzone.event.CollectEvent;
import cc.qzone.presenter.CreateCollectPagePresenter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellelix.base.BaseActivity;
import com.tellelix.utils.RxTaskUtils;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

@Route(path = "/base/personal/createCollectPage")
public class CreateCollectPageActivity extends BaseActivity<CreateCollectPagePresenter> implements CreateCollectPageContact.View {


    @BindView(R.id.et_page_name)
    EditText etPageName;
    @BindView(R.id.tv_next)
    TextView tvNext;

    @BindView(R.id.tv_bar_title)
    TextView tvtitle;

    /**
     * The feed to collect into the new page after it is created. Null or empty means only a page
     * is created.
     */
    @Autowired
    String feedId = "";
    /**
     * Passed through unchanged into the CollectFeedEvent, and not used otherwise.
     */
    @Autowired
    boolean isDetail = false;

    @OnClick({R.id.img_back, R.id.tv_next})
    public void onClick(View view) {
        // Both bound clicks arrive here and are told apart by view id.
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_next:
                // Sends the text as typed, with no trimming.
                mPresenter.createCollectPage(etPageName.getText().toString());
                break;
        }
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The title and the button label are set in code rather than taken from the layout.
        tvtitle.setText("新建收藏夹");
        tvNext.setText("完成");
        feedId = getIntent().getStringExtra("feedId");
        isDetail = getIntent().getBooleanExtra("isDetail",false);

        etPageName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button is enabled for any non-empty text, including a lone space, and
                // disabled when the field is empty.
                tvNext.setEnabled(editable.toString().length() > 0);
            }
        });

        etPageName.setFocusable(true);
        etPageName.requestFocus();
        // Shows the keyboard after a delay of 300 via RxTaskUtils.delayMain, so it runs after
        // initView returns and the field already has focus.
        RxTaskUtils.delayMain(300, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                showKeyboard(true);
            }
        });
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_create_collect_page;
    }

    @Override
    public void createCollectPageSuc(CollectPage page) {
        // A null page or a page without an id does nothing: no event is posted and the screen
        // stays open.
        if (page != null && page.getUser_fav_id() != null) {
            EventBus.getDefault().post(new CollectEvent.CreateCollectPageEvent(true,page));
            // With a feedId, the screen stays open until showCollectFeedResult arrives. Otherwise
            // it closes right after posting the create event.
            if (!TextUtils.isEmpty(feedId)) {
                mPresenter.collectFeed(page.getUser_fav_id(),feedId);
            }else {
                finish();
            }
        }
    }

    @Override
    public void createCollectPageFail(String message) {
        // Only shows a toast, so the screen stays open and the user can try again.
        Toasty.normal(this,message).show();
    }

    @Override
    public void showCollectFeedResult(boolean isSuc,String message) {
        // A failed collect posts no event, but the screen still closes.
        if (isSuc) {
            EventBus.getDefault().post(new CollectEvent.CollectFeedEvent(isSuc,feedId,isDetail));
        }
        finish();
    }
}
