/*
 * Lets the user change the note name stored for one uid. initView reads uid and noteName from the
 * intent and shows the name. A TextWatcher keeps noteName in step with the text field and enables
 * the done button once there is text. Tapping done passes the name to the presenter, which replies
 * through showEditResult. On success that method posts an EditNoteNameEvent with the new name and
 * uid and closes the screen; otherwise it shows a toast.
 */
package cc.qzone.ui.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.contact.PersonalEditNoteContact;
import cc.qzone.event.EditNoteNameEvent;
import cc.qzone.presenter.PersonalEditNotePresenter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellelix.base.BaseActivity;
import com.tellelix.utils.NetUtils;
import com.tellelix.utils.RxTaskUtils;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

@Route(path = "/base/personal/editNote")
public class EditNoteNameActivity extends BaseActivity<PersonalEditNotePresenter> implements PersonalEditNoteContact.View {

    @BindView(R.id.img_back)
    ImageView ivBack;
    @BindView(R.id.tv_bar_title)
    TextView tvTitle;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.et_note_name)
    EditText etName;

    /**
     * Set by injection from the intent extras; the "" default applies only until that happens.
     */
    @Autowired
    public String noteName = "";
    @Autowired
    public String uid = "";

    @Override
    protected int setLayoutID() {
        return R.layout.activity_edit_note_name;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        ivBack.setImageResource(R.drawable.ic_black_back);
        tvTitle.setText("修改备注名");
        tvNext.setText("完成");
        // The done button starts disabled, and only the text watcher enables it, once the field
        // holds text.
        tvNext.setEnabled(false);

        // The extras are read again here, so a missing extra leaves the field null instead of the
        // "" default.
        uid = getIntent().getStringExtra("uid");
        noteName = getIntent().getStringExtra("noteName");

        // Only a non-empty name is put into the field; otherwise the field stays blank.
        if(!TextUtils.isEmpty(noteName)){
            etName.setText(noteName);
        }

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so noteName always matches the field; empty text stores
                // "".
                noteName = editable.toString();
                if(!TextUtils.isEmpty(noteName)){
                    tvNext.setEnabled(true);
                }else{
                    noteName = "";
                }
            }
        });

        etName.setFocusable(true);
        etName.requestFocus();
        // Focus is requested first, and the keyboard is opened by a task delayed through
        // RxTaskUtils.delayMain rather than at once.
        RxTaskUtils.delayMain(300, EditNoteNameActivity.this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                showKeyboard(true);
            }
        });
    }

    @OnClick({R.id.img_back, R.id.tv_next})
    public void onClick(View v){

        switch (v.getId()){
            case R.id.img_back:{
                finish();
                break;
            }
            case R.id.tv_next:{
                // With no uid the tap does nothing; otherwise the current noteName, which may be
                // "", goes to the presenter.
                if(!TextUtils.isEmpty(uid)){
                    this.mPresenter.editNoteName(uid, noteName);
                }
                break;
            }
        }
    }

    /**
     * The presenter calls this with the outcome of editNoteName and an optional message.
     */
    @Override
    public void showEditResult(boolean isSuc, String msg) {
        if(isSuc){
            // Subscribers on the default EventBus receive the new name and uid before this screen
            // closes.
            EventBus.getDefault().post(new EditNoteNameEvent(noteName, uid));
            finish();
        }else{
            // A non-empty message from the presenter is shown as it is. Otherwise a generic
            // failure text appears when NetUtils reports a connection, and a check-your-network
            // text when it does not.
            if(!TextUtils.isEmpty(msg)){
                Toasty.normal(this, msg).show();
            }else{
                if(NetUtils.isNetworkConnected(EditNoteNameActivity.this)){
                    Toasty.normal(this, "修改备注名失败").show();
                }else{
                    Toasty.normal(this, "请检查网络链接").show();
                }
            }
        }
    }
}
