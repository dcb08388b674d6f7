/*
 * Lets the signed-in user edit their profile. initView fills the form from the UserInfo that
 * UserManager returns. Pickers, dialogs and text watchers then write each choice back into that
 * object or into the views, and set isChange so isCanSave can enable the save button. Picking an
 * image shows it at once, sets avatarIsChnage and starts a delayed upload;
 * onUploadImageTypeUserAvatarEvent puts the resulting URL on userInfo. Saving collects the fields
 * and sends them through the presenter; updateSuc copies the server's answer into userInfo and the
 * stored account, then closes the screen, while CityPresenter's province and city lists are passed
 * on to CityDialog.
 */
package cc.qzone.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.bean.ImageData;
import cc.qzone.bean.user.City;
import cc.qzone.bean.user.Emotion;
import cc.qzone.bean.user.Gender;
import cc.qzone.bean.user.UserAccount;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.constant.Constants;
import cc.qzone.contact.CityContact;
import cc.qzone.contact.PersonalInfoSettingContact;
import cc.qzone.event.UploadImageTypeUserAvatarEvent;
import cc.qzone.presenter.CityPresenter;
import cc.qzone.presenter.PersonalInfoSettingPresenter;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.OssUtil;
import cc.qzone.utils.ToolUtil;
import cc.qzone.view.dialog.CityDialog;
import cc.qzone.view.dialog.StarSignDialog;
import cc.qzone.view.dialog.TimeDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseActivity;
import com.tellelix.utils.RxTaskUtils;
import com.tellelix.view.dialog.BaseDialog;
import com.tellelix.view.dialog.TextDialogLoading;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 编辑个人信息
 */

@Route(path = "/base/personal/infoEdit")
public class PersonalInfoEditActivity extends BaseActivity<PersonalInfoSettingPresenter>
        implements PersonalInfoSettingContact.View
        , CityContact.View
        , CityDialog.OnCityPickerListener
        , StarSignDialog.OnStarPickerListener

{

    /**
     * Set in initView, so every click and picker callback assumes initView has already run.
     * Province, city, birthday, star sign and the uploaded avatar URL are written straight into
     * this object, and updateUserInfo reads those fields back from here rather than from the
     * views.
     */
    private UserInfo userInfo;

    @BindView(R.id.img_back)
    ImageView ivback;
    @BindView(R.id.tv_bar_title)
    TextView tvTitle;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;

    @BindView(R.id.tv_gender)
    TextView tvGender;//性别

    @BindView(R.id.tv_city)
    TextView tvCity;//城市

    @BindView(R.id.tv_start_sing)
    TextView tvStartSign;//星座

    @BindView(R.id.tv_birthday)
    TextView tvBirthdy;//生日

    @BindView(R.id.tv_emotion)
    TextView tvEmotion;//情感状态

    @BindView(R.id.et_qq)
    EditText etQQ;//QQ

    @BindView(R.id.et_sign)
    EditText etSign;//签名

    @BindView(R.id.et_name)
    EditText etName;//昵称

    /**
     * Set to true by any typing or picker choice and never set back to false in this class;
     * isCanSave reads it.
     */
    private boolean isChange = false;//信息是否有变化
    /**
     * Set in onActivityResult as soon as an image is chosen, before its upload has finished.
     */
    private boolean avatarIsChnage = false;//上传图片是否变化

    private TextDialogLoading loading;//保存提示loading
    private CityDialog cityDialog;//城市选择框
    private StarSignDialog starSignDialog;//星座选择框

    /**
     * Handed to CityDialog in initView; its province and city results come back through
     * getProvinceListSuc and getCityListSuc.
     */
    @Presenter
    CityPresenter cityPresenter;


    /**
     * Returning true asks BaseActivity to use EventBus, which onUploadImageTypeUserAvatarEvent
     * depends on to receive upload results.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_personal_info_setting;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    /**
     * One handler serves every tappable view; the binding class wires each listed id to this
     * method.
     */
    @OnClick({R.id.img_back,
            R.id.iv_avatar,
            R.id.tv_hit_edit_avatar,
            R.id.tv_hit_edit_gender,
            R.id.tv_hit_edit_city,
            R.id.tv_hit_edit_emotion,
            R.id.tv_hit_edit_birthday,
            R.id.tv_hit_edit_start_sing,
            R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_hit_edit_avatar: //相册选择
            case R.id.iv_avatar: //相册选择
                // Starts image selection; the chosen path comes back through onActivityResult,
                // which checks for Constants.GET_IMAGE.
                CommUtils.getImage(PersonalInfoEditActivity.this, 1, true, false, false, null, true);
                break;
            case R.id.img_back: //关闭当前Activity

                finish();
                break;
            case R.id.tv_next://保存

                updateUserInfo();
                break;
            case R.id.tv_hit_edit_gender://展示性别选择框
                showGenderDialog();
                break;
            case R.id.tv_hit_edit_city://展示城市选择框
                // cityDialog and starSignDialog are built in initView, so these two cases rely on
                // it having run first.
                cityDialog.show();
                break;
            case R.id.tv_hit_edit_start_sing://展示星座展示框
                starSignDialog.show();

                break;
            case R.id.tv_hit_edit_emotion://展示情感状态选择框
                showEmotionalStateDialog();
                break;
            case R.id.tv_hit_edit_birthday:
                new TimeDialog(PersonalInfoEditActivity.this, new TimeDialog.OnNumberPickerListener() {
                    @Override
                    public void onSelect(int year, int month, int day) {
                        // The formatted birthday goes into userInfo right away, because
                        // updateUserInfo sends userInfo's birthday and never reads tvBirthdy.
                        userInfo.setBirthday(getString(R.string.birthday, year, month, day));
                        tvBirthdy.setText(getString(R.string.birthday, year, month, day));
                        isChange = true;
                        isCanSave();
                    }
                }).show();
                break;
            default:
                break;
        }
    }



    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Builds the loading dialog and both pickers before filling the form, so they exist by the
        // time any click arrives.
        ivback.setImageResource(R.drawable.ic_black_back);
        tvTitle.setText("编辑资料");
        tvNext.setText("保存");
        loading = new TextDialogLoading(this);
        loading.setLoadingTip("修改中...");

        cityDialog = new CityDialog(this, cityPresenter, this);


        // The star sign picker's choices come from the R.array.star_sign resource, in resource
        // order, through getStatSign.
        starSignDialog = new StarSignDialog(this, getStatSign(), this);


        //取信息
        userInfo = UserManager.getInstance().getUserInfo();

        //头像
        CommUtils.setAvatarUrl(this, ivAvatar, userInfo.getAvatar());
        //昵称
        if (!TextUtils.isEmpty(userInfo.getName())) {
            etName.setText(userInfo.getName());
        }
        etName.setText(userInfo.getName());
        //性别
        tvGender.setText(Gender.getGenderName(userInfo.getGender()));
        //生日
        tvBirthdy.setText(TextUtils.isEmpty(userInfo.getBirthday()) ? "保密" : userInfo.getBirthday());
        //星座
        tvStartSign.setText(TextUtils.isEmpty(userInfo.getStar_sign()) ? "保密" : userInfo.getStar_sign());

        //QQ
        if (!TextUtils.isEmpty(userInfo.getQq())) {
            etQQ.setText(userInfo.getQq());
        }
        //城市
        if (!TextUtils.isEmpty(userInfo.getCity_name())) {
            tvCity.setText(userInfo.getCity_name());
        }
        //情感状态
        tvEmotion.setText(Emotion.getName(userInfo.getEmotion_state()));

        //签名
        if (!TextUtils.isEmpty(userInfo.getSignature())) {
            etSign.setText(userInfo.getSignature());
        }

        // The watchers are added only after the setText calls above, so filling the form from the
        // stored profile does not mark it as changed; only later typing in name, QQ or signature
        // does.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isChange = true;
                isCanSave();
            }
        });
        etQQ.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                isChange = true;
                isCanSave();
            }
        });

        etSign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isChange = true;
                isCanSave();
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when both resultCode and requestCode equal Constants.GET_IMAGE and an Intent
        // came back. The first path in SELECTED_PHOTOS is shown as the avatar preview at once,
        // while the whole list is passed to the upload.
        if (resultCode == Constants.GET_IMAGE && requestCode == Constants.GET_IMAGE) {
            if (data != null) {
                ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (paths.size() > 0) {
                    CommUtils.setAvatarUrl(PersonalInfoEditActivity.this, ivAvatar, paths.get(0));
                    avatarIsChnage = true;
                    isCanSave();
                    uploadUserAvatar(paths);
                }
            }
        }

    }

    //保存
    private void updateUserInfo() {
        // Gender and emotion are recovered from the displayed labels by Gender.getGenderType and
        // Emotion.getEmotionState, so the text in tvGender and tvEmotion must be a label those
        // lookups know. The avatar sent is whatever userInfo holds at this moment: the uploaded
        // URL if the upload event has already arrived, otherwise the earlier one.
        if (!TextUtils.isEmpty(etName.getText())) {
            loading.startLoading();
        }

        String name = etName.getText().toString();
        String avator = userInfo.getAvatar();
        int gender = Gender.getGenderType(tvGender.getText().toString());
        String signature = etSign.getText().toString();
        String qq = etQQ.getText().toString();
        int emotion_state = Emotion.getEmotionState(tvEmotion.getText().toString());

        if (avatarIsChnage) {
            // Province and city go out as strings built from ints, for example 11 becomes "11".
            // Birthday and star sign are sent as last set by their pickers, or as stored.
            mPresenter.UpdatePersonalInfo(name, avator
                    , gender + ""
                    , signature, qq, emotion_state + ""
                    , userInfo.getProvince() + "", userInfo.getCity() + ""
                    , userInfo.getBirthday(), userInfo.getStar_sign());
        } else {
            mPresenter.UpdatePersonalInfo(name, avator
                    , gender + ""
                    , signature, qq, emotion_state + ""
                    , userInfo.getProvince() + "", userInfo.getCity() + ""
                    , userInfo.getBirthday(), userInfo.getStar_sign());
        }

    }

    //判断是否可以保存信息
    private void isCanSave() {
        // Enables save when the name is non-empty and either a field or the avatar has changed. It
        // only ever enables, so once the button is on it stays on for the life of the screen.
        if ((isChange && !TextUtils.isEmpty(etName.getText()))
                || (avatarIsChnage && !TextUtils.isEmpty(etName.getText()))) {
            tvNext.setEnabled(true);
        }
    }


    /**
     * 上传用户头像
     * note:延迟上传
     */
    private void uploadUserAvatar(final List<String> paths) {
        // Waits the delay of 300 given to RxTaskUtils.delayAsync, bound to this activity, and then
        // hands all chosen paths to OssUtil.uploadData.
        RxTaskUtils.delayAsync(300, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                OssUtil.uploadData(PersonalInfoEditActivity.this, 0, paths);
            }
        });
    }

    @Override
    public void updateSuc(UserInfo mUserInfo) {
        // Copies the server's avatar, name, gender, signature, QQ, emotion, birthday and age into
        // userInfo and stores it through UserManager. Province, city and star sign are not copied,
        // so they keep the values the pickers set. The saved account with the same uid then gets
        // the new name and avatar, and the screen closes.
        loading.stopLoading();

        if (userInfo != null) {
            userInfo.setAvatar(mUserInfo.getAvatar());
            userInfo.setName(mUserInfo.getName());
            userInfo.setGender(mUserInfo.getGender());
            userInfo.setSignature(mUserInfo.getSignature());
            userInfo.setQq(mUserInfo.getQq());
            userInfo.setEmotion_state(mUserInfo.getEmotion_state());
            userInfo.setBirthday(mUserInfo.getBirthday());
            userInfo.setAge(mUserInfo.getAge());
            UserManager.getInstance().updateUserInfo(userInfo);

        }

        UserAccount account = ToolUtil.getCurrentAccount(mUserInfo.getUid());
        account.setAccountName(mUserInfo.getName());
        account.setAccountAvartar(mUserInfo.getAvatar());
        ToolUtil.updateAUserccount(account);
        finish();
    }

    @Override
    public void updateFail(String error) {
        // Also called from the upload event handler. An empty or null message falls back to the
        // R.string.empty_name text; any other message is shown as given.
        loading.stopLoading();
        if (TextUtils.isEmpty(error)) {
            Log.e("qzone", "PersonalInfoEditActivity -> updateFail ");
            Toasty.normal(this, getString(R.string.empty_name), Toast.LENGTH_SHORT).show();
        } else {
            Toasty.normal(this, error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 更新用户图片头像
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImageTypeUserAvatarEvent(UploadImageTypeUserAvatarEvent event) {
        // Runs on the main thread. When isSc() is true and at least one image came back, the first
        // image's URL replaces the avatar on userInfo, and nothing reaches the server until save
        // is pressed. A true result with no images is ignored; a false one is reported through
        // updateFail with the event's code and message.
        if (event.isSc()) {
            if (event.getImages() == null || event.getImages().size() <= 0) {
                return;
            }
            List<ImageData> imgData = event.getImages();
            if (imgData != null && imgData.size() > 0) {
                String image_url = imgData.get(0).getImage_url();
                userInfo.setAvatar(image_url);
            } else {
                updateFail("图片上传失败");
            }

        } else {
            updateFail("图片上传失败:" + event.getCode() + "～～" + event.getMsg());
        }
    }

    /**
     * 展示情感状态选择框
     */
    private void showEmotionalStateDialog() {
        // A full-width sheet anchored at the bottom with five option views and a cancel. The tag
        // of the tapped option is the emotion state number that Emotion.getName turns into the
        // label. Only tvEmotion changes here.
        new BaseDialog.Builder(this)
                .setFillWidth(true)
                .setGravity(Gravity.BOTTOM)
                .setContentViewID(R.layout.dialog_emotional_state)
                .noMargin()
                .setOnClick(R.id.rtv_emotional_state1,
                        R.id.rtv_emotional_state2,
                        R.id.rtv_emotional_state3,
                        R.id.rtv_emotional_state4,
                        R.id.rtv_emotional_state5,
                        R.id.rtv_cancel)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                        int id = view.getId();
                        if (id == R.id.rtv_cancel) {
                            return;
                        }
                        // Every option view in the dialog needs a numeric string tag, or
                        // parseInt throws. rtv_cancel shares this listener but is not parsed.
                        int ID = Integer.parseInt((String) view.getTag());
                        tvEmotion.setText(Emotion.getName(ID));
                        isChange = true;
                        isCanSave();
                    }
                })
                .create()
                .show();
    }

    /**
     * 展示性别选择框
     */
    private void showGenderDialog() {
        // Same bottom sheet pattern as the emotion dialog, with two options and a cancel. The
        // tapped option's tag is the gender number, turned into a label for tvGender;
        // updateUserInfo maps that label back.
        new BaseDialog.Builder(this)
                .setFillWidth(true)
                .setGravity(Gravity.BOTTOM)
                .setContentViewID(R.layout.dialog_gender_selecter)
                .noMargin()
                .setOnClick(R.id.tv_gender_man,
                        R.id.tv_gender_female,
                        R.id.rtv_cancel)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                        if (view.getId() == R.id.rtv_cancel) {
                            return;
                        }
                        // Same rule as the emotion dialog: the tags of man and female
                        // must parse as integers.
                        int gender = Integer.valueOf((String) view.getTag());
                        tvGender.setText(Gender.getGenderName(gender));
                        isChange = true;
                        isCanSave();

                    }
                })
                .create()
                .show();
    }

    /**
     * 返回所有省份列表
     */
    @Override
    public void getProvinceListSuc(List<City> cities) {
        // Passes province results from CityPresenter straight on to cityDialog.
        cityDialog.getProvinceListSuc(cities);
    }

    /**
     * 返回省份下级城市列表
     */
    @Override
    public void getCityListSuc(String provinceId, List<City> cities) {
        // Passes a province's cities, with that province's id, straight on to cityDialog.
        cityDialog.getCityListSuc(provinceId,cities);
    }

    @Override
    public void onSelect(City province, City city) {
        // Province and city ids arrive as strings and are parsed to ints for userInfo. The label
        // joins both names with a space; for example, province 广东 and city 深圳 give "广东 深圳".
        userInfo.setProvince(Integer.valueOf(province.getP_id()));
        userInfo.setProvince_name(province.getName());
        userInfo.setCity(Integer.valueOf(city.getC_id()));
        userInfo.setCity_name(city.getName());
        tvCity.setText(province.getName() + " " + city.getName());
        isChange = true;
        isCanSave();

    }

    private List<String> getStatSign() {
        // Copies the star_sign string array into a list, keeping its order, for StarSignDialog.
        List<String> list = new ArrayList<>();
        String[] signs = getResources().getStringArray(R.array.star_sign);
        for (String sign : signs) {
            list.add(sign);
        }
        return list;
    }

    @Override
    public void onSelect(String sign) {
        // The sign is stored on userInfo at once; updateUserInfo reads it from there, not from
        // tvStartSign.
        userInfo.setStar_sign(sign);
        tvStartSign.setText(sign);
        isChange = true;
        isCanSave();
    }
}
