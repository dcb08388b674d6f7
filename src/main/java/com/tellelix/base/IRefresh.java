/*
 * View callbacks delivering a page of items or a failure message.
 */
package com.tellelix.base;

import com.tellelix.mvp.IView;

import java.util.List;

public interface IRefresh<T> extends IView {

    void setData(boolean isPull, List<T> list, boolean hasNext);

    void onFail(boolean isPull, String errorMsg);

}
