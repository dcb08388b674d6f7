/*
 * Paging wrapper with the same shape as PageResult, but reading reply_ prefixed fields for the
 * list, count, page, page size and total pages. isSuc counts status 1 as success. getList,
 * isHasData and isEnd allow null data, while the other paging accessors dereference data directly.
 */
package cc.qzone.bean;

import java.util.List;

public class ReplyPageResult<T> {
    private DataBean<T> data;
    private int status;
    private String msg;

    public boolean isSuc() {
        return status == 1;
    }

    /**
     * True only with non-null data, a non-null list and at least one item.
     */
    public boolean isHasData() {
        return data != null && data.reply_list != null && data.reply_list.size() > 0;
    }

    public List<T> getList() {
        return data != null ? data.reply_list : null;
    }

    public void setList(List<T> list) {
        data.reply_list = list;
    }

    public int getPage() {
        return data.reply_page;
    }

    public void setPage(int page) {
        data.reply_page = page;
    }

    public int getPage_size() {
        return data.reply_page_size;
    }

    public void setPage_size(int page_size) {
        data.reply_page_size = page_size;
    }

    public int getCount() {
        return data.reply_count;
    }

    public void setCount(int count) {
        data.reply_count = count;
    }

    /**
     * With reply_pages 0 and reply_page_size 20, a reply_count of 40 gives 2 pages and 41 gives 3.
     * A page size of 0 gives Integer.MAX_VALUE.
     */
    public int getPages() {
        if (data.reply_pages == 0) {
            if (data.reply_page_size == 0) {
                return Integer.MAX_VALUE;
            }
            return data.reply_count % data.reply_page_size == 0 ? (data.reply_count / data.reply_page_size) :
                    (data.reply_count / data.reply_page_size + 1);
        } else {
            return data.reply_pages;
        }
    }

    public void setPages(int pages) {
        data.reply_pages = pages;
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
     * Compares against getPages, so the page total is derived from reply_count and
     * reply_page_size when reply_pages is 0.
     */
    public boolean isEnd() {
        // Null data counts as the end; reply_page 2 with 2 pages also ends.
        return data == null || data.reply_page >= getPages();
    }

    /**
     * Its private fields are read and written directly by the enclosing class, which Java allows
     * for nested classes.
     */
    public static class DataBean<T> {


        private List<T> reply_list;
        private int reply_count;
        private int reply_page;
        private int reply_page_size;
        private int reply_pages;


    }
}
