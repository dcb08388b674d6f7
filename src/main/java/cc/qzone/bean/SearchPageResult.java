/*
 * Wraps a search response with a status, a message and a DataBean whose list is one object of type
 * T, not a List. count and is_adshow are strings. getPages returns the stored value with no
 * derivation, and only getList allows null data.
 */
package cc.qzone.bean;

public class SearchPageResult<T> {
    private DataBean<T> data;
    private int status;
    private String msg;

    /**
     * Status 1 means success; any other value is failure.
     */
    public boolean isSuc() {
        return status == 1;
    }

    public T getList() {
        return data != null ? data.list : null;
    }

    public int getPage() {
        return data.page;
    }

    public void setPage(int page) {
        data.page = page;
    }

    public int getPage_size() {
        return data.page_size;
    }

    public void setPage_size(int page_size) {
        data.page_size = page_size;
    }

    public String getCount() {
        return data.count;
    }

    public void setCount(String count) {
        data.count = count;
    }

    public int getPages() {
        return data.pages;
    }

    public void setPages(int pages) {
        data.pages = pages;
    }

    public String getIs_adshow() {
        return data.is_adshow;
    }

    public void setIs_adshow(String is_adshow) {
        data.is_adshow = is_adshow;
    }

    public DataBean<T> getData() {
        return data;
    }

    public void setData(DataBean<T> data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean<T> {

        /**
         * A single T value; a caller needing several lists supplies a type that holds them.
         */
        private T list;
        private String count;
        private int page;
        private int page_size;
        private int pages;
        private String is_adshow;
    }
}
