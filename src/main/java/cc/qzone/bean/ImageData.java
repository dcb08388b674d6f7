package cc.qzone.bean;

import java.io.Serializable;

/**
 * One uploaded image: its id (sent back when posting) and its display and original URLs.
 */
public class ImageData implements Serializable {
    private String image_id;
    private String image_url;// 缩略图地址
    private String image_original_url;// 原图地址
    private String origin_image;// 原图地址(元素接口的名字)
    private String wallpaper_id;// 上传壁纸时的壁纸 id

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    /**
     * The original picture; the display URL when the server sends none.
     */
    public String getImage_original_url() {
        return image_original_url == null || image_original_url.isEmpty() ? getOrigin_image() : image_original_url;
    }

    /**
     * The original picture as the element APIs name it; the display URL when the server sends none.
     */
    public String getOrigin_image() {
        return origin_image == null || origin_image.isEmpty() ? image_url : origin_image;
    }

    public String getWallpaper_id() {
        return wallpaper_id;
    }
}
