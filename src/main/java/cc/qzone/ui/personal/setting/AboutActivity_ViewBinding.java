package cc.qzone.ui.personal.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

/**
 * Connects AboutActivity to its views. The constructor looks up each required view under the
 * source root and stores the typed ones in the activity's fields. It routes clicks on the build
 * line and both copy buttons to onViewClicked, and clicks on the back button to back. It keeps its
 * own references to the four clickable views so that unbind can detach their listeners and then
 * clear the activity's fields; unbind must run exactly once, after construction.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View buildCodeView;
  private View qqCopyView;
  private View wechatCopyView;
  private View backView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no root given, views are searched from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_build_code, "field 'tvBuildCode' and method 'onViewClicked'");
    target.tvBuildCode = Utils.castView(view, R.id.tv_build_code, "field 'tvBuildCode'", TextView.class);
    buildCodeView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq_copy, "field 'tvQqCopy' and method 'onViewClicked'");
    target.tvQqCopy = Utils.castView(view, R.id.tv_qq_copy, "field 'tvQqCopy'", TextView.class);
    qqCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat_copy, "field 'tvWechatCopy' and method 'onViewClicked'");
    target.tvWechatCopy = Utils.castView(view, R.id.tv_wechat_copy, "field 'tvWechatCopy'", TextView.class);
    wechatCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button is bound only to a method, so it gets no activity field; its view is kept
    // here only for unbind.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    backView = view;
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
    AboutActivity target = this.target;
    // A second unbind throws IllegalStateException because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.tvBuildCode = null;
    target.tvQqCopy = null;
    target.tvWechatCopy = null;

    // Removing the listeners drops the activity reference that the anonymous listeners hold.
    buildCodeView.setOnClickListener(null);
    buildCodeView = null;
    qqCopyView.setOnClickListener(null);
    qqCopyView = null;
    wechatCopyView.setOnClickListener(null);
    wechatCopyView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
