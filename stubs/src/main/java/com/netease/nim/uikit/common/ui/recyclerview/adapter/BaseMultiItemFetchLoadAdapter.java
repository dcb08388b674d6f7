// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit.common.ui.recyclerview.adapter
// .BaseMultiItemFetchLoadAdapter): the session screen's list of messages. A custom message whose
// attachment has a registered view holder is shown by that holder; any other shows its sender and
// text, and a tap or long tap on the sender goes to the app's SessionEventListener.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView BaseAdapter in this stub, while the kit's class of this name is a RecyclerView
 * adapter that fetches older and newer messages in pages.
 */
public class BaseMultiItemFetchLoadAdapter extends BaseAdapter {
    private final Context context;
    private final List<IMMessage> data = new ArrayList<>();

    public BaseMultiItemFetchLoadAdapter(Context context) {
        this.context = context;
    }

    public void setNewData(List<IMMessage> messages) {
        data.clear();
        data.addAll(messages);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public IMMessage getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final IMMessage message = data.get(position);
        Class<? extends MsgViewHolderBase> holderClass = NimUIKit.getViewHolder(message.getAttachment());
        if (holderClass != null) {
            try {
                // A registered holder class needs a public constructor taking this adapter, or an
                // IllegalStateException follows. A new holder is made for every row and
                // convertView is ignored, so rows are never recycled.
                MsgViewHolderBase holder = holderClass.getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
                return holder.getView(context, parent, message);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + holderClass.getName(), e);
            }
        }
        boolean received = !message.getFromAccount().equals(NimUIKit.getAccount());
        LinearLayout row = new LinearLayout(context);
        TextView sender = new TextView(context);
        sender.setText(UserInfoHelper.getUserTitleName(message.getFromAccount(), SessionTypeEnum.P2P) + ": ");
        sender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionEventListener listener = NimUIKit.getSessionListener();
                if (listener != null) {
                    listener.onAvatarClicked(context, message);
                }
            }
        });
        sender.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SessionEventListener listener = NimUIKit.getSessionListener();
                if (listener != null) {
                    listener.onAvatarLongClicked(context, message);
                }
                return listener != null;
            }
        });
        TextView content = new TextView(context);
        content.setText(message.getContent());
        int background = received ? NimUIKit.getOptions().messageLeftBackground : NimUIKit.getOptions().messageRightBackground;
        if (background != 0) {
            content.setBackgroundResource(background);
        }
        row.addView(sender);
        row.addView(content);
        return row;
    }
}
