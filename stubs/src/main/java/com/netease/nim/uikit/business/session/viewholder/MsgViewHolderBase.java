// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase):
// shows one message of the session screen through the layout a subclass names, on the left or
// right background as the message came in or went out.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected View view;
    protected IMMessage message;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected int leftBackground() {
        return NimUIKit.getOptions().messageLeftBackground;
    }

    protected int rightBackground() {
        return NimUIKit.getOptions().messageRightBackground;
    }

    protected boolean isReceivedMessage() {
        return !TextUtils.equals(message.getFromAccount(), NimUIKit.getAccount());
    }

    protected View findViewById(int id) {
        return view.findViewById(id);
    }

    /** Shows the current message again, after its content changed. */
    protected void refreshCurrentItem() {
        adapter.notifyDataSetChanged();
    }

    /** Inflates the content layout and binds the message to it (the stand-in's own entry). */
    public View getView(Context context, ViewGroup parent, IMMessage message) {
        this.context = context;
        this.message = message;
        view = LayoutInflater.from(context).inflate(getContentResId(), parent, false);
        int background = isReceivedMessage() ? leftBackground() : rightBackground();
        if (background != 0) {
            view.setBackgroundResource(background);
        }
        inflateContentView();
        bindContentView();
        return view;
    }
}
