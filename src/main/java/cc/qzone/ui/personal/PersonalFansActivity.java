/*
 * Shows a user's followers. It sets the bar title and, on first creation only, puts a
 * PersonalFansFragment built from the intent's uid into the container. The back image finishes the
 * activity.
 */
package cc.qzone.ui.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellelix.base.BaseActivity;

/**
 * desc:我的粉丝
 */
@Route(path = "/base/personal/fans")
public class PersonalFansActivity extends BaseActivity {
    @BindView(R.id.tv_bar_title)
    TextView tvTitle;
    @BindView(R.id.fragment_container)
    FrameLayout frameLayout;

    /**
     * Declared for ARouter injection from the "uid" extra, and initView also reads the same extra
     * directly.
     */
    @Autowired
    String uid;

    @OnClick(R.id.img_back)
    public void onClick() {
        finish();
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_personal_follow_user;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("粉丝");

        uid = getIntent().getStringExtra("uid");
        // After a recreation the fragment manager restores the existing fragment, so adding only
        // when savedInstanceState is null avoids a second copy.
        if (savedInstanceState == null) getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, PersonalFansFragment.newInstance(uid, 2))
                .commit();
    }
}
