/*
 * Holds one item record as strings plus two string lists, and Jackson maps JSON onto it with
 * unknown keys ignored. The setters for the title, user name, message and both sub-messages, and
 * for the two message lists, strip HTML markup through Html.fromHtml before storing; the other
 * setters store values as given. Each converting setter catches and logs its own errors, so a
 * failed conversion leaves the field at its previous value instead of throwing.
 */
package cc.qzone.entity;

import android.text.Html;

import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 图集实体类
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChannelEntity {
	private static final CommonLog log = LogFactory
			.createLog("ChannelEntity");

	public String id = null;

	public String cat_id = null;// 分类ID

	public String user_id = null;// 用户ID

	public String user_name = null;// 用户昵称

	public String user_avatar = null;// 用户头像

	public String drop_count = null;// 热力值数值

	public String like_count = null;// 愉悦值数值

	public String fav_count = null;// 收藏数值

	public String title = null;// 图集主标题

	public String message = null;// 图集主介绍

	public String message_1 = null;// 图集副标题1

	public String message_2 = null;// 图集副标题2

	public String add_time = null;// 发布时间

	public String image_url = null;// 图片url地址

	public String image_extend = null;// 图片url地址扩增

	public String is_love = null;// 是否已愉悦

	public String prev_id = null;// 上一个图集id

	public String next_id = null;// 下一个图集id

	public String share_url = null;// 分享链接

	public String nav_type = null;// 跳转类型
	
	public ArrayList<String> message_arr_1 = null;//图集介绍1
	
	public ArrayList<String> message_arr_2 = null;//图集介绍2
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		try {
			// Html.fromHtml followed by toString keeps only the text, so "<b>Hi</b>" is stored as
			// "Hi"; if the call throws, the assignment never happens.
			this.title = Html.fromHtml(title).toString();
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	public String getCat_id() {
		return cat_id;
	}

	public void setCat_id(String cat_id) {
		this.cat_id = cat_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		try {
			this.user_name = Html.fromHtml(user_name).toString();
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	public String getUser_avatar() {
		return user_avatar;
	}

	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}

	public String getDrop_count() {
		return drop_count;
	}

	public void setDrop_count(String drop_count) {
		this.drop_count = drop_count;
	}

	public String getLike_count() {
		return like_count;
	}

	public void setLike_count(String like_count) {
		this.like_count = like_count;
	}

	public String getFav_count() {
		return fav_count;
	}

	public void setFav_count(String fav_count) {
		this.fav_count = fav_count;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getImage_extend() {
		return image_extend;
	}

	public void setImage_extend(String image_extend) {
		this.image_extend = image_extend;
	}

	public String getIs_love() {
		return is_love;
	}

	public void setIs_love(String is_love) {
		try{
		     // The instanceof test is false only for null, so passing null keeps the previous
		     // value, while any string, including an empty one, is stored.
		     if(is_love instanceof String){
		    	 this.is_love = is_love;
		     }
		}catch(Exception e){
			log.e(e);
		}
		
	}

	public String getMessage_1() {
		return message_1;
	}

	public void setMessage_1(String message_1) {
		try {
			this.message_1 = Html.fromHtml(message_1).toString();
		} catch (Exception ex) {
			log.e(ex);
		}
	}
	
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		try {
			this.message = Html.fromHtml(message).toString();
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	public String getMessage_2() {
		return message_2;
	}

	public void setMessage_2(String message_2) {
		try {
			this.message_2 = Html.fromHtml(message_2).toString();
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getPrev_id() {
		return prev_id;
	}

	public void setPrev_id(String prev_id) {
		this.prev_id = prev_id;
	}

	public String getNext_id() {
		return next_id;
	}

	public void setNext_id(String next_id) {
		this.next_id = next_id;
	}
	
	public ArrayList<String> getMessage_arr_1() {
		return message_arr_1;
	}

	public void setMessage_arr_1(ArrayList<String> message_arr_1) {
		// Starts as null so that a null or empty input stores null rather than an empty list.
		ArrayList<String> v = null;
		try {
			if (message_arr_1 != null && message_arr_1.size() > 0) {
				v = new ArrayList<String>();
				for(int i=0;i<message_arr_1.size();i++){
					// Each entry is stripped of HTML in order; for example ["<i>a</i>", "b"]
					// becomes ["a", "b"].
					v.add(Html.fromHtml(message_arr_1.get(i)).toString());
				}
			}
			// Assigned only after the whole loop, so an exception on any entry leaves the old list
			// unchanged.
			this.message_arr_1 = v;
		} catch (Exception e) {
			log.e(e);
		}
		
	}
	
	public ArrayList<String> getMessage_arr_2() {
		return message_arr_2;
	}

	public void setMessage_arr_2(ArrayList<String> message_arr_2) {
		// Same rules as setMessage_arr_1: null or empty input stores null, other entries are
		// HTML-stripped in order, and a failure mid-loop keeps the old list.
		ArrayList<String> v = null;
		try {
			if (message_arr_2 != null && message_arr_2.size() > 0) {
				v = new ArrayList<String>();
				for(int i=0;i<message_arr_2.size();i++){
					v.add(Html.fromHtml(message_arr_2.get(i)).toString());
				}
			}
			this.message_arr_2 = v;
		} catch (Exception e) {
			log.e(e);
		}
		
	}
	


	public String getNav_type() {
		return nav_type;
	}
	
	public void setNav_type(String nav_type) {
		this.nav_type = nav_type;
	}


}
