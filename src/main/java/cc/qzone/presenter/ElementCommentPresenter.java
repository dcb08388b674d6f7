/*
 * Sends a new comment, or a reply to an existing comment, on a content element to the server and
 * reports the outcome to the view. Both public methods first pass the login check, then pick an
 * endpoint by element type. Type 10 goes to fixed forum endpoints keyed by thread or post id.
 * Every other type is mapped through getCommentUrl, and nothing is sent when that yields no path.
 * Each request goes through signRequest before it is built and executed, and the parsed Result
 * decides between the view's success and failure callbacks.
 */
package cc.qzone.presenter;

import android.text.TextUtils;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.SimpleElement;
import cc.qzone.bean.comment.ElementComment;
import cc.qzone.constant.Constants;
import cc.qzone.contact.ElementCommentContact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.stat.StatService;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.HashMap;
import java.util.Properties;

public class ElementCommentPresenter extends BasePresenter<ElementCommentContact.View> implements ElementCommentContact.Presenter {
    /**
     * Posts a top-level comment on the element. imgId is an optional image attachment, added only
     * when TextUtils.isEmpty is false, so both null and an empty value send no img_id field.
     */
    @Override
    public void commentElement(final SimpleElement element, String message, String imgId) {
        // Continues only when isLoginIntercept returns false; otherwise the method returns with no
        // request and no view callback.
        if (!UserManager.isLoginIntercept(context)) {

            // Type 10 uses the forum endpoint with action_type and thread_id, while all other
            // types use a per-type addthread path with the element's id.
            if (element.getElementType() == 10) {
                //论坛的评论
                PostFormBuilder builder = post()
                        .url("http://api.service.example/aos2/forum/threadpost")
                        .addParams("session_uid", UserManager.getInstance().getUid())
                        .addParams("action_type", "reply")
                        .addParams("message", message)
                        .addParams("thread_id", element.getId());
                if (!TextUtils.isEmpty(imgId))
                    builder.addParams("img_id", imgId);

                // The builder is passed through signRequest from BasePresenter, then built and
                // executed with the callback below, so the view is told only once the response is
                // parsed.
                signRequest(builder).build().
                        execute(new JsonCallback<Result<ElementComment>>(provider) {
                            @Override
                            public void onGetDataSuccess(Result<ElementComment> result) {
                                // A parsed response can still report a rejection; isSuc separates
                                // that case from transport or parse errors, which arrive in
                                // onFailure instead.
                                if (result.isSuc()) {
                                    view.commentSuc(element, result.getData());
                                    // When Constants.MTAOPEN is set, a custom StatService event
                                    // named commentElement is recorded with the element id under
                                    // ElementId; the non-forum branch records no such event.
                                    if (Constants.MTAOPEN) {
                                        Properties prop = new Properties();
                                        prop.setProperty("ElementId", element.getId());
                                        StatService.trackCustomKVEvent(getContext(), "commentElement", prop);
                                    }

                                } else {
                                    view.commentFailure(element, result.getMsg());
                                    // The server's rejection is sent to CrashReport.postException
                                    // with category 101; result.getMsg() + "" turns a null message
                                    // into the text null for that argument.
                                    CrashReport.postException(101, "发布评论失败", result.getMsg() + "", result.getMsg(), new HashMap());
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // Keeps the base JsonCallback handling of network or parse errors,
                                // then passes the message to the view's failure callback.
                                super.onFailure(code, msg);
                                view.commentFailure(element, msg);
                            }
                        });
            } else {
                // Null when the element type has no mapped path, in which case the check below
                // skips the request and the view gets no callback at all.
                String commentUrl = getCommentUrl(element);
                if (!TextUtils.isEmpty(commentUrl)) {

                    // The relative path is appended to the API host; for a type 3 element the
                    // request goes to the /aos2/pic/addthread endpoint.
                    PostFormBuilder builder = post().url("http://api.service.example" + commentUrl)
                            .addParams("session_uid", UserManager.getInstance().getUid())
                            .addParams("id", element.getId())
                            .addParams("message", message);
                    if (!TextUtils.isEmpty(imgId))
                        builder.addParams("img_id", imgId);

                    signRequest(builder).build().
                            execute(new JsonCallback<Result<ElementComment>>(provider) {
                                @Override
                                public void onGetDataSuccess(Result<ElementComment> result) {
                                    if (result.isSuc()) {
                                        view.commentSuc(element, result.getData());

                                    } else {
                                        view.commentFailure(element, result.getMsg());
                                        CrashReport.postException(101, "发布评论失败", result.getMsg() + "", result.getMsg(), new HashMap());
                                    }

                                }
                            });
                }
            }
        }
    }

    /**
     * Posts a reply to an existing comment; on success replySuc receives the element, the comment
     * replied to and the new reply the server returned.
     */
    @Override
    public void replyCommentElement(final SimpleElement element, String message, final ElementComment comment, String imgId) {
        if (!UserManager.isLoginIntercept(context)) {

            // Forum replies are keyed by the comment's id as post_id, while other types send the
            // element id plus quote_id and quote_uid for the quoted comment and its author.
            if (element.getElementType() == 10) {
                //论坛的回复
                PostFormBuilder builder = post()
                        .url("http://api.service.example/aos2/forum/replypost")
                        .addParams("session_uid", UserManager.getInstance().getUid())
                        .addParams("action_type", "reply")
                        .addParams("message", message)
                        .addParams("post_id", comment.getId());
                if (!TextUtils.isEmpty(imgId))
                    builder.addParams("img_id", imgId);

                signRequest(builder).build()
                        .execute(new JsonCallback<Result<ElementComment>>(provider) {
                            @Override
                            public void onGetDataSuccess(Result<ElementComment> result) {
                                if (result.isSuc()) {
                                    view.replySuc(element, comment, result.getData());

                                } else {
                                    // Unlike commentElement, a rejected reply is reported only to
                                    // the view, not to CrashReport.
                                    view.replyFailure(element, result.getMsg());
                                }
                            }
                        });
            } else {
                String commentUrl = getCommentUrl(element);
                if (!TextUtils.isEmpty(commentUrl)) {
                    // comment.getUser_info() must be non-null here, because its user id is read
                    // while the parameters are added.
                    PostFormBuilder builder = post().url("http://api.service.example" + commentUrl)
                            .addParams("session_uid", UserManager.getInstance().getUid())
                            .addParams("id", element.getId())
                            .addParams("quote_id", comment.getId())
                            .addParams("quote_uid", comment.getUser_info().getUser_id())
                            .addParams("message", message);
                    if (!TextUtils.isEmpty(imgId))
                        builder.addParams("img_id", imgId);

                    signRequest(builder).build().
                            execute(new JsonCallback<Result<ElementComment>>(provider) {
                                @Override
                                public void onGetDataSuccess(Result<ElementComment> result) {
                                    if (result.isSuc()) {
                                        view.replySuc(element, comment, result.getData());

                                    } else {
                                        view.replyFailure(element, result.getMsg());
                                    }

                                }
                            });
                }
            }
        }
    }

    /**
     * Maps element types 2 through 9 to their addthread path; any other type, including 10,
     * matches no case and returns null, as does a null element.
     */
    private String getCommentUrl(SimpleElement element) {
        if (element == null)
            return null;

        String postUrl = null;
        switch (element.getElementType()) {
            case 3:
                postUrl = "/aos2/pic/addthread";
                break;
            case 2:
                postUrl = "/aos2/avatar/addthread";
                break;
            case 4:
                postUrl = "/aos2/skins/addthread";
                break;
            case 5:
                postUrl = "/aos2/name/addthread";
                break;
            case 6:
                postUrl = "/aos2/sign/addthread";
                break;
            case 7:
                postUrl = "/aos2/group/addthread";
                break;
            case 8:
                postUrl = "/aos2/show/addthread";
                break;
            case 9:
                postUrl = "/aos2/mimi/addthread";
                break;
        }
        return postUrl;
    }
}
