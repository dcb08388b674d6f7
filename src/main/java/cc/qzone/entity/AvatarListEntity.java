/*
 * Holds one page of a paged list: the page number, page size, total item count, page count and the
 * items themselves. It can be filled in two ways. Jackson can map JSON straight onto the public
 * fields and ignore unknown keys. Or setAvatarEntityList parses a raw JSON string by hand: it
 * converts each paging value from a string to an int, then maps every element of the list array to
 * AvatarEntity.
 */
package cc.qzone.entity;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @描述： 头像详情列表Entity
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AvatarListEntity {

    
    public int page;

    public int page_size;

    public int count;

    public int pages;

    public List<AvatarEntity> list;

    /**
     * Any failure is printed and stops parsing at that point, for example a missing key or a page
     * value that is not a number. Fields set before the failure keep their new values, and list
     * may stay null or be only partly filled.
     */
    public void setAvatarEntityList(String str) {
        ObjectMapper mObjectMapper = new ObjectMapper();
        try {
            JSONObject Object = new JSONObject(str);
            String ListEntityStr = null;
            page = Integer.parseInt(Object.getString("page"));
            page_size = Integer.parseInt(Object.getString("page_size"));
            count = Integer.parseInt(Object.getString("count"));
            pages = Integer.parseInt(Object.getString("pages"));
            ListEntityStr = Object.getString("list");
            JSONArray AvatarEntityList = new JSONArray(ListEntityStr);
            if (AvatarEntityList != null) {
                // A fresh list replaces any earlier one, so calling this twice does not append
                // items.
                list = new ArrayList<AvatarEntity>();
                for (int i = 0; i < AvatarEntityList.length(); i++) {
                    // Each element is turned back into text and read again by Jackson, so
                    // AvatarEntity's own annotations decide which keys are kept.
                    AvatarEntity mdl = mObjectMapper.readValue(AvatarEntityList.getJSONObject(i).toString(), AvatarEntity.class);
                    list.add(mdl);
                }
            } 
        } catch (Exception e) {
            e.printStackTrace();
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
