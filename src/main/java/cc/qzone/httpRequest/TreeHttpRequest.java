/*
 * Gives tag and category lists from local TreeSQL tables. It also fills those tables from the tree
 * endpoints when they are empty. It fetches the region or city list asynchronously. The cursor
 * readers return only what is already stored in the tables. The two boolean-only methods download
 * catlist or taglist, and they write only while the table has no rows.
 */
package cc.qzone.httpRequest;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import cc.qzone.base.https.AsyncHttpUtils;
import cc.qzone.base.https.MyHttpClient;
import cc.qzone.base.https.MyResponseHandler;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.db.sql.TreeSQL;
import cc.qzone.entity.CateEntity;
import cc.qzone.entity.TagEntity;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * 
 * Filename:    TreeHttpRequest.java  
 * Description: 数据树模块(分类、标签、地区)
 */

public class TreeHttpRequest {
    private static final CommonLog log = LogFactory.createLog("TreeHttpRequest");
    public ObjectMapper mObjectMapper = null;
    protected Activity mActivity = null;


    public TreeHttpRequest(Activity mc) {
        this.mObjectMapper = new ObjectMapper();
        this.mActivity = mc;
    }
    /**
     * 
     * @Title: mapperJsonTagListEntity 
     * @Description: 从数据库中取标签列表
     * @param @param nav_id
     * @param @param is_idx
     * @param @param bool
     * @return ArrayList<TagEntity>
     */
    public ArrayList<TagEntity> mapperJsonTagListEntity(String nav_id, int is_idx, boolean bool) {
        try {
        	
        	// Cursor rows map one-to-one onto TagEntity objects by column name. No rows gives an
        	// empty list, not null.
        	Cursor mCursor=TreeSQL.getListFromTagDB(mActivity,nav_id,is_idx);
        	ArrayList<TagEntity> mTagEntitys= new ArrayList<TagEntity>();
        	TagEntity mTagEntity;
        	while(mCursor.moveToNext()){
        		String tag_id = mCursor.getString(mCursor.getColumnIndex("tag_id"));
            	String tag_name = mCursor.getString(mCursor.getColumnIndex("tag_name"));
        		 mTagEntity= new TagEntity();
        		 mTagEntity.tag_id=tag_id;
        		 mTagEntity.tag_name=tag_name;
            	
        		 mTagEntitys.add(mTagEntity);
        		}
        	// On a normal run the cursor is closed only after all rows are copied.
        	mCursor.close();
            return mTagEntitys;
        } catch (Exception e) {
          
            log.error("TreeHttpRequest " + e.toString());
            try {
				return null;
			} catch (Exception e1) {
				log.error("TreeHttpRequest " + e1.toString());
			}
        }
        
		return null;

    }
    
    /**
     * Same mapping as the nav_id reader, but the tag rows are chosen by cate_id through the
     * two-argument TreeSQL query.
     */
    public ArrayList<TagEntity> mapperJsonTagListEntity(String cate_id,boolean bool) {
        try {
        	
        	Cursor mCursor=TreeSQL.getListFromTagDB(mActivity,cate_id);
        	ArrayList<TagEntity> mTagEntitys= new ArrayList<TagEntity>();
        	TagEntity mTagEntity;
        	while(mCursor.moveToNext()){
        		String tag_id = mCursor.getString(mCursor.getColumnIndex("tag_id"));
            	String tag_name = mCursor.getString(mCursor.getColumnIndex("tag_name"));
        		 mTagEntity= new TagEntity();
        		 mTagEntity.tag_id=tag_id;
        		 mTagEntity.tag_name=tag_name;
            	
        		 mTagEntitys.add(mTagEntity);
        		}
        	mCursor.close();
            return mTagEntitys;
        } catch (Exception e) {
          
            log.error("TreeHttpRequest " + e.toString());
            try {
				return null;
			} catch (Exception e1) {
				log.error("TreeHttpRequest " + e1.toString());
			}
        }
        
		return null;

    }
    
    /**
     * Reads category rows for nav_id and puts one fixed entry in front of them.
     */
    public ArrayList<CateEntity> mapperJsonCateListEntity(String nav_id,boolean bool) {
        try {
        	
        	Cursor mCursor=TreeSQL.getListFromCateDB(mActivity,nav_id);
        	ArrayList<CateEntity> mCateEntitys= new ArrayList<CateEntity>();
        	// The fixed entry with cat_id "0" always comes first. An empty table still gives a
        	// one-item list, and three rows give four items.
        	CateEntity mCateEntitydef= new CateEntity();
    		 mCateEntitydef.cat_id="0";
    		 mCateEntitydef.cat_name="全部分类";
    		 mCateEntitys.add(mCateEntitydef);
        	
        	CateEntity mCateEntity;
        	while(mCursor.moveToNext()){
        		String cat_id = mCursor.getString(mCursor.getColumnIndex("cat_id"));
            	String cat_name = mCursor.getString(mCursor.getColumnIndex("cat_name"));
        		 mCateEntity= new CateEntity();
        		 mCateEntity.cat_id=cat_id;
        		 mCateEntity.cat_name=cat_name;
            	
        		 mCateEntitys.add(mCateEntity);
        		}
        	mCursor.close();
            return mCateEntitys;
        } catch (Exception e) {
          
            log.error("TreeHttpRequest " + e.toString());
            try {
				return null;
			} catch (Exception e1) {
				log.error("TreeHttpRequest " + e1.toString());
			}
        }
        
		return null;

    }
    
    public  void  mapperJsonCateListEntity(boolean bool) {
        try {
        	String Url = "http://api.service.example/aos/tree/catlist";
        	// The count is read before the download, so a table that already has rows is never
        	// overwritten.
        	int mCateListEntitysCount=TreeSQL.getCountFromCateDB(mActivity);
        	String mCateListEntitysStr = MyHttpClient.GetFromWebByHttpClient(Url, "json", mActivity, bool);
            // Writes happen only when the table is empty and the first reply is non-null and
            // non-empty. The body written is then taken from a second GetFromWebByHttpClient call.
            if (mCateListEntitysCount == 0 && mCateListEntitysStr != null && !mCateListEntitysStr.equals("")) {
            	String CateListEntitysStr = MyHttpClient.GetFromWebByHttpClient(Url, "json", mActivity, bool);
                List<CateEntity> mCateListEntitys = mObjectMapper.readValue(CateListEntitysStr, new TypeReference<List<CateEntity>>() {
                });
                // The table is truncated only after the JSON array has parsed, so a parse
                // exception leaves the stored rows untouched.
                TreeSQL.truncateCateDB(mActivity);
                for(CateEntity entity:mCateListEntitys){
                	TreeSQL.insertCateDB(mActivity, entity);
                }
            }
        } catch (Exception e) {
          
            log.error("TreeHttpRequest " + e.toString());
        }
        
		

    }
    
    /**
     * Same flow as the category sync, using the taglist endpoint and the tag table.
     */
    public  void  mapperJsonTagListEntity(boolean bool) {
        try {
        	String Url = "http://api.service.example/aos/tree/taglist";
        	int mTagListEntitysCount=TreeSQL.getCountFromTagDB(mActivity);
        	String mTagListEntitysStr = MyHttpClient.GetFromWebByHttpClient(Url, "json", mActivity, bool);

            // Requires an empty tag table and a non-empty first reply; the list parsed and written
            // comes from the second fetch.
            if (mTagListEntitysCount == 0 && mTagListEntitysStr != null && !mTagListEntitysStr.equals("")) {
            	String TagListEntitysStr = MyHttpClient.GetFromWebByHttpClient(Url, "json", mActivity, bool);
                List<TagEntity> mTagListEntitys = mObjectMapper.readValue(TagListEntitysStr, new TypeReference<List<TagEntity>>() {
                });
                // The clear follows the parse, so invalid JSON ends in the catch with the table
                // unchanged.
                TreeSQL.truncateTagDB(mActivity);
                for(TagEntity entity:mTagListEntitys){
                	TreeSQL.insertTagDB(mActivity, entity);
                }
                return;
            }
        } catch (Exception e) {
          
            log.error("TreeHttpRequest " + e.toString());
        }
        
		
		

    }
    
    
	/**
	* @Title: getAddressEntityList 
	* @Description: pid为空时取地区列表,否则取该地区下的城市列表
	* @param @param context
	* @param @param pid
	* @param @param response
	* @return void    返回类型 
	 */

	public static  void	getAddressEntityList(Context context,String pid,MyResponseHandler response){
		String Url="";
		// Only null selects the region list. An empty string is not null, so it requests citylist
		// with an empty p_id.
		if(pid==null){
			Url="http://api.service.example/aos/tree/regionlist";
			AsyncHttpUtils.get(Url,context,response);
		}
		else{
			// For pid "11" this requests citylist?p_id=11 through AsyncHttpUtils.get, and the
			// result goes to the response handler.
			Url=String.format("http://api.service.example/aos/tree/citylist?p_id=%s",pid);
		 	AsyncHttpUtils.get(Url,context,response);
		}
		
		
	}
	
	
	

}
