/*
 * Binds SignActivity's annotated fields to views under a root view and attaches click listeners
 * for the calendar arrows and the back image. The constructor fills the activity's fields one by
 * one and keeps each clickable view in a private field. unbind later uses those fields to remove
 * the listeners. Both arrows call the activity's shared onClick, and the back image calls back.
 * unbind works once and leaves every bound field of the activity null.
 */
package cc.qzone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

import com.flyco.roundview.RoundFrameLayout;
import com.flyco.roundview.RoundTextView;

public class SignActivity_ViewBinding implements Unbinder {
    private SignActivity target;
    private View view2131296757;
    private View view2131296758;
    private View view2131296754;

    @UiThread
    public SignActivity_ViewBinding(SignActivity target) {
        // Uses the decor view as the search root, so the activity's content view must already be
        // set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignActivity_ViewBinding(final SignActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws, naming the field, if the id is missing or the
        // view is not of the given class, so a layout that drops or retypes any of these views
        // makes binding fail as soon as the screen opens.
        target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
        target.rflGift1 = Utils.findRequiredViewAsType(source, R.id.rfl_gift1, "field 'rflGift1'", RoundFrameLayout.class);
        target.rflGift2 = Utils.findRequiredViewAsType(source, R.id.rfl_gift2, "field 'rflGift2'", RoundFrameLayout.class);
        target.rflGift3 = Utils.findRequiredViewAsType(source, R.id.rfl_gift3, "field 'rflGift3'", RoundFrameLayout.class);
        target.rflGift4 = Utils.findRequiredViewAsType(source, R.id.rfl_gift4, "field 'rflGift4'", RoundFrameLayout.class);
        target.rpbDownloadProgress = Utils.findRequiredViewAsType(source, R.id.rpb_download_progress, "field 'rpbDownloadProgress'", ProgressBar.class);
        target.rtvSign = Utils.findRequiredViewAsType(source, R.id.rtv_sign, "field 'rtvSign'", RoundTextView.class);
        target.tvSignRecord1 = Utils.findRequiredViewAsType(source, R.id.tv_sign_record1, "field 'tvSignRecord1'", TextView.class);
        target.tvSignRecord2 = Utils.findRequiredViewAsType(source, R.id.tv_sign_record2, "field 'tvSignRecord2'", TextView.class);
        // Both arrow images are bound to the same onClick, which chooses the paging direction from
        // the view id rather than from which listener fired.
        view = Utils.findRequiredView(source, R.id.img_cal_left, "field 'imgCalLeft' and method 'onClick'");
        target.imgCalLeft = Utils.castView(view, R.id.img_cal_left, "field 'imgCalLeft'", ImageView.class);
        // Kept so unbind can clear this listener; the activity field alone would be nulled before
        // that step.
        view2131296757 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvShowDate = Utils.findRequiredViewAsType(source, R.id.tv_show_date, "field 'tvShowDate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_cal_right, "field 'imgCalRight' and method 'onClick'");
        target.imgCalRight = Utils.castView(view, R.id.img_cal_right, "field 'imgCalRight'", ImageView.class);
        view2131296758 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // recyclerView must be bound here before SignActivity.initView hands it to the calendar
        // helper.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The back image is fetched without a field, only to receive the listener and be held for
        // unbind.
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
        SignActivity target = this.target;
        // Clearing target first makes any second call throw here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBarTitle = null;
        target.rflGift1 = null;
        target.rflGift2 = null;
        target.rflGift3 = null;
        target.rflGift4 = null;
        target.rpbDownloadProgress = null;
        target.rtvSign = null;
        target.tvSignRecord1 = null;
        target.tvSignRecord2 = null;
        target.imgCalLeft = null;
        target.tvShowDate = null;
        target.imgCalRight = null;
        target.recyclerView = null;

        // Detaching the listeners drops the anonymous classes that hold the activity, so the views
        // no longer keep it reachable.
        view2131296757.setOnClickListener(null);
        view2131296757 = null;
        view2131296758.setOnClickListener(null);
        view2131296758 = null;
        view2131296754.setOnClickListener(null);
        view2131296754 = null;
    }
}
