/*
 * Wires a ShareCardActivity's view fields and click handlers to views found under a root view, and
 * undoes that wiring in unbind. The constructor looks up each required view by id and stores it in
 * the activity's field. For each clickable view it also keeps the view in a private field, so
 * unbind can detach the listener later. Save and share both route to the activity's single
 * onViewClicked, which must tell them apart by the clicked view's id; the back image routes to
 * back. unbind works once, after the constructor, and leaves every bound field of the activity
 * null.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class ShareCardActivity_ViewBinding implements Unbinder {
    private ShareCardActivity target;
    private View view2131297856;
    private View view2131297883;
    private View view2131296754;

    @UiThread
    public ShareCardActivity_ViewBinding(ShareCardActivity target) {
        // Searches from the window's decor view, so the activity must already have set its content
        // view, and every id must exist in that inflated content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareCardActivity_ViewBinding(final ShareCardActivity target, View source) {
        this.target = target;

        View view;
        target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
        // Fetches the untyped view first because the same instance is needed for the cast field,
        // for the listener and for the saved reference used by unbind.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        view2131297856 = view;
        // Clicks go through DebouncingOnClickListener, which filters rapid repeated taps before
        // doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
        target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
        view2131297883 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.civPortrait = Utils.findRequiredViewAsType(source, R.id.civ_portrait, "field 'civPortrait'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
        target.imgCode = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'imgCode'", ImageView.class);
        // clContainer is bound as a plain View, so no class check is made for it.
        target.clContainer = Utils.findRequiredView(source, R.id.cl_container, "field 'clContainer'");
        // The back image has no field on the activity; it is fetched only to attach the listener
        // and to keep for unbind.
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
        ShareCardActivity target = this.target;
        // A second call fails here because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBarTitle = null;
        target.tvSave = null;
        target.tvShare = null;
        target.civPortrait = null;
        target.tvName = null;
        target.tvLabel = null;
        target.imgCode = null;
        target.clContainer = null;

        // Removing each listener drops the anonymous listener and, with it, the captured activity
        // reference held by the view.
        view2131297856.setOnClickListener(null);
        view2131297856 = null;
        view2131297883.setOnClickListener(null);
        view2131297883 = null;
        view2131296754.setOnClickListener(null);
        view2131296754 = null;
    }
}
