package com.tellelix.mvp;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.tellelix.annotation.NullView;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BasePresenter;
import com.trello.rxlifecycle.LifecycleProvider;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates presenters for a host: the one named by the host class's presenter type argument
 * (BaseActivity&lt;HomePresenter&gt;) and every @Presenter field. Each is bound to the host's
 * lifecycle, its view and its activity, and released together by unSubscribe.
 */
public class PresenterProxy {

    private final List<IPresenter> presenters = new ArrayList<>();

    /**
     * Creates the presenter of target's first IPresenter type argument; null when the class names
     * none. The view is target itself when it implements IView.
     */
    @SuppressWarnings("unchecked")
    public <P> P proxy(Object target, LifecycleProvider provider) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && IPresenter.class.isAssignableFrom((Class<?>) arg)) {
                        return (P) create((Class<?>) arg, provider, target instanceof IView ? (IView) target : null);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Fills each @Presenter field declared along target's class chain with a new presenter.
     */
    public void proxyField(Object target, LifecycleProvider provider, IView view) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getAnnotation(Presenter.class) == null) continue;
                try {
                    field.setAccessible(true);
                    field.set(target, create(field.getType(), provider, view));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private IPresenter create(Class<?> cls, LifecycleProvider provider, IView view) {
        IPresenter presenter;
        try {
            presenter = (IPresenter) cls.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create presenter " + cls.getName(), e);
        }
        if (presenter instanceof BasePresenter) {
            ((BasePresenter<IView>) presenter).setProvider(cls.getAnnotation(NullView.class) != null ? null : view,
                    provider, activityOf(provider));
        }
        presenters.add(presenter);
        return presenter;
    }

    private static Activity activityOf(Object provider) {
        if (provider instanceof Activity) return (Activity) provider;
        if (provider instanceof Fragment) return ((Fragment) provider).getActivity();
        return null;
    }

    public void unSubscribe() {
        for (IPresenter presenter : presenters) {
            presenter.unSubscribe();
        }
        presenters.clear();
    }
}
