/*
 * Binds ThemeActivity's title, right-bar image and switch fields to views under a root view, and
 * routes the back image to the activity's back method. The switch must be bound before the
 * activity's initView reads and listens to it. unbind nulls the fields and removes the back
 * listener, and it may run only once.
 */
package cc.qzone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;
import cc.qzone.view.SwitchButton;

public class ThemeActivity_ViewBinding implements Unbinder {
    private ThemeActivity target;
    private View view2131296754;

    @UiThread
    public ThemeActivity_ViewBinding(ThemeActivity target) {
        // The decor view is the search root, so the activity must have set its content view first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ThemeActivity_ViewBinding(final ThemeActivity target, View source) {
        this.target = target;

        View view;
        target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
        target.imgBarRight = Utils.findRequiredViewAsType(source, R.id.img_bar_right, "field 'imgBarRight'", ImageView.class);
        // The cast is checked against the app's own SwitchButton class, so a layout using any
        // other switch type fails here.
        target.sbNotify = Utils.findRequiredViewAsType(source, R.id.sb_notify, "field 'sbNotify'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
        view2131296754 = view;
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
        ThemeActivity target = this.target;
        // The null check makes a second unbind throw rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBarTitle = null;
        target.imgBarRight = null;
        target.sbNotify = null;

        view2131296754.setOnClickListener(null);
        view2131296754 = null;
    }
}
