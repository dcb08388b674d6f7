package cc.qzone.entity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A daily note's detail: title, author, counts, its pictures and the ids of the items before and after it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoteEntity {

	public String id;
	public String title;
	public String message;
	public String user_name;
	public String add_time;
	public String like_count;
	public String drop_count;
	public String prev_id;
	public String next_id;
	public String share_url;
	public List<ImageDetailEntity> image;
}
