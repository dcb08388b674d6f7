/*
 * Holds one page of parsed models plus the paging metadata a server response carries. loadPageData
 * reads page, pages, page_size, count, status and optional flags from a JSON object, turning each
 * entry of an array into a model through EntityFactory; the two-argument form always replaces the
 * list, while the four-argument form can append for continued paging. addData grows the list by
 * hand and recomputes the page count from the running total.
 */
package cc.qzone.base.entity;

import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListEntity<T extends BaseStruct> implements ListEntityInterface<T>{
	
	private static final CommonLog log = LogFactory.createLog("ListEntity");

	private List<T> mCurrentPage = new ArrayList<T>();			//当前分页列表
	private int mCurrentPageId = 0;			//当前页码索引
	private int mPageCount = 1;				//总页数
	private int mPageSize = 40;				//每页数据量
	/**
	 * Total number of items; overwritten by the server count or incremented by addData.
	 */
	private int mCount = 0;
	/**
	 * Status code read from the response, 0 until one arrives.
	 */
	private int mStatus = 0;			
	/**
	 * Ad flag parsed from a string field, 0 when absent.
	 */
	private int mIsAdShow = 0;  
	
	public void addData(T model){
		try {
			mCount++;
			// Ceiling division: with 81 items and a page size of 40, 81 % 40 is 1, so the count
			// becomes 81/40 + 1 = 3 pages.
			mPageCount = mCount%mPageSize==0?mCount/mPageSize:(mCount/mPageSize+1);
			mCurrentPage.add(model);
		} catch (Exception e) {
			log.e(e);
		}
	}
	
	@Override
	public ListEntity<T> loadPageData(Class<T>  mCls ,JSONObject jsonObject){
		try {
			mCurrentPage.clear();// 首页或清除主动刷新 
			
			// Each metadata key is optional; an absent key leaves the previous value, so fields
			// from an earlier load carry over.
			if (jsonObject.has("page"))
				mCurrentPageId = jsonObject.getInt("page");	//当前页码
			
			if (jsonObject.has("pages"))
				mPageCount = jsonObject.getInt("pages");		//总页数
			
			if (jsonObject.has("page_size"))
				mPageSize = jsonObject.getInt("page_size");		//页面大小
			
			if (jsonObject.has("count"))	//总数
				mCount = jsonObject.getInt("count");		
			
			if (jsonObject.has("is_adshow")){	//是否显示广告
				// The flag arrives as a string, so a non-numeric value throws
				// NumberFormatException and skips the list and status parsing that follows.
				mIsAdShow = Integer.parseInt(jsonObject
						.getString("is_adshow"));	
			}
				
			if (jsonObject.has("list")) {//得到list
				JSONArray jArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jArray.length(); i++) {
					// Inner try: one bad list entry is logged and skipped while the rest still
					// load.
					try {
						JSONObject jObject = jArray.getJSONObject(i);
						T m = EntityFactory.getInstance().createEntity(mCls);
						m.parseDataByJson(jObject);
						mCurrentPage.add(m);
					} catch (Exception e) {
						log.e(e);
					}
				}
			}
			
			if(jsonObject.has("status"))					// 拿status有木有
				mStatus  = jsonObject.getInt("status");	
		} catch (Exception e) {
			log.e(e);
		}

		return this;
	}
	
	@Override
	public ListEntity<T> loadPageData(Class<T>  mCls ,JSONObject jsonObject,String name,boolean newPage){
		try {
			
			// When newPage is false the new entries are appended after those already held, so
			// getList grows across pages.
			if (newPage) {
				mCurrentPage.clear();// 首页或清除主动刷新
			}
			
			if (jsonObject.has("page"))
				mCurrentPageId = jsonObject.getInt("page");	//当前页码
			
			if (jsonObject.has("pages"))
				mPageCount = jsonObject.getInt("pages");		//总页数
			
			if (jsonObject.has("page_size"))
				mPageSize = jsonObject.getInt("page_size");		//页面大小
			
			if (jsonObject.has("count"))	//总数
				mCount = jsonObject.getInt("count");		
			
			// The array key comes from the caller instead of the fixed list key, and is_adshow is
			// not read in this form.
			if(jsonObject.has(name)){//得到list
				
				JSONArray jArray = jsonObject.getJSONArray(name);
				for (int i = 0; i < jArray.length(); i++) {
					try {
						JSONObject jObject = jArray.getJSONObject(i);
						T m = EntityFactory.getInstance().createEntity(mCls);
						m.parseDataByJson(jObject);
						mCurrentPage.add(m);
					} catch (Exception e) {
						log.e(e);
					}
				}
			}
			
			if(jsonObject.has("status"))					// 拿status有木有
				mStatus  = jsonObject.getInt("status");	
		} catch (Exception e) {
			log.e(e);
		}

		return this;
	}
	
	@Override
	public List<T> getList() {
		// Returns the live list, so changes made by the caller alter this entity.
		return mCurrentPage;
	}

	@Override
	public int getCurrentPageId() {
		return mCurrentPageId;
	}

	@Override
	public int getPageCount() {
		return mPageCount;
	}

	@Override
	public int getPageSize() {
		return mPageSize;
	}

	@Override
	public int getCount() {
		return mCount;
	}
	
	@Override
	public int getStatus(){
		return mStatus;
	}
	
	@Override
	public int getIsAdShow(){
		return mIsAdShow;
	}
	
}
