/*
 * Binds the title, cover, name, description, notice and delete views of the CreateFeedTagActivity
 * layout to the activity's fields. It sends clicks on five views to the activity's onClick(View),
 * which tells them apart by id. Each clickable view is also kept in a private field so that
 * unbind() can remove its listener. unbind() clears the activity's fields and may run only once.
 */
package cc.qzone.ui.channel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;
import cc.qzone.view.image.QZoneImageView;

public class CreateFeedTagActivity_ViewBinding implements Unbinder {
  private CreateFeedTagActivity target;

  private View ivFeedTagCoverView;

  private View ivDeleteView;

  private View imgBackView;

  private View btAddView;

  private View tvFeedTagVoverView;

  @UiThread
  public CreateFeedTagActivity_ViewBinding(CreateFeedTagActivity target) {
    // The decor view is the lookup root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateFeedTagActivity_ViewBinding(final CreateFeedTagActivity target, View source) {
    this.target = target;

    View view;
    // Any missing id throws from findRequiredView with the quoted description in its message, so
    // layout mismatches surface during binding.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvTitle'", TextView.class);
    // The cover view is both a field and a click target. Its clicks and those on tv_feed_tag_vover
    // both reach the same picker branch in onClick.
    view = Utils.findRequiredView(source, R.id.iv_feed_tag_cover, "field 'ivFeedTagCover' and method 'onClick'");
    target.ivFeedTagCover = Utils.castView(view, R.id.iv_feed_tag_cover, "field 'ivFeedTagCover'", QZoneImageView.class);
    ivFeedTagCoverView = view;
    // Debounced: a click that arrives before the previous click's re-enable has run on the main
    // thread is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etFeedTagName = Utils.findRequiredViewAsType(source, R.id.et_feed_tag_name, "field 'etFeedTagName'", EditText.class);
    target.etFeedTagDes = Utils.findRequiredViewAsType(source, R.id.et_feed_tag_des, "field 'etFeedTagDes'", EditText.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_tag_name, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete_tag_name, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // img_back, bt_add and tv_feed_tag_vover have no fields on the activity; only their listeners
    // are bound.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_add, "method 'onClick'");
    btAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feed_tag_vover, "method 'onClick'");
    tvFeedTagVoverView = view;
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
    CreateFeedTagActivity target = this.target;
    // target is cleared first, so a second unbind() call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivFeedTagCover = null;
    target.etFeedTagName = null;
    target.etFeedTagDes = null;
    target.tvNotice = null;
    target.ivDelete = null;

    // Detaching the listeners stops these views from reaching the activity through target.onClick
    // after unbinding.
    ivFeedTagCoverView.setOnClickListener(null);
    ivFeedTagCoverView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btAddView.setOnClickListener(null);
    btAddView = null;
    tvFeedTagVoverView.setOnClickListener(null);
    tvFeedTagVoverView = null;
  }
}
