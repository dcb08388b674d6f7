/*
 * Shows a user's profile card: registration date, gold and diamond counts, a three-column grid of
 * six profile facts, and level progress as a "credit/target" label and percentage bar. The user
 * comes in as a Serializable argument written by getInstance and read back in initView. The views
 * are filled by the matching binding class before initView runs. For the signed-in user's own
 * card, two main-thread EventBus subscribers reload the user from UserManager when a modify or
 * credit event arrives. The modify handler refreshes the grid and level. The credit handler
 * refreshes only the level.
 */
package cc.qzone.ui.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.adapter.PersonalActionAdapter;
import cc.qzone.app.UserManager;
import cc.qzone.bean.config.PersonalAction;
import cc.qzone.bean.user.Emotion;
import cc.qzone.bean.user.Gender;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.event.IUserEvent;
import cc.qzone.utils.TimeUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tellelix.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述: 个人卡片资料页面
 */

public class PersonalCardTableFragment extends BaseFragment {

    /**
     * These view fields are package-private so the generated binding class can assign them, and it
     * sets them back to null on unbind.
     */
    @BindView(R.id.tv_user_reg_time)
    TextView tvRegTime;
    @BindView(R.id.tv_gold_count)
    TextView tvGoldCount;
    @BindView(R.id.tv_diamond_count)
    TextView tvDiamondCount;
    @BindView(R.id.rv_personal_info)
    RecyclerView rvPersonalInfo;
    @BindView(R.id.tv_level_info)
    TextView tvlevalInfo;
    @BindView(R.id.level_progressBar)
    ProgressBar levelProgress;
    @BindView(R.id.tv_user_level)
    TextView tvUserLevel;

    /**
     * Starts as the argument user. The event handlers later replace it with UserManager's current
     * user, and isMine decides ownership by this field's uid.
     */
    private UserInfo userInfo;
    /**
     * The same list instance is cleared and refilled on every update, so the adapter and this
     * fragment always share one backing list.
     */
    private List<PersonalAction> actions = new ArrayList<>();
    private PersonalActionAdapter actionAdapter;

    /**
     * The key "user" must match the one initView reads. Creating the fragment any other way leaves
     * getArguments() null in initView.
     */
    public static PersonalCardTableFragment getInstance(UserInfo userInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", userInfo);
        PersonalCardTableFragment fragment = new PersonalCardTableFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_personal_card_table;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }


    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Runs after the views are bound. When the argument user is null, every view keeps its layout
     * default.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        userInfo =(UserInfo) getArguments().getSerializable("user");
        if (userInfo != null) {
            tvRegTime.setText("注册于"+ TimeUtil.getDate(TimeUtil.dFormat, userInfo.getCreate_time()));
            tvGoldCount.setText(userInfo.getGold_count());
            tvDiamondCount.setText(userInfo.getDiamond_count());

            // The layout manager is only installed when none exists, so a repeated initView keeps
            // the existing grid.
            if (rvPersonalInfo.getLayoutManager() == null) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
                gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rvPersonalInfo.setLayoutManager(gridLayoutManager);
            }
            actions.clear();
            // Ids 0 to 5 fix the order: gender, age, birthday, star sign, city, emotion state.
            // Gender and emotion codes are turned into display names first.
            actions.add(new PersonalAction(0, Gender.getGenderName(userInfo.getGender())));
            actions.add(new PersonalAction(1, userInfo.getAge()));
            actions.add(new PersonalAction(2, userInfo.getBirthday()));
            actions.add(new PersonalAction(3, userInfo.getStar_sign()));
            actions.add(new PersonalAction(4, userInfo.getCity_name()));
            actions.add(new PersonalAction(5, Emotion.getName(userInfo.getEmotion_state())));

            // This adapter is created only when a user is present, and onModifyUserEvent relies on
            // it existing.
            actionAdapter = new PersonalActionAdapter(R.layout.item_personal_info_action, actions);
            rvPersonalInfo.setAdapter(actionAdapter);

        }

        // The level section below reads userInfo, so a null user stops here.
        if (userInfo == null) {
            return;
        }

        // Progress is a whole percentage, multiplied before dividing so it is not truncated to 0.
        // For example, 250 of 1000 credits gives 25 with the label "250/1000".
        if (userInfo.getNext_level_credit_count() > 0) {
            int progress = userInfo.getCredit_count() * 100 /userInfo.getNext_level_credit_count();
            String levelInfo = userInfo.getCredit_count() + "/" + userInfo.getNext_level_credit_count();
            tvlevalInfo.setText(levelInfo);
            levelProgress.setProgress(progress);
        } else {
            int progress = userInfo.getCredit_count() * 100 / 10000;
            String levelInfo = userInfo.getCredit_count() + "/10000";
            tvlevalInfo.setText(levelInfo);
            levelProgress.setProgress(progress);
        }
    }

    /**
     * Opens the level page through the ARouter path "/base/level".
     */
    @OnClick(R.id.tv_user_level)
    public void userLevelClicked(View view) {
        ARouter.getInstance().build("/base/level").navigation();
    }

    /**
     * Only the owner's card reacts. isMine being true means userInfo was non-null in initView, so
     * actionAdapter already exists when setNewData is called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyUserEvent(IUserEvent.ModifyUserEvent event) {
        if (isMine()) {
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            // If UserManager returns null here, isMine is false from then on, and later events
            // leave the card unchanged.
            this.userInfo = userInfo;

            if (this.userInfo != null) {
                actions.clear();
                actions.add(new PersonalAction(0, Gender.getGenderName(userInfo.getGender())));
                actions.add(new PersonalAction(1, userInfo.getAge()));
                actions.add(new PersonalAction(2, userInfo.getBirthday()));
                actions.add(new PersonalAction(3, userInfo.getStar_sign()));
                actions.add(new PersonalAction(4, userInfo.getCity_name()));
                actions.add(new PersonalAction(5, Emotion.getName(userInfo.getEmotion_state())));
                // The refilled list is the same object the adapter already holds, so setNewData
                // mainly triggers a redraw.
                actionAdapter.setNewData(actions);

                if (userInfo.getNext_level_credit_count() > 0) {
                    int progress = userInfo.getCredit_count() * 100 /userInfo.getNext_level_credit_count();
                    String levelInfo = userInfo.getCredit_count() + "/" + userInfo.getNext_level_credit_count();
                    tvlevalInfo.setText(levelInfo);
                    levelProgress.setProgress(progress);
                } else {
                    int progress = userInfo.getCredit_count() * 100 / 10000;
                    String levelInfo = userInfo.getCredit_count() + "/10000";
                    tvlevalInfo.setText(levelInfo);
                    levelProgress.setProgress(progress);
                }
            }
        }
    }

    /**
     * Credit changes only affect the level label and bar, so the grid is left untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreditChangeEvent(IUserEvent.CreditChangeEvent event) {
        if (isMine()) {
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            this.userInfo = userInfo;

            if (this.userInfo != null) {
                if (userInfo.getNext_level_credit_count() > 0) {
                    int progress = userInfo.getCredit_count() * 100 /userInfo.getNext_level_credit_count();
                    String levelInfo = userInfo.getCredit_count() + "/" + userInfo.getNext_level_credit_count();
                    tvlevalInfo.setText(levelInfo);
                    levelProgress.setProgress(progress);
                } else {
                    int progress = userInfo.getCredit_count() * 100 / 10000;
                    String levelInfo = userInfo.getCredit_count() + "/10000";
                    tvlevalInfo.setText(levelInfo);
                    levelProgress.setProgress(progress);
                }
            }
        }
    }

    /**
     * Compares this card's uid with the signed-in uid. TextUtils.equals treats two null uids as
     * equal.
     */
    private boolean isMine() {
        return userInfo != null && TextUtils.equals(userInfo.getUid(), UserManager.getInstance().getUid());
    }

    /**
     * Returns "" for a null or empty date instead of passing it to TimeUtil.getAge.
     */
    private String getAge(String birthdayDate) {
        if (TextUtils.isEmpty(birthdayDate))return "";
        return TimeUtil.getAge(birthdayDate);
    }
}
