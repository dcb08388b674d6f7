/*
 * Carries a partner-invitation message inside an IM custom attachment. parseData fills the fields
 * from the received JSON and packData builds the JSON that is sent, using the same keys for both.
 * The type passed to the superclass tags every instance as a partner message. setStatus lets a
 * caller record an answer, which the next packData call includes.
 */
package cc.qzone.bean.message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * IM custom message about a partner invitation (user_partner, user_partner_visit) or its answer
 * (user_partner_reply): title, the partner role (attach), the note, the invitation's status and
 * the answers offered. The JSON keys are the field names.
 */
public class PartnerAttachment extends ImQZoneAttachment {
    private String resource_id;
    private String title;
    private String attach;
    private String message;
    private int status;
    private List<SelectOption> select_options;

    public PartnerAttachment() {
        // Fixes the attachment type to TYPE_PARTNER whatever the JSON says later.
        super(TYPE_PARTNER);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Writes resource_type into a field the superclass declares; packData does not put this
        // key back.
        resource_type = data.getString("resource_type");
        resource_id = data.getString("resource_id");
        title = data.getString("title");
        attach = data.getString("attach");
        message = data.getString("message");
        // getIntValue returns 0 when status is missing or null, so an absent status reads as 0.
        status = data.getIntValue("status");
        // Leaves select_options null when the key is absent. When it is present, the array is
        // serialized back to text and parsed into SelectOption objects.
        select_options = data.containsKey("select_options")
                ? JSON.parseArray(data.getString("select_options"), SelectOption.class) : null;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("resource_id", resource_id);
        data.put("title", title);
        data.put("attach", attach);
        data.put("message", message);
        data.put("status", status);
        // fastjson serializes the SelectOption list as an array of objects, which the string
        // round-trip in parseData reads back.
        data.put("select_options", select_options);
        return data;
    }

    public String getResourceId() {
        return resource_id;
    }

    public String getTitle() {
        return title;
    }

    public String getAttach() {
        return attach;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<SelectOption> getSelectOptions() {
        return select_options;
    }
}
