package cc.qzone.bean;

import java.util.List;

/**
 * Reply of a special's detail: data is the special itself, with its elements in data.list.
 */
public class SpecialResult<T> {
    private SpecialData<T> data;

    public Special getData() {
        return data;
    }

    public List<T> getList() {
        return data != null ? data.list : null;
    }

    /** The special with its elements. */
    public static class SpecialData<T> extends Special {
        private List<T> list;
    }
}
