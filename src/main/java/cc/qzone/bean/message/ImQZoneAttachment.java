/*
 * Base for message attachments that carry a resource type string and convert their own payload to
 * and from JSON. Subclasses supply parseData and packData, and toJson wraps packData's result
 * together with the type through ImQZoneAttachParser.
 */
package cc.qzone.bean.message;

import cc.qzone.helper.imMessage.ImQZoneAttachParser;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 消息通知Attachment基类
 */
public abstract class ImQZoneAttachment implements MsgAttachment {

    //type类型
    public static final String TYPE_PARTNER = "user_partner";
    public static final String TYPE_PARTNER_REPLY = "user_partner_reply";
    public static final String TYPE_PARTNER_VISIT = "user_partner_visit";

    public String resource_type = "";

    public ImQZoneAttachment(String resource_type) {
        this.resource_type = resource_type;
    }

    /**
     * A null object is ignored, so parseData only ever receives a non-null JSONObject.
     */
    public void fromJson(JSONObject data) {
        if (data != null)
            parseData(data);
    }

    @Override
    public String toJson(boolean b) {
        return ImQZoneAttachParser.packData(resource_type, packData());
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
