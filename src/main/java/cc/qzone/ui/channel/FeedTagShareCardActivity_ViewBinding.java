/*
 * Connects the share card activity's layout to its fields. The constructor finds each required
 * view under a root view and assigns it to the target. The back, change-background, download and
 * share buttons each get a debounced listener that forwards to the target's onClick. unbind clears
 * the fields, detaches those four listeners and may be called only once.
 */
package cc.qzone.ui.channel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

public class FeedTagShareCardActivity_ViewBinding implements Unbinder {
  private FeedTagShareCardActivity target;

  /**
   * Each of these private view fields holds a clickable view so unbind can remove its listener.
   */
  private View view2131296754;

  private View view2131296760;

  private View view2131296769;

  private View view2131296799;

  @UiThread
  public FeedTagShareCardActivity_ViewBinding(FeedTagShareCardActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedTagShareCardActivity_ViewBinding(final FeedTagShareCardActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails with the quoted description if the id is missing. Each button is looked up
    // once, then typed, kept here and given a listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.img_back, "field 'ivBack'", ImageView.class);
    view2131296754 = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_change_bg, "field 'ivChangeBg' and method 'onClick'");
    target.ivChangeBg = Utils.castView(view, R.id.img_change_bg, "field 'ivChangeBg'", ImageView.class);
    view2131296760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_download, "field 'ivDownload' and method 'onClick'");
    target.ivDownload = Utils.castView(view, R.id.img_download, "field 'ivDownload'", ImageView.class);
    view2131296769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.img_share, "field 'ivShare'", ImageView.class);
    view2131296799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are just assigned. shareCard is kept as a plain View because the activity
    // only sets its background and captures it as a bitmap.
    target.feedtagCover = Utils.findRequiredViewAsType(source, R.id.iv_feed_tag_cover, "field 'feedtagCover'", ImageView.class);
    target.tvFeetagName = Utils.findRequiredViewAsType(source, R.id.tv_feedTag_name, "field 'tvFeetagName'", TextView.class);
    target.tvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'tvFollowCount'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_tag_des, "field 'tvDes'", TextView.class);
    target.appQRCode = Utils.findRequiredViewAsType(source, R.id.iv_tag_qrcode, "field 'appQRCode'", ImageView.class);
    target.shareCard = Utils.findRequiredView(source, R.id.ll_share_card, "field 'shareCard'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedTagShareCardActivity target = this.target;
    // Nulling target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivChangeBg = null;
    target.ivDownload = null;
    target.ivShare = null;
    target.feedtagCover = null;
    target.tvFeetagName = null;
    target.tvFollowCount = null;
    target.tvDes = null;
    target.appQRCode = null;
    target.shareCard = null;

    // Removing the listeners drops their references to the activity.
    view2131296754.setOnClickListener(null);
    view2131296754 = null;
    view2131296760.setOnClickListener(null);
    view2131296760 = null;
    view2131296769.setOnClickListener(null);
    view2131296769 = null;
    view2131296799.setOnClickListener(null);
    view2131296799 = null;
  }
}
