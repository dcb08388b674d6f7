/*
 * Overlay category picker: a content panel of category text buttons over a semi-transparent black
 * background, shown and hidden with animations. Tapping a category stores its tag and reports it
 * to titleBarListener as a HOMECATEGORY click, converted through ChannelUtils. It then hides the
 * overlay at once and notifies clickListener. Touching the background or the close button instead
 * runs the animated hide, which sets GONE, hides the keyboard and notifies clickListener only when
 * the animation ends. status tracks the intended state and changes as soon as a show or hide
 * starts.
 */
package cc.qzone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.AppManager;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.InputMethodUtils;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.listener.HomeCategoryViewClickListener;
import cc.qzone.listener.HomeTitleBarClickListener;
import cc.qzone.listener.MyAnimationListener;
import cc.qzone.utils.ChannelUtils;

public class HomeCategoryView extends RelativeLayout {

    private static final CommonLog log = LogFactory.createLog("HomeCategoryView");

    private TextView avatarTxt,picTxt, signTxt, nameTxt, skinTxt, groupTxt, noteTxt, myPhotoTxt, topTxt;
    private ImageButton closeBtn;
    /**
     * Tag string of the last category tapped. It stays null until a category is clicked.
     */
    public String TagId;
    // 判断状态。true:展示状态;false:隐藏状态
    public boolean status;

    /** 点击分类回调 */
    public HomeTitleBarClickListener titleBarListener = null;
    /** 点在半透黑色背景回调 */
    public HomeCategoryViewClickListener clickListener = null;

    public HomeCategoryView(Context context) {
        super(context);
        if (!isInEditMode()) {
            initWidgets();
        }
    }

    public HomeCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            initWidgets();
        }
    }

    public void initWidgets() {
        try {

            // Every lookup below assumes the layout holds that id. A missing one throws, the
            // exception is only logged, and the remaining listeners are left unset.
            LayoutInflater.from(getContext()).inflate(R.layout.widget_homecategoryview, this);
            avatarTxt = (TextView) findViewById(R.id.avatar_txt);
            picTxt = (TextView) findViewById(R.id.pic_txt);
            signTxt = (TextView) findViewById(R.id.sign_txt);
            nameTxt = (TextView) findViewById(R.id.name_txt);
            skinTxt = (TextView) findViewById(R.id.skin_txt);
            groupTxt = (TextView) findViewById(R.id.group_txt);
            noteTxt = (TextView) findViewById(R.id.note_txt);
            myPhotoTxt = (TextView) findViewById(R.id.myphoto_txt);
            topTxt = (TextView) findViewById(R.id.top_txt);
            closeBtn = (ImageButton) findViewById(R.id.closeBtn);

            avatarTxt.setOnClickListener(Listener); // 头像
            picTxt.setOnClickListener(Listener); // 图片
            signTxt.setOnClickListener(Listener); // 个性签名
            nameTxt.setOnClickListener(Listener); // 昵称
            skinTxt.setOnClickListener(Listener); // 我的皮肤
            groupTxt.setOnClickListener(Listener); // 用户组
            noteTxt.setOnClickListener(Listener); // 我的文章
            myPhotoTxt.setOnClickListener(Listener); // 我的相册
            topTxt.setOnClickListener(Listener); // 置顶tab
            closeBtn.setOnClickListener(Listener); // 关闭
            blackLayout = (RelativeLayout) findViewById(R.id.black_relative_layout);

            blackLayout.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // The overlay hides on the first touch-down. Returning true for every event
                    // consumes the touches, so views behind the overlay never receive them.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        hide();
                    }
                    return true;
                }
            });
        }
        catch (Exception ex) {
            log.e(ex);
        }
    }

    // catrgory按钮点击事件
    public OnClickListener Listener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            // Category tabs are TextViews. The close button is an ImageButton, which is not a
            // TextView, so it reaches the else branch.
            if (v instanceof TextView) {
                TextView btn = (TextView) v;
                // Each tab needs a tag in the layout, because a null tag would throw here.
                TagId = btn.getTag().toString();
                if (titleBarListener != null) { // 判断是不是有回调事件
                    titleBarListener.Clicked(HomeTitleBar.HomeTitleCategoryEnum.HOMECATEGORY, ChannelUtils.changeStringToChinaEnum(TagId));
                }
                // A category selection skips the animation and hides instantly, so clickListener
                // is notified right away instead of in onAnimationEnd.
                HomeCategoryView.this.setVisibility(View.GONE);
                InputMethodUtils.hideKeyboard();
                status = false;

                if (clickListener != null) { // 判断是不是有回调事件
                    clickListener.hide();
                }
            }
            else {
                if (v.getId() == R.id.closeBtn) {
                    // Same as tapping the background: hide() notifies clickListener once the
                    // animation ends.
                    hide();
                }
            }
        }
    };

    public void show() {
        // Acts only when the view is not already visible, so repeated calls neither restart the
        // animation nor change status.
        if (this.getVisibility() != View.VISIBLE) {
            this.setVisibility(View.VISIBLE);

            Animation animation = AnimationUtils.loadAnimation(AppManager.getInstance().currentActivity(), R.anim.categoryview_show);
            // Only the content panel animates, while the black background appears at once.
            findViewById(R.id.content_layout).startAnimation(animation);
            status = true;
        }
    }

    /**
     * Plays the same hide animation as hide() but never notifies clickListener, and the argument
     * does not change what happens.
     */
    public void hide(boolean is_show) {
        if (this.getVisibility() == View.VISIBLE) {

            Animation animation = AnimationUtils.loadAnimation(AppManager.getInstance().currentActivity(), R.anim.categoryview_hide);
            findViewById(R.id.content_layout).startAnimation(animation);
            animation.setAnimationListener(new MyAnimationListener() {

                @Override
                public void onAnimationEnd(Animation arg0) {
                    HomeCategoryView.this.setVisibility(View.GONE);
                    InputMethodUtils.hideKeyboard();
                }
            });
            // status drops to false immediately, while the view stays VISIBLE until the animation
            // ends.
            status = false;
        }
    }

    /**
     * Full-size background behind the content panel. Its touch listener is what closes the overlay
     * on an outside tap.
     */
    private RelativeLayout blackLayout; // 半透明黑色背景

    /**
     * 点击半透明黑色背景时需要做的处理
     */
    public void hide() {
        // Visibility stays VISIBLE until onAnimationEnd, so a second tap during the animation
        // starts another hide animation and adds a second callback.
        if (this.getVisibility() == View.VISIBLE) { // 处于显示状态时需要做的处理

            Animation animation = AnimationUtils.loadAnimation(AppManager.getInstance().currentActivity(), R.anim.categoryview_hide);
            findViewById(R.id.content_layout).startAnimation(animation);
            animation.setAnimationListener(new MyAnimationListener() {

                @Override
                public void onAnimationEnd(Animation arg0) {
                    HomeCategoryView.this.setVisibility(View.GONE);
                    InputMethodUtils.hideKeyboard();

                    if (clickListener != null) { // 判断是不是有回调事件
                        clickListener.hide();
                    }
                }
            });
            status = false;
        }
    }
}
