/*
 * Parses one page of threads from a JSON response string into the paging counters and a list of
 * ThreadEntity. Each element parses itself from its JSONObject rather than going through Jackson.
 * Errors are logged and the method returns normally.
 */
package cc.qzone.entity;

import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;

import java.util.ArrayList;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;

public class ThreadListEntity {

    private static final CommonLog log = LogFactory.createLog("ThreadListEntity");

    public int count;

    public int page;

    public int page_size;

    public int pages;

    public ArrayList<ThreadEntity> list;

    /**
     * Reads page, page_size, count, pages, then list, in that order and with no presence checks. A
     * missing or non-numeric value throws and stops the remaining steps. For example, a missing
     * "pages" leaves pages and list as they were, while the first three fields are already
     * updated.
     */
    public void parseData(String jsonString) {
        ObjectMapper mObjectMapper = new ObjectMapper();
        try {
            JSONObject object = new JSONObject(jsonString);
            this.page = Integer.parseInt(object.getString("page"));
            this.page_size = Integer.parseInt(object.getString("page_size"));
            this.count = Integer.parseInt(object.getString("count"));
            this.pages = Integer.parseInt(object.getString("pages"));
            JSONArray jsonArray = new JSONArray(object.getString("list"));
            if (jsonArray != null) {
                // Each call replaces the list, so entries from an earlier page are not kept.
                list = new ArrayList<ThreadEntity>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    ThreadEntity mdl = new ThreadEntity();
                    mdl.parseDataByJson(jsonArray.getJSONObject(i));
                    list.add(mdl);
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
