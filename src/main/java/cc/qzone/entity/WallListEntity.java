/*
 * Parses one page of a wall list from a JSON string: the paging counters go into int fields, and
 * each list element is mapped to a WallEntity with a Jackson ObjectMapper. An error at any step is
 * logged and swallowed, so the fields parsed before the failure stay set.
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

/**
 * Tells Jackson to skip unknown properties when this class itself is mapped. The list items are
 * read as WallEntity, so that class's own mapping rules apply to them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WallListEntity {
	private static final CommonLog log = LogFactory
			.createLog("WallListEntity");
	public int page;
	public int count;
	public int pages;
	public int page_size;
	public int is_adshow;
	public List<WallEntity> list;

	/**
	 * A missing list key or a non-numeric counter throws, and the exception is logged. Because
	 * list is assigned before the loop, a failing element leaves it holding the items mapped
	 * before that element.
	 */
	public void setAvatarEntityList(String str) {

		// One mapper is created per call and reused for every element.
		ObjectMapper mObjectMapper = new ObjectMapper();

		try {
			JSONObject fatherJsonObject = new JSONObject(str);
			if (fatherJsonObject.has("page"))
				page = Integer.parseInt(fatherJsonObject.getString("page"));
			if (fatherJsonObject.has("page_size"))
				page_size = Integer.parseInt(fatherJsonObject
						.getString("page_size"));
			if (fatherJsonObject.has("count"))
				count = Integer.parseInt(fatherJsonObject.getString("count"));
			if (fatherJsonObject.has("pages"))
				pages = Integer.parseInt(fatherJsonObject.getString("pages"));
			if (fatherJsonObject.has("is_adshow"))
				is_adshow = Integer.parseInt(fatherJsonObject
						.getString("is_adshow"));
			JSONArray jsonArray = new JSONArray(fatherJsonObject
					.getString("list"));

			if (jsonArray != null) {
				list = new ArrayList<WallEntity>();
				for (int i = 0; i < jsonArray.length(); i++) {

					WallEntity mdl = mObjectMapper.readValue(jsonArray
							.getJSONObject(i).toString(), WallEntity.class);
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
