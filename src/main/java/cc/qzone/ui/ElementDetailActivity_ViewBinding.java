package cc.qzone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;
import cc.qzone.view.MentionEditText;

import com.flyco.roundview.RoundTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Connects an ElementDetailActivity to its layout. It finds required views by id, casts them into
 * the activity's fields, and routes clicks through debouncing listeners to onViewClicked or back.
 * The clickable views are held so that unbind can later detach their listeners and clear every
 * bound field.
 */
public class ElementDetailActivity_ViewBinding implements Unbinder {
  private ElementDetailActivity target;

  private View view2131296450;

  private View view2131297300;

  private View view2131296754;

  @UiThread
  public ElementDetailActivity_ViewBinding(ElementDetailActivity target) {
    // With no explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElementDetailActivity_ViewBinding(final ElementDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.civ_pic, "field 'imgSelectPic' and method 'onViewClicked'");
    target.imgSelectPic = Utils.castView(view, R.id.civ_pic, "field 'imgSelectPic'", CircleImageView.class);
    view2131296450 = view;
    // The picture button and the send button share onViewClicked, which tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", MentionEditText.class);
    view = Utils.findRequiredView(source, R.id.rtv_send, "field 'rtvSend' and method 'onViewClicked'");
    target.rtvSend = Utils.castView(view, R.id.rtv_send, "field 'rtvSend'", RoundTextView.class);
    view2131297300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    ElementDetailActivity target = this.target;
    // A second unbind call throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.viewPager = null;
    target.imgSelectPic = null;
    target.etComment = null;
    target.rtvSend = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the released activity.
    view2131296450.setOnClickListener(null);
    view2131296450 = null;
    view2131297300.setOnClickListener(null);
    view2131297300 = null;
    view2131296754.setOnClickListener(null);
    view2131296754 = null;
  }
}
