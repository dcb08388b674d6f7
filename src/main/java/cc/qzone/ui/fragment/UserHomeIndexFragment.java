/*
 * Fragment whose title bar setup does nothing; it declares a tab navigation field but never sets
 * it.
 */
package cc.qzone.ui.fragment;

import android.widget.TabWidget;

import cc.qzone.ui.base.BaseFragment;

public class UserHomeIndexFragment extends BaseFragment {
    // 导航栏
    private TabWidget mTabWidget;

    public UserHomeIndexFragment() {
        super();
    }

    @Override
    public void initTitleBar() {
    }
}
