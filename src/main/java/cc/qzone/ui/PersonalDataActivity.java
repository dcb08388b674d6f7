/*
 * Shows the signed-in user's profile in editable form and sends the edits through
 * ModifyUserInfoPresenter. initUserData fills the views from UserManager's cached UserInfo, and
 * the pickers for birthday, city and emotional state write into the shared modifyInfo as the user
 * makes choices. Saving copies the nickname, gender, QQ and signature into modifyInfo. If a new
 * portrait was picked, the avatar is uploaded first and modifyAvatarSuc then submits modifyInfo;
 * otherwise modifyInfo is submitted at once. The loading dialog stays up until a failure callback
 * stops it or the success path finishes the activity.
 */
package cc.qzone.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.bean.ModifyInfo;
import cc.qzone.bean.user.City;
import cc.qzone.bean.user.Emotion;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.contact.CityContact;
import cc.qzone.contact.ModifyUserInfoContact;
import cc.qzone.event.IUserEvent;
import cc.qzone.presenter.CityPresenter;
import cc.qzone.presenter.ModifyUserInfoPresenter;
import cc.qzone.utils.CommUtils;
import cc.qzone.view.dialog.CityDialog;
import cc.qzone.view.dialog.TimeDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.roundview.RoundTextView;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseActivity;
import com.tellelix.view.dialog.BaseDialog;
import com.tellelix.view.dialog.TextDialogLoading;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改个人资料
 */
@Route(path = "/base/personalData")
public class PersonalDataActivity extends BaseActivity implements CityContact.View, ModifyUserInfoContact.View, CityDialog.OnCityPickerListener, MediaPlayer.OnPreparedListener {

    /**
     * 标题
     */
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    /**
     * 修改或提交个人信息
     */
    @BindView(R.id.tv_upload)
    RoundTextView tvUpload;
    /**
     * 头像
     */
    @BindView(R.id.civ_portrait)
    CircleImageView civPortrait;
    /**
     * Tapping this label or the portrait itself opens the same photo picker.
     */
    @BindView(R.id.tv_modify_portrait)
    TextView tvModifyPortrait;
    @BindView(R.id.guideBegin)
    Guideline guideBegin;
    /**
     * 昵称
     */
    @BindView(R.id.et_nickName)
    EditText etNickName;
    //性别
    @BindView(R.id.rb_boy)
    RadioButton rbBoy;
    @BindView(R.id.rb_girl)
    RadioButton rbGirl;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.et_qq)
    EditText etQq;
    @BindView(R.id.et_birthday)
    TextView etBirthday;

    /**
     * 所在地区
     */
    @BindView(R.id.et_city)
    TextView etCity;
    /**
     * 情感状态
     */
    @BindView(R.id.et_status)
    TextView etStatus;
    /**
     * 个性签名
     */
    @BindView(R.id.et_sign)
    EditText etSign;
    /**
     * Hidden in initView, because this screen uses tv_upload as a save button.
     */
    @BindView(R.id.tv_upload_count)
    TextView tvUploadCount;


    /**
     * 修改用户信息的内容
     */
    private ModifyInfo modifyInfo;

    @Presenter
    CityPresenter cityPresenter;

    @Presenter
    ModifyUserInfoPresenter modifyPresenter;

    /**
     * Local path of the newly picked portrait. It stays empty until the picker returns, and
     * choosing it decides whether saving uploads the avatar first.
     */
    private String pohtoPath;

    /**
     * Built once in initView around cityPresenter. The province and city list callbacks are
     * forwarded to it.
     */
    private CityDialog cityDialog;

    private TextDialogLoading loading;

    /**
     * Holds at most one player; an earlier one is released before a new one is made, and onDestroy
     * releases the last.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_personal_data;
    }

    @Override
    protected boolean isOpenSwipe() {
        return true;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvBarTitle.setText("个人资料");
        tvUpload.setText("保存");
        tvUploadCount.setVisibility(View.INVISIBLE);
        modifyInfo = new ModifyInfo();
        // modifyInfo and the dialogs must exist before any click or presenter callback reaches
        // them, so they are created here before initUserData runs.
        cityDialog = new CityDialog(this, cityPresenter, this);
        loading = new TextDialogLoading(this);
        loading.setLoadingTip("修改中...");
        etNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the whole text after every edit. For example, "A" (length 1) or a
                // 13-character name disables save and shows a toast, while "Ab" enables it again.
                if (etNickName.getText().toString().length() > 12 || etNickName.getText().toString().length() < 2) {
                    tvUpload.setEnabled(false);
                    Toasty.normal(getApplicationContext(), "昵称长度在2~12之间才可以噢").show();
                } else {
                    tvUpload.setEnabled(true);
                }
            }
        });
        // Runs after the watcher is attached, so filling the nickname also checks the cached
        // name's length.
        initUserData();
    }


    private void initUserData() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        CommUtils.setMineAvatarUrl(this, civPortrait, userInfo.getAvatar());
        etNickName.setText(userInfo.getName());
        // Only the string "1" selects the boy button. Any other value, including an empty or null
        // gender, selects the girl button.
        if ("1".equals(userInfo.getGender())) {
            rbBoy.setChecked(true);
        } else {
            rbGirl.setChecked(true);
        }
        // Empty QQ and signature show as blank text, while an empty birthday shows the "secret"
        // placeholder.
        etQq.setText(TextUtils.isEmpty(userInfo.getQq()) ? "" : userInfo.getQq());
        etBirthday.setText(TextUtils.isEmpty(userInfo.getBirthday()) ? "保密" : userInfo.getBirthday());
        String city = userInfo.getProvince_name() + " " + userInfo.getCity_name();
        // The city line is blanked only when both names are empty. Otherwise it shows "province
        // city" separated by a space.
        etCity.setText(TextUtils.isEmpty(userInfo.getProvince_name()) && TextUtils.isEmpty(userInfo.getCity_name()) ? "" : city);
        etStatus.setText(Emotion.getName(userInfo.getEmotion_state()));
        etSign.setText(TextUtils.isEmpty(userInfo.getSignature()) ? "" : userInfo.getSignature());
    }

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    @OnClick({R.id.tv_upload, R.id.tv_modify_portrait, R.id.civ_portrait, R.id.et_birthday, R.id.et_city, R.id.et_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //修改头像
            case R.id.tv_modify_portrait:
            case R.id.civ_portrait: {
                // Allows a single photo with camera capture, without GIFs or preview. The result
                // comes back through onActivityResult with PhotoPicker.REQUEST_CODE.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(false)
                        .setPreviewEnabled(false)
                        .start(PersonalDataActivity.this, PhotoPicker.REQUEST_CODE);
                break;
            }
            //出生日期
            case R.id.et_birthday: {
                TimeDialog timeDialog = new TimeDialog(this, new TimeDialog.OnNumberPickerListener() {
                    @Override
                    public void onSelect(int year, int month, int day) {
                        // The date parts are stored as decimal strings, for example 1990, 5, 3
                        // becomes "1990", "5", "3". The label is formatted through R.string.birth.
                        modifyInfo.setBirth_year("" + year);
                        modifyInfo.setBirth_month("" + month);
                        modifyInfo.setBirth_day("" + day);
                        etBirthday.setText(getString(R.string.birth, year, month, day));
                    }
                });
                timeDialog.show();
                break;
            }
            //选择城市
            case R.id.et_city: {
                cityDialog.show();
                break;
            }
            //情感状态
            case R.id.et_status: {
                showEmotionalStateDialog();
                break;
            }
            /**
             * 点击保存个人信息
             */
            case R.id.tv_upload: {
                modifyInfo.setUser_name(etNickName.getText().toString());
                // The inverse of the mapping in initUserData: a checked boy button sends "1",
                // anything else sends "0".
                modifyInfo.setUser_gender(rbBoy.isChecked() ? "1" : "0");
                modifyInfo.setUser_qq(etQq.getText().toString());
                modifyInfo.setUser_sign(etSign.getText().toString());
                loading.startLoading();
                // With a picked photo, the avatar upload runs first and modifyUserInfo follows
                // from modifyAvatarSuc. This makes the two requests run in sequence, never in
                // parallel.
                if (TextUtils.isEmpty(pohtoPath)) {
                    modifyPresenter.modifyUserInfo(modifyInfo);
                } else {
                    modifyPresenter.modifyAvatar(pohtoPath);
                }
                break;
            }
        }
    }

    /**
     * 选择情感状态
     */
    private void showEmotionalStateDialog() {
        new BaseDialog.Builder(this)
                .setFillWidth(true)
                .setGravity(Gravity.BOTTOM)
                .setContentViewID(R.layout.dialog_emotional_state)
                .noMargin()
                .setOnClick(R.id.rtv_emotional_state1, R.id.rtv_emotional_state2,
                        R.id.rtv_emotional_state3, R.id.rtv_emotional_state4, R.id.rtv_emotional_state5, R.id.rtv_cancel)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // The dialog closes before the choice is handled, for cancel as well as
                        // for a state.
                        dialog.dismiss();
                        switch (view.getId()) {
                            // The first state also starts streaming audio. After the break, it
                            // still reaches the tag handling below like the other states.
                            case R.id.rtv_emotional_state1: {
                                //init player，准备完成后在 onPrepared 中播放
                                Uri uri = Uri
                                        .parse("http://v2.audio.example/singleDog.mp3");
                                // Releasing the previous player lets repeated choices replace each
                                // other rather than stack up.
                                if (mediaPlayer != null) {
                                    mediaPlayer.release();
                                }
                                mediaPlayer = new MediaPlayer();
                                try {
                                    mediaPlayer.setDataSource(getApplicationContext(), uri);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                mediaPlayer.setOnPreparedListener(PersonalDataActivity.this);
                                // Preparation runs asynchronously, and playback starts in
                                // onPrepared.
                                mediaPlayer.prepareAsync();
                            }
                            break;
                            case R.id.rtv_cancel:
                                // Cancel returns before the tag is read, so modifyInfo and the
                                // label stay unchanged.
                                return;
                        }
                        // Each state view's tag holds its zero-based index. For example, tag "2"
                        // stores emotion "3" and shows the third entry of R.array.emotional_state.
                        int index = Integer.parseInt((String) view.getTag());
                        modifyInfo.setUser_emotion("" + (index + 1));
                        String[] states = getResources().getStringArray(R.array.emotional_state);
                        String status = states[index];
                        etStatus.setText(status);
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Called once asynchronous preparation completes, so playback begins only when the stream
        // is ready.
        mediaPlayer.start();
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy, so playback does not outlive the screen.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the photo picker is handled; a cancelled pick leaves any
        // earlier pohtoPath in place.
        if (resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
            if (data == null) {
                return;
            }
            ArrayList<String> photos =
                    data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            if (photos.size() > 0) {
                // Only the first path is used, matching the one-photo limit set when the picker
                // was opened. The file is shown at once as a preview, but it is not uploaded until
                // save.
                pohtoPath = photos.get(0);
                Glide.with(this)
                        .load(new File(pohtoPath))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(civPortrait);
            }
        }
    }

    @Override
    public void getProvinceListSuc(List<City> list) {
        // The dialog was constructed with cityPresenter, and the presenter's results come back
        // through this view, so they are forwarded to the dialog.
        cityDialog.getProvinceListSuc(list);
    }

    @Override
    public void getCityListSuc(String provinceId, List<City> list) {
        cityDialog.getCityListSuc(provinceId, list);
    }

    @Override
    public void onSelect(City province, City city) {

        // Both ids are read from the chosen city; the province object supplies only its display
        // name.
        modifyInfo.setArea_city(city.getC_id());
        modifyInfo.setArea_province(city.getP_id());

        etCity.setText(province.getName() + " " + city.getName());
    }

    /**
     * 修改用户信息成功
     */
    @Override
    public void modifyUserInfoSuc() {
        // The event tells other screens that the profile changed. The activity then closes without
        // stopping the loading dialog.
        EventBus.getDefault().post(new IUserEvent.ModifyUserEvent());
        finish();
        Toasty.normal(this, "修改成功").show();
    }

    @Override
    public void modifyUserInfoFail(String error) {
        loading.stopLoading();
        Toasty.normal(this, error).show();
    }

    @Override
    public void modifyAvatarSuc() {
        // Second step of the save that begins with a picked photo: the rest of the profile is
        // submitted only after the avatar upload succeeds.
        modifyPresenter.modifyUserInfo(modifyInfo);

    }

    @Override
    public void modifyAvatarFail(String error) {
        // A failed avatar upload ends the save, and the profile fields are not submitted.
        loading.stopLoading();
        Toasty.normal(this, "修改头像失败").show();
    }
}
