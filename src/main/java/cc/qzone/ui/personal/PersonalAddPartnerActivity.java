/*
 * Screen for inviting a user to become a partner: it shows the invitee's avatar, name and level,
 * lets the user pick a relation from a popup, and sends the invite with an optional message
 * through the presenter. initView fills the header and builds the popup; the popup reports the
 * picked item to onClick(QzoneListTitle, int), which stores a PartnerRelation and refreshes the
 * relation views and the send button. The presenter answers through showVisiteResult, which on
 * success opens a chat with the invitee and otherwise shows the returned message.
 */
package cc.qzone.ui.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.app.NetEaseManager;
import cc.qzone.app.UserManager;
import cc.qzone.bean.config.QzoneListTitle;
import cc.qzone.bean.user.PartnerRelation;
import cc.qzone.bean.user.UserGroup;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.contact.PersonalAddPartnerContact;
import cc.qzone.presenter.PersonalAddPartnerPresenter;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.FlagUtils;
import cc.qzone.view.RelationPopWindow;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.roundview.RoundTextView;
import com.tellelix.base.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

@Route(path = "/base/personal/addPartner")
public class PersonalAddPartnerActivity extends BaseActivity<PersonalAddPartnerPresenter> implements RelationPopWindow.IOnItemSelectListener,
        PersonalAddPartnerContact.View {
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_lv)
    TextView tvLevel;
    @BindView(R.id.tv_relation)
    RoundTextView tvRelation;
    @BindView(R.id.ll_relation)
    View llRelation;
    @BindView(R.id.tv_selected_relation)
    TextView tvSelectRelation;
    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.img_back)
    ImageView ivBack;
    @BindView(R.id.tv_bar_title)
    TextView tvTitle;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.iv_change_pop)
    ImageView ivChangePop;

    RelationPopWindow relationPopWindow;

    @Autowired
    UserInfo userInfo;
    /**
     * Chosen relation; null until the popup reports a pick, and while it is null initRelation
     * keeps the send button disabled.
     */
    private PartnerRelation relation;

    /**
     * Single handler for the three bound click targets, told apart by view id.
     */
    @OnClick({R.id.img_back, R.id.tv_next, R.id.iv_change_pop})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_change_pop:
                relationPopWindow.showAsDropDown(llRelation);
                break;
            case R.id.tv_next:
                invite();
                break;
        }
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        ivBack.setImageResource(R.drawable.ic_black_back);
        tvTitle.setText("搭档邀请");
        tvNext.setText("发送");

        // Reads the invitee from the 'user_info' Serializable extra; the result replaces whatever
        // userInfo held before, becoming null when that extra is absent, and the header then stays
        // empty.
        userInfo = (UserInfo) getIntent().getSerializableExtra("user_info");

        if (userInfo != null) {
            CommUtils.setAvatarUrl(this, ivAvatar, userInfo.getAvatar());
            tvName.setText(userInfo.getName());
            // A user whose group is visible shows the group's icon; otherwise the numeric level is
            // shown.
            if (UserGroup.isVisible(userInfo.getGroup_id()))
                FlagUtils.setLevelResource(this, tvLevel, UserGroup.getIconId(userInfo.getGroup_id()));
            else
                FlagUtils.setLevelResource(this, tvLevel, userInfo.getLevel());
        }

        // Building the popup is posted instead of done inline so that llRelation.getWidth() is
        // read later than in initView, when the view would usually not be measured yet and report
        // zero; the popup takes that width.
        ivChangePop.post(new Runnable() {
            @Override
            public void run() {
                relationPopWindow = new RelationPopWindow(PersonalAddPartnerActivity.this, llRelation.getWidth());
                relationPopWindow.setItemClickListener(PersonalAddPartnerActivity.this);
            }
        });
        initRelation();
    }

    /**
     * Keeps the relation badge, the selected text and the send button in step with relation;
     * called once at start and again after every pick.
     */
    private void initRelation() {
        if (relation == null) {
            tvRelation.setVisibility(View.INVISIBLE);
            tvSelectRelation.setText("");
            tvSelectRelation.setHint("选择搭档关系");
            tvNext.setEnabled(false);
        } else {
            tvRelation.setVisibility(View.VISIBLE);
            tvRelation.setText(relation.getRelationName());
            tvSelectRelation.setText(relation.getRelationName());
            tvNext.setEnabled(true);
        }
    }

    /**
     * Reached through tvNext, which initRelation enables only once relation is set, so relation is
     * expected to be non-null here; with no invitee nothing is sent, and an empty message is
     * passed on as an empty string.
     */
    private void invite() {
        if (userInfo != null) {
            String uid = userInfo.getUid();
            String relationType = relation.getRelationType();
            String msg = etMsg.getText().toString();
            mPresenter.visitePartner(uid,relationType,msg);
        }
    }

    /**
     * Maps the clicked item's title text to a PartnerRelation through PartnerRelation.getSeletct
     * and redraws; position is not used.
     */
    @Override
    public void onClick(QzoneListTitle title, int position) {
        relation = PartnerRelation.getSeletct(title.getTitle());
        initRelation();
    }

    @Override
    public void showVisiteResult(boolean isSuccess, String msg) {
        if (isSuccess) {
            // When UserManager.isLoginIntercept returns true the method stops here and no chat
            // opens.
            if (UserManager.isLoginIntercept(this)) return;

            if (userInfo != null) {
                NetEaseManager.openChatActivity(this, userInfo.getUid());
            }


        } else {
            // A failure with an empty or null message shows nothing.
            if (!TextUtils.isEmpty(msg))
                Toasty.normal(this, msg).show();
        }
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_personal_add_partner;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }
}
