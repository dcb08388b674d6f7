/*
 * First step of registration by phone number. While the user types, the step button is enabled
 * only when ToolUtil.isMobile accepts the number. A click checks the number again and puts the
 * button into its loading state. After a 300 ms delay it posts the number and area code to the SMS
 * endpoint. On success it opens the code-validation screen with both values, and the button is
 * restored when the request ends. The area code label is changed by picking a country on another
 * screen, whose answer returns through onActivityResult.
 */
package cc.qzone.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.bean.Result;
import cc.qzone.helper.StepTransitionHelper;
import cc.qzone.utils.ToolUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.roundview.RoundTextView;
import com.tellelix.base.BaseFragment;
import com.tellelix.http.JsonCallback;
import com.tellelix.utils.RxTaskUtils;
import com.tencent.stat.StatService;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.util.Properties;

import rx.functions.Action1;

public class RegisterFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.fl_step)
    FrameLayout stepView;
    @BindView(R.id.rtv_step)
    RoundTextView rtvStep;
    @BindView(R.id.tv_area_code)
    TextView tvAreaCode;

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }


    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {


        rtvStep.setText("获取验证码");
        // The button starts disabled and stays that way until the typed text is a valid mobile
        // number.
        StepTransitionHelper.setStepEnable(getContext(), rtvStep, false);


        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checks the whole field on every keystroke rather than using the changed span.
                String phoneNum = etAccount.getText().toString();
                Boolean isenable = ToolUtil.isMobile(phoneNum);
                StepTransitionHelper.setStepEnable(getContext(), rtvStep, isenable);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    @OnClick({R.id.rtv_step, R.id.tv_area_code, R.id.tv_arrage})
    public void onClick(View view) {

        // Three clickable views share this method, and the view id selects the action.
        switch (view.getId()) {
            case R.id.rtv_step:

                final String phoneNum = etAccount.getText().toString();
                // An empty number and an invalid one get separate messages. Both return before the
                // button enters its loading state.
                if (TextUtils.isEmpty(phoneNum)) {
                    Toasty.info(getContext(), "宝宝你的手机号呢").show();
                    return;
                }
                if (!ToolUtil.isMobile(phoneNum)) {
                    Toasty.info(getContext(), "手机号码输入错啦").show();

                    return;
                }
                // The loading state is undone in the callback's onFinish.
                StepTransitionHelper.btnChangeLoading(stepView, getActivity());
                sendMsg(phoneNum);

                break;
            case R.id.tv_arrage:

                ARouter.getInstance()
                        .build("/base/qzoneWeb")
                        .withString("url", "http://hd.app.example/h5/privacy")
                        .navigation();
                break;
            case R.id.tv_area_code:
                // Opened with request code 1. The reply is handled in onActivityResult, which
                // checks only the result code.
                ARouter.getInstance()
                        .build("/base/country")
                        .navigation(getActivity(), 1);
                break;
        }
    }

    /**
     * RxTaskUtils.delayAsync runs the request after 300 ms and is given this fragment.
     */
    private void sendMsg(final String phoneNum) {
        RxTaskUtils.delayAsync(300, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {

                signRequest(OkHttpUtils.post().tag(this)
                        .url("http://api.app.example/user/sso/sendregsmscode")
                        .addParams("phone", phoneNum)
                        .addParams("phone_area_code", ToolUtil.getAreaCode(tvAreaCode.getText().toString())))
                        .build()
                        .execute(new JsonCallback<Result<String>>(RegisterFragment.this) {
                            @Override
                            public void onGetDataSuccess(Result<String> result) {
                                // On success it shows a toast, records a "Register" event with no
                                // properties, and moves on with the phone number. On failure it
                                // shows the server's message and stays on this screen.
                                if (result.isSuc()) {
                                    Toasty.normal(getActivity(), "已发送验证码，请查收").show();
                                    Properties p = new Properties();
                                    StatService.trackCustomKVEvent(getContext(), "Register", p);
                                    ARouter.getInstance()
                                            .build("/base/validCode")
                                            .withString("phone", phoneNum)
                                            .withString("areaCode", tvAreaCode.getText().toString())
                                            .navigation();
                                } else {
                                    Toasty.info(getActivity(), result.getMsg()).show();
                                }


                            }

                            @Override
                            public void onFinish() {
                                // loadingChangeBtn returns the step button view. It is stored back
                                // into rtvStep so later setStepEnable calls act on the view now
                                // shown.
                                rtvStep = StepTransitionHelper.loadingChangeBtn(stepView, getContext(), "发送验证码", RegisterFragment.this);
                            }
                        });
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts any reply whose result code is 1 and that carries data. The request code is not
        // compared.
        if (resultCode == 1 && data != null) {
            String areaCode = data.getStringExtra("areaCode");
            tvAreaCode.setText(areaCode);
        }

    }


    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_reg;
    }


}
