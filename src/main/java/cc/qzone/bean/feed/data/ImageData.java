package cc.qzone.bean.feed.data;

/**
 * A feed's image: the same record as cc.qzone.bean.ImageData, under the name the feed beans use.
 */
public class ImageData extends cc.qzone.bean.ImageData {
}
