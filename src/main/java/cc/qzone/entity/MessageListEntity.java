/*
 * Parses one page of messages from a JSON response string. It reads the four paging counters
 * first, then maps each element of the "list" array with Jackson into a MessageEntity. Failures
 * are logged, not thrown.
 */
package cc.qzone.entity;

import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageListEntity {

    private static final CommonLog log = LogFactory.createLog("ChannelDetailEntity");

    public int count;
    public int page;
    public int page_size;
    public int pages;

    public List<MessageEntity> list;

    /**
     * No key is checked first, so a missing "page", "page_size", "count", "pages" or "list" throws
     * and is logged. The fields after it stay unset, while those set before the failure keep their
     * new values. Counters arrive as strings; for example "12" parses to 12.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setAvatarEntityList(String jsonString) {
        ObjectMapper mObjectMapper = new ObjectMapper();
        try {
            JSONObject object = new JSONObject(jsonString);
            this.page = Integer.parseInt(object.getString("page"));
            this.page_size = Integer.parseInt(object.getString("page_size"));
            this.count = Integer.parseInt(object.getString("count"));
            this.pages = Integer.parseInt(object.getString("pages"));
            JSONArray jsonArray = new JSONArray(object.getString("list"));
            if (jsonArray != null) {
                // The new list replaces any earlier one. If element i fails to map, the list keeps
                // elements 0 to i-1 and the rest are skipped.
                list = new ArrayList<MessageEntity>();
                for (int i = 0; i < jsonArray.length(); i++) {

                    MessageEntity mdl = mObjectMapper.readValue(jsonArray.getJSONObject(i).toString(),
                            MessageEntity.class);
                    list.add(mdl);
                }
                return;
            }
        } catch (Exception e) {
            log.e(e);
        }

    }

    public int getpage() {
        return page;
    }

    public void setpage(int page) {
        this.page = page;
    }

    public int getpage_size() {
        return page_size;
    }

    public void setpage_size(int page_size) {
        this.page_size = page_size;
    }

    public int getcount() {
        return count;
    }

    public void setcount(int count) {
        this.count = count;
    }

    public int getpages() {
        return pages;
    }

    public void setpages(int pages) {
        this.pages = pages;
    }

}
