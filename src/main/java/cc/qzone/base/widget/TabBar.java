package cc.qzone.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One tab of the bottom bar (its icon and word are the children the layout gives it). A focused
 * tab is selected, so its views show their selected state.
 */
public class TabBar extends LinearLayout {

	public TabBar(Context context) {
		super(context);
	}

	public TabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFocus() {
		setSelected(true);
	}

	public void setNormal() {
		setSelected(false);
	}
}
