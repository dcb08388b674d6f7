/*
 * Binds seven views of the TabChildFragment layout to its fields by id and sets them back to null
 * on unbind. Every lookup goes through Utils.findRequiredViewAsType, which fails if a view is
 * missing or of the wrong type, so the layout must contain all seven ids.
 */
package cc.qzone.ui.fragment.home.first;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.qzone.R;
import cc.qzone.view.NavigationTabStrip;

public class TabChildFragment_ViewBinding implements Unbinder {
    private TabChildFragment target;

    @UiThread
    public TabChildFragment_ViewBinding(TabChildFragment target, View source) {
        this.target = target;

        // The fields are assigned directly, so in TabChildFragment they must be accessible from
        // this package rather than private.
        target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
        target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tabStrip, "field 'tabStrip'", NavigationTabStrip.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.rvTag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'rvTag'", RecyclerView.class);
        target.llExpand = Utils.findRequiredViewAsType(source, R.id.ll_expand, "field 'llExpand'", LinearLayout.class);
        target.imgExpand = Utils.findRequiredViewAsType(source, R.id.img_expand, "field 'imgExpand'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabChildFragment target = this.target;
        // A second unbind throws IllegalStateException, since the first one has already cleared
        // target; afterwards the fields are nulled, releasing the fragment's references to these
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCategory = null;
        target.tabStrip = null;
        target.appBar = null;
        target.viewPager = null;
        target.rvTag = null;
        target.llExpand = null;
        target.imgExpand = null;
    }
}
