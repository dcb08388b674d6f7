/*
 * Sends guest-book requests for a user's page: creating an entry, replying, batch deleting,
 * deleting a reply, pinning and unpinning an entry, and listing a page of entries. Each write call
 * puts the current token in the access-token query parameter and also passes it to signPost, then
 * adds its fields under Comment[...] or Reply[...] keys. The write callbacks share one pattern: on
 * success they call the matching view method. When the result reports an expired token, or the
 * request fails with status 401, they call UserManager.tokenIsExpired instead of the view;
 * otherwise they report failure to the view.
 */
package cc.qzone.presenter;

import android.util.Log;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.user.GuestBook;
import cc.qzone.bean.user.GuestBookReply;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.PersonalGuestBookContact;
import cc.qzone.utils.ToolUtil;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.List;

public class PersonalGuestBookPresenter extends BasePresenter<PersonalGuestBookContact.View> implements
        PersonalGuestBookContact.Presenter {

    @Override
    public void createGuestBook(String toUid, String content) {
        signPost(OkHttpUtils.post().tag(this).url(HttpConstant.DOMAIN_4 + "/guestbook/default/create?access-token=" + UserManager.getInstance().getToken()), UserManager
                .getInstance().getToken()).addParams("Comment[to_uid]", toUid)
                .addParams("Comment[content]", content)
                .build().execute(new JsonCallback<Result<GuestBook>>(provider) {
            @Override
            public void onGetDataSuccess(Result<GuestBook> result) {
                // In the expired-token branch the view gets no createGuestBookFail call at all, so
                // it receives no callback for this request.
                if (result.isSuc()) {
                    view.createGuestBookSuc(result.getData());
                } else {
                    if (result.isTokenExpired()) {
                        UserManager.tokenIsExpired(getContext(), "");
                    } else {
                        view.createGuestBookFail(result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // A 401 is handled the same way as an expired-token result. Any other failure
                // forwards the transport message msg to the view, whereas every other write method
                // here passes an empty string in this case.
                if (errorCode == 401) {
                    UserManager.tokenIsExpired(getContext(), "");
                } else {
                    Log.i("000", "～～～～～～～～～～～～～" + msg);
                    view.createGuestBookFail(msg);
                }
            }
        });
    }

    @Override
    public void replyGuestBook(String commentId, String type, String targetId, String fromUid, String toUid, String content) {
        // All six fields are sent as given under Reply[...] keys with no emptiness checks, so the
        // caller must supply the comment id, target type, target id and both user ids.
        signPost(OkHttpUtils.post().tag(this).url(HttpConstant.DOMAIN_4 + "/reply/default/create?access-token=" + UserManager.getInstance().getToken()), UserManager
                .getInstance().getToken())
                .addParams("Reply[comment_id]", commentId)
                .addParams("Reply[target_type]", type)
                .addParams("Reply[target_id]", targetId)
                .addParams("Reply[from_uid]", fromUid).addParams("Reply[to_uid]", toUid)
                .addParams("Reply[content]", content).build().execute(new JsonCallback<Result<GuestBookReply>>(provider) {
            @Override
            public void onGetDataSuccess(Result<GuestBookReply> result) {
                if (result.isSuc()) {
                    view.replyGuestBookSuc(result.getData());
                } else {
                    if (result.isTokenExpired()) {
                        UserManager.tokenIsExpired(getContext(), "");
                    } else {
                        view.replyGuestBookFail(result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                if (errorCode == 401) {
                    UserManager.tokenIsExpired(getContext(), "");
                } else {
                    view.replyGuestBookFail("");
                }
            }
        });
    }

    @Override
    public void deleteGuestBook(List<String> guestBookIds, String toUid, final boolean isEdit) {
        // isEdit is never sent to the server. It is only passed back to deleteGuestBookResult on
        // every outcome except token expiry, so the view can tell which mode started the delete.
        PostFormBuilder builder = signPost(OkHttpUtils.post().tag(this).url(HttpConstant.DOMAIN_4 + "/guestbook/default/batch-delete?access-token=" + UserManager.getInstance().getToken()), UserManager
                .getInstance().getToken()).addParams("Comment[to_uid]", toUid);
        // Adds one parameter per id, its key built by ToolUtil.getArryPramarasKey from the base
        // "Comment[comment_id]" and the index. For ids ["a", "b"] that is two calls with i = 0 and
        // i = 1. An empty list sends only Comment[to_uid].
        for (int i = 0; i < guestBookIds.size(); i++) {
            String arryPramarasKey = ToolUtil.getArryPramarasKey("Comment[comment_id]", i);
            builder.addParams(arryPramarasKey, guestBookIds.get(i));
        }
        // The raw Result type is enough here because only isSuc, getMessage and isTokenExpired are
        // read, never any data.
        builder.build().execute(new JsonCallback<Result>(provider) {
            @Override
            public void onGetDataSuccess(Result result) {
                if (result.isSuc()) {
                    // The server message is forwarded on success as well as on failure, so the
                    // view can show either.
                    view.deleteGuestBookResult(true, result.getMessage(), isEdit);
                } else {
                    if (result.isTokenExpired()) {
                        UserManager.tokenIsExpired(getContext(), "");
                    } else {
                        view.deleteGuestBookResult(false, result.getMessage(), isEdit);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                if (errorCode == 401) {
                    UserManager.tokenIsExpired(getContext(), "");
                } else {
                    view.deleteGuestBookResult(false, "", isEdit);
                }
            }
        });
    }

    @Override
    public void deleteGuestBookReply(String guestBookId) {
        // Although the parameter is named guestBookId, it is sent as Reply[reply_id], so callers
        // must pass the id of the reply to delete.
        signPost(OkHttpUtils.post().tag(this).url(HttpConstant.DOMAIN_4 + "/reply/default/delete?access-token=" + UserManager.getInstance().getToken()), UserManager
                .getInstance().getToken()).addParams("Reply[reply_id]", guestBookId).build().execute(new JsonCallback<Result>(provider) {
            @Override
            public void onGetDataSuccess(Result result) {
                if (result.isSuc()) {
                    view.deleteReplyResult(true, result.getMessage());
                } else {
                    if (result.isTokenExpired()) {
                        UserManager.tokenIsExpired(getContext(), "");
                    } else {
                        view.deleteReplyResult(false, result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                if (errorCode == 401) {
                    UserManager.tokenIsExpired(getContext(), "");
                } else {
                    view.deleteReplyResult(false, "");
                }
            }
        });
    }

    @Override
    public void toTopGuestBook(String guestBookId, final GuestBook guestBook) {
        signPost(OkHttpUtils.post().tag(this).url(HttpConstant.DOMAIN_4 + "/guestbook/default/top?access-token=" + UserManager.getInstance().getToken()), UserManager
                .getInstance().getToken()).addParams("Comment[comment_id]", guestBookId).build().execute(new JsonCallback<Result>(provider) {
            @Override
            public void onGetDataSuccess(Result result) {
                if (result.isSuc()) {
                    view.toTopGuestBookResult(true, result.getMessage(), guestBook);
                } else {
                    if (result.isTokenExpired()) {
                        UserManager.tokenIsExpired(getContext(), "");
                    } else {
                        view.toTopGuestBookResult(false, result.getMessage(), guestBook);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                if (errorCode == 401) {
                    UserManager.tokenIsExpired(getContext(), "");
                } else {
                    view.toTopGuestBookResult(false, "", guestBook);
                }
            }
        });
    }

    @Override
    public void cancelTopGuestbook(String guestBookId, final GuestBook guestBook) {
        // Follows toTopGuestBook step for step against the top-cancel endpoint, with the same
        // token handling and the same guestBook pass-through.
        signPost(OkHttpUtils.post().tag(this).url(HttpConstant.DOMAIN_4 + "/guestbook/default/top-cancel?access-token=" + UserManager.getInstance().getToken()), UserManager
                .getInstance().getToken()).addParams("Comment[comment_id]", guestBookId).build().execute(new JsonCallback<Result>(provider) {
            @Override
            public void onGetDataSuccess(Result result) {
                if (result.isSuc()) {
                    view.cancelTopGuestBookResult(true, result.getMessage(), guestBook);
                } else {
                    if (result.isTokenExpired()) {
                        UserManager.tokenIsExpired(getContext(), "");
                    } else {
                        view.cancelTopGuestBookResult(false, result.getMessage(), guestBook);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                if (errorCode == 401) {
                    UserManager.tokenIsExpired(getContext(), "");
                } else {
                    view.cancelTopGuestBookResult(false, "", guestBook);
                }
            }
        });
    }

    @Override
    public void getUserGuestBookList(final boolean isRefresh, String uid, int start) {

        // Unlike the write methods, this GET sends the token only through signGet, not as an
        // access-token query parameter.
        signGet(OkHttpUtils.get().tag(this).url(HttpConstant.DOMAIN_4 + "/guestbook/default/list"), UserManager
                .getInstance().getToken()).addParams("uid", uid)
                .addParams("start", start + "")
                .addParams("len", 20 + "").build().execute(new JsonCallback<Result<List<GuestBook>>>(provider) {
            @Override
            public void onGetDataSuccess(Result<List<GuestBook>> result) {
                if (result.isSuc()) {
                    // The end test differs from the follow list: any page shorter than the
                    // requested length marks the end. A page of 20 gives isEnd false, while 19 or
                    // fewer items, or null data, give true. The comparison only matches the
                    // request while both this literal and the len parameter above are 20.
                    boolean isEnd = result.getData() == null || Integer.valueOf("20") > result.getData().size();
                    view.getGuestBookListSuc(isRefresh, result.getData(), isEnd);
                } else {
                    // List failures never check for an expired token; both the server-side and the
                    // transport path go to getGuestBookListFail.
                    view.getGuestBookListFail(isRefresh, result.getMessage());

                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                view.getGuestBookListFail(isRefresh, "");
            }
        });

    }

}
