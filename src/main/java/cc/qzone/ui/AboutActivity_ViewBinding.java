/*
 * Wires AboutActivity's annotated fields and click methods to views found in the layout, and
 * undoes that in unbind. The constructor looks up each required view, stores the title, build
 * label and two copy labels in the activity's fields, and attaches debouncing click listeners that
 * call onViewClicked or back. It keeps its own references to the clicked views so that unbind can
 * detach their listeners.
 */
package cc.qzone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View viewImgBack;

  private View viewTvQqCopy;

  private View viewTvWechatCopy;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.tvBuildCode = Utils.findRequiredViewAsType(source, R.id.tv_build_code, "field 'tvBuildCode'", TextView.class);
    // The copy label is looked up once and used twice: it is cast into the field and also given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tv_qq_copy, "field 'tvQqCopy' and method 'onViewClicked'");
    target.tvQqCopy = Utils.castView(view, R.id.tv_qq_copy, "field 'tvQqCopy'", TextView.class);
    viewTvQqCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat_copy, "field 'tvWechatCopy' and method 'onViewClicked'");
    target.tvWechatCopy = Utils.castView(view, R.id.tv_wechat_copy, "field 'tvWechatCopy'", TextView.class);
    viewTvWechatCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind call fails fast here instead of dereferencing view fields that were already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.tvBuildCode = null;
    target.tvQqCopy = null;
    target.tvWechatCopy = null;

    viewTvQqCopy.setOnClickListener(null);
    viewTvQqCopy = null;
    viewTvWechatCopy.setOnClickListener(null);
    viewTvWechatCopy = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
