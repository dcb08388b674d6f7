/*
 * Holds the details of one item read from JSON, together with its image list and a nested page of
 * threads, and can upload an image and prepend a new thread. parseData fills the string fields,
 * reads the image list through Jackson and hands the threads to ThreadListEntity.parseData.
 * uploadImage sends a file through ChannelHttpRequest, writes the returned id and URL back into
 * the given PublishPicEntity and reports progress to an optional listener. addThreadEntity puts a
 * thread at the front of the nested list and recomputes its count and page totals.
 */
package cc.qzone.entity;

import android.app.Activity;

import cc.qzone.base.AppManager;
import cc.qzone.base.https.MyResponseHandler;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.MyJSONUtils;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.httpRequest.ChannelHttpRequest;
import cc.qzone.listener.OnUploadingImageListener;
import cc.qzone.widget.UIGLoadingProgress;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

/**
 * 
 * 图集详情实体类
 * 
 */
public class ChannelDetailEntity implements Serializable{
    private static final long serialVersionUID = 1L;
    private static final CommonLog log = LogFactory.createLog("ChannelDetailEntity");
    /**
     * Set from the is_adshow key as an integer; stays 0 when the key is missing.
     */
    public int is_adshow = 0;//是否投放广告
    public String id;
    public String title;// 标题
    public String cat_id;
    public String user_id;//用户id
    public String user_name;//用户名
    public String user_avatar;//用户头像
    public String drop_count;//热力值数量
    public String like_count;//愉悦值数量
    public String add_time;//添加时间
    public String fav_count;//收藏
    public String message;//介绍
    public String prev_id;//上一个
    public String next_id;//下一个
    public String share_url;//分享url
    public List<ImageDetailEntity> image;//图片列表
    /**
     * Null until parseData finds a non-empty thread value or addThreadEntity creates it.
     */
    public ThreadListEntity thread = null;// 帖子列表
    /**
     * Shown and hidden only on the upload path that receives a non-null handler; when the dialog
     * is null it is left alone.
     */
    private UIGLoadingProgress mLoadingProgress;// 加载等待框
    /**
     * Starts as an empty list, but setImageList can replace it with any list, including null.
     */
    private List<PublishPicEntity> mImageList = new ArrayList<PublishPicEntity>();// 帖子图片列表
    
    
    
    public String getShare_url() {
        return share_url;
    }
    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getCat_id() {
        return cat_id;
    }
    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }
    public String getUser_id() {
        return user_id;
    }
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    public String getUser_name() {
        return user_name;
    }
    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
    public String getUser_avatar() {
        return user_avatar;
    }
    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }
    public String getDrop_count() {
        return drop_count;
    }
    public void setDrop_count(String drop_count) {
        this.drop_count = drop_count;
    }
    public String getLike_count() {
        return like_count;
    }
    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }
    public String getAdd_time() {
        return add_time;
    }
    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
    public String getfav_count() {
        return fav_count;
    }
    public void setfav_count(String fav_count) {
        this.fav_count = fav_count;
    }
    public String getprev_id() {
        return prev_id;
    }
    public void setprev_id(String prev_id) {
        this.prev_id = prev_id;
    }
    public String getnext_id() {
        return next_id;
    }
    public void setnext_id(String next_id) {
        this.next_id = next_id;
    }
    public List<ImageDetailEntity> image() {
        return image;
    }
    public void setimage(List<ImageDetailEntity> image) {
        this.image = image;
    }
    public ThreadListEntity thread() {
        return thread;
    }
    public void setthread(ThreadListEntity thread) {
        this.thread = thread;
    }
    public UIGLoadingProgress getLoadingProgress() {
        return mLoadingProgress;
    }
    public void setLoadingProgress(UIGLoadingProgress loadingProgress) {
        this.mLoadingProgress = loadingProgress;
    }
    public void setImageList(List<PublishPicEntity> list) {
        mImageList = list;
    }

    /**
     * 获取帖子图片列表
     */
    public List<PublishPicEntity> getImageList() {
        // Returns the live list, so changes the caller makes to it affect this entity.
        return mImageList;
    }
    /**
     * 上传图片
     *
     * @param channelStr             图集id
     * @param imageInfo              图片信息实体 {@link PublishPicEntity}
     * @param file                   {@link File}对象
     * @param uploadingImageListener {@link OnUploadingImageListener}
     */
    public void uploadImage(String channelStr, final PublishPicEntity imageInfo, File file,
                            final OnUploadingImageListener uploadingImageListener) {
        // Passes a null handler, so this path never touches the loading dialog and forwards
        // nothing to a handler; only the listener hears about the upload.
        uploadImage(channelStr, imageInfo, file, uploadingImageListener, null);
    }

    /**
     * 上传图片, private方法
     *
     * @param channelStr             图集id
     * @param imageInfo              图片信息实体 {@link PublishPicEntity}
     * @param file                   {@link File}对象
     * @param uploadingImageListener {@link OnUploadingImageListener}
     * @param handler                {@link MyResponseHandler}
     */
    private void uploadImage(String channelStr, final PublishPicEntity imageInfo, File file,
                             final OnUploadingImageListener uploadingImageListener, final MyResponseHandler handler) {
        // The request is tied to whatever activity AppManager reports as current at call time.
        Activity activity = AppManager.getInstance().currentActivity();
        ChannelHttpRequest.uploadImage(file, channelStr, activity, new MyResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

                if (uploadingImageListener != null) {
                    uploadingImageListener.onImageUploading();
                }
                // The dialog is shown only when both it and a handler exist.
                if (mLoadingProgress != null && handler != null) {
                    mLoadingProgress.show();
                    mLoadingProgress.setLoadingText("加载中...");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers) {
                super.onFailure(statusCode, headers);

                if (uploadingImageListener != null) {
                    uploadingImageListener.onImageUploadFailed();
                }

                // On failure the dialog is hidden and the failure is forwarded only when a handler
                // was given; the listener is told in either case.
                if (handler != null) {
                    if (mLoadingProgress != null) {
                        mLoadingProgress.hide();
                    }
                    handler.onFailure(statusCode, headers);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    // Only a status of 1 counts as success. Any other status, or a response that
                    // throws while being read, falls through to the failure call below.
                    if (response.getInt("status") == 1) {
                        if (uploadingImageListener != null) {
                            // The listener hears of success before image_id and image_url are
                            // read, so if reading either one throws, the catch falls through and
                            // the listener also gets onImageUploadFailed.
                            uploadingImageListener.onImageUploaded();
                        }
                        String image_id = response.getString("image_id");
                        String remote_uri = response.getString("image_url");
                        // The server's id and URL reach the caller by being written into the
                        // caller's own PublishPicEntity.
                        imageInfo.setImageId(image_id);
                        imageInfo.setRemoteUri(remote_uri);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (uploadingImageListener != null) {
                    uploadingImageListener.onImageUploadFailed();
                }
            }
        });
    }
    /**
     * 添加一条新帖
     *
     * @param thread {@link ThreadEntity}
     */
    public void addThreadEntity(ThreadEntity thread) {
        // Ignores a thread that is null or whose user_id StringUtils.isEmpty reports as empty,
        // leaving the counts unchanged.
        if (thread == null || StringUtils.isEmpty(thread.user_id)) {
            return;
        }
        if (this.thread == null) {
            this.thread = new ThreadListEntity();
        }
        if (this.thread.list == null) {
            this.thread.list = new ArrayList<ThreadEntity>();
            this.thread.list.add(thread);
        } else {
            // New threads go to the front, so the most recently added thread appears first.
            this.thread.list.add(0, thread);
        }
        this.thread.count += 1;
        // Paging restarts at the first page after an insert.
        this.thread.page = 1;
        if (this.thread.page_size > 0) {
            // Pages is count divided by page_size, rounded up. With count 21 and page_size 10, 21
            // % 10 is 1, so pages is 21 / 10 + 1 = 3; with count 20 the result is exactly 2.
            this.thread.pages = this.thread.count % this.thread.page_size == 0 ? this.thread.count / this.thread.page_size
                    : this.thread.count / this.thread.page_size + 1;
        } else {
            // A page_size of zero or less cannot be divided by, so everything is treated as one
            // page.
            this.thread.pages = 1;
        }
    }
    
    /**
     * 解析数据 参数： JSONObject item 图集实体信息； ObjectMapper mObjectMapper
     */
    public void parseData(JSONObject item, ObjectMapper mObjectMapper) {

        try {
            MyJSONUtils jUtils = new MyJSONUtils(item);
            if (item.has("is_adshow")) {
                String is_adshow = jUtils.getString("is_adshow");
                // Converted with StringUtils.toInt, so the field holds an int rather than the raw
                // string.
                this.is_adshow = StringUtils.toInt(is_adshow);
            }
            if (item.has("id")) {
                id = jUtils.getString("id");
            }
            if (item.has("title")) {
                title = jUtils.getString("title");
            }
            if (item.has("message")) {
                message = jUtils.getString("message");
            }
            if (item.has("user_id")) {
                user_id = jUtils.getString("user_id");
            }
            if (item.has("user_name")) {
                user_name = jUtils.getString("user_name");
            }
            if (item.has("user_avatar")) {
                user_avatar = jUtils.getString("user_avatar");
            }
            if (item.has("cat_id")) {
                cat_id = jUtils.getString("cat_id");
            }
            if (item.has("like_count")) {
                like_count = jUtils.getString("like_count");
            }
            if (item.has("drop_count")) {
                drop_count = jUtils.getString("drop_count");
            }
            if (item.has("add_time")) {
                add_time = jUtils.getString("add_time");
            }
            if (item.has("fav_count")) {
                fav_count = jUtils.getString("fav_count");
            }
            if (item.has("prev_id")) {
                prev_id = jUtils.getString("prev_id");
            }
            if (item.has("next_id")) {
                next_id = jUtils.getString("next_id");
            }
            if (item.has("share_url")) {
                share_url = jUtils.getString("share_url");
            }
            if (item.has("image")) {
                // The image value is taken as a string and read by Jackson into a list of
                // ImageDetailEntity; an empty string leaves the previous list in place.
                String image_str = jUtils.getString("image");
                if (image_str != null && !image_str.equals("")) {
                    // Image is parsed before thread, so a Jackson failure here skips the thread
                    // block entirely.
                    image = mObjectMapper.readValue(image_str, new TypeReference<List<ImageDetailEntity>>() {
                    });
                }
            }
            
            if (item.has("thread")) {
                String thread_str = jUtils.getString("thread");
                if (thread_str != null && !thread_str.equals("")) {
                    // Any previous thread page is replaced by a fresh one, which parses the string
                    // itself.
                    thread = new ThreadListEntity();
                    thread.parseData(thread_str);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            log.e(ex);
        }
    }
    
    


}
