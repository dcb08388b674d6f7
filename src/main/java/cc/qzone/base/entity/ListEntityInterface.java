/*
 * Contract for a paged model container: load methods fill it from a JSON response and return the
 * container itself for chaining, and the getters expose the list and its paging metadata.
 */
package cc.qzone.base.entity;

import java.util.List;

import org.json.JSONObject;

public interface ListEntityInterface<T extends BaseStruct> {
	
	public ListEntityInterface<T> loadPageData(Class<T>  mCls ,JSONObject jsonObject);
	/**
	 * The name argument picks the array key, and newPage decides whether earlier entries are
	 * cleared first.
	 */
	public ListEntityInterface<T> loadPageData(Class<T>  mCls ,JSONObject jsonObject,String name,boolean newPage);
	
	public List<T> getList();
	
	public int getCurrentPageId();
	
	public int getPageCount();
	
	public int getPageSize();

	public int getCount();
	
	public int getStatus();
	
	public int getIsAdShow();
}
