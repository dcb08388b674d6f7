/*
 * Loads the detail of a content element together with its pages of comments, plus further pages of
 * sub comments, and hands them to the view as flat adapter rows. getElementDetail picks a detail
 * endpoint by element type. Types 2 to 9 feed setElementDetailResult, type 10 goes through the
 * forum thread endpoint, and both paths end in setElementComment. That method flattens each
 * top-level comment, its sub comments and an optional switch row into one list, then advances the
 * page stored on the SimpleElement, so repeated calls walk through the comment pages.
 * getSubComment fetches the next page of sub comments for one comment and updates that comment's
 * switch row.
 */
package cc.qzone.presenter;

import cc.qzone.adapter.CommentAdapter;
import cc.qzone.app.UserManager;
import cc.qzone.bean.MultiResult;
import cc.qzone.bean.PageResult;
import cc.qzone.bean.ReplyPageResult;
import cc.qzone.bean.Result;
import cc.qzone.bean.SimpleElement;
import cc.qzone.bean.comment.ElementComment;
import cc.qzone.bean.comment.SubCommentResult;
import cc.qzone.bean.element.GroupElement;
import cc.qzone.bean.element.NetNameElement;
import cc.qzone.bean.element.PicElement;
import cc.qzone.bean.element.PortraitElement;
import cc.qzone.bean.element.SecretElement;
import cc.qzone.bean.element.SelfieElement;
import cc.qzone.bean.element.SignElement;
import cc.qzone.bean.element.WallpaperElement;
import cc.qzone.bean.element.base.BaseElement;
import cc.qzone.contact.ElementDetailContact;
import cc.qzone.helper.AdHelper;
import cc.qzone.utils.CommUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

//详情界面P层
public class ElementDetailPresenter extends BasePresenter<ElementDetailContact.View> implements ElementDetailContact.Presenter {

    /**
     * Running count of top-level comments received, reset when page 1 is loaded and raised by each
     * page's size.
     */
    private int totalComment;
    private CommentAdapter commentAdapter;
    private AdHelper adHelper = new AdHelper();

    /**
     * Dispatches on element type to the matching detail loader; a type outside 2 to 10 matches no
     * case and sends no request.
     */
    @Override
    public void getElementDetail(final SimpleElement simpleElement) {
        switch (simpleElement.getElementType()) {
            case 3:
                getPicElementDetail(simpleElement);
                break;
            case 2:
                getAvatarElementDetail(simpleElement);
                break;
            case 4:
                getWallpagerElementDetail(simpleElement);
                break;
            case 5:
                getNetNameElementDetail(simpleElement);
                break;
            case 6:
                getSignElementDetail(simpleElement);
                break;
            case 7:
                getGroupElementDetail(simpleElement);
                break;
            case 8:
                getSelfieElementDetail(simpleElement);
                break;
            case 9:
                getSecretElementDetail(simpleElement);
                break;
            case 10:
                getPostElementDetail(simpleElement);
                break;
        }
    }

    /**
     * Loads the next page of sub comments under postComment, whose current page holds the page to
     * request. position is the data index of the switch row in the adapter, not counting header
     * views.
     */
    @Override
    public void getSubComment(final SimpleElement element, final CommentAdapter commentAdapter, final int position, final ElementComment postComment) {

        // Forum posts page their replies by post_id and page; other types build the path from
        // CommUtils.getElementNavType and send thread_id and reply_page.
        if (element.getElementType() == 10) {

            signRequest(post()
                    .url("http://api.service.example/aos2/forum/replylist")
                    .addParams("post_id", postComment.getId())
                    .addParams("page", postComment.getCurrentPage() + ""))
                    .build()
                    .execute(new JsonCallback<PageResult<ElementComment>>(provider) {
                        @Override
                        public void onGetDataSuccess(PageResult<ElementComment> data) {
                            if (data.isSuc() && data.getList() != null) {
                                // Advances the stored page by one from its own value, so the next
                                // call requests the following page.
                                postComment.setCurrentPage(postComment.getCurrentPage() + 1);

                                MultiItemEntity itemEntity = commentAdapter.getItem(position);
                                // item type 3: the "more sub comments" switch row
                                if (itemEntity.getItemType() == CommentAdapter.MORE_COMMENT_TYPE) {
                                    MultiResult<Integer> result = (MultiResult<Integer>) itemEntity;

                                    // After advancing, a page beyond the server's page count marks
                                    // the row selected. For example, with pages 2, currentPage
                                    // goes from 2 to 3, and since 3 > 2 the row is selected.
                                    if (postComment.getCurrentPage() > data.getPages()) {
                                        result.setSelect(true);
                                        // The adapter counts header views in its positions, so the
                                        // header count is added to the data index before
                                        // notifying.
                                        commentAdapter.notifyItemChanged(position + commentAdapter.getHeaderLayoutCount());

                                    } else {
                                        result.setSelect(false);
                                        // Otherwise the row's remaining count drops by one page
                                        // size: 15 hidden with page_size 10 leaves 5.
                                        result.setData(result.getData() - data.getPage_size());
                                        commentAdapter.notifyItemChanged(position + commentAdapter.getHeaderLayoutCount());
                                    }
                                }
                                // ElementComment rows are already MultiItemEntity instances, as
                                // setElementComment adds them to such a list; the double cast only
                                // changes the list's generic type.
                                view.getSubCommentSuc(commentAdapter, position, (List<MultiItemEntity>) (List) data.getList());
                            }
                        }
                    });
        } else {

            signRequest(post().url("http://api.service.example" + String.format("/aos2/%1$s/replylist", CommUtils.getElementNavType(element.getElementType())))
                    .addParams("thread_id", postComment.getId())
                    .addParams("reply_page", postComment.getCurrentPage() + ""))
                    .build()
                    .execute(new JsonCallback<ReplyPageResult<ElementComment>>(provider) {
                        @Override
                        public void onGetDataSuccess(ReplyPageResult<ElementComment> data) {
                            if (data.isSuc() && data.getList() != null) {
                                // Here the next page comes from the page number the server
                                // reports, plus one, rather than from the stored value.
                                postComment.setCurrentPage(data.getPage() + 1);
                                MultiItemEntity itemEntity = commentAdapter.getItem(position);
                                if (itemEntity.getItemType() == CommentAdapter.MORE_COMMENT_TYPE) {
                                    MultiResult<Integer> result = (MultiResult<Integer>) itemEntity;

                                    if (postComment.getCurrentPage() > data.getPages()) {
                                        result.setSelect(true);
                                        commentAdapter.notifyItemChanged(position + commentAdapter.getHeaderLayoutCount());

                                    } else {
                                        result.setSelect(false);
                                        result.setData(result.getData() - data.getPage_size());
                                        commentAdapter.notifyItemChanged(position + commentAdapter.getHeaderLayoutCount());
                                    }
                                }
                                view.getSubCommentSuc(commentAdapter, position, (List<MultiItemEntity>) (List) data.getList());
                            }
                        }
                    });
        }
    }

    /**
     * Each type-specific loader posts the element id and the SimpleElement's current page as
     * comment_page, then passes the typed result to setElementDetailResult.
     */
    private void getAvatarElementDetail(final SimpleElement simpleElement) {
        signRequest(post().url("http://api.service.example/aos2/avatar/detail")
                .addParams("id", simpleElement.getId())
                .addParams("comment_page", simpleElement.getPage() + ""))
                .build().execute(new JsonCallback<Result<PortraitElement>>(provider) {
            @Override
            public void onGetDataSuccess(Result<PortraitElement> result) {
                setElementDetailResult(result, simpleElement);
            }
        });
    }

    private void getPicElementDetail(final SimpleElement simpleElement) {
        signRequest(post().url("http://api.service.example/aos2/pic/detail")
                .addParams("id", simpleElement.getId())
                .addParams("comment_page", simpleElement.getPage() + ""))
                .build().execute(new JsonCallback<Result<PicElement>>(provider) {
            @Override
            public void onGetDataSuccess(Result<PicElement> result) {
                setElementDetailResult(result, simpleElement);
            }
        });
    }

    private void getWallpagerElementDetail(final SimpleElement simpleElement) {
        signRequest(post().url("http://api.service.example/aos2/skins/detail")
                .addParams("id", simpleElement.getId())
                .addParams("comment_page", simpleElement.getPage() + ""))
                .build().execute(new JsonCallback<Result<WallpaperElement>>(provider) {
            @Override
            public void onGetDataSuccess(Result<WallpaperElement> result) {
                setElementDetailResult(result, simpleElement);
            }
        });
    }

    private void getSignElementDetail(final SimpleElement simpleElement) {
        signRequest(post().url("http://api.service.example/aos2/sign/detail")
                .addParams("id", simpleElement.getId())
                .addParams("comment_page", simpleElement.getPage() + ""))
                .build().execute(new JsonCallback<Result<SignElement>>(provider) {
            @Override
            public void onGetDataSuccess(Result<SignElement> result) {
                setElementDetailResult(result, simpleElement);
            }
        });

    }

    private void getNetNameElementDetail(final SimpleElement simpleElement) {
        signRequest(post().url("http://api.service.example/aos2/name/detail")
                .addParams("id", simpleElement.getId())
                .addParams("comment_page", simpleElement.getPage() + ""))
                .build().execute(new JsonCallback<Result<NetNameElement>>(provider) {
            @Override
            public void onGetDataSuccess(Result<NetNameElement> result) {
                setElementDetailResult(result, simpleElement);
            }
        });

    }

    private void getGroupElementDetail(final SimpleElement simpleElement) {
        signRequest(post().url("http://api.service.example/aos2/group/detail")
                .addParams("id", simpleElement.getId())
                .addParams("comment_page", simpleElement.getPage() + ""))
                .build().execute(new JsonCallback<Result<GroupElement>>(provider) {
            @Override
            public void onGetDataSuccess(Result<GroupElement> result) {
                setElementDetailResult(result, simpleElement);
            }
        });

    }

    private void getSelfieElementDetail(final SimpleElement simpleElement) {
        signRequest(post().url("http://api.service.example/aos2/show/detail")
                .addParams("id", simpleElement.getId())
                .addParams("comment_page", simpleElement.getPage() + ""))
                .build().execute(new JsonCallback<Result<SelfieElement>>(provider) {
            @Override
            public void onGetDataSuccess(Result<SelfieElement> result) {
                setElementDetailResult(result, simpleElement);
            }
        });

    }

    /**
     * Decides failure only by null data, which calls getElementFail. Otherwise the element and its
     * thread_list comments go to setElementComment.
     */
    private <T extends BaseElement> void setElementDetailResult(Result<T> result, SimpleElement simpleElement) {
        BaseElement element = result.getData();
        if (element == null) {
            view.getElementFail();

        } else {
            setElementComment(simpleElement, element, element.getThread_list());
        }
    }

    /**
     * This type sends its id as mimi_id instead of id.
     */
    private void getSecretElementDetail(final SimpleElement simpleElement) {
        signRequest(post().url("http://api.service.example/aos2/mimi/detail")
                .addParams("mimi_id", simpleElement.getId())
                .addParams("comment_page", simpleElement.getPage() + ""))
                .build().execute(new JsonCallback<Result<SecretElement>>(provider) {
            @Override
            public void onGetDataSuccess(Result<SecretElement> result) {
                setElementDetailResult(result, simpleElement);
            }
        });
    }

    /**
     * Forum threads page comments with page and always ask for the first page of replies under
     * each comment through reply_page.
     */
    private void getPostElementDetail(final SimpleElement simpleElement) {
        signRequest(post().url("http://api.service.example/aos2/forum/threaddetail")
                .addParams("thread_id", simpleElement.getId())
                .addParams("page", simpleElement.getPage() + "")
                .addParams("reply_page", "1"))
                .build().execute(new JsonCallback<Result<SubCommentResult>>(provider) {
            @Override
            public void onGetDataSuccess(Result<SubCommentResult> result) {
                // A rejected result still runs setElementComment with no element and no comments,
                // so page 1 still reaches getElementSuc with an empty comment list and the page
                // counter still advances.
                if (result.isSuc()) {
                    List<ElementComment> comments = result.getData().getList();
                    setElementComment(simpleElement, result.getData().getThread(), comments);

                } else {
                    setElementComment(simpleElement, null, null);
                }
            }
        });
    }

    /**
     * Turns one page of comments into adapter rows and routes them to the view. Page 1 replaces
     * the element's comment list and calls getElementSuc, while later pages go to getCommentSuc.
     */
    private void setElementComment(SimpleElement simpleElement, BaseElement element, List<ElementComment> comments) {
        // The SimpleElement's element is replaced only when the loaded element has user info;
        // otherwise whatever it already holds is kept.
        if (element != null && element.getUser_info() != null) {
            simpleElement.setElement(element);
        }

        // A null list is treated as an empty page, so the loop below is skipped and only the page
        // bookkeeping runs.
        if (comments == null) {
            comments = new ArrayList<>(1);
        }

        boolean isAllComment = false;

        ArrayList<MultiItemEntity> items = new ArrayList<>();
        if (simpleElement.getPage() == 1) { //第一页
            totalComment = 0;
        }
        final int curCommentSize = comments.size();
        for (ElementComment comment : comments) {
            // The element's comment count rises by one for each top-level comment loaded; sub
            // comments are not counted.
            simpleElement.setCommentCount(simpleElement.getCommentCount() + 1);

            // Top-level rows are marked with parent id "0", and each sub comment below carries the
            // id of the comment it belongs to.
            comment.setParentId("0");
            items.add(comment);
            List<ElementComment> subComments = comment.getList();
            if (subComments != null) {
                for (ElementComment subComment : subComments) {
                    subComment.setParentId(comment.getId());
                    items.add(subComment);
                }
                // switch row carrying the number of sub comments not yet shown
                if (comment.getCount() > comment.getPage_size()) {
                    // A switch row is added only when the server holds more sub comments than one
                    // page. Count 25 with page_size 10 yields a row carrying 15, which
                    // getSubComment later reduces page by page.
                    items.add(new MultiResult<Integer>(CommentAdapter.MORE_COMMENT_TYPE, comment.getCount() - comment.getPage_size(), comment));
                }
            }
        }

        totalComment += curCommentSize;
        if (simpleElement.getPage() == 1) {
            simpleElement.setComments(items);
            view.getElementSuc(simpleElement);

        } else {
            // An empty page passes true as the second argument; otherwise isAllComment is passed,
            // and it stays false in this method.
            view.getCommentSuc(items, comments.size() == 0 ? true : isAllComment);

        }
        // The page advances after every load, so after the first detail load page 1 becomes 2 and
        // the next getElementDetail call requests comment page 2.
        simpleElement.setPage(simpleElement.getPage() + 1);
    }

    public void setCommentAdapter(CommentAdapter adapter) {
        commentAdapter = adapter;
    }

    /**
     * Adds session_uid to every request built in this presenter while a user is logged in; the
     * detail loaders and getSubComment all build through this method.
     */
    @Override
    protected PostFormBuilder post() {
        PostFormBuilder builder = super.post();
        if (UserManager.getInstance().isLogin()) {
            builder.addParams("session_uid", UserManager.getInstance().getUid());
        }
        return builder;
    }

}
