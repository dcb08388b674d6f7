/*
 * Binds PersonalFeedTableFragment's views from its inflated layout and routes clicks on four of
 * them to the fragment's onClick. The constructor looks up each required view, casts it to the
 * field's type and assigns it to the target. It keeps each clickable view so that unbind can
 * detach its listener. unbind clears the target's fields and those listeners, and a second call
 * throws.
 */
package cc.qzone.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;
import cc.qzone.view.NoScrollViewPager;

public class PersonalFeedTableFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind, and null marks the bindings as cleared.
     */
    private PersonalFeedTableFragment dst;
    /**
     * Each of these four fields holds one clickable view so that its listener can be removed in
     * unbind.
     */
    private View view2131296890;
    private View view2131296892;
    private View view2131297912;
    private View view2131297907;

    @UiThread
    public PersonalFeedTableFragment_ViewBinding(final PersonalFeedTableFragment target, View source) {
        dst = target;
        // ButterKnife's required lookup throws when the id is missing or the view has a different
        // type. The quoted text names the field in that error.
        target.vpFeed = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'vpFeed'", NoScrollViewPager.class);
        target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.iv_tag_vp, "field 'ivTagVp' and method 'onClick'");
        target.ivTagVp = Utils.castView(view, R.id.iv_tag_vp, "field 'ivTagVp'", ImageView.class);
        view2131296890 = view;
        // The DebouncingOnClickListener filters rapid repeat clicks before forwarding to the
        // fragment's onClick with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvLikeCountAll = Utils.findRequiredViewAsType(source, R.id.tv_like_count_all, "field 'tvLikeCountAll'", TextView.class);
        target.tvRecommendCount = Utils.findRequiredViewAsType(source, R.id.tv_recommend_count, "field 'tvRecommendCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_time, "field 'ivTime' and method 'onClick'");
        target.ivTime = Utils.castView(view, R.id.iv_time, "field 'ivTime'", ImageView.class);
        view2131296892 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onClick'");
        target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        view2131297912 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tag, "field 'tvTag' and method 'onClick'");
        target.tvTag = Utils.castView(view, R.id.tv_tag, "field 'tvTag'", TextView.class);
        view2131297907 = view;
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
        final PersonalFeedTableFragment target = dst;
        // Guards against unbinding twice, which would otherwise dereference the already cleared
        // view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        dst = null;

        target.vpFeed = null;
        target.llHeader = null;
        target.ivTagVp = null;
        target.tvLikeCountAll = null;
        target.tvRecommendCount = null;
        target.ivTime = null;
        target.tvTime = null;
        target.tvTag = null;

        // The listeners are detached before references are dropped, so the views no longer reach
        // the fragment through the anonymous listeners.
        view2131296890.setOnClickListener(null);
        view2131296890 = null;
        view2131296892.setOnClickListener(null);
        view2131296892 = null;
        view2131297912.setOnClickListener(null);
        view2131297912 = null;
        view2131297907.setOnClickListener(null);
        view2131297907 = null;
    }
}
