/*
 * Contract for the swappable upload form fragments: two upload variants, an insert hook, a publish
 * check, and the leftover text handed to the next form.
 */
package cc.qzone.ui.upload;

import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.bean.feed.data.LocationBean;

import java.util.List;

public interface IUpload {

    /**
     * 上传
     */
    void upload(String navName,String catId,String tagIds);

    void upload(LocationBean locationBean, List<FeedTag> feedTags);

    void insertAt();

    /***
     * 是否能够上传
     */
    boolean isCanPublish();


    String  getRemainText();
}
