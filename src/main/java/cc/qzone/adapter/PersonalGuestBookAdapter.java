/*
 * Shows a profile message board of messages, their replies, title rows and ad rows, with an edit
 * mode for selecting and deleting messages and with pinning. Replies sit in mData after their
 * message and are also kept in the message's reply list, so removals and moves handle both.
 * Pinning puts a "置顶" (pinned) title, the message with its replies, and a "全部留言" (all messages)
 * title at the top. The title objects reach the fields only when convert binds them, and later
 * removals rely on those fields. Selection lives in guestId and deleteData, which setCanEdit
 * clears together.
 */
package cc.qzone.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.bean.AD;
import cc.qzone.bean.config.QzoneListTitle;
import cc.qzone.bean.user.GuestBook;
import cc.qzone.bean.user.GuestBookBase;
import cc.qzone.bean.user.GuestBookReply;
import cc.qzone.bean.user.UserGroup;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.helper.AdHelper;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.FlagUtils;
import cc.qzone.utils.SpanStringUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.trello.rxlifecycle.LifecycleProvider;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PersonalGuestBookAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_GUEST_BOOK = 0; //留言
    public static final int TYPE_QUEST_BOOK_REPLY = 1; //留言回复
    private boolean canEdit = false; //true进入编辑模式
    private List<String> guestId = new ArrayList<>(); //选中的留言
    /**
     * Entities picked in edit mode, kept in step with guestId by doSelectId; deleteData() removes
     * the GuestBook ones from the list.
     */
    private List<MultiItemEntity> deleteData = new ArrayList<>();
    /**
     * Turned on when a pinned title is bound or toTop runs; turned off when a pinned message is
     * removed or unpinned.
     */
    private boolean haveTop = false;
    /**
     * Title rows captured in convert so that removing a pinned message can remove them again; null
     * until bound.
     */
    private QzoneListTitle topTitle, allTitle;
    private LifecycleProvider provider;

    public PersonalGuestBookAdapter(LifecycleProvider provider) {
        super(new ArrayList<MultiItemEntity>(1));
        this.provider = provider;
        addItemType(TYPE_GUEST_BOOK, R.layout.item_personal_guest_book);
        addItemType(TYPE_QUEST_BOOK_REPLY, R.layout.item_personal_guest_book_reply);
        // Type 99 is a QzoneListTitle row and 100 an AD row.
        addItemType(99, R.layout.header_guest_book_top);
        addItemType(100, R.layout.item_ad); //广告
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Sender and content views are filled for any GuestBookBase before the type-specific part
        // runs.
        if (item instanceof GuestBookBase) {
            GuestBookBase base = (GuestBookBase) item;
            setBaseInfo(base, helper);
        }
        switch (item.getItemType()) {
            case TYPE_GUEST_BOOK: {
                TextView lv = (TextView) helper.itemView.findViewById(R.id.tv_lv);
                TextView tvTime = (TextView) helper.itemView.findViewById(R.id.tv_time);
                ImageView iv_more = (ImageView) helper.itemView.findViewById(R.id.iv_more);
                GuestBook guestBook = (GuestBook) item;
                //时间
                tvTime.setText(guestBook.getCreate_time());
                // The level badge is only set when a sender exists.
                if (guestBook.getFromUser() != null) {
                    if (UserGroup.isVisible(guestBook.getFromUser().getGroup_id())) {
                        FlagUtils.setLevelResource(mContext, lv, UserGroup.getIconId(guestBook.getFromUser().getGroup_id()));
                    } else {
                        FlagUtils.setLevelResource(mContext, lv, guestBook.getFromUser().getLevel());
                    }
                }
                ImageView img = (ImageView) helper.itemView.findViewById(R.id.iv_chose_status);
                // The checkbox shows only in edit mode and is ticked when the message id is in
                // guestId. doSelectId does not notify, so the tick changes on the next bind.
                img.setVisibility(canEdit ? View.VISIBLE : View.GONE);
                if (canEdit) {
                    if (guestId.contains(guestBook.getId())) {
                        img.setImageResource(R.drawable.ic_check_select);
                    } else {
                        img.setImageResource(R.drawable.ic_check_unselect);
                    }
                }
                helper.addOnClickListener(R.id.iv_chose_status);
                helper.addOnClickListener(R.id.iv_more);
            }
            break;
            case TYPE_QUEST_BOOK_REPLY: {
                helper.itemView.findViewById(R.id.iv_left).setVisibility(canEdit ? View.VISIBLE : View.GONE);
                GuestBookReply guestReply = (GuestBookReply) item;
                TextView tvDetail = (TextView) helper.itemView.findViewById(R.id.tv_detail);
                tvDetail.setVisibility(View.GONE);
            }
            break;
            // Title rows are recognised by their text. Binding records which object is the pinned
            // or all-messages title, and a bound pinned title turns haveTop on.
            case 99: {
                QzoneListTitle topTitle = (QzoneListTitle) item;
                if (TextUtils.equals("全部留言", topTitle.getTitle())) {
                    this.allTitle = topTitle;
                } else if (TextUtils.equals("置顶", topTitle.getTitle())) {
                    this.topTitle = topTitle;
                    haveTop = true;
                }
                TextView tv = (TextView) helper.itemView.findViewById(R.id.tv_title);
                tv.setText(topTitle.getTitle());
            }
            break;
            case 100: {
                helper.itemView.findViewById(R.id.padding_line).setVisibility(View.VISIBLE);
                // The close button click goes to the child-click listener; the adapter does not
                // remove the ad itself.
                AdHelper.renderAd(helper, (AD) item);
                helper.addOnClickListener(R.id.close_ad);
            }
            break;
        }
    }

    private void setBaseInfo(GuestBookBase base, BaseViewHolder helper) {
        CircleImageView faceImg = (CircleImageView) helper.itemView.findViewById(R.id.form_avatar);
        TextView form_name = (TextView) helper.itemView.findViewById(R.id.tv_form_name);
        //内容
        TextView tvContent = (TextView) helper.itemView.findViewById(R.id.content);
        //首先是留言者信息
        UserInfo fromUser = base.getFromUser();
        // An empty string is passed when there is no sender or avatar, so CommUtils picks the
        // fallback image.
        if (fromUser == null || TextUtils.isEmpty(fromUser.getAvatar())) {
            CommUtils.setAvatarUrl(mContext, faceImg, "");
        } else {
            CommUtils.setAvatarUrl(mContext, faceImg, fromUser.getAvatar());
        }
        if (fromUser != null) {
            // Same name order as elsewhere, remark then name, but falling back to "匿名"
            // (anonymous).
            form_name.setText(TextUtils.isEmpty(fromUser.getNote_name()) ?
                    (TextUtils.isEmpty(fromUser.getName()) ? "匿名" : fromUser.getName())
                    : fromUser.getNote_name());
        } else {
            form_name.setText("匿名");
        }
        if (!TextUtils.isEmpty(base.getContent())) {
            tvContent.setText(SpanStringUtils.getCommentContent(mContext, tvContent, base.getContent(), false));
        } else {
            tvContent.setText("");
        }
        helper.addOnClickListener(R.id.form_avatar).addOnClickListener(R.id.tv_form_name);
    }

    /**
     * 设置修改状态
     */
    public void setCanEdit(boolean canEdit, boolean isNotify) {
        // With isNotify true, the current selection is deleted before it is cleared; with false it
        // is just discarded. Either way every row is rebound so checkboxes follow canEdit.
        this.canEdit = canEdit;
        if (isNotify) {
            deleteData();
        }
        guestId.clear();
        deleteData.clear();
        notifyDataSetChanged();
    }

    public List<String> getSelectId() {
        return guestId;
    }

    /**
     * Toggles: a first call with id "a" adds it to both lists, a second call removes it. The id
     * and entity stay paired only if callers pass the same pair each time.
     */
    public void doSelectId(String id, MultiItemEntity view) {
        if (!guestId.contains(id)) {
            guestId.add(id);
            deleteData.add(view);
        } else {
            guestId.remove(id);
            deleteData.remove(view);
        }
    }

    public void deleteData() {
        // Only GuestBook entries are removed, each with its replies. A pinned one also drops both
        // title rows, which only works if convert has bound them.
        for (MultiItemEntity entity : deleteData) {
            if (entity instanceof GuestBook) {
                GuestBook guestBook = (GuestBook) entity;
                mData.remove(guestBook);
                if (guestBook.getReply_list() != null) {
                    for (GuestBookReply guestBookReply : guestBook.getReply_list()) {
                        mData.remove(guestBookReply);
                    }
                }
                if (guestBook.getIsTop() == 1) {
                    haveTop = false;
                    mData.remove(topTitle);
                    mData.remove(allTitle);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 是否置顶了
     */
    public boolean isHaveTop() {
        return haveTop;
    }

    /**
     * 添加了回复,返回插入的位置
     */
    public int getInsertPosition(GuestBookReply reply) {
        // Matches on comment_id of the reply and of each message row, and appends the reply to
        // that message's reply list, creating the list if needed.
        String commentId = reply.getComment_id();
        for (MultiItemEntity entity : mData) {
            if (entity.getItemType() == TYPE_GUEST_BOOK) {
                GuestBook book = (GuestBook) entity;
                if (TextUtils.equals(commentId, book.getComment_id())) {
                    if (book.getReply_list() != null) {
                        book.getReply_list().add(reply);
                    } else {
                        List<GuestBookReply> replies = new ArrayList<GuestBookReply>();
                        replies.add(reply);
                        book.setReply_list(replies);
                    }
                    // The reply is not added to mData here; the index is the row right after the
                    // message, e.g. message at 3 gives 4, or -1 when no message matches.
                    return mData.indexOf(book) + 1;
                }
            }
        }
        return -1;
    }

    /**
     * 删除留言
     */
    public void deleteGusetBook(GuestBook gusetBook) {
        // Message and replies are removed by object; a pinned message also takes both title rows
        // with it.
        mData.remove(gusetBook);
        if (gusetBook.getReply_list() != null) {
            for (GuestBookReply guestBookReply : gusetBook.getReply_list()) {
                mData.remove(guestBookReply);
            }
        }
        if (gusetBook.getIsTop() == 1) {
            haveTop = false;
            mData.remove(topTitle);
            mData.remove(allTitle);
        }
        notifyDataSetChanged();
    }

    /**
     * 删除回复数据
     */
    public void deleteGuestBookReply(GuestBookReply guestBook) {
        // Removed from mData and from every message's reply list, so a later move of the parent
        // does not re-add it.
        int index = mData.indexOf(guestBook);
        if (index > -1) {
            mData.remove(guestBook);
            for (MultiItemEntity entity : mData) {
                if (entity instanceof GuestBook && ((GuestBook) entity).getReply_list() != null) {
                    ((GuestBook) entity).getReply_list().remove(guestBook);
                }
            }
            // The raw mData index is passed, with no header offset added.
            notifyItemRemoved(index);
        }
    }

    /**
     * 取消置顶
     */
    public void cancelTop(GuestBook guestBook) {
        // Titles go only if this message was pinned; the message and its replies are then removed
        // so they can be re-added at the end.
        if (guestBook.getIsTop() == 1) {
            haveTop = false;
            mData.remove(topTitle);
            mData.remove(allTitle);
        }
        mData.remove(guestBook);
        if (guestBook.getReply_list() != null) {
            for (GuestBookReply guestBookReply : guestBook.getReply_list()) {
                mData.remove(guestBookReply);
            }
        }
        // Moves the message and its replies to the end of the list, e.g. [置顶, m, r1, 全部留言, a, b]
        // becomes [a, b, m, r1].
        guestBook.setIsTop(0);
        mData.add(guestBook);
        if (guestBook.getReply_list() != null) {
            for (GuestBookReply guestBookReply : guestBook.getReply_list()) {
                mData.add(guestBookReply);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 留言置顶
     */
    public void toTop(GuestBook guestBook) {
        // The message and replies are removed from their current place first, so they are not
        // listed twice after the move.
        if (guestBook.getReply_list() != null) {
            for (GuestBookReply guestBookReply : guestBook.getReply_list()) {
                mData.remove(guestBookReply);
            }
        }
        mData.remove(guestBook);
        guestBook.setIsTop(1);
        if (guestBook.getIsTop() == 1) {
            // Fresh title objects; they reach the topTitle and allTitle fields only when convert
            // binds them.
            QzoneListTitle topTitle = new QzoneListTitle("置顶"); //添加置顶title
            QzoneListTitle allTitle = new QzoneListTitle("全部留言");  //全部留言title
            // The titles and message are inserted at index 0, so they end up in front of the
            // replies. The replies keep their order: replies r1, r2 give 置顶, message, r1, r2,
            // 全部留言, then the rest.
            mData.add(0, allTitle);
            if (guestBook.getReply_list() != null) {
                int pos = 0;
                for (GuestBookReply guestBookReply : guestBook.getReply_list()) {
                    mData.add(pos++, guestBookReply);
                }
            }
            mData.add(0, guestBook);
            mData.add(0, topTitle);
            haveTop = true;
        }
        notifyDataSetChanged();
    }
}
