/*
 * Base presenter that holds the view, lifecycle provider and activity given by setProvider. It
 * runs Rx observables on an IO thread and delivers results on the main thread, bound to that
 * lifecycle. It also builds tagged, optionally signed, form posts with page-based paging.
 * unSubscribe clears the view and provider, after which subscribeOn does nothing. EventBus
 * registration follows useEventBus in both the constructor and unSubscribe.
 */
package com.tellelix.base;

import android.app.Activity;

import com.tellelix.mvp.IPresenter;
import com.tellelix.mvp.IView;
import com.tellelix.mvp.PresenterProxy;
import com.tellelix.utils.SignHelper;
import com.trello.rxlifecycle.LifecycleProvider;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BasePresenter<V extends IView> implements IPresenter {
    public static final int PAGE_SIZE = 20;
    protected LifecycleProvider provider;
    protected V view;
    protected Activity context;
    protected int page = 1;
    private PresenterProxy presenterProxy;

    /**
     * useEventBus is called from the constructor, before subclass fields are initialized, so an
     * override must not depend on them.
     */
    public BasePresenter() {
        //使用EventBus
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        presenterProxy = new PresenterProxy();
    }


    @Override
    public void unSubscribe() {
        view = null;
        provider = null;
        presenterProxy.unSubscribe();
        //取消订阅
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * When provider is null, as after unSubscribe, the observable is never subscribed and the
     * action never runs.
     */
    protected <T> void subscribeOn(Observable<T> observable, Action1<T> subscriber) {
        if (provider != null) {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(provider.bindToLifecycle())
                    .subscribe(subscriber);
        }
    }

    protected OkHttpRequestBuilder signRequest(OkHttpRequestBuilder builder) {
        return SignHelper.getSignRequestBuilder(builder, context);
    }

    protected GetBuilder signGet(GetBuilder builder, String keyType) {
        // The cast back to GetBuilder throws ClassCastException if the helper returns a different
        // builder type.
        return (GetBuilder) SignHelper.getQzoneSignRequestBuilder(builder, context, keyType);
    }

    protected PostFormBuilder signPost(PostFormBuilder builder, String keyType) {
        return (PostFormBuilder) SignHelper.getQzoneSignRequestBuilder(builder, context, keyType);
    }

    protected OkHttpRequestBuilder signFileRequest(OkHttpRequestBuilder builder) {
        return SignHelper.getSignRequestBuilder(builder, context);
    }

    protected PostFormBuilder post() {
        // Tagged with the provider, so cancelling by that object's tag cancels these posts; after
        // unSubscribe the tag is null.
        return OkHttpUtils.post().tag(provider);
    }

    /**
     * page advances when the request is built. A refresh sends page 1 with page_size 20, and the
     * next two loads send pages 2 and 3.
     */
    protected PostFormBuilder postPage(boolean isRefresh) {
        if (isRefresh)
            page = 1;
        else
            page++;
        return post().addParams("page", "" + page)
                .addParams("page_size", PAGE_SIZE + "");
    }

    protected PostFormBuilder postPageNoSize(boolean isRefresh) {
        if (isRefresh)
            page = 1;
        else
            page++;
        return post().addParams("page", "" + page);
    }

    public void setProvider(V view, LifecycleProvider provider, Activity context) {
        this.provider = provider;
        this.view = view;
        this.context = context;
        presenterProxy.proxyField(this, provider, view);
    }

    public Activity getContext() {
        return context;
    }

    public LifecycleProvider getProvider() {
        return provider;
    }

    /**
     * 使用EventBus
     */
    protected boolean useEventBus() {
        return false;
    }
}
