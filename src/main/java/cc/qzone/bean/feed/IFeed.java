/*
 * Defines the integer feed type codes used by list rows, from 0 for text up to 5, plus AD at 100,
 * and the getter and setter that feed types implement.
 */
package cc.qzone.bean.feed;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface IFeed extends MultiItemEntity,IExpandable {
    /*动态类型*/
    int FEED_TYPE_TEXT = 0;// 文字
    int FEED_TYPE_PIC = 1;// 图片
    int FEED_TYPE_VIDEO = 2;// 视频
    int FEED_TYPE_AUDIO = 3;// 音频
    int FEED_TYPE_LINK = 4;// 链接
    int FEED_TYPE_RECOMMEND_USER = 5;// 推荐用户
    int AD = 100;
    /*获取类型*/
    int getFeedType();
    /*设置类型*/
    void setFeedType(int feedType);
}
