package cc.qzone.entity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * An avatar set's detail: title, author, counts, its pictures and the ids of the items before and after it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AvatarDetailEntity {

	public String title;
	public String user_name;
	public String user_avatar;
	public String add_time;
	public String like_count;
	public String drop_count;
	public String prev_id;
	public String next_id;
	public List<ImageDetailEntity> image;
}
