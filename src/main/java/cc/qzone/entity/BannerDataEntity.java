/*
 * Plain holder for one banner record, with string fields and matching getters and setters. The
 * Jackson annotation lets JSON that carries extra keys still map onto it, because unknown keys are
 * ignored.
 */
package cc.qzone.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * banner实体数据model
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BannerDataEntity {
	/**
	 * Every field starts as null and stays null when its key is missing from the input.
	 */
	public String id = null; // 图片ID

	public String nav_type = null; // 跳转类型

	public String cat_id = null;// 帖子分类

	public String tag_id = null;//帖子标签

	public String sort_type = null;//排序类型

	public String url = null;// 图片地址

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNav_type() {
		return nav_type;
	}

	public void setNav_type(String nav_type) {
		this.nav_type = nav_type;
	}

	public String getCat_id() {
		return cat_id;
	}

	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}

	public String getTag_id() {
		return tag_id;
	}

	public void setTag_id(String tag_id) {
		this.tag_id = tag_id;
	}

	public String getSort_type() {
		return sort_type;
	}

	public void setSort_type(String sort_type) {
		this.sort_type = sort_type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	
	

}
