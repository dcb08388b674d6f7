/*
 * Binds MsgListActivity's views and back button. The constructor finds the title, the list and the
 * refresh layout by id and sets a debounced click listener on img_back that calls back(). unbind
 * undoes this by clearing the fields and the listener.
 */
package cc.qzone.ui.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MsgListActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private MsgListActivity target;

    /**
     * Keeps the back button view so unbind can remove its listener.
     */
    private View view2131296754;

    @UiThread
    public MsgListActivity_ViewBinding(MsgListActivity target) {
        // Uses the window's decor view as the root for the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MsgListActivity_ViewBinding(final MsgListActivity target, View source) {
        this.target = target;

        // Each lookup fails if the view is missing or has another type, naming the field in the
        // message.
        target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
        view2131296754 = view;
        // The debouncing listener drops rapid repeated clicks, so a quick double tap on back runs
        // back() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgListActivity target = this.target;
        // A second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBarTitle = null;
        target.recyclerView = null;
        target.refreshLayout = null;

        // Removes the click listener before releasing the view.
        view2131296754.setOnClickListener(null);
        view2131296754 = null;
    }
}
