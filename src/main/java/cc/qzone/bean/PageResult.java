/*
 * Wraps a paged response: a status, a message, and a nested DataBean holding the list and paging
 * counters. isSuc treats status 1 as success. isEnd compares the current page with getPages, which
 * derives a total from count and page_size when pages is 0. getList, isHasData and isEnd allow
 * null data; every other paging accessor dereferences data directly.
 */
package cc.qzone.bean;

import java.util.List;

public class PageResult<T> {
    private DataBean<T> data;
    private int status;
    private String msg;

    public boolean isSuc() {
        return status == 1;
    }

    public boolean isHasData() {
        return data != null && data.list != null && data.list.size() > 0;
    }

    public List<T> getList() {
        return data != null ? data.list : null;
    }

    public void setList(List<T> list) {
        data.list = list;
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

    public int getCount() {
        return data.count;
    }

    public void setCount(int count) {
        data.count = count;
    }

    /**
     * With pages 0, count 25 and page_size 10, 25 % 10 is 5, so the result is 2 + 1 = 3. A
     * page_size of 0 yields Integer.MAX_VALUE, so isEnd never becomes true from paging.
     */
    public int getPages() {
        if (data.pages == 0) {
            if (data.page_size == 0) {
                return Integer.MAX_VALUE;
            }
            return data.count % data.page_size == 0 ? (data.count / data.page_size) : (data.count / data.page_size + 1);
        } else {
            return data.pages;
        }
    }

    public void setPages(int pages) {
        data.pages = pages;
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

    /**
     * Null data counts as the end; page 3 of 3 also ends.
     */
    public boolean isEnd() {
        return data == null || data.page >= getPages();
    }

    public String getUpdate_time() {
        return data.update_time;
    }

    /**
     * Its private fields are read and written directly by the enclosing class, which Java allows
     * for nested classes.
     */
    public static class DataBean<T> {

        private List<T> list;
        private int count;
        private int page;
        private int page_size;
        private int pages;
        private String update_time;

    }
}
