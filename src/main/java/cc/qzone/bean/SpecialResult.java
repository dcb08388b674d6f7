package cc.qzone.bean;

import java.util.List;

/**
 * Reply of a special's detail: data is the special itself, with its elements in data.list.
 */
public class SpecialResult<T> {
    private int status;
    private String msg;
    private SpecialData<T> data;

    public boolean isSuc() {
        return status == 1;
    }

    public String getMsg() {
        return msg;
    }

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
