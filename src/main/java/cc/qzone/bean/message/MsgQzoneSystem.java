package cc.qzone.bean.message;

import cc.qzone.adapter.MsgInfoAdapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A system notice of the app: title, message, an optional link and its time. Every notice is
 * shown as the adapter's MSG_TYPE_QZONE row.
 */
public class MsgQzoneSystem implements MultiItemEntity {
    private String title;
    private String message;
    private String url;
    private String create_time;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public String getCreate_time() {
        return create_time;
    }

    @Override
    public int getItemType() {
        return MsgInfoAdapter.MSG_TYPE_QZONE;
    }
}
