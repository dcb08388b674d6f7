/*
 * Contract for an unpaged model list that can be reloaded or extended from a JSON array and edited
 * directly, with load methods returning the container for chaining.
 */
package cc.qzone.base.entity;

import java.util.List;

import org.json.JSONArray;

public interface SingleListEntityInterface<T extends BaseStruct> {
	
	public SingleListEntityInterface<T> loadPageData(Class<T>  mCls ,JSONArray jArray);
	
	public SingleListEntityInterface<T>  appendPageData(Class<T> mCls,JSONArray jsonArray);
	
	public List<T> getList();
	
	public void clear();
	
	public void add(T data);

}
