package cc.qzone.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A category of an element channel, as the tree/catlist reply gives it and the cateCache table
 * keeps it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CateEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	public String cat_id;
	public String cat_name;
	public String nav_id;
}
