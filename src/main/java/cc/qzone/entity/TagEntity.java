package cc.qzone.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A tag of an element channel, as the tree/taglist reply gives it and the tagCache table keeps it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TagEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	public String tag_id;
	public String tag_name;
	public String cat_id;
	public String nav_id;
	/** 1 when the tag is shown on the channel's index. */
	public int is_idx;
}
