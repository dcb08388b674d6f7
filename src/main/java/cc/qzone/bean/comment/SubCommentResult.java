package cc.qzone.bean.comment;

import cc.qzone.bean.element.PostElement;

import java.util.List;

/**
 * Payload of a forum thread's detail: the thread and the first page of its posts.
 */
public class SubCommentResult {
    private PostElement thread;
    private List<ElementComment> list;

    public PostElement getThread() {
        return thread;
    }

    public List<ElementComment> getList() {
        return list;
    }
}
