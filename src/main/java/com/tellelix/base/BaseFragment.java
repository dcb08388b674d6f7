/*
 * Base fragment that inflates its layout once, binds views with ButterKnife and runs initView then
 * initData, either at once or, when isLazyLoad is true, on the first visible hint after the view
 * exists. onCreate registers with EventBus when useEventBus is true and builds the presenter
 * through a PresenterProxy. onDestroy undoes these steps and cancels requests tagged with the
 * fragment. The rootView, isVisibleToUser and isLoadData fields let onCreateView and
 * setUserVisibleHint together load data at most once.
 */
package com.tellelix.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tellelix.base.rx.RxSupportFragment;
import com.tellelix.mvp.IPresenter;
import com.tellelix.mvp.IView;
import com.tellelix.mvp.PresenterProxy;
import com.tellelix.utils.SignHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:Fragment基类
 */
public abstract class BaseFragment<P extends IPresenter> extends RxSupportFragment {
    /**
     * ButterKnife view binding
     */
    protected Unbinder mUnBinder;

    /**
     * 是否懒加载(界面可见时才加载数据)
     */
    protected boolean isLazyLoad() {
        // Returning true defers initView and initData until setUserVisibleHint reports the
        // fragment visible; keep the value fixed, since both onCreateView and setUserVisibleHint
        // read it.
        return false;
    }

    /**
     * 填充Layout
     *
     * @return layoutId
     */
    protected abstract int setLayoutID();

    /**
     * 初始化View
     *
     * @param savedInstanceState
     */
    protected abstract void initView(@Nullable Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    protected void initData() {

    }

    /**
     * 使用EventBus
     */
    protected boolean useEventBus() {
        return false;
    }


    /**
     * With no focused view the keyboard is force-toggled, otherwise it is shown for the focused
     * view; hiding happens only when something has focus. Call only while attached to an activity.
     */
    public void showKeyboard(boolean isShow) {
        InputMethodManager imm = ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE));
        if (imm == null) return;
        if (isShow) {
            if (getActivity().getCurrentFocus() == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.showSoftInput(getActivity().getCurrentFocus(), 0);
            }
        } else {
            if (getActivity().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 是否可见
     */
    private boolean isVisibleToUser;
    /**
     * 是否加载过
     */
    private boolean isLoadData;

    /**
     * Presenter代理
     */
    private PresenterProxy presenterProxy;
    /**
     * 自动创建的Presenter
     */
    protected P mPresenter;

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //使用EventBus
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        //代理Presenter字段（必须用P extends IPresenter类型）
        presenterProxy = new PresenterProxy();
        // The proxy's result becomes mPresenter; proxyField then receives the fragment as its view
        // only when the fragment implements IView, and null otherwise.
        mPresenter = presenterProxy.proxy(this, this);
        presenterProxy.proxyField(this, this, this instanceof IView ? (IView) this : null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root view is kept when the view is recreated, so inflation, binding and the eager
        // load run only on the first call for this instance.
        if (rootView == null) {
            rootView = inflater.inflate(setLayoutID(), container, false);
            // ButterKnife
            mUnBinder = ButterKnife.bind(this, rootView);

            //如果不是懒加载或界面已可见, 则初始化数据
            if (!isLazyLoad() || isVisibleToUser) {
                loadViewData(savedInstanceState);
            }
        }
        return rootView;
    }

    /**
     * isLoadData is set before initView and initData, so a visibility change during them cannot
     * start a second load.
     */
    private void loadViewData(@Nullable Bundle savedInstanceState) {
        isLoadData = true;
        initView(savedInstanceState);
        initData();
    }


    protected View rootView;

    @CallSuper
    @Override
    public void onDestroy() {
        //取消订阅
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }

        //取消Okhttp请求
        OkHttpUtils.getInstance().cancelTag(this);

        if (mUnBinder != null && mUnBinder != Unbinder.EMPTY) {
            mUnBinder.unbind();
        }

        if (presenterProxy != null) {
            presenterProxy.unSubscribe();
        }

        super.onDestroy();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        // Loads here only in lazy mode, once the view exists and nothing has loaded yet; saved
        // state is not available here, so initView gets null.
        if (isVisibleToUser && isLazyLoad() && rootView != null && !isLoadData) {
            loadViewData(null);
        }
    }

    protected OkHttpRequestBuilder signRequest(OkHttpRequestBuilder builder) {
        return SignHelper.getSignRequestBuilder(builder, getContext());
    }

    /**
     * Tagging with the fragment lets cancelTag(this) in onDestroy cancel these requests.
     */
    protected PostFormBuilder post() {
        return OkHttpUtils.post().tag(this);
    }
}
