/*
 * Pairs a shared object with its parent object. Both must be Serializable so the whole card can be
 * serialized, but the getters return them typed only as Object, so callers must cast.
 */
package cc.qzone.bean.config;

import java.io.Serializable;

public class ShareCardBean implements Serializable {
    private Serializable shareBean;
    private Serializable parentBean;

    public ShareCardBean(Serializable  shareBean, Serializable parentBean) {
        this.shareBean = shareBean;
        this.parentBean = parentBean;
    }

    public Object getShareBean() {
        return shareBean;
    }

    public void setShareBean(Serializable shareBean) {
        this.shareBean = shareBean;
    }

    public Object getParentBean() {
        return parentBean;
    }

    public void setParentBean(Serializable parentBean) {
        this.parentBean = parentBean;
    }
}
