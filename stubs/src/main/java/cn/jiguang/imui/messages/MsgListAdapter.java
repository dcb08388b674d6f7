// Stand-in for the jiguang IMUI chat list (cn.jiguang.imui), not served: the messages of a chat, newest first
// (position 0), each shown by the sender's or the receiver's text row that HoldersConfig names (made by reflection
// with the constructor (View, boolean isSender)); a long press on a message's text goes to the OnMsgLongClickListener.
package cn.jiguang.imui.messages;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.models.IMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_SEND_TXT = IMessage.MessageType.SEND_TEXT.ordinal();

    private final HoldersConfig mHolders;
    private final ImageLoader mImageLoader;
    private final List<MESSAGE> mItems = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    private OnMsgLongClickListener<MESSAGE> mMsgLongClickListener;

    /** senderId: the chat partner's id (rows tell sent from received by the message's type). */
    public MsgListAdapter(String senderId, HoldersConfig holders, ImageLoader imageLoader) {
        mHolders = holders;
        mImageLoader = imageLoader;
    }

    void setLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    public void setMsgLongClickListener(OnMsgLongClickListener<MESSAGE> listener) {
        mMsgLongClickListener = listener;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        boolean sender = viewType == TYPE_SEND_TXT;
        Class<? extends BaseMessageViewHolder> type = sender ? mHolders.senderTxtHolder : mHolders.receiverTxtHolder;
        int layout = sender ? mHolders.senderTxtLayout : mHolders.receiverTxtLayout;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        try {
            BaseMessageViewHolder holder = type.getConstructor(View.class, boolean.class).newInstance(view, sender);
            holder.mImageLoader = mImageLoader;
            return holder;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + type, e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseMessageViewHolder<MESSAGE>) holder).mMsgLongClickListener = mMsgLongClickListener;
        ((BaseMessageViewHolder<MESSAGE>) holder).onBind(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public List<MESSAGE> getMessageList() {
        return mItems;
    }

    /** Adds the newest message; scrolls to it if asked. */
    public void addToStart(MESSAGE message, boolean scroll) {
        mItems.add(0, message);
        notifyItemInserted(0);
        if (scroll && mLayoutManager != null) {
            mLayoutManager.scrollToPosition(0);
        }
    }

    /** Adds older messages after the oldest one. */
    public void addToEnd(List<MESSAGE> messages) {
        int start = mItems.size();
        mItems.addAll(messages);
        notifyItemRangeInserted(start, messages.size());
    }

    private int indexOf(MESSAGE message) {
        for (int i = 0; i < mItems.size(); i++) {
            String id = mItems.get(i).getMsgId();
            if (mItems.get(i) == message || (id != null && id.equals(message.getMsgId()))) {
                return i;
            }
        }
        return -1;
    }

    /** Shows the message again in place of the one with its id. */
    public void updateMessage(MESSAGE message) {
        int index = indexOf(message);
        if (index >= 0) {
            mItems.set(index, message);
            notifyItemChanged(index);
        }
    }

    public void delete(MESSAGE message) {
        int index = indexOf(message);
        if (index >= 0) {
            mItems.remove(index);
            notifyItemRemoved(index);
        }
    }

    public interface OnMsgLongClickListener<MESSAGE extends IMessage> {
        void onMessageLongClick(View view, MESSAGE message);
    }

    /** The row classes and layouts of sent and received text messages. */
    public static class HoldersConfig {
        private Class<? extends BaseMessageViewHolder> senderTxtHolder = TxtViewHolder.class;
        private Class<? extends BaseMessageViewHolder> receiverTxtHolder = TxtViewHolder.class;
        private int senderTxtLayout;
        private int receiverTxtLayout;

        public void setSenderTxtMsg(Class<? extends BaseMessageViewHolder> holder, int layout) {
            senderTxtHolder = holder;
            senderTxtLayout = layout;
        }

        public void setReceiverTxtMsg(Class<? extends BaseMessageViewHolder> holder, int layout) {
            receiverTxtHolder = holder;
            receiverTxtLayout = layout;
        }
    }
}
