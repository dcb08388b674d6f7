/*
 * Title bar for the discussion screens. It inflates its layout, wires the letter, post and back
 * buttons to one click listener, and acts on whatever activity AppManager reports as current. The
 * left view shows only when AppManager tracks more than one activity. The circle button starts
 * hidden until displayCircle receives a user-center entity whose has_circle is above zero. That
 * entity is kept so the letter button can pass it to MyBBSThreadListActivity; the button then
 * hides the circle again and asks the registered onDisscussTitleBarClick to clear its copy.
 */
package cc.qzone.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.AppManager;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.DeviceUtils;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.entity.BBSPublishThreadInfoEntity;
import cc.qzone.entity.UserCenterEntity;
import cc.qzone.listener.HomeTitleBarClickListener;
import cc.qzone.ui.discuss.MyBBSThreadListActivity;
import cc.qzone.ui.publish.PublishBBSThreadActivity;

@SuppressLint({ "ResourceAsColor", "NewApi" })
public class DisscussTitleBar extends RelativeLayout {

    private static final CommonLog log = LogFactory.createLog("DisscussTitleBar");

    private Button letterBtn;
    private Button fatieBtn;
    private Button backBtn;
    private Button circleBtn;
    private View left_view;
    public HomeTitleBarClickListener titleBarListener = null;

    private TextView title = null;

    // Last entity given to displayCircle. The letter button reads it to decide whether to attach
    // it to the thread-list intent.
    public UserCenterEntity mUserCenterEntity = null;

    private onDisscussTitleBarClick mOnDisscussTitleBarClick = null;
    // Does nothing when initWidget threw before the title view was found, because that exception
    // is only logged.
    public void setTitle(String titleString) {
        if (title != null) {
            title.setText(titleString);
        }
    }

    public DisscussTitleBar(Context context) {
        super(context);
        // Skipped in layout-editor previews, so neither inflation nor the AppManager lookup runs
        // there. The preview then shows neither children nor the background.
        if (!isInEditMode()) {
            initWidget();
            this.setBackgroundResource(R.drawable.base_widget_titlebar_bg); // 背景样式
        }
    }

    private void initWidget() {
        try {
            LayoutInflater.from(getContext()).inflate(R.layout.widget_disscusstitlebar, this);
            letterBtn = (Button) findViewById(R.id.letterBtn);
            fatieBtn = (Button) findViewById(R.id.fatieBtn);
            backBtn = (Button) findViewById(R.id.backBtn);
            circleBtn = (Button) findViewById(R.id.circleBtn);
            left_view = (View) findViewById(R.id.left_view);
            title = (TextView) findViewById(R.id.title);

            letterBtn.setOnClickListener(Listener);
            fatieBtn.setOnClickListener(Listener);
            backBtn.setOnClickListener(Listener);
            circleBtn.setVisibility(View.GONE);

            // More than one tracked activity means there is a screen to return to, so the left
            // view is shown. With one or none it is hidden.
            if (AppManager.getInstance().getActivitySize() > 1) {
                left_view.setVisibility(View.VISIBLE);
            }
            else {
                left_view.setVisibility(View.GONE);
            }

        }
        catch (Exception ex) {
            log.e(ex);
        }
    }

    // The entity must be non-null. For example, has_circle 2 shows the circle button, while 0 or
    // any negative value hides it.
    public void displayCircle(UserCenterEntity entity) {
        mUserCenterEntity = entity;
        if (entity.getInt("has_circle") > 0) {
            circleBtn.setVisibility(View.VISIBLE);
        }
        else {
            circleBtn.setVisibility(View.GONE);
        }
    }

    public void setOnDisscussTitleBarClick(onDisscussTitleBarClick l) {
        mOnDisscussTitleBarClick = l;
    }

    // Callback for the owner of the entity. The letter button calls it on every click that passes
    // the login check.
    public interface onDisscussTitleBarClick {
        public void onClearUserCenterEntity();
    }

    public OnClickListener Listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (v instanceof Button) {
                    Activity activity = AppManager.getInstance().currentActivity();
                    switch (v.getId()) {
                        case R.id.letterBtn: {
                            // Returns without navigating when AppManager reports that the user
                            // must log in first.
                            if (AppManager.getInstance().shouldLoginBeforeActions()) {
                                return;
                            }
                            Intent intent = new Intent(activity, MyBBSThreadListActivity.class);

                            // The entity is attached only while its has_circle is still above
                            // zero, and attaching it hides the circle button at once.
                            if (mUserCenterEntity != null && mUserCenterEntity.getInt("has_circle") > 0) {
                                intent.putExtra("disscuss_usercenterentity", mUserCenterEntity);
                                circleBtn.setVisibility(View.GONE);
                            }
                             
                            // The clear request is sent whether or not anything was attached, and
                            // before the new activity starts.
                            if (mOnDisscussTitleBarClick != null) {
                                mOnDisscussTitleBarClick.onClearUserCenterEntity();
                            }

                            activity.startActivity(intent);
                        }
                            break;

                        case R.id.fatieBtn: {
                            if (AppManager.getInstance().shouldLoginBeforeActions()) {
                                return;
                            }
                            Intent intent = new Intent(activity, PublishBBSThreadActivity.class);
                            // The publish screen receives a fresh entity switched to thread mode
                            // under the publish_thread_info key.
                            BBSPublishThreadInfoEntity publishThreadInfo = new BBSPublishThreadInfoEntity();
                            publishThreadInfo.setActThreadMode();
                            intent.putExtra("publish_thread_info", publishThreadInfo);

                            activity.startActivity(intent);
                            // HONEYCOMB_MR2 is API 13, so the slide-from-bottom transition applies
                            // from API 14 on. It must follow startActivity to affect that launch.
                            if (DeviceUtils.getSDKVersionNumber() > Build.VERSION_CODES.HONEYCOMB_MR2) {
                                activity.overridePendingTransition(R.anim.umeng_xp_slide_in_from_bottom,
                                        R.anim.umeng_xp_slide_out_from_bottom); // 来自底部页面变换
                            }
                        }
                            break;

                        case R.id.backBtn: {
                            // Back closes the current activity through AppManager's own tracking.
                            AppManager.getInstance().finishActivity();
                        }
                            break;
                    }
                }
            }
            catch (Exception ex) {
                // Any failure inside a click, for example a missing current activity, is only
                // logged and the click does nothing more.
                log.e(ex);
            }
        }
    };

}
