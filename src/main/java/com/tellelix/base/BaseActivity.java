package com.tellelix.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.floatingview.EnFloatingView;
import com.tellelix.base.rx.RxSupportFragment;
import com.tellelix.event.IMKickoutEvent;
import com.tellelix.fragmention.R;
import com.tellelix.mvp.IPresenter;
import com.tellelix.mvp.IView;
import com.tellelix.mvp.PresenterProxy;
import com.tellelix.utils.SignHelper;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Description:Activity基类. Sets the layout, binds views, creates the presenter named by P and the
 * &#64;Presenter fields, then calls initView and initData. Reports its lifecycle as ActivityEvents;
 * a tap outside the focused EditText hides the keyboard; with isOpenSwipe a swipe from the left
 * edge closes the screen (or the top fragment that opens swipe).
 */
public abstract class BaseActivity<P extends IPresenter> extends SupportActivity implements LifecycleProvider<ActivityEvent> {

    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    protected Unbinder mUnBinder;

    protected P mPresenter;

    private PresenterProxy presenterProxy;

    private EnFloatingView floatingView;

    /**
     * Down position of a swipe that started at the left edge, or -1.
     */
    private float swipeStartX = -1;

    protected abstract int setLayoutID();

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    /**
     * 是否开启滑动返回
     */
    protected abstract boolean isOpenSwipe();

    protected void initData() {
    }

    /**
     * 使用EventBus; read in onCreate and onDestroy, so it must return the same value both times.
     */
    protected boolean useEventBus() {
        return false;
    }

    /**
     * 全屏显示 (no status bar), applied before the layout is set.
     */
    public boolean isFullScreen() {
        return false;
    }

    /**
     * Whether this screen shows the floating music player that openFloatView opens.
     */
    protected boolean isUserMusicFloatView() {
        return false;
    }

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(setLayoutID());
        mUnBinder = ButterKnife.bind(this);
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        presenterProxy = new PresenterProxy();
        mPresenter = presenterProxy.proxy(this, this);
        presenterProxy.proxyField(this, this, this instanceof IView ? (IView) this : null);
        initView(savedInstanceState);
        initData();
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        OkHttpUtils.getInstance().cancelTag(this);
        if (mUnBinder != null && mUnBinder != Unbinder.EMPTY) {
            mUnBinder.unbind();
        }
        if (presenterProxy != null) {
            presenterProxy.unSubscribe();
        }
        super.onDestroy();
    }

    @NonNull
    @Override
    public final Observable<ActivityEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    /**
     * Closes with the slide-out transition; oldFinish closes with the system's.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_right_out);
    }

    public void oldFinish() {
        super.finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = getCurrentFocus();
            if (focus instanceof EditText && !isInside(focus, ev)) {
                showKeyboard(false);
            }
        }
        if (swipeBack(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Touch dispatch without the keyboard hiding and the swipe of dispatchTouchEvent.
     */
    public boolean originalDispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    private static boolean isInside(View view, MotionEvent ev) {
        int[] l = new int[2];
        view.getLocationInWindow(l);
        return ev.getX() > l[0] && ev.getX() < l[0] + view.getWidth()
                && ev.getY() > l[1] && ev.getY() < l[1] + view.getHeight();
    }

    /**
     * A swipe counts when it starts within 20dp of the left edge and ends more than a third of the
     * screen width to the right.
     */
    private boolean swipeBack(MotionEvent ev) {
        ISupportFragment top = getTopFragment();
        boolean fragmentSwipe = top instanceof RxSupportFragment && ((RxSupportFragment) top).swipeBackEnabled();
        if (!fragmentSwipe && !isOpenSwipe()) {
            return false;
        }
        float edge = 20 * getResources().getDisplayMetrics().density;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                swipeStartX = ev.getX() < edge ? ev.getX() : -1;
                break;
            case MotionEvent.ACTION_UP:
                boolean swiped = swipeStartX >= 0 && ev.getX() - swipeStartX > getWindow().getDecorView().getWidth() / 3f;
                swipeStartX = -1;
                if (swiped) {
                    if (fragmentSwipe) {
                        ((RxSupportFragment) top).pop();
                    } else {
                        finish();
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    public void showKeyboard(boolean isShow) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        View focus = getCurrentFocus();
        if (isShow) {
            if (focus == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.showSoftInput(focus, 0);
            }
        } else if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The IM account was signed in on another device: the screen in front asks whether to sign in
     * again or quit (screens that use EventBus receive it).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMKickoutEvent(final IMKickoutEvent event) {
        if (lifecycleSubject.getValue() != ActivityEvent.RESUME) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage("你的账号已在其他设备登录")
                .setCancelable(false)
                .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        event.getListener().onRelogin();
                    }
                })
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        event.getListener().onQuit();
                    }
                })
                .show();
    }

    protected OkHttpRequestBuilder signRequest(OkHttpRequestBuilder builder) {
        return SignHelper.getSignRequestBuilder(builder, this);
    }

    /**
     * Shows the floating music player with the cover at imageUrl, on screens whose
     * isUserMusicFloatView is true; its close and detail taps go to listener.
     */
    public void openFloatView(String imageUrl, EnFloatingView.OnClickPlayStatusListener listener) {
        if (!isUserMusicFloatView()) {
            return;
        }
        if (floatingView == null) {
            floatingView = new EnFloatingView(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.START);
            ((FrameLayout) getWindow().getDecorView()).addView(floatingView, params);
        }
        floatingView.setOnClickPlayStatusListener(listener);
        floatingView.setIconImage(imageUrl);
        floatingView.setPlayStatus(1);
    }

    /**
     * 1 playing, 0 paused or stopped.
     */
    public void setPlayStatus(int status) {
        if (floatingView != null) {
            floatingView.setPlayStatus(status);
        }
    }

    public void closeFloatView() {
        if (floatingView != null) {
            ((FrameLayout) getWindow().getDecorView()).removeView(floatingView);
            floatingView = null;
        }
    }
}
