/*
 * Holds an id and a thread id. getId returns id unless TextUtils finds it null or empty, and then
 * falls back to thread_id.
 */
package cc.qzone.bean;

import android.text.TextUtils;

public class PublishResult {

    private String id;
    private String thread_id;

    public String getId() {
        return TextUtils.isEmpty(id) ? thread_id : id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
