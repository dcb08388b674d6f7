/*
 * Parses one page of topics from a JSON response string. The paging counters and the is_adshow
 * flag are each read only when present, then every element of "list" is mapped with Jackson into a
 * TopicEntity. Failures are logged, not thrown.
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
public class TopicListEntity {

    private static final CommonLog log = LogFactory.createLog("ChannelDetailEntity");

    public int count;
    public int page;
    public int page_size;
    public int pages;
    
    public int is_adshow;

    public List<TopicEntity> list;

    /**
     * Counters come as strings and are parsed, so "5" gives 5. An absent key keeps the previous
     * value, zero on a new instance, while a non-numeric one throws and stops everything after it.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setAvatarEntityList(String jsonString) {
        ObjectMapper mObjectMapper = new ObjectMapper();
        try {
            JSONObject object = new JSONObject(jsonString);
            
            if (object.has("page")) {
                this.page = Integer.parseInt(object.getString("page"));
            }
            if (object.has("page_size")) {
                this.page_size = Integer.parseInt(object.getString("page_size"));
            }
            if (object.has("count")) {
                this.count = Integer.parseInt(object.getString("count"));
            }
            if (object.has("pages")) {
                this.pages = Integer.parseInt(object.getString("pages"));
            }
            if (object.has("is_adshow")) {
                this.is_adshow = Integer.parseInt(object.getString("is_adshow"));
            }
            
            // Unlike the counters, "list" is read without a presence check. When it is absent, the
            // exception is logged after the counters are already set, and list keeps its previous
            // value.
            JSONArray jsonArray = new JSONArray(object.getString("list"));
            if (jsonArray != null) {
                // The new list replaces any earlier one. If an element fails to map, only the
                // elements before it remain.
                list = new ArrayList<TopicEntity>();
                for (int i = 0; i < jsonArray.length(); i++) {

                    TopicEntity mdl = mObjectMapper.readValue(jsonArray.getJSONObject(i).toString(),
                            TopicEntity.class);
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
