/*
 * Shows and edits the user's privacy settings: eight switches for showing profile fields, switches
 * for messages and the guest book, and three labels chosen through PrivateSettingHelper dialogs.
 * initData asks the presenter for the current settings. getPrivateSuc stores them in the int
 * fields, applies them through setButtonStatus, then sets canChange so that later switch toggles
 * send their key with 1 or 0 to the presenter. A pick in a helper dialog comes back through
 * clickValue, which updates its label and sends the chosen value. getPrivateFail applies the
 * default values of 1 without enabling switch changes.
 */
package cc.qzone.ui.personal.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.bean.user.PrivateCommentValue;
import cc.qzone.bean.user.PrivateGuestBookValue;
import cc.qzone.bean.user.PrivateMessageValue;
import cc.qzone.bean.user.UserPrivate;
import cc.qzone.bean.vip.PrivateVale;
import cc.qzone.contact.PrivateSettingContact;
import cc.qzone.helper.PrivateSettingHelper;
import cc.qzone.presenter.PrivateSettingPresenter;
import cc.qzone.view.SwitchButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellelix.base.BaseActivity;

@Route(path = "/base/privateManager")
public class PrivateManagerActivity extends BaseActivity<PrivateSettingPresenter> implements
        PrivateSettingContact.View, CompoundButton.OnCheckedChangeListener, PrivateSettingHelper.ClickValueLisetner {

    /**
     * Field names sent as the key with each change. The message and guest-book switches share
     * MSG_KEY and GUEST_BOOK_MSG_KEY with their dialogs.
     */
    public static final String DISPLY_PARTNER_KEY = "UserSetting[is_allow_display_partner]";
    public static final String DISPLY_EMOTION_KEY = "UserSetting[is_allow_display_emotion]";
    public static final String DISPLY_CITY_KEY = "UserSetting[is_allow_display_area]";
    public static final String DISPLY_BLOOD_KEY = "UserSetting[is_allow_dispay_blood]";
    public static final String DISPLY_CONSTELLATION_KEY = "UserSetting[is_allow_display_constellation]";
    public static final String DISPLY_BIRTHDAY_KEY = "UserSetting[is_allow_display_birthday]";
    public static final String DISPLY_AGE_KEY = "UserSetting[is_allow_display_age]";
    public static final String DISPLY_GENDER_KEY = "UserSetting[is_allow_display_gender]";
    public static final String MSG_KEY = "UserSetting[allow_send_msg]";
    public static final String GUEST_BOOK_MSG_KEY = "UserSetting[allow_leave_msg]";
    public static final String COMMENT_KEY = "UserSetting[allow_comment]";

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_msg_person)
    TextView tvMsgPerson;
    @BindView(R.id.tv_guestBook_person)
    TextView tvGuestBookPerson;
    @BindView(R.id.tv_comment_person)
    TextView tvCommentPerson;

    @BindView(R.id.sb_partner)
    SwitchButton sbPartner;
    @BindView(R.id.sb_emotion)
    SwitchButton sbEmotion;
    @BindView(R.id.sb_city)
    SwitchButton sbCity;
    @BindView(R.id.sb_blood)
    SwitchButton sbBlood;
    @BindView(R.id.sb_constellation)
    SwitchButton sbConstellation;
    @BindView(R.id.sb_birthday)
    SwitchButton sbBirthday;
    @BindView(R.id.sb_age)
    SwitchButton sbAge;
    @BindView(R.id.sb_show_gender)
    SwitchButton sbShowGender;
    @BindView(R.id.sb_send_message)
    SwitchButton sbSendMag;
    @BindView(R.id.sb_guest_book)
    SwitchButton sbGuestBook;

    /**
     * These defaults of 1 stay in effect when loading fails or returns null, so every switch then
     * shows as on.
     */
    private int msgPrivate = 1;
    private int bookPrivate = 1;
    private int commentPrivate = 1;
    private int showGenderPrivate = 1;
    private int birthdayPrivate = 1;
    private int agePrivate = 1;
    private int constellationPrivate = 1;
    private int bloodPrivate = 1;
    private int cityPrivate = 1;
    private int emotionPrivate = 1;
    private int partnerPrivate = 1;

    PrivateSettingHelper settingHelper;
    /**
     * Gates sending switch changes. It is false until settings load successfully, and a failed
     * load leaves it false for the screen's lifetime.
     */
    private boolean canChange = false;

    @Override
    protected boolean isOpenSwipe() {
        return true;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_private_manager;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvBarTitle.setText("隐私管理");
        sbPartner.setOnCheckedChangeListener(this);
        sbEmotion.setOnCheckedChangeListener(this);
        sbCity.setOnCheckedChangeListener(this);
        sbBlood.setOnCheckedChangeListener(this);
        sbConstellation.setOnCheckedChangeListener(this);
        sbAge.setOnCheckedChangeListener(this);
        sbBirthday.setOnCheckedChangeListener(this);
        sbGuestBook.setOnCheckedChangeListener(this);
        sbSendMag.setOnCheckedChangeListener(this);
        sbShowGender.setOnCheckedChangeListener(this);

        // The helper shows the option dialogs and reports the user's pick back to this activity
        // through clickValue.
        settingHelper = new PrivateSettingHelper(this);
        settingHelper.setClickValueLisetner(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.getPrivateInfo();
    }

    @OnClick({R.id.img_back, R.id.view_msg, R.id.view_comment, R.id.view_guestBook})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.view_msg:
                // settingHelper is created in initView, so these null checks only matter for a
                // click that arrives before that.
                if (settingHelper != null) {
                    settingHelper.showDialog(MSG_KEY);
                }
                break;
            case R.id.view_guestBook:
                if (settingHelper != null) {
                    settingHelper.showDialog(GUEST_BOOK_MSG_KEY);
                }
                break;
            case R.id.view_comment:
                if (settingHelper != null) {
                    settingHelper.showDialog(COMMENT_KEY);
                }
                break;
        }
    }

    @Override
    public void showSettingResult(boolean isSuc, String message) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Maps the switch id to its setting key; for an id not listed here the key stays empty.
        String key = "";
        switch (buttonView.getId()) {
            case R.id.sb_partner:
                key = DISPLY_PARTNER_KEY;
                break;
            case R.id.sb_emotion:
                key = DISPLY_EMOTION_KEY;
                break;
            case R.id.sb_city:
                key = DISPLY_CITY_KEY;

                break;
            case R.id.sb_blood:
                key = DISPLY_BLOOD_KEY;

                break;
            case R.id.sb_constellation:
                key = DISPLY_CONSTELLATION_KEY;

                break;
            case R.id.sb_age:
                key = DISPLY_AGE_KEY;

                break;
            case R.id.sb_birthday:
                key = DISPLY_BIRTHDAY_KEY;

                break;
            case R.id.sb_guest_book:
                key = GUEST_BOOK_MSG_KEY;

                break;
            case R.id.sb_send_message:
                key = MSG_KEY;

                break;
            case R.id.sb_show_gender:
                key = DISPLY_GENDER_KEY;

                break;
        }
        // Each toggle sends 1 for on and 0 for off. For the message and guest-book switches this
        // writes the same key as the dialogs, so turning the message switch on sends 1 and
        // replaces a different choice made in the dialog.
        if (canChange) {
            mPresenter.setPrivate(key, isChecked ? 1 : 0);
        }
    }

    @Override
    public void getPrivateSuc(UserPrivate privateSetting) {
        if (privateSetting != null) {
            msgPrivate = privateSetting.getAllow_send_msg();
            bookPrivate = privateSetting.getAllow_leave_msg();
            commentPrivate = privateSetting.getAllow_comment();
            partnerPrivate = privateSetting.getIs_allow_display_partner();
            showGenderPrivate = privateSetting.getIs_allow_display_gender();
            birthdayPrivate = privateSetting.getIs_allow_display_birthday();
            agePrivate = privateSetting.getIs_allow_display_age();
            constellationPrivate = privateSetting.getIs_allow_display_constellation();
            bloodPrivate = privateSetting.getIs_allow_dispay_blood();
            cityPrivate = privateSetting.getIs_allow_display_area();
            emotionPrivate = privateSetting.getIs_allow_display_emotion();
        }
        // setButtonStatus runs while canChange is still false, so if setting a switch reports a
        // change through onCheckedChanged, the loaded values are not sent back.
        setButtonStatus();
        canChange = true;
    }

    @Override
    public void getPrivateFail(String message) {
        setButtonStatus();
    }

    /**
     * Only a value of exactly 1 checks a display switch; 0 or any other value leaves it unchecked.
     * The message and guest-book switches are on unless their choice is 0 (nobody).
     */
    private void setButtonStatus() {
        sbShowGender.setChecked(showGenderPrivate == 1);
        sbBirthday.setChecked(birthdayPrivate == 1);
        sbAge.setChecked(agePrivate == 1);
        sbConstellation.setChecked(constellationPrivate == 1);
        sbBlood.setChecked(bloodPrivate == 1);
        sbCity.setChecked(cityPrivate == 1);
        sbEmotion.setChecked(emotionPrivate == 1);
        sbPartner.setChecked(partnerPrivate == 1);
        sbSendMag.setChecked(msgPrivate != 0);
        sbGuestBook.setChecked(bookPrivate != 0);
        // The labels come from value-to-text lookups, while the switches above only test for 0.
        // For example, msgPrivate 2 checks sbSendMag and shows whatever label getMessageType gives
        // for 2.
        tvMsgPerson.setText(PrivateMessageValue.getMessageType(msgPrivate));
        tvGuestBookPerson.setText(PrivateGuestBookValue.getGuestBookType(bookPrivate));
        tvCommentPerson.setText(PrivateCommentValue.getCommentType(commentPrivate));
    }

    @Override
    public void clickValue(PrivateVale privateVale, String key) {
        switch (key) {
            case MSG_KEY:
                tvMsgPerson.setText(privateVale.getName());
                break;
            case GUEST_BOOK_MSG_KEY:
                tvGuestBookPerson.setText(privateVale.getName());
                break;
            case COMMENT_KEY:
                tvCommentPerson.setText(privateVale.getName());
                break;
        }
        mPresenter.setPrivate(key, privateVale.getValue());
    }
}
