/*
 * Turns custom message JSON into partner attachments and records each parsed one in a per-instance
 * list. For an inviting entry, that list lets it take the status of an earlier entry for the same
 * resource. parse fills an attachment for three partner types and passes it to doRelation;
 * packData stamps the type into outgoing JSON.
 */
package cc.qzone.helper.imMessage;

import android.text.TextUtils;
import android.util.Log;

import cc.qzone.bean.message.ImQZoneAttachment;
import cc.qzone.bean.message.PartnerAttachment;
import cc.qzone.bean.message.PartnerStatus;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import java.util.ArrayList;
import java.util.List;

public class ImQZoneAttachParser implements MsgAttachmentParser {
    /**
     * Shared by every parse call on this parser; nothing here removes entries.
     */
    private List<PartnerAttachment> attachments = new ArrayList<>();
    @Override
    public MsgAttachment parse(String s) {
        Log.i("000", "～～～～自定义消息  json～～～～～～" + s);
        ImQZoneAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(s);
            String type = object.getString("resource_type");
            // A missing resource_type leaves type null, so the switch throws and the catch absorbs
            // it, giving a null result; unknown types also give null.
            switch (type) {
                case "user_partner":
                case "user_partner_visit":
                case "user_partner_reply":
                    attachment = new PartnerAttachment();
                    break;
            }
            if(attachment != null){
                attachment.fromJson(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return doRelation((PartnerAttachment) attachment);
    }

    /**
     *
     * @param type 自定义消息类型
     * @param data 内容
     */
    public static String packData(String type, JSONObject data) {
        if (data != null) {
            // This writes into the caller's own object, so the key stays there after the call.
            data.put("resource_type", type);
        }
        return data != null ? data.toJSONString() : null;
    }

    private PartnerAttachment doRelation(PartnerAttachment attachment){
        if(attachment == null){
            return null;
        }
        //存入列表
        if(!attachments.contains(attachment)){
            attachments.add(attachment);
        }
        if(attachment.getStatus() == PartnerStatus.inviting.getStatus()){
            //向前查询同一资源的其他状态，反馈当前处理结果
            for(int position = attachments.indexOf(attachment); position >= 0; position--){
                if(attachments.get(position).getStatus() ==  attachment.getStatus()){
                }else if(TextUtils.equals(attachment.getResourceId(), attachments.get(position).getResourceId())){
                    attachment.setStatus(attachments.get(position).getStatus());
                    break;
                }
            }
        }
        return attachment;
    }
}
