/*
 * Binds the views of a ChannelSelectAcivity layout to the activity's fields and sends clicks on
 * the close, next and ensure views to its single onClick(View) method. The constructor looks up
 * each id under a root view and casts it wherever the field has a concrete type. It keeps the
 * three clickable views in private fields so that unbind() can detach their listeners later.
 * unbind() may run only once; it clears every bound field on the activity and removes those
 * listeners.
 */
package cc.qzone.ui.channel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

import com.flyco.roundview.RoundLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.apmem.tools.layouts.FlowLayout;

public class ChannelSelectAcivity_ViewBinding implements Unbinder {
  private ChannelSelectAcivity target;

  /**
   * Kept only so unbind() can remove its listener; ivClose on the activity is cleared separately.
   */
  private View ivCloseView;

  private View tvNextView;

  private View btEnsureView;

  @UiThread
  public ChannelSelectAcivity_ViewBinding(ChannelSelectAcivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelSelectAcivity_ViewBinding(final ChannelSelectAcivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the id is absent, so a layout
    // lacking any of these ids fails during binding rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.img_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // Debounced: a click that arrives before the previous click's re-enable has run on the main
    // thread is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'tvNext' and method 'onClick'");
    // The tvNext field is bound to the view with id bt_next.
    target.tvNext = Utils.castView(view, R.id.bt_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rllSearch = Utils.findRequiredViewAsType(source, R.id.rll_search, "field 'rllSearch'", RoundLinearLayout.class);
    target.rvChannel = Utils.findRequiredViewAsType(source, R.id.rv_channel, "field 'rvChannel'", RecyclerView.class);
    target.rvTopic = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'rvTopic'", RecyclerView.class);
    target.ensureView = Utils.findRequiredView(source, R.id.ll_ensure, "field 'ensureView'");
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.fl_label, "field 'flowLayout'", FlowLayout.class);
    target.chanelInfo = Utils.findRequiredView(source, R.id.ll_channel_info, "field 'chanelInfo'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    // bt_ensure has no field on the activity; only its click is wired, and the view is kept so
    // unbind() can detach it.
    view = Utils.findRequiredView(source, R.id.bt_ensure, "method 'onClick'");
    btEnsureView = view;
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
    ChannelSelectAcivity target = this.target;
    // target is cleared first, so a second call throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.etSearch = null;
    target.tvNext = null;
    target.rllSearch = null;
    target.rvChannel = null;
    target.rvTopic = null;
    target.ensureView = null;
    target.flowLayout = null;
    target.chanelInfo = null;
    target.refreshLayout = null;
    target.rvSearch = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    btEnsureView.setOnClickListener(null);
    btEnsureView = null;
  }
}
