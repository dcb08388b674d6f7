package cc.qzone.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A topic (special) of the element channels: title, cover picture, author and counts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TopicEntity {

	public String id;
	public String title;
	public String image_url;
	public String author;
	public String add_time;
	public String like_count;
	public String view_count;
	/** The element channel the topic collects (avatar, pic, skin, note, sign, name). */
	public String nav_type;

	public String getId() {
		return id;
	}

	public String getType() {
		return nav_type;
	}
}
