/*
 * Sends publish requests for each kind of user content and reports the outcome to the attached
 * view through publishSuc or publishFail. The first five methods build the form with post(), add
 * the session uid from UserManager, pass the builder through signRequest and parse a
 * Result<PublishResult>. The four feed methods build with OkHttpUtils.post() tagged with this
 * presenter, put the access token both in the query string and into signPost, and parse a
 * Result<FeedPublishBean> whose feed id goes to the view. The feed callbacks also send an expired
 * token, whether flagged in the result or signalled by HTTP 401, to UserManager.tokenIsExpired
 * instead of the view.
 */
package cc.qzone.presenter;

import android.text.TextUtils;

import cc.qzone.app.UserManager;
import cc.qzone.bean.PublishResult;
import cc.qzone.bean.Result;
import cc.qzone.bean.feed.bean.FeedPublishBean;
import cc.qzone.bean.feed.bean.LinkParseBean;
import cc.qzone.bean.feed.data.AudioData;
import cc.qzone.bean.feed.data.LocationBean;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.PublishContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public class PublishPresenter extends BasePresenter<PublishContact.View> implements PublishContact.Presenter {

    @Override
    public void publishTitleElement(String type, String message_1, String message_2, String catId, String tagId) {
        // url stays null when no case below matches, and TextUtils.isEmpty treats null as empty.
        // An unknown type, such as "pic" here, therefore sends no request and calls neither view
        // method.
        String url = null;
        // A Java string switch calls hashCode on its argument, so a null type throws
        // NullPointerException here instead of being skipped.
        switch (type) {
            case "sign":
                url = "/aos2/sign/publish";
                break;
            case "name":
                url = "/aos2/name/publish";
                break;
        }
        if (!TextUtils.isEmpty(url)) {
            // The base address is joined with the chosen path, for example "/aos2/name/publish"
            // for type "name". The session uid, message_1, cat_id and tag_id are always sent.
            PostFormBuilder builder = post().url("http://api.publish-service.example" + url)
                    .addParams("session_uid", UserManager.getInstance().getUid())
                    .addParams("message_1", message_1)
                    .addParams("cat_id", catId)
                    .addParams("tag_id", tagId);
            // message_2 is optional and is left out of the form entirely when it is null or empty.
            if (!TextUtils.isEmpty(message_2)) {
                builder.addParams("message_2", message_2);
            }
            // Every form field is already on the builder when it is handed to signRequest. This
            // callback does not override onFailure, unlike the feed methods further down.
            signRequest(builder).build().execute(new JsonCallback<Result<PublishResult>>(provider) {
                @Override
                public void onGetDataSuccess(Result<PublishResult> result) {
                    // On success the id from the returned PublishResult goes to publishSuc;
                    // otherwise the server's getMsg text goes to publishFail.
                    if (result.isSuc()) {
                        view.publishSuc(result.getData().getId());
                    } else {
                        view.publishFail(result.getMsg());
                    }
                }
            });
        }
    }

    @Override
    public void publishGroupElement(String type, String message_1, String message_2, String catId, String tagId) {
        // Only type "group" maps to an endpoint here, so any other value returns without a
        // request.
        String url = null;
        switch (type) {
            case "group":
                url = "/aos2/group/publish";
                break;
        }
        // The form fields and the optional message_2 follow the same rules as in
        // publishTitleElement.
        if (!TextUtils.isEmpty(url)) {
            PostFormBuilder builder = post().url("http://api.publish-service.example" + url)
                    .addParams("session_uid", UserManager.getInstance().getUid())
                    .addParams("message_1", message_1)
                    .addParams("cat_id", catId)
                    .addParams("tag_id", tagId);
            if (!TextUtils.isEmpty(message_2)) {
                builder.addParams("message_2", message_2);
            }
            signRequest(builder).build().execute(new JsonCallback<Result<PublishResult>>(provider) {
                @Override
                public void onGetDataSuccess(Result<PublishResult> result) {
                    if (result.isSuc()) {
                        view.publishSuc(result.getData().getId());
                    } else {
                        view.publishFail(result.getMsg());
                    }
                }
            });
        }
    }

    @Override
    public void publishSecretElement(String title, String message, String tagId, boolean isPublic) {
        // There is no type switch, so this method always posts. isPublic is sent as "1" for true
        // and "0" for false.
        PostFormBuilder builder = post().url("http://api.publish-service.example" + "/aos2/mimi/publish")
                .addParams("session_uid", UserManager.getInstance().getUid())
                .addParams("title", title)
                .addParams("message", message)
                .addParams("tag_id", tagId)
                .addParams("isPublic", isPublic ? "1" : "0");
        signRequest(builder).build().execute(new JsonCallback<Result<PublishResult>>(provider) {
            @Override
            public void onGetDataSuccess(Result<PublishResult> result) {
                if (result.isSuc()) {
                    // Unlike the other PublishResult callbacks, a successful result with no data
                    // is still accepted and reported to publishSuc with an empty id.
                    if (result.getData() != null) {
                        view.publishSuc(result.getData().getId());
                    } else {
                        view.publishSuc("");
                    }
                } else {
                    view.publishFail(result.getMsg());
                }
            }
        });
    }

    @Override
    public void publishPostElement(String catId, String message, String imgId) {
        // action_type is always "add" for this forum thread post, and cat_id selects the forum
        // category.
        PostFormBuilder builder = post().url("http://api.publish-service.example" + "/aos2/forum/threadpost")
                .addParams("session_uid", UserManager.getInstance().getUid())
                .addParams("cat_id", catId)
                .addParams("action_type", "add")
                .addParams("message", message);
        // The image id is optional here and is omitted when empty, so text-only posts carry no
        // img_id field.
        if (!TextUtils.isEmpty(imgId)) {
            builder.addParams("img_id", imgId);
        }
        signRequest(builder).build().execute(new JsonCallback<Result<PublishResult>>(provider) {
            @Override
            public void onGetDataSuccess(Result<PublishResult> result) {
                if (result.isSuc()) {
                    view.publishSuc(result.getData().getId());
                } else {
                    view.publishFail(result.getMsg());
                }
            }
        });
    }

    @Override
    public void publishImageElement(String type, String title, String catId, String tagId, String imgId) {
        // Four types have endpoints: "avatar", "pic", "skin" and "show". "skin" maps to the plural
        // "/aos2/skins/publish" path. Anything else leaves url null and nothing is sent.
        String url = null;
        switch (type) {
            case "avatar":
                url = "/aos2/avatar/publish";
                break;
            case "pic":
                url = "/aos2/pic/publish";
                break;
            case "skin":
                url = "/aos2/skins/publish";
                break;
            case "show":
                url = "/aos2/show/publish";
                break;
        }
        if (!TextUtils.isEmpty(url)) {
            // img_id, title, cat_id and tag_id are always added here, even when empty, unlike the
            // optional img_id in publishPostElement.
            final PostFormBuilder builder = post().url("http://api.publish-service.example" + url)
                    .addParams("session_uid", UserManager.getInstance().getUid())
                    .addParams("title", title)
                    .addParams("cat_id", catId)
                    .addParams("tag_id", tagId)
                    .addParams("img_id", imgId);
            signRequest(builder).build().execute(new JsonCallback<Result<PublishResult>>(provider) {
                @Override
                public void onGetDataSuccess(Result<PublishResult> result) {
                    if (result.isSuc()) {
                        view.publishSuc(result.getData().getId());
                    } else {
                        view.publishFail(result.getMsg());
                    }
                }
            });
        }
    }


    @Override
    public void publishAudioElement(String content, String feedTagIds, LocationBean locationBean, AudioData audioData, boolean isAnonymous) {
        // The same token is read twice: once for the access-token query parameter and once as the
        // second argument to signPost.
        final PostFormBuilder builder = signPost(OkHttpUtils.post().tag(this)
                .url(HttpConstant.DOMAIN_4 + "/feed/publish/audio" + "?access-token=" + UserManager.getInstance().getToken()), UserManager.getInstance().getToken());
        // The three audio fields are read without a null check, so audioData must be non-null. The
        // description is sent under feed_audio_lines.
        builder.addParams("feed_audio_id", audioData.getFeed_audio_id());
        builder.addParams("feed_audio_title", audioData.getTitle());
        builder.addParams("feed_audio_lines", audioData.getDescription());
        // is_anonymous is always sent, as "1" or "0".
        builder.addParams("is_anonymous", isAnonymous ? "1" : "0");
        // Content and tag ids are optional and are left out when null or empty.
        if (!TextUtils.isEmpty(content)) {
            builder.addParams("content", content);
        }
        if (!TextUtils.isEmpty(feedTagIds)) {
            builder.addParams("feed_tag_ids", feedTagIds);
        }
        // The four location fields are sent together and only when a location was given; no
        // partial location is sent.
        if (locationBean != null) {
            builder.addParams("latitude", locationBean.getLatitude());
            builder.addParams("longitude", locationBean.getLongitude());
            builder.addParams("location_name", locationBean.getLocation_name());
            builder.addParams("location_address", locationBean.getLocation_address());
        }
        builder.build().execute(new JsonCallback<Result<FeedPublishBean>>(provider) {
            @Override
            public void onGetDataSuccess(Result<FeedPublishBean> result) {
                if (result.isSuc()) {
                    view.publishSuc(result.getData().getFeed_id());
                } else {
                    // A failing result with an expired token hands the presenter's context to
                    // UserManager.tokenIsExpired, and the view gets no publishFail call.
                    if (result.isTokenExpired()) {
                        UserManager.tokenIsExpired(PublishPresenter.this.getContext(), "");
                    } else {
                        view.publishFail(result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int code, String errorInfo) {
                // The default JsonCallback handling runs first. An HTTP 401 is then treated as an
                // expired token; any other code reports publishFail with an empty message.
                super.onFailure(code, errorInfo);
                if (code == 401) {
                    UserManager.tokenIsExpired(PublishPresenter.this.getContext(), "");
                } else {
                    view.publishFail("");
                }
            }
        });
    }

    @Override
    public void publishVideoElement(String content, String feedTagIds, LocationBean locationBean, String videoId, String videoImageUrl, boolean isAnonymous) {
        final PostFormBuilder builder = signPost(OkHttpUtils.post().tag(this)
                .url(HttpConstant.DOMAIN_4 + "/feed/publish/video" + "?access-token=" + UserManager.getInstance().getToken()), UserManager.getInstance().getToken());
        // The video id and cover image url are always sent, even when empty.
        builder.addParams("feed_video_id", videoId);
        builder.addParams("video_image_url", videoImageUrl);
        builder.addParams("is_anonymous", isAnonymous ? "1" : "0");
        if (!TextUtils.isEmpty(content)) {
            builder.addParams("content", content);
        }
        if (!TextUtils.isEmpty(feedTagIds)) {
            builder.addParams("feed_tag_ids", feedTagIds);
        }
        // The location fields follow the same all-or-nothing rule as in publishAudioElement.
        if (locationBean != null) {
            builder.addParams("latitude", locationBean.getLatitude());
            builder.addParams("longitude", locationBean.getLongitude());
            builder.addParams("location_name", locationBean.getLocation_name());
            builder.addParams("location_address", locationBean.getLocation_address());
        }
        builder.build().execute(new JsonCallback<Result<FeedPublishBean>>(provider) {
            @Override
            public void onGetDataSuccess(Result<FeedPublishBean> result) {
                if (result.isSuc()) {
                    view.publishSuc(result.getData().getFeed_id());
                } else {
                    if (result.isTokenExpired()) {
                        UserManager.tokenIsExpired(PublishPresenter.this.getContext(), "");
                    } else {
                        view.publishFail(result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int code, String errorInfo) {
                super.onFailure(code, errorInfo);
                // 401 means an expired token here as well; other failure codes give an empty
                // failure message.
                if (code == 401) {
                    UserManager.tokenIsExpired(PublishPresenter.this.getContext(), "");
                } else {
                    view.publishFail("");
                }
            }
        });
    }

    @Override
    public void publishLinkElement(String content, String feedTagIds, LocationBean locationBean, LinkParseBean linkBean, boolean isAnonymous) {
        final PostFormBuilder builder = signPost(OkHttpUtils.post().tag(this)
                .url(HttpConstant.DOMAIN_4 + "/feed/publish/quote-url" + "?access-token=" + UserManager.getInstance().getToken()), UserManager.getInstance().getToken());
        // No media id is required for a link feed. Only is_anonymous is always sent, and the
        // remaining fields depend on the arguments.
        builder.addParams("is_anonymous", isAnonymous ? "1" : "0");
        if (!TextUtils.isEmpty(content)) {
            builder.addParams("content", content);
        }
        // When linkBean is present all five of its fields are added together, including the audio,
        // video and webpage ids.
        if (linkBean != null) {
            builder.addParams("quote_url", linkBean.getQuote_url());
            builder.addParams("type", linkBean.getType());
            builder.addParams("feed_audio_id", linkBean.getFeed_audio_id());
            builder.addParams("feed_video_id", linkBean.getFeed_video_id());
            builder.addParams("feed_webpage_id", linkBean.getFeed_webpage_id());
        }
        // Tags and location are added after the link fields; their inclusion rules match the other
        // feed methods.
        if (!TextUtils.isEmpty(feedTagIds)) {
            builder.addParams("feed_tag_ids", feedTagIds);
        }
        if (locationBean != null) {
            builder.addParams("latitude", locationBean.getLatitude());
            builder.addParams("longitude", locationBean.getLongitude());
            builder.addParams("location_name", locationBean.getLocation_name());
            builder.addParams("location_address", locationBean.getLocation_address());
        }
        builder.build().execute(new JsonCallback<Result<FeedPublishBean>>(provider) {
            @Override
            public void onGetDataSuccess(Result<FeedPublishBean> result) {
                if (result.isSuc()) {
                    view.publishSuc(result.getData().getFeed_id());
                } else {
                    if (result.isTokenExpired()) {
                        UserManager.tokenIsExpired(PublishPresenter.this.getContext(), "");
                    } else {
                        view.publishFail(result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int code, String errorInfo) {
                super.onFailure(code, errorInfo);
                if (code == 401) {
                    UserManager.tokenIsExpired(PublishPresenter.this.getContext(), "");
                } else {
                    view.publishFail("");
                }
            }
        });
    }

    @Override
    public void publishImageTextElement(String content, String feedTagIds, LocationBean locationBean, String imageIds, boolean isAnonymous) {
        final PostFormBuilder builder = signPost(OkHttpUtils.post().tag(this)
                .url(HttpConstant.DOMAIN_4 + "/feed/publish/image" + "?access-token=" + UserManager.getInstance().getToken()), UserManager.getInstance().getToken());
        // imageIds is sent as a single string in feed_image_ids, so the caller supplies all image
        // ids in one value.
        builder.addParams("feed_image_ids", imageIds);
        builder.addParams("is_anonymous", isAnonymous ? "1" : "0");
        if (!TextUtils.isEmpty(content)) {
            builder.addParams("content", content);
        }
        if (!TextUtils.isEmpty(feedTagIds)) {
            builder.addParams("feed_tag_ids", feedTagIds);
        }
        if (locationBean != null) {
            builder.addParams("latitude", locationBean.getLatitude());
            builder.addParams("longitude", locationBean.getLongitude());
            builder.addParams("location_name", locationBean.getLocation_name());
            builder.addParams("location_address", locationBean.getLocation_address());
        }
        builder.build().execute(new JsonCallback<Result<FeedPublishBean>>(provider) {
            @Override
            public void onGetDataSuccess(Result<FeedPublishBean> result) {
                if (result.isSuc()) {
                    view.publishSuc(result.getData().getFeed_id());
                } else {
                    if (result.isTokenExpired()) {
                        UserManager.tokenIsExpired(PublishPresenter.this.getContext(), "");
                    } else {
                        // The non-expired failure text comes from getMsg here, while the audio,
                        // video and link callbacks read getMessage.
                        view.publishFail(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int code, String errorInfo) {
                super.onFailure(code, errorInfo);
                // As in the other feed methods, 401 routes to tokenIsExpired and any other failure
                // gives an empty message.
                if (code == 401) {
                    UserManager.tokenIsExpired(PublishPresenter.this.getContext(), "");
                } else {
                    view.publishFail("");
                }
            }
        });
    }
}
