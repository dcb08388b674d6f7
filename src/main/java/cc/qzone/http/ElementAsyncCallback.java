/*
 * Base callback for requests that return one element of type T, which it hands on to subclasses
 * unchanged.
 */
package cc.qzone.http;

import cc.qzone.bean.element.base.BaseElement;

import com.tellelix.http.AsyncCallback;
import com.trello.rxlifecycle.LifecycleProvider;

public abstract class ElementAsyncCallback<T extends BaseElement> extends AsyncCallback<T, T> {

    public ElementAsyncCallback(LifecycleProvider provider) {
        super(provider);
    }

    /**
     * Input and output types are both T, so no conversion is needed and the parsed element is
     * returned as is.
     */
    @Override
    public T covert(T data) {
        return data;
    }
}
