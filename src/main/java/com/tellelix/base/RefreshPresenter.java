/*
 * Presenter for paged lists that never keeps a view of its own. It finds its IRefresh target on
 * the lifecycle provider by reflection the first time getIRefresh is called. It caches that
 * result, even null, for later calls.
 */
package com.tellelix.base;

import android.app.Activity;

import com.orhanobut.logger.Logger;
import com.tellelix.annotation.Refresh;
import com.tellelix.mvp.IView;
import com.trello.rxlifecycle.LifecycleProvider;

import java.lang.reflect.Field;

/**
 * Description:自动获取IRefresh引用
 */
public class RefreshPresenter<V extends IView, T> extends BasePresenter<V> {

    @Override
    public void setProvider(V view, LifecycleProvider provider, Activity context) {
        // The view passed in is dropped, so view stays null and results must go through
        // getIRefresh.
        super.setProvider(null, provider, context);
    }

    private boolean isInitRefresh;

    private IRefresh<T> refresh;

    protected IRefresh<T> getIRefresh() {
        if (!isInitRefresh) {
            Refresh refresh2 = provider.getClass().getAnnotation(Refresh.class);
            if (refresh2 != null) {
                refresh = (IRefresh<T>) provider;
            } else {
                // Only fields declared on the provider's own class are scanned. The first @Refresh
                // field ends the search, and a null value leaves the result null.
                Field[] fields = (provider.getClass().getDeclaredFields());
                try {
                    for (Field field : fields) {
                        field.setAccessible(true);
                        refresh2 = field.getAnnotation(Refresh.class);
                        if (refresh2 != null) {
                            IRefresh<T> f = null;
                            if ((f = ((IRefresh<T>) field.get(provider))) != null) {
                                refresh = f;
                                break;
                            } else {
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.e("必须实现该子类的IRefresh接口");
                }
            }
            isInitRefresh = true;
        }

        return refresh;
    }

}
