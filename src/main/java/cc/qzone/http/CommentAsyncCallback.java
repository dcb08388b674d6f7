/*
 * Base callback for requests whose response body parses to a page of element comments; subclasses
 * supply the result handling, and the lifecycle provider is handed on to the parent callback.
 */
package cc.qzone.http;

import cc.qzone.bean.PageResult;
import cc.qzone.bean.comment.ElementComment;

import com.tellelix.http.AsyncCallback;
import com.trello.rxlifecycle.LifecycleProvider;

public abstract class CommentAsyncCallback extends AsyncCallback<PageResult<ElementComment>, PageResult<ElementComment>> {

    public CommentAsyncCallback(LifecycleProvider provider) {
        super(provider);
    }

    @Override
    public PageResult<ElementComment> covert(PageResult<ElementComment> data) {
        return null;
    }
}
