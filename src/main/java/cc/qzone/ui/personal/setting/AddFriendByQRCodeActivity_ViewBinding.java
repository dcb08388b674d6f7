package cc.qzone.ui.personal.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * Binds AddFriendByQRCodeActivity's views from its layout and routes clicks on the back image and
 * the next text to its onClick. The constructor looks up each required view, so a missing id fails
 * at bind time. It keeps the two clickable views so that unbind can remove their listeners. unbind
 * clears the activity's view fields and the listeners, and it can run only once.
 */
public class AddFriendByQRCodeActivity_ViewBinding implements Unbinder {
  private AddFriendByQRCodeActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View view2131296754;

  private View view2131297807;

  @UiThread
  public AddFriendByQRCodeActivity_ViewBinding(AddFriendByQRCodeActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendByQRCodeActivity_ViewBinding(final AddFriendByQRCodeActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.img_back, "field 'ivBack'", ImageView.class);
    view2131296754 = view;
    // DebouncingOnClickListener passes one click until the main thread runs again, so a fast
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131297807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvTitle'", TextView.class);
    target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mQRCodeView'", QRCodeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFriendByQRCodeActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvNext = null;
    target.tvTitle = null;
    target.mQRCodeView = null;

    view2131296754.setOnClickListener(null);
    view2131296754 = null;
    view2131297807.setOnClickListener(null);
    view2131297807 = null;
  }
}
