/*
 * Binds the crop screen's switch, slider, bottom panel and VIP prompt fields to views by id. It
 * sends clicks on the use button, the VIP prompt and the bottom panel to the activity's onClick,
 * using listeners that ignore rapid repeat clicks. The three clicked views are kept so unbind can
 * detach their listeners; unbind also clears the fields and throws if called twice.
 */
package cc.qzone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;
import cc.qzone.view.RangeSeekBar;
import cc.qzone.view.SwitchButton;

import com.flyco.roundview.RoundFrameLayout;

public class CropImgActivity_ViewBinding implements Unbinder {
  private CropImgActivity target;

  private View clBottomView;

  private View rflVipView;

  private View rtvUseView;

  @UiThread
  public CropImgActivity_ViewBinding(CropImgActivity target) {
    // With no source view given, lookups run in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropImgActivity_ViewBinding(final CropImgActivity target, View source) {
    this.target = target;

    View view;
    target.sbDefault = Utils.findRequiredViewAsType(source, R.id.sb_default, "field 'sbDefault'", SwitchButton.class);
    target.rangSeekBar = Utils.findRequiredViewAsType(source, R.id.rangSeekBar, "field 'rangSeekBar'", RangeSeekBar.class);
    // The bottom panel and the VIP prompt are both fields and click targets, so each is found
    // once, cast to its type, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.cl_bottom, "field 'clBottom' and method 'onClick'");
    target.clBottom = Utils.castView(view, R.id.cl_bottom, "field 'clBottom'", ConstraintLayout.class);
    clBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rfl_vip, "field 'rflVip' and method 'onClick'");
    target.rflVip = Utils.castView(view, R.id.rfl_vip, "field 'rflVip'", RoundFrameLayout.class);
    rflVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The use button has a click handler but no field.
    view = Utils.findRequiredView(source, R.id.rtv_use, "method 'onClick'");
    rtvUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CropImgActivity target = this.target;
    // target is nulled just below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbDefault = null;
    target.rangSeekBar = null;
    target.clBottom = null;
    target.rflVip = null;

    clBottomView.setOnClickListener(null);
    clBottomView = null;
    rflVipView.setOnClickListener(null);
    rflVipView = null;
    rtvUseView.setOnClickListener(null);
    rtvUseView = null;
  }
}
