package cc.qzone.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One item of an element list (avatar, picture, skin, signature, name, group or daily note):
 * its texts, cover picture, author and vote counts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AvatarEntity {

	public String id;
	public String title;
	public String message;
	/** The text of a signature or name (the first of a pair). */
	public String message_1;
	/** The second text of a pair, for lovers' names and signatures. */
	public String message_2;
	public String image_url;
	public String user_name;
	public String like_count;
	public String drop_count;
	public String share_url;

	public String getId() {
		return id;
	}
}
