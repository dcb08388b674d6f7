/*
 * Binds the two ButterKnife fields of RecommendFragment to views in the inflated layout and clears
 * them again. The constructor looks up recyclerView and refreshLayout by id, and
 * Utils.findRequiredViewAsType throws if one is missing or of the wrong type.
 */
package cc.qzone.ui.fragment.home.first;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.qzone.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecommendFragment_ViewBinding implements Unbinder {
    private RecommendFragment target;

    @UiThread
    public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendFragment target = this.target;
        // Unbinding twice throws, because the first call nulls target before clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
