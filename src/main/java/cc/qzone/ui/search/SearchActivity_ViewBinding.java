/*
 * Binds SearchActivity's views for ButterKnife: the constructor looks up each required view in the
 * source view, casts it to the field's type and assigns it. The close button's clicks are routed
 * through a debouncing listener to SearchActivity.onClick. unbind nulls every field and detaches
 * that listener, and it may run only once.
 */
package cc.qzone.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;
import cc.qzone.view.NavigationTabStrip;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Keeps the close button so that unbind can remove its click listener.
   */
  private View view2131296763;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root in which every bound view is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the view is absent from the layout.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.img_close, "field 'ivClose'", ImageView.class);
    view2131296763 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'tvNext'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.llSearchContent = Utils.findRequiredViewAsType(source, R.id.ll_search_content, "field 'llSearchContent'", LinearLayout.class);
    target.rvSearchKeyword = Utils.findRequiredViewAsType(source, R.id.rv_search_keyword, "field 'rvSearchKeyword'", RecyclerView.class);
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tabStrip, "field 'tabStrip'", NavigationTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second call fails, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvNext = null;
    target.etSearch = null;
    target.llSearchContent = null;
    target.rvSearchKeyword = null;
    target.tabStrip = null;
    target.viewPager = null;

    // Detaching the listener drops its reference to the activity.
    view2131296763.setOnClickListener(null);
    view2131296763 = null;
  }
}
