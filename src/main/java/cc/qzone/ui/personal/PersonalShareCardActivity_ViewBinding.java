/*
 * Connects PersonalShareCardActivity's view fields to views found by id under a root view, and
 * routes clicks on the four toolbar buttons to the activity's onClick. The constructor does all
 * binding in one pass. unbind reverses it by nulling every field and detaching the listeners, and
 * may be called only once. The four clickable views are kept in fields so unbind can remove their
 * listeners.
 */
package cc.qzone.ui.personal;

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

public class PersonalShareCardActivity_ViewBinding implements Unbinder {
  private PersonalShareCardActivity target;

  private View ivBackView;

  private View ivChangeBgView;

  private View ivDownloadView;

  private View ivShareView;

  @UiThread
  public PersonalShareCardActivity_ViewBinding(PersonalShareCardActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be inflated
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalShareCardActivity_ViewBinding(final PersonalShareCardActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the message names the field and method so a
    // layout mismatch can be traced.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.img_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores further clicks until shortly after the last one was handled,
    // so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_change_bg, "field 'ivChangeBg' and method 'onClick'");
    target.ivChangeBg = Utils.castView(view, R.id.img_change_bg, "field 'ivChangeBg'", ImageView.class);
    ivChangeBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_download, "field 'ivDownload' and method 'onClick'");
    target.ivDownload = Utils.castView(view, R.id.img_download, "field 'ivDownload'", ImageView.class);
    ivDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.img_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are only stored and get no listeners; each lookup also checks the view's
    // type.
    target.tvQzoneId = Utils.findRequiredViewAsType(source, R.id.tv_qzone_id, "field 'tvQzoneId'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.vip_tag, "field 'ivVip'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_lv, "field 'tvLevel'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'tvTag'", TextView.class);
    target.tvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'tvFollowCount'", TextView.class);
    target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'tvFansCount'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.appQRCode = Utils.findRequiredViewAsType(source, R.id.iv_app_qrcode, "field 'appQRCode'", ImageView.class);
    target.tvSearchName = Utils.findRequiredViewAsType(source, R.id.tv_search_name, "field 'tvSearchName'", TextView.class);
    // shareCard is bound as a plain View, which is all the activity needs to set its background
    // and take snapshots.
    target.shareCard = Utils.findRequiredView(source, R.id.ll_share_card, "field 'shareCard'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalShareCardActivity target = this.target;
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind hits the check above.
    this.target = null;

    target.ivBack = null;
    target.ivChangeBg = null;
    target.ivDownload = null;
    target.ivShare = null;
    target.tvQzoneId = null;
    target.tvTime = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.ivVip = null;
    target.tvLevel = null;
    target.tvTag = null;
    target.tvFollowCount = null;
    target.tvFansCount = null;
    target.tvSign = null;
    target.appQRCode = null;
    target.tvSearchName = null;
    target.shareCard = null;

    // Removing the listeners stops the retained views from calling onClick on the activity after
    // unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivChangeBgView.setOnClickListener(null);
    ivChangeBgView = null;
    ivDownloadView.setOnClickListener(null);
    ivDownloadView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
