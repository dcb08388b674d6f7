/*
 * Connects PersonalAddPartnerActivity's layout to its @BindView fields and sends taps on the back
 * icon, the send text and the popup toggle to the activity's onClick(View). The constructor must
 * run after the layout is set, since every lookup is required and throws on a missing id. unbind()
 * may run only once and undoes both the field assignments and the three listeners.
 */
package cc.qzone.ui.personal;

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

import com.flyco.roundview.RoundTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalAddPartnerActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled; null after unbind(), which makes a second unbind() throw.
   */
  private PersonalAddPartnerActivity target;

  /**
   * The three views given click listeners are kept here only so unbind() can detach them.
   */
  private View view2131296754;

  private View view2131297807;

  private View view2131296833;

  /**
   * Uses the window's decor view as the search root, so lookups cover the whole window.
   */
  @UiThread
  public PersonalAddPartnerActivity_ViewBinding(PersonalAddPartnerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalAddPartnerActivity_ViewBinding(final PersonalAddPartnerActivity target,
      View source) {
    this.target = target;

    View view;
    // Each click target is found once, type-checked for its field, stored, and given a debounced
    // listener that forwards the tapped view to target.onClick.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.img_back, "field 'ivBack'", ImageView.class);
    view2131296754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131297807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_lv, "field 'tvLevel'", TextView.class);
    target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tvRelation'", RoundTextView.class);
    // llRelation is stored as a plain View, so no cast check is made; the activity only needs it
    // as the popup anchor and for its width.
    target.llRelation = Utils.findRequiredView(source, R.id.ll_relation, "field 'llRelation'");
    target.tvSelectRelation = Utils.findRequiredViewAsType(source, R.id.tv_selected_relation, "field 'tvSelectRelation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_change_pop, "field 'ivChangePop' and method 'onClick'");
    target.ivChangePop = Utils.castView(view, R.id.iv_change_pop, "field 'ivChangePop'", ImageView.class);
    view2131296833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
  }

  /**
   * target is read and cleared before anything else, so the bindings are released at most once.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalAddPartnerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvNext = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvLevel = null;
    target.tvRelation = null;
    target.llRelation = null;
    target.tvSelectRelation = null;
    target.ivChangePop = null;
    target.etMsg = null;

    // Removing the listeners drops the anonymous listeners that capture target, so the views no
    // longer keep the activity reachable.
    view2131296754.setOnClickListener(null);
    view2131296754 = null;
    view2131297807.setOnClickListener(null);
    view2131297807 = null;
    view2131296833.setOnClickListener(null);
    view2131296833 = null;
  }
}
