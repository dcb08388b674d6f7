/*
 * Connects SettingActivity to its views. The constructor sets three view fields on the activity
 * and attaches a debouncing click listener to twelve views, each forwarding the tapped view to
 * target.onViewClicked. Each view that gets a listener is kept in a field of its own. unbind
 * reverses this by nulling the activity's fields and detaching every listener. It can run once per
 * binding, because a second call finds target null and throws.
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
import cc.qzone.view.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Needed so unbind can clear the activity's view fields; it is set to null there, which marks
     * this binding as released.
     */
    private SettingActivity target;

    /**
     * Each of these twelve fields keeps a view that received a click listener, so unbind can
     * detach that listener without looking the view up again.
     */
    private View rtvLogoutView;
    private View imgBackView;
    private View tvSettingPrivateView;
    private View tvSettingBlacklistView;
    private View tvSettingPathView;
    private View tvSettingCacheView;
    private View tvSettingUpdateView;
    private View tvSettingAboutView;
    private View tvSettingRuleView;
    private View tvSettingRateView;
    private View tvSettingRecView;
    private View tvSettingThemeView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found by its id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is not found or the view is not of the given
        // class; the quoted text only names the field in that error message.
        target.sbNotify = Utils.findRequiredViewAsType(source, R.id.sb_notify, "field 'sbNotify'", SwitchButton.class);
        target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
        // rtv_logout is both a field and a click source, so it is looked up once without a type
        // and then cast, rather than searched for twice.
        view = Utils.findRequiredView(source, R.id.rtv_logout, "field 'rtvLogout' and method 'onViewClicked'");
        target.rtvLogout = Utils.castView(view, R.id.rtv_logout, "field 'rtvLogout'", TextView.class);
        rtvLogoutView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before doClick; each handler passes
        // the tapped view so onViewClicked can tell the twelve sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // img_back has no field on the activity; only its listener is bound, and the view is kept
        // just so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setting_private, "method 'onViewClicked'");
        tvSettingPrivateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setting_blacklist, "method 'onViewClicked'");
        tvSettingBlacklistView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setting_path, "method 'onViewClicked'");
        tvSettingPathView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setting_cache, "method 'onViewClicked'");
        tvSettingCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setting_update, "method 'onViewClicked'");
        tvSettingUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setting_about, "method 'onViewClicked'");
        tvSettingAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setting_rule, "method 'onViewClicked'");
        tvSettingRuleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setting_rate, "method 'onViewClicked'");
        tvSettingRateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setting_rec, "method 'onViewClicked'");
        tvSettingRecView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setting_theme, "method 'onViewClicked'");
        tvSettingThemeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind call fails here instead of nulling fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing target before the other steps means any later unbind call is rejected by the
        // check above, even if a step below throws.
        this.target = null;

        target.sbNotify = null;
        target.tvBarTitle = null;
        target.rtvLogout = null;

        // Each anonymous listener captures the activity, so detaching them stops these views from
        // keeping the activity reachable.
        rtvLogoutView.setOnClickListener(null);
        rtvLogoutView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        tvSettingPrivateView.setOnClickListener(null);
        tvSettingPrivateView = null;
        tvSettingBlacklistView.setOnClickListener(null);
        tvSettingBlacklistView = null;
        tvSettingPathView.setOnClickListener(null);
        tvSettingPathView = null;
        tvSettingCacheView.setOnClickListener(null);
        tvSettingCacheView = null;
        tvSettingUpdateView.setOnClickListener(null);
        tvSettingUpdateView = null;
        tvSettingAboutView.setOnClickListener(null);
        tvSettingAboutView = null;
        tvSettingRuleView.setOnClickListener(null);
        tvSettingRuleView = null;
        tvSettingRateView.setOnClickListener(null);
        tvSettingRateView = null;
        tvSettingRecView.setOnClickListener(null);
        tvSettingRecView = null;
        tvSettingThemeView.setOnClickListener(null);
        tvSettingThemeView = null;
    }
}
