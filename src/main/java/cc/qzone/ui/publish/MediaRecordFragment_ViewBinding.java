/*
 * Connects the fragment's annotated fields to views in the inflated layout. The constructor looks
 * up each view by id, casts it to the field's type and assigns it. It then routes clicks on the
 * delete, next, switch-camera and back views to the fragment's onClick through debouncing
 * listeners. unbind clears those fields and listeners again and can run only once.
 */
package cc.qzone.ui.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;
import cc.qzone.view.mediea.VideoRecordProgressView;

import com.zhaoshuang.weixinrecorded.FocusSurfaceView;

public class MediaRecordFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind throws.
     */
    private MediaRecordFragment target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View view2131297175;
    private View view2131296390;
    private View view2131296830;
    private View view2131296512;

    @UiThread
    public MediaRecordFragment_ViewBinding(final MediaRecordFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup fails when the id is missing or the view has a different type.
        target.progressView = Utils.findRequiredViewAsType(source, R.id.record_progress, "field 'progressView'", VideoRecordProgressView.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.recorder_surface_parent, "field 'topLayout'", RelativeLayout.class);
        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.sv_ffmpeg, "field 'surfaceView'", FocusSurfaceView.class);
        // One lookup serves both the field and the click wiring, and the description names both
        // for error messages.
        view = Utils.findRequiredView(source, R.id.delete_video, "field 'btDelete' and method 'onClick'");
        target.btDelete = Utils.castView(view, R.id.delete_video, "field 'btDelete'", ImageButton.class);
        view2131296512 = view;
        // Every click listener forwards the clicked view to the single onClick, which switches on
        // its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The record button gets no click listener here; the fragment attaches its touch listener
        // instead.
        target.btRecord = Utils.findRequiredViewAsType(source, R.id.record_video, "field 'btRecord'", Button.class);
        view = Utils.findRequiredView(source, R.id.record_next, "field 'btNext' and method 'onClick'");
        target.btNext = Utils.castView(view, R.id.record_next, "field 'btNext'", Button.class);
        view2131297175 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_change_camera, "field 'btChangeCamera' and method 'onClick'");
        target.btChangeCamera = Utils.castView(view, R.id.bt_change_camera, "field 'btChangeCamera'", Button.class);
        view2131296390 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131296830 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MediaRecordFragment target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressView = null;
        target.topLayout = null;
        target.surfaceView = null;
        target.btDelete = null;
        target.btRecord = null;
        target.btNext = null;
        target.btChangeCamera = null;
        target.ivBack = null;

        // Removing the listeners drops their references to the fragment before the view fields are
        // cleared.
        view2131296512.setOnClickListener(null);
        view2131296512 = null;
        view2131297175.setOnClickListener(null);
        view2131297175 = null;
        view2131296390.setOnClickListener(null);
        view2131296390 = null;
        view2131296830.setOnClickListener(null);
        view2131296830 = null;
    }
}
