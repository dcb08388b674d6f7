package cc.qzone.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One banner of the home page: its picture, the kind of place it opens (site, nav, special) and
 * that place (data).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BannerEntity {

	public String image_url;
	public String type;
	public BannerDataEntity data;
}
