package cc.qzone.bean;

import java.util.List;

/**
 * Wraps a single list of SysMsg entries, returned by reference and null until set.
 */
public class NoticeResult {
    private List<SysMsg> notice_list;

    public List<SysMsg> getNotice_list() {
        return notice_list;
    }

    public void setNotice_list(List<SysMsg> notice_list) {
        this.notice_list = notice_list;
    }

}
