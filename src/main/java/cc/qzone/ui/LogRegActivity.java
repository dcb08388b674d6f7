/*
 * Hosts the login and registration screens as two ViewPager pages linked to a tab strip whose
 * titles come from a string array. Both fragments are created once in initView and kept in fields,
 * so the adapter always hands back the same instances. onActivityResult forwards every result to
 * the share SDK and to both fragments.
 */
package cc.qzone.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.adapter.BaseFragmentPagerAdapter;
import cc.qzone.ui.fragment.LoginFragment;
import cc.qzone.ui.fragment.RegisterFragment;
import cc.qzone.view.NavigationTabStrip;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tellelix.base.BaseActivity;
import com.umeng.socialize.UMShareAPI;

public class LogRegActivity extends BaseActivity {
    @BindView(R.id.cl_container)
    View containerView;
    @BindView(R.id.tabStrip)
    NavigationTabStrip tabStrip;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private RegisterFragment registerFragment;
    private LoginFragment loginFragment;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_log_reg;
    }
    /**
     * Adds NEW_TASK so callers can start this screen from a non-activity context.
     */
    public static void startLogRegActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LogRegActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Injects route extras before the pages are built.
        ARouter.getInstance().inject(this);
        String[] tabs = getResources().getStringArray(R.array.log_tabs);
        registerFragment = RegisterFragment.newInstance();
        loginFragment = LoginFragment.newInstance();
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), tabs) {
            @Override
            public Fragment getItem(int position) {
                // Position 1 is registration and every other position, including 0, is login, so
                // the order of log_tabs must match.
                if (position == 1) {
                    return registerFragment;
                } else {
                    return loginFragment;
                }
            }
        });
        // Setting the offscreen limit to the tab count keeps both pages alive, so their state
        // survives tab switches.
        viewPager.setOffscreenPageLimit(tabs.length);
        tabStrip.setViewPager(viewPager);
    }

    @OnClick(R.id.img_back)
    public void back(android.view.View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result goes to UMShareAPI and to both fragments, whichever one started the request.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        registerFragment.onActivityResult(requestCode, resultCode, data);
        loginFragment.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }
}
