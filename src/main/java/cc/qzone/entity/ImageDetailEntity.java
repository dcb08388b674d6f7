package cc.qzone.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One picture of a content item: its address and size in pixels.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImageDetailEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	public String image_url;
	/** The full-size picture that the image viewer opens. */
	public String origin_image;
	public int width;
	public int height;
}
