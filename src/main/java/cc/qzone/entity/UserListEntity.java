/*
 * Parses one page of a user list: the paging counters go into int fields, and each element of the
 * list array becomes a UserInfoEntity through its parseData. Two setEntityList overloads take
 * either a JSONObject or a JSON string. Both replace list with a new ArrayList when they reach it,
 * and both log and swallow any exception, keeping the fields parsed up to that point.
 */
package cc.qzone.entity;

import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserListEntity {
	private static final CommonLog log = LogFactory.createLog("UserListEntity");
	public int page;
	public int count;
	public int pages;
	public int page_size;
	public int is_adshow;
	public List<UserInfoEntity> list;

	/**
	 * Reads page, count, pages and is_adshow but not page_size, and builds list only when a list
	 * key exists. Each counter is read as a string and then parsed, so "3" gives 3. A value such
	 * as "abc" throws NumberFormatException and skips every later step.
	 */
	public void setEntityList(JSONObject mJSONObject) {
		try {
			if (mJSONObject.has("page")) {
				page = Integer.parseInt(mJSONObject.getString("page"));
			}
			if (mJSONObject.has("count")) {
				count = Integer.parseInt(mJSONObject.getString("count"));
			}
			if (mJSONObject.has("pages")) {
				pages = Integer.parseInt(mJSONObject.getString("pages"));
			}
			if (mJSONObject.has("is_adshow")) {
				is_adshow = Integer.parseInt(mJSONObject.getString("is_adshow"));
			}
			if (mJSONObject.has("list")) {
				JSONArray mJSONArray = new JSONArray(
						mJSONObject.getString("list"));

				if (mJSONArray != null) {
					list = new ArrayList<UserInfoEntity>();
					for (int i = 0; i < mJSONArray.length(); i++) {
						UserInfoEntity mdl = new UserInfoEntity();
						// Each element is turned back into text and parsed into a new JSONObject
						// before parseData fills the entity. An element that is not an object
						// throws, leaving list with only the entities added before it.
						JSONObject jo = new JSONObject(mJSONArray
								.getJSONObject(i).toString());
						mdl.parseData(jo);
						list.add(mdl);
					}
				}
			}
		} catch (Exception e) {
			log.e(e);
		}
	}

	public void setEntityList(String str) {
		try {
			JSONObject mJSONObject = new JSONObject(str);
			if (mJSONObject.has("page")) {
				page = Integer.parseInt(mJSONObject.getString("page"));
			}
			if (mJSONObject.has("page_size")) {
				page_size = Integer.parseInt(mJSONObject.getString("page_size"));
			}
			if (mJSONObject.has("count")) {
				count = Integer.parseInt(mJSONObject.getString("count"));
			}
			if (mJSONObject.has("pages")) {
				pages = Integer.parseInt(mJSONObject.getString("pages"));
			}
			if (mJSONObject.has("is_adshow")) {
				is_adshow = Integer.parseInt(mJSONObject.getString("is_adshow"));
			}
			// Here list is read without a has check, so a missing list key throws after the
			// counters are set, the exception is logged, and list keeps its previous value.
			JSONArray mJSONArray = new JSONArray(mJSONObject.getString("list"));

			if (mJSONArray != null) {
				list = new ArrayList<UserInfoEntity>();
				for (int i = 0; i < mJSONArray.length(); i++) {
					UserInfoEntity mdl = new UserInfoEntity();
					JSONObject jo = new JSONObject(mJSONArray.getJSONObject(i)
							.toString());
					mdl.parseData(jo);
					list.add(mdl);
				}
			}
		} catch (Exception e) {
			log.e(e);
		}

	}

	/**
	 * Accessors exist only for page, page_size, count and pages; is_adshow and list are reached
	 * through the public fields.
	 */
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
