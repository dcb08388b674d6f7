/*
 * Lets the user switch between a night skin and the default theme with one switch. The stored
 * isNight flag sets the switch's starting state. Each toggle writes the flag back, applies or
 * removes the skin through SkinCompatManager, and posts a ThemeEvent on the default EventBus so
 * subscribers elsewhere can react.
 */
package cc.qzone.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.event.ThemeEvent;
import cc.qzone.utils.SPUtils;
import cc.qzone.view.SwitchButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellelix.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import skin.support.SkinCompatManager;

@Route(path = "/base/theme")
public class ThemeActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.img_bar_right)
    ImageView imgBarRight;

    @BindView(R.id.sb_notify)
    SwitchButton sbNotify;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_theme;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        tvBarTitle.setText("切换主题");
        // Defaults to false when nothing has been stored yet, so a first visit shows the default
        // theme selected.
        boolean isNight = SPUtils.getBoolean(this, "isNight", false);
        // setChecked runs before the listener is attached, so restoring the saved state does not
        // write the flag, reload the skin or post an event.
        sbNotify.setChecked(isNight);
        sbNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtils.put(ThemeActivity.this, "isNight", isChecked);
                if (isChecked)
                    SkinCompatManager.getInstance().loadSkin("night", 1);
                else
                    SkinCompatManager.getInstance().restoreDefaultTheme();
                // The event is posted after the skin change in both branches, so subscribers see
                // the new theme already applied.
                EventBus.getDefault().post(new ThemeEvent());
            }
        });
    }

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }
}
