/*
 * Builds one page of channel entries from a JSON response string. setAvatarEntityList fills the
 * paging counters first and then the list. It maps each array element with Jackson into a
 * ChannelEntity and keeps it only when its nav_type is empty or ChannelUtils.isExist accepts it.
 * Any parse failure is logged, not thrown, and leaves whatever was already assigned. The getters
 * and setters only expose the paging fields.
 */
package cc.qzone.entity;

import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.utils.ChannelUtils;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChannelListEntity {

    private static final CommonLog log = LogFactory.createLog("ChannelListEntity");

    public int count;

    public int page;

    public int page_size;

    public int pages;

    public int is_adshow;

    public List<ChannelEntity> list;

    /**
     * Each counter is read as a string and parsed, so "3" gives page 3. A key that is absent
     * leaves the field at its previous value, zero on a new instance. A non-numeric value throws,
     * is caught below, and skips every later field and the list.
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
            if (object.has("list")) {
                JSONArray jsonArray = new JSONArray(object.getString("list"));
                if (jsonArray != null) {
                    // A fresh list replaces any earlier one, so calling again drops old entries.
                    // If an element fails to map, the loop ends and the list holds only the
                    // entries added before it.
                    list = new ArrayList<ChannelEntity>();
                    for (int i = 0; i < jsonArray.length(); i++) {

                        ChannelEntity mdl = mObjectMapper.readValue(jsonArray.getJSONObject(i)
                                .toString(), ChannelEntity.class);

                        // An element whose nav_type is absent or empty is always kept; one whose
                        // value isExist rejects is dropped without any log.
                        if (StringUtils.isEmpty(mdl.nav_type) || ChannelUtils.isExist(mdl.nav_type)) {
                            list.add(mdl);
                        }
                    }
                    return;
                }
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
