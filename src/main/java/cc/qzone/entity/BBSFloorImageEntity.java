/*
 * Describes one image inside a floor. Its id, display URL, original image, width and height are
 * kept in the data map, alongside its position in the page and in the floor. It can be built empty
 * and filled from JSON, copied from another image, or made from a URL alone.
 */
package cc.qzone.entity;

import cc.qzone.base.utils.MyJSONUtils;

import org.json.JSONObject;

public class BBSFloorImageEntity extends BBSFloorBaseEntity {
	
	private static final long serialVersionUID = 1L;
	
	public static String IMAGE_ID = "image_id";
	public static String IMAGE_URL = "image_url";
	public static String ORIGIN_IMAGE = "origin_image";
	public static String WIDTH = "width";
	public static String HEIGHT = "height";
	
	/**
	 * Both positions start at 0; only posInPage has accessors here.
	 */
	public int posInPage = 0;
	public int posInFloor = 0;
	
	public BBSFloorImageEntity() {
	}
	
	
	public BBSFloorImageEntity(BBSFloorImageEntity image) {
		// Copies the map entries into this instance's own map, so later puts on either map do not
		// affect the other.
		data.putAll(image.data);
	}
	
	public BBSFloorImageEntity(String imageUri) {
		put(IMAGE_URL, imageUri);
	}

	public String getOriginImage(){
		return getString(ORIGIN_IMAGE);
	}
	
	public String getImageUri(){
		return getString(IMAGE_URL);
	}
	
	public String getImageId(){
		return getString(IMAGE_ID);
	}
	
	/**
	 * BBSFloorEntity calls this after parsing, so the JSON key an image is listed under replaces
	 * any image_id inside it.
	 */
	public void setImageId(String imageId){
		data.put(IMAGE_ID, imageId);
	}
	
	//设置图片在当前页中的位置
	public void setPosInPage(int posInPage){
		this.posInPage = posInPage;
	}
	public int getPosInPage(){
		return posInPage;
	}
	
	@Override
	public void parseDataByJson(Object jo) {
		if (jo== null) {
			return;
		}
		JSONObject json = (JSONObject) jo;

		MyJSONUtils ju = new MyJSONUtils(json);
		if (json.has(IMAGE_ID))
			data.put(IMAGE_ID, ju.get(IMAGE_ID));
		
		if (json.has(IMAGE_URL))
			data.put(IMAGE_URL, ju.get(IMAGE_URL));
		
		if (json.has(ORIGIN_IMAGE))
			data.put(ORIGIN_IMAGE, ju.get(ORIGIN_IMAGE));
		
		if (json.has(WIDTH))
			data.put(WIDTH, ju.get(WIDTH));
		
		if (json.has(HEIGHT))
			data.put(HEIGHT, ju.get(HEIGHT));
	}
}
