/*
 * Keeps a flat list of models built from a JSON array with no paging metadata. loadPageData
 * replaces the contents, appendPageData adds to them, and both build each element through
 * EntityFactory, printing and skipping an entry that fails. clear and add edit the same list that
 * getList returns.
 */
package cc.qzone.base.entity;

import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingleListEntity<T extends BaseStruct> implements SingleListEntityInterface<T>{
	
	private static final CommonLog log = LogFactory.createLog("SingleListEntity");
	private List<T> singlePage= new ArrayList<T>();
	
	@Override
	public SingleListEntityInterface<T> loadPageData(Class<T> mCls,JSONArray jArray) {
		singlePage.clear();
		// With an array of three where the second entry fails, the list ends with two models in
		// their original order.
		for (int i = 0; i < jArray.length(); i++) {
			try {
				JSONObject jObject;
				jObject = jArray.getJSONObject(i);
				T m = EntityFactory.getInstance().createEntity(mCls);
				m.parseDataByJson(jObject);
				singlePage.add(m);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return this;
	}
	
	@Override
	public SingleListEntityInterface<T> appendPageData(Class<T> mCls,JSONArray jArray) {
		for (int i = 0; i < jArray.length(); i++) {
			try {
				JSONObject jObject;
				jObject = jArray.getJSONObject(i);
				T m = EntityFactory.getInstance().createEntity(mCls);
				m.parseDataByJson(jObject);
				singlePage.add(m);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return this;
	}

	@Override
	public List<T> getList() {
		return singlePage;
	}

	@Override
	public void clear() {
		singlePage.clear();
	}

	@Override
	public void add(T data) {
		singlePage.add(data);
	}

}
