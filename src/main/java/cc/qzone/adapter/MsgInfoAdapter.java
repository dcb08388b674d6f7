/*
 * Binds a mixed list of notification rows (follows, likes, mentions, comments, guestbook posts and
 * system notices), with the constructor choosing a layout for each item type. convert dispatches
 * on getItemType: the five user-message types fill the sender header through setBaseInfo and then
 * the body through setMsgContent, while system notices go to setQzoneMsg. setMsgContent reads the
 * string "type" and "content" entries of the mapping's info, parent and root maps and turns the
 * type into a numeric style. For feed or image targets it hands the matching map to
 * setFeedContent, which draws a thumbnail, overlay icon or text preview. Avatars, names and
 * content areas are registered as child click targets.
 */
package cc.qzone.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.app.QZoneApplication;
import cc.qzone.app.UserManager;
import cc.qzone.bean.message.BaseMsg;
import cc.qzone.bean.message.MsgFromUser;
import cc.qzone.bean.message.MsgInfo;
import cc.qzone.bean.message.MsgQzoneSystem;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.SpanStringUtils;
import cc.qzone.view.image.QZoneImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.trello.rxlifecycle.LifecycleProvider;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Map;

public class MsgInfoAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Item type codes returned by each entity's getItemType; they key both the layouts registered
     * in the constructor and the dispatch in convert.
     */
    public static final int MSG_TYPE_FANCE = 0;
    public static final int MSG_TYPE_LIKE = 1;
    public static final int MSG_TYPE_AT = 2;
    public static final int MSG_TYPE_COMMENT = 3;
    public static final int MSG_TYPE_VISITORS_BOOK = 4;
    public static final int MSG_TYPE_QZONE = 5;

    /**
     * Colour passed to SpanStringUtils.getMsgContent when rendering the row's own message together
     * with its summary; whiteColor is passed instead for parent and feed text previews in tv_msg.
     */
    private int blueColor;
    private int whiteColor;

    /**
     * Lifecycle provider supplied by the owning screen and held for the adapter's lifetime.
     */
    private LifecycleProvider provider;

    /**
     * Registers one layout per message type, so every type code a bound item can report must
     * appear here.
     */
    public MsgInfoAdapter(LifecycleProvider provider) {
        // Starts with an empty list, so no rows show until data is supplied.
        super(new ArrayList<>(1));
        this.provider = provider;
        // Both colours are resolved once from the application context, so binding a row does no
        // colour lookups for them.
        blueColor = ContextCompat.getColor(QZoneApplication.getInstance(), R.color.blue_color_text);
        whiteColor = ContextCompat.getColor(QZoneApplication.getInstance(), R.color.white);
        addItemType(MSG_TYPE_FANCE, R.layout.item_msg_type_fance);
        // Likes and comments share one layout, so both branches of setMsgContent look up the same
        // view ids (tv_type, tv_msg_content, img_msg, tv_msg, feed_type_ic).
        addItemType(MSG_TYPE_LIKE, R.layout.item_msg_type_like_and_comment);
        addItemType(MSG_TYPE_AT, R.layout.item_msg_type_at);
        addItemType(MSG_TYPE_COMMENT, R.layout.item_msg_type_like_and_comment);
        addItemType(MSG_TYPE_VISITORS_BOOK, R.layout.item_msg_type_visitors_book);
        addItemType(MSG_TYPE_QZONE, R.layout.item_msg_type_qzone);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The five user-message types follow the same pattern: header from setBaseInfo, then the
        // type-specific body from setMsgContent with the same type code.
        switch (item.getItemType()) {
            case MSG_TYPE_FANCE:
                // Only BaseMsg instances are bound, and they are then cast to MsgInfo; any other
                // entity reporting this type leaves the row's views as they were.
                if (item instanceof BaseMsg) {
                    MsgInfo msgInfo = (MsgInfo) item;
                    // The header sender comes from getFromuser, while the follow branch of
                    // setMsgContent reads getFrom_user_info, a separate accessor.
                    setBaseInfo(msgInfo.getFromuser(), msgInfo.getTime(), helper);
                    setMsgContent(msgInfo, MSG_TYPE_FANCE, helper);
                }
                break;
            case MSG_TYPE_LIKE:
                if (item instanceof BaseMsg) {
                    MsgInfo msgInfo = (MsgInfo) item;
                    setBaseInfo(msgInfo.getFromuser(), msgInfo.getTime(), helper);
                    setMsgContent(msgInfo, MSG_TYPE_LIKE, helper);
                }
                break;
            case MSG_TYPE_AT:
                if (item instanceof BaseMsg) {
                    MsgInfo msgInfo = (MsgInfo) item;
                    setBaseInfo(msgInfo.getFromuser(), msgInfo.getTime(), helper);
                    setMsgContent(msgInfo, MSG_TYPE_AT, helper);
                }
                break;
            case MSG_TYPE_COMMENT:
                if (item instanceof BaseMsg) {
                    MsgInfo msgInfo = (MsgInfo) item;
                    setBaseInfo(msgInfo.getFromuser(), msgInfo.getTime(), helper);
                    setMsgContent(msgInfo, MSG_TYPE_COMMENT, helper);
                }
                break;
            case MSG_TYPE_VISITORS_BOOK:
                if (item instanceof BaseMsg) {
                    MsgInfo msgInfo = (MsgInfo) item;
                    setBaseInfo(msgInfo.getFromuser(), msgInfo.getTime(), helper);
                    setMsgContent(msgInfo, MSG_TYPE_VISITORS_BOOK, helper);
                }
                break;
            case MSG_TYPE_QZONE:
                // System notices skip the instanceof check and the sender header; setQzoneMsg
                // fills their title, time and text instead.
                setQzoneMsg((MsgQzoneSystem) item, helper);
                break;
        }

    }

    /**
     * Fills the avatar, display name and time, so every user-message layout must contain avatar,
     * tv_date_time and tv_nickname views.
     */
    private void setBaseInfo(MsgFromUser msgFromUser, String time, BaseViewHolder helper) {
        CircleImageView avatar = helper.itemView.findViewById(R.id.avatar);
        TextView timeText = helper.itemView.findViewById(R.id.tv_date_time);
        TextView nickName = helper.itemView.findViewById(R.id.tv_nickname);
        // With no sender, avatar and name keep whatever the reused holder last showed; only the
        // time and click listeners are set.
        if (msgFromUser != null) {
            CommUtils.setAvatarUrl(mContext, avatar, msgFromUser.getAvatar());
            // A non-empty note name wins over the sender's own name; e.g. note name "" and name
            // "abc" shows "abc".
            nickName.setText(TextUtils.isEmpty(msgFromUser.getUser_note_name()) ? msgFromUser.getName() : msgFromUser.getUser_note_name());
            // Only is_vip == 1 gets the main colour; every other value falls back to the black
            // text colour, which is set explicitly because the TextView may come from a VIP row.
            if (msgFromUser.getIs_vip() == 1) {
                nickName.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
            } else {
                nickName.setTextColor(ContextCompat.getColor(mContext, R.color.black_color_text));
            }
        }
        // An empty or null time shows the literal for "just now".
        timeText.setText(TextUtils.isEmpty(time) ? "刚刚" : time);
        // Avatar and name clicks are registered even when the sender is null.
        helper.addOnClickListener(R.id.avatar).addOnClickListener(R.id.tv_nickname);
    }


    /**
     *
     * @param msgInfo  消息主体
     * @param msgType 当前消息的类型
     * @param helper 当前条目的ViewHolder
     */
    private void setMsgContent(MsgInfo msgInfo, int msgType, BaseViewHolder helper) {
        // Each case looks up its own views by id and registers its own click targets, since the
        // layouts differ per type; convert never passes MSG_TYPE_QZONE here.
        switch (msgType) {
            case MSG_TYPE_LIKE: {
                TextView type = helper.itemView.findViewById(R.id.tv_type);
                TextView msg_content = helper.itemView.findViewById(R.id.tv_msg_content);
                QZoneImageView img_msg = helper.itemView.findViewById(R.id.img_msg);
                TextView tv_msg = helper.itemView.findViewById(R.id.tv_msg);
                ImageView feed_type_ic = helper.itemView.findViewById(R.id.feed_type_ic);
                View parentContent = helper.itemView.findViewById(R.id.rl_parent_content);
                helper.addOnClickListener(R.id.rl_parent_content);
                helper.addOnClickListener(R.id.tv_msg);
                // The summary is written up front so it is in place whichever branch later makes
                // tv_type visible.
                type.setText(msgInfo.getSummary());
                if (msgInfo.getMapping() != null) {
                    int style = 0;
                    Map<String, Object> info = msgInfo.getMapping().getMapping_info();
                    Map<String, Object> parentInfo = msgInfo.getMapping().getMapping_parent_info();
                    // A null info map yields "" rather than null, so the string switch below falls
                    // to default (style -1) and only the parent container is changed.
                    String main_type = info != null ? (String) info.get("type") : "";
                    // A liked profile shows the logged-in user's avatar as the thumbnail; the
                    // break then leaves the whole msgType switch, skipping the style mapping.
                    if (TextUtils.equals("user", main_type)) {
                        type.setVisibility(View.VISIBLE);
                        msg_content.setVisibility(View.GONE);
                        tv_msg.setVisibility(View.GONE);
                        img_msg.setVisibility(View.VISIBLE);
                        feed_type_ic.setVisibility(View.GONE);
                        CommUtils.setImageUrl(mContext, img_msg, UserManager.getInstance().getUserInfo().getAvatar(), R.drawable.ic_avatar_unlogin_small, 10);
                        break;
                    } else {
                        parentContent.setVisibility(View.VISIBLE);
                        // Styles 0 to 4 are image and feed targets drawn by setFeedContent, 5 to 8
                        // are text targets, and -1 leaves the row as prepared above; e.g.
                        // "feed_video" gives 2, a thumbnail with play icon.
                        switch (main_type) {
                            case "feed_image":
                                style = 1;
                                break;
                            case "feed_video":
                                style = 2;
                                break;
                            case "feed_audio":
                                style = 3;
                                break;
                            case "feed_webpage":
                                style = 4;
                                break;
                            case "comment":
                                //直接喜欢或者点赞的评论，显示评论的内容，不用显示回复内容
                                style = 5;
                                break;
                            case "guestbook":
                                //留言板的主体内容是留言板的内容，不用显示回复的内容
                                style = 6;
                                break;
                            case "guestbook_reply":
                                style = 8;
                                break;
                            case "reply":
                                //不需要显示parent数据
                                style = 7;
                                break;
                            case "image":
                                style = 0;
                                break;
                            default:
                                style = -1;
                                break;
                        }

                        switch (style) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4: {
                                // Non-empty content replaces the plain summary with a span built
                                // from content and summary in blueColor; empty content falls back
                                // to the summary in tv_type.
                                String content = (String) info.get("content");
                                if (TextUtils.isEmpty(content)) {
                                    type.setVisibility(View.VISIBLE);
                                    msg_content.setVisibility(View.GONE);
                                } else {
                                    type.setVisibility(View.GONE);
                                    msg_content.setVisibility(View.VISIBLE);
                                    msg_content.setText(SpanStringUtils.getMsgContent(mContext, msg_content, content, msgInfo.getSummary(), blueColor, true));
                                    helper.addOnClickListener(R.id.tv_msg_content);
                                }
                                // The thumbnail is drawn from the same info map whose type
                                // selected this branch.
                                setFeedContent(main_type, img_msg, feed_type_ic, tv_msg, info);
                                break;
                            }
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                                // Text targets hide image and icon with INVISIBLE, which unlike
                                // GONE keeps their layout space.
                                feed_type_ic.setVisibility(View.INVISIBLE);
                                img_msg.setVisibility(View.INVISIBLE);
                                tv_msg.setVisibility(View.VISIBLE);
                                // The content here is the liked comment, guestbook post or reply
                                // itself, set unformatted in tv_msg while the summary stays in
                                // tv_type.
                                String content = (String) info.get("content");
                                tv_msg.setText(content);
                                type.setVisibility(View.VISIBLE);
                                msg_content.setVisibility(View.GONE);
                                break;
                        }
                    }

                }
            }
            break;
            // Mentions always put the mentioning text in tv_msg_content through getCommentContent
            // and never change the visibility of tv_type or tv_msg_content; only the preview area
            // depends on the target type.
            case MSG_TYPE_AT: {
                TextView type = helper.itemView.findViewById(R.id.tv_type);
                TextView msg_content = helper.itemView.findViewById(R.id.tv_msg_content);
                QZoneImageView img_msg = helper.itemView.findViewById(R.id.img_msg);
                TextView tv_msg = helper.itemView.findViewById(R.id.tv_msg);
                ImageView feed_type_ic = helper.itemView.findViewById(R.id.feed_type_ic);
                helper.addOnClickListener(R.id.rl_parent_content);
                helper.addOnClickListener(R.id.tv_msg);
                type.setText(msgInfo.getSummary());
                if (msgInfo.getMapping() != null) {
                    int style = 0;
                    Map<String, Object> info = msgInfo.getMapping().getMapping_info();
                    Map<String, Object> parentInfo = msgInfo.getMapping().getMapping_parent_info();
                    String main_type = null;
                    // The info map must be non-null whenever a mapping is present, since it is
                    // read here without a check.
                    String content = (String) info.get("content");
                    msg_content.setText(SpanStringUtils.getCommentContent(mContext, msg_content, content, false));
                    helper.addOnClickListener(R.id.tv_msg_content);
                    main_type = (String) info.get("type");
                    // Style numbers differ from the like branch: here reply is 6 and guestbook 7,
                    // while guestbook_reply is 8 in both.
                    switch (main_type) {
                        case "feed_image":
                            style = 1;
                            break;
                        case "feed_video":
                            style = 2;
                            break;
                        case "feed_audio":
                            style = 3;
                            break;
                        case "feed_webpage":
                            style = 4;
                            break;
                        case "comment":
                            style = 5;
                            break;
                        case "reply":
                            style = 6;
                            break;
                        case "guestbook":
                            style = 7;
                            break;
                        case "guestbook_reply":
                            style = 8;
                            break;
                        case "image":
                            style = 0;
                            break;
                        default:
                            style = -1;
                            break;
                    }

                    switch (style) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            setFeedContent(main_type, img_msg, feed_type_ic, tv_msg, info);
                            break;
                        case 5:
                            // A mention inside a comment previews what was commented on: the
                            // parent type is mapped again and feed or image parents are drawn from
                            // parentInfo; e.g. parent "feed_audio" gives 3 and setFeedContent with
                            // parentInfo. Other parent types leave the preview untouched.
                            String sub_main_type = null;
                            sub_main_type = (String) parentInfo.get("type");
                            switch (sub_main_type) {
                                case "feed_image":
                                    style = 1;
                                    break;
                                case "feed_video":
                                    style = 2;
                                    break;
                                case "feed_audio":
                                    style = 3;
                                    break;
                                case "feed_webpage":
                                    style = 4;
                                    break;
                                case "image":
                                    style = 0;
                                    break;
                                default:
                                    style = -1;
                                    break;
                            }
                            switch (style) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    setFeedContent(sub_main_type, img_msg, feed_type_ic, tv_msg, parentInfo);
                                    break;
                            }
                            break;
                        case 6:
                            // For a reply, the replied-to parent's content is shown as text in
                            // whiteColor with an empty summary.
                            feed_type_ic.setVisibility(View.INVISIBLE);
                            img_msg.setVisibility(View.INVISIBLE);
                            tv_msg.setVisibility(View.VISIBLE);
                            String message = (String) parentInfo.get("content");
                            tv_msg.setText(SpanStringUtils.getMsgContent(mContext, tv_msg, message, "", whiteColor, false));
                            break;
                        // A guestbook reply previews its parent post the same way as a reply.
                        case 8:
                            feed_type_ic.setVisibility(View.INVISIBLE);
                            img_msg.setVisibility(View.INVISIBLE);
                            tv_msg.setVisibility(View.VISIBLE);
                            String parent_message = (String) parentInfo.get("content");
                            tv_msg.setText(SpanStringUtils.getMsgContent(mContext, tv_msg, parent_message, "", whiteColor, false));
                            break;
                        case 7:
                            // A guestbook mention has no preview, so the icon, image and text are
                            // all hidden.
                            feed_type_ic.setVisibility(View.INVISIBLE);
                            img_msg.setVisibility(View.INVISIBLE);
                            tv_msg.setVisibility(View.INVISIBLE);
                            break;
                    }
                }
            }

            break;
            // Comment rows write tv_type's text only when there is no content to show.
            case MSG_TYPE_COMMENT: {
                TextView type = helper.itemView.findViewById(R.id.tv_type);
                TextView msg_content = helper.itemView.findViewById(R.id.tv_msg_content);
                QZoneImageView img_msg = helper.itemView.findViewById(R.id.img_msg);
                TextView tv_msg = helper.itemView.findViewById(R.id.tv_msg);
                ImageView feed_type_ic = helper.itemView.findViewById(R.id.feed_type_ic);
                helper.addOnClickListener(R.id.rl_parent_content);
                helper.addOnClickListener(R.id.tv_msg);
                if (msgInfo.getMapping() != null) {
                    int style = 0;
                    Map<String, Object> info = msgInfo.getMapping().getMapping_info();
                    Map<String, Object> parentInfo = msgInfo.getMapping().getMapping_parent_info();
                    // Parent and root maps may be absent; their types then stay null, and the
                    // branches below check for emptiness before using them.
                    Map<String, Object> rootInfo = msgInfo.getMapping().getMapping_root_info();
                    String main_type = (String) info.get("type");
                    String parent_type = null;
                    if (parentInfo != null) {
                        parent_type = (String) parentInfo.get("type");
                    }
                    String root_type = null;
                    if (rootInfo != null) {
                        root_type = (String) rootInfo.get("type");
                    }

                    String content = (String) info.get("content");
                    // Non-empty content is shown as a span with the summary in blueColor;
                    // otherwise the plain summary goes to tv_type.
                    if (!TextUtils.isEmpty(content)) {
                        type.setVisibility(View.GONE);
                        msg_content.setVisibility(View.VISIBLE);
                        helper.addOnClickListener(R.id.tv_msg_content);
                        msg_content.setText(SpanStringUtils.getMsgContent(mContext, msg_content, content, msgInfo.getSummary(), blueColor, false));
                    } else {
                        msg_content.setVisibility(View.GONE);
                        type.setVisibility(View.VISIBLE);
                        type.setText(msgInfo.getSummary());
                    }

                    // For a direct comment, only feed or image parents produce a preview; any
                    // other parent type leaves the preview area unchanged.
                    if (TextUtils.equals("comment", main_type)) {
                        //直接回复动态或者图片的情况，显示动态或者图片的内容
                        if (!TextUtils.isEmpty(parent_type)) {
                            switch (parent_type) {
                                case "feed_image":
                                    style = 1;
                                    break;
                                case "feed_video":
                                    style = 2;
                                    break;
                                case "feed_audio":
                                    style = 3;
                                    break;
                                case "feed_webpage":
                                    style = 4;
                                    break;
                                case "image":
                                    style = 0;
                                    break;
                                default:
                                    style = -1;
                                    break;
                            }
                            switch (style) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    setFeedContent(parent_type, img_msg, feed_type_ic, tv_msg, parentInfo);
                                    break;
                            }
                        }
                    } else if (TextUtils.equals("reply", main_type)) {
                        //对评论的回复，显示parent所对应的评论的内容
                        if (!TextUtils.isEmpty(parent_type) && TextUtils.equals("comment", parent_type)) {
                            String comment = (String) parentInfo.get("content");
                            if (!TextUtils.isEmpty(comment)) {
                                img_msg.setVisibility(View.INVISIBLE);
                                feed_type_ic.setVisibility(View.INVISIBLE);
                                tv_msg.setVisibility(View.VISIBLE);
                                tv_msg.setText(SpanStringUtils.getMsgContent(mContext, tv_msg, comment, "", whiteColor, false));
                            } else if (!TextUtils.isEmpty(root_type) && TextUtils.equals("comment", root_type)) {
                                String content_test = (String) rootInfo.get("content");
                                img_msg.setVisibility(View.INVISIBLE);
                                feed_type_ic.setVisibility(View.INVISIBLE);
                                tv_msg.setVisibility(View.VISIBLE);
                                tv_msg.setText(SpanStringUtils.getMsgContent(mContext, tv_msg, content_test, "", whiteColor, false));
                            } else if (!TextUtils.isEmpty(root_type)) {
                                switch (root_type) {
                                    case "feed_image":
                                        style = 1;
                                        break;
                                    case "feed_video":
                                        style = 2;
                                        break;
                                    case "feed_audio":
                                        style = 3;
                                        break;
                                    case "feed_webpage":
                                        style = 4;
                                        break;
                                    case "image":
                                        style = 0;
                                        break;
                                    default:
                                        style = -1;
                                        break;
                                }
                                switch (style) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                        setFeedContent(root_type, img_msg, feed_type_ic, tv_msg, rootInfo);
                                        break;
                                }
                            }
                        }
                    }
                }
            }
            break;
            case MSG_TYPE_VISITORS_BOOK: {
                TextView type = helper.itemView.findViewById(R.id.tv_type);
                TextView msg_content = helper.itemView.findViewById(R.id.tv_msg_content);
                // The content click is registered even when tv_msg_content ends up blank.
                helper.addOnClickListener(R.id.tv_msg_content);
                type.setText(msgInfo.getSummary());
                if (msgInfo.getMapping() != null) {
                    Map<String, Object> info = msgInfo.getMapping().getMapping_info();
                    Map<String, Object> parent = msgInfo.getMapping().getMapping_parent_info();

                    String content = info != null ? (String) info.get("content") : null;

                    // Without content, the summary shows in tv_type and tv_msg_content is cleared
                    // and made INVISIBLE, so a reused row cannot keep an older message.
                    if (info != null && !TextUtils.isEmpty(content)) {
                        type.setVisibility(View.GONE);
                        msg_content.setVisibility(View.VISIBLE);
                        msg_content.setText(SpanStringUtils.getMsgContent(mContext, msg_content, content, msgInfo.getSummary(), blueColor, true));
                    } else {
                        type.setVisibility(View.VISIBLE);
                        msg_content.setText("");
                        msg_content.setVisibility(View.INVISIBLE);
                    }
                }
            }
            break;
            case MSG_TYPE_FANCE: {
                ImageView follow_state = helper.itemView.findViewById(R.id.iv_follow_state);
                TextView msg_content = helper.itemView.findViewById(R.id.tv_msg_content);
                // Without a sender, the icon, tag, text and click listener are all left as they
                // were.
                MsgFromUser msgFromUser = msgInfo.getFrom_user_info();
                if (msgFromUser != null) {
                    // The sender object is stored as the follow icon's tag.
                    follow_state.setTag(msgFromUser);
                    // is_followed 0 shows the not-followed icon; any other value shows the
                    // followed icon.
                    if (msgFromUser.getIs_followed() == 0) {
                        follow_state.setImageResource(R.drawable.ic_user_un_follow);
                    } else {
                        follow_state.setImageResource(R.drawable.ic_user_have_follow);
                    }
                    helper.addOnClickListener(R.id.iv_follow_state);
                    msg_content.setText(msgInfo.getSummary());
                }

            }
            break;
        }
    }

    /**
     * Draws a preview from the map's "content" and "image" entries: images load with Glide through
     * rounded request options, video and audio add an overlay icon, and a missing image falls back
     * to a placeholder drawable chosen by type. Any type not listed here changes nothing.
     */
    private void setFeedContent(String type, QZoneImageView img_msg, ImageView feed_type_ic, TextView tv_msg, Map<String, Object> info) {
        String content = (String) info.get("content");
        String uri = (String) info.get("image");
        switch (type) {
            case "feed_image":
            case "image":
                feed_type_ic.setVisibility(View.INVISIBLE);
                // An image URL wins over text; if both are empty, the visibility of img_msg and
                // tv_msg stays as the reused row had it.
                if (!TextUtils.isEmpty(uri)) {
                    img_msg.setVisibility(View.VISIBLE);
                    tv_msg.setVisibility(View.INVISIBLE);
                    Glide.with(mContext).load(uri).apply(CommUtils.createRoundRequestOptions(mContext, 10)).into(img_msg);
                } else if (!TextUtils.isEmpty(content)) {
                    img_msg.setVisibility(View.INVISIBLE);
                    tv_msg.setVisibility(View.VISIBLE);
                    tv_msg.setText(SpanStringUtils.getMsgContent(mContext, tv_msg, content, "", whiteColor, false));
                }
                break;
            case "feed_video":
                feed_type_ic.setVisibility(View.VISIBLE);
                img_msg.setVisibility(View.VISIBLE);
                tv_msg.setVisibility(View.INVISIBLE);
                // Video and audio share the play icon overlay and differ only in their placeholder
                // drawable.
                feed_type_ic.setImageResource(R.drawable.ic_video_play);
                if (!TextUtils.isEmpty(uri)) {
                    Glide.with(mContext).load(uri).apply(CommUtils.createRoundRequestOptions(mContext, 10)).into(img_msg);
                } else {
                    img_msg.setImageResource(R.drawable.bg_msg_defult_3);
                }
                break;
            case "feed_audio":
                feed_type_ic.setVisibility(View.VISIBLE);
                img_msg.setVisibility(View.VISIBLE);
                tv_msg.setVisibility(View.INVISIBLE);
                feed_type_ic.setImageResource(R.drawable.ic_video_play);
                if (!TextUtils.isEmpty(uri)) {
                    Glide.with(mContext).load(uri).apply(CommUtils.createRoundRequestOptions(mContext, 10)).into(img_msg);
                } else {
                    img_msg.setImageResource(R.drawable.bg_msg_defult_5);
                }
                break;
            case "feed_webpage":
                // Webpages get no overlay icon but still show a thumbnail or placeholder.
                feed_type_ic.setVisibility(View.INVISIBLE);
                img_msg.setVisibility(View.VISIBLE);
                tv_msg.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(uri)) {
                    Glide.with(mContext).load(uri).apply(CommUtils.createRoundRequestOptions(mContext, 10)).into(img_msg);
                } else {
                    img_msg.setImageResource(R.drawable.bg_msg_defult_1);
                }
                break;
        }
    }

    /**
     * Fills a system notice row: the time (or "just now"), an optional title in the name slot, an
     * optional message body, and the detail view only when a URL is present.
     */
    private void setQzoneMsg(MsgQzoneSystem item, BaseViewHolder helper) {
        TextView timeText = helper.itemView.findViewById(R.id.tv_date_time);
        TextView nickName = helper.itemView.findViewById(R.id.tv_nickname);
        TextView msg_content = helper.itemView.findViewById(R.id.tv_msg_content);
        TextView msg_detail = helper.itemView.findViewById(R.id.tv_msg_detail);
        timeText.setText(TextUtils.isEmpty(item.getCreate_time()) ? "刚刚" : item.getCreate_time());
        if (item == null) return;
        // Each optional part is set to VISIBLE or GONE explicitly, so the row collapses around
        // missing fields and a reused row shows none of an older notice's parts.
        if (!TextUtils.isEmpty(item.getUrl())) {
            msg_detail.setVisibility(View.VISIBLE);
        } else {
            msg_detail.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            nickName.setVisibility(View.VISIBLE);
            nickName.setText(item.getTitle());
        } else {
            nickName.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getMessage())) {
            msg_content.setVisibility(View.VISIBLE);
            msg_content.setText(item.getMessage());
        } else {
            msg_content.setVisibility(View.GONE);
        }
    }
}
