// Stand-in for the jiguang IMUI chat list (cn.jiguang.imui), not served: the row of one message, sent or received.
package cn.jiguang.imui.messages;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.models.IMessage;

public abstract class BaseMessageViewHolder<MESSAGE extends IMessage> extends RecyclerView.ViewHolder {
    protected final boolean mIsSender;
    protected ImageLoader mImageLoader;
    protected MsgListAdapter.OnMsgLongClickListener<MESSAGE> mMsgLongClickListener;

    public BaseMessageViewHolder(View itemView, boolean isSender) {
        super(itemView);
        mIsSender = isSender;
    }

    public abstract void onBind(MESSAGE message);

    /** A view of the row by the name of its id in the app's resources (res/values/ids_libui.xml), or null. */
    protected <V extends View> V findByName(String idName) {
        int id = itemView.getResources().getIdentifier(idName, "id", itemView.getContext().getPackageName());
        return id == 0 ? null : (V) itemView.findViewById(id);
    }
}
