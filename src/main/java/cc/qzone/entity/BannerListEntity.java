/*
 * Builds a list of BannerEntity objects from a JSON array string, converting each element with a
 * Jackson ObjectMapper.
 */
package cc.qzone.entity;

import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.json.JSONArray;

/**
 * banner列表类
 * 
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BannerListEntity {
	private static final CommonLog log = LogFactory.createLog("BannerListEntity");

	public List<BannerEntity> list;// BannerEntity列表
	
	public void setBannerEntityList(String jsonString) {
		ObjectMapper mObjectMapper = new ObjectMapper();
		try {
		    JSONArray jsonArray=new JSONArray(jsonString);
		    // The list is replaced only after the string parses as an array, so a bad string keeps
		    // the old list. A failure on a later element leaves the list holding only the elements
		    // read before it.
		    list = new ArrayList<BannerEntity>();
		    for (int i = 0; i < jsonArray.length(); i++) {
		    	  BannerEntity mdl = (BannerEntity)
		    			  mObjectMapper.readValue(
		    			jsonArray.getJSONObject(i).toString(),
		    			new TypeReference<BannerEntity>() {});
		    	  list.add(mdl);
				}
			
		}catch(Exception e){
			// Errors are only logged, so callers get no exception and must inspect list
			// themselves.
			log.e(e);
		}
	}

}
