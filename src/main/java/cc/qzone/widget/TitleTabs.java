/*
 * Builds a centred row of fixed-width text tabs from a list of labels, plus a separate cursor view
 * that slides to the tapped tab. Each tap animates the cursor from lastIndex to the tab's index
 * and then tells the registered listener. initWidgets must run before any animation. clear empties
 * the bar so it can be rebuilt with new labels.
 */
package cc.qzone.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.utils.DeviceUtils;

import java.util.List;

public class TitleTabs extends RelativeLayout {
	private TextView[] tabs;
	private TextView cursor;
	/**
	 * The index the cursor was last animated to. A call's from should equal it, because each
	 * animation starts at an absolute offset from the cursor's layout position.
	 */
	private int lastIndex = 0;
	private onTabSelectedListener tabListener;
	
	public interface onTabSelectedListener {
		void selected(int index);
	}

	public TitleTabs(Context context) {
		super(context);
	}

	public TitleTabs(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initWidgets(List<String> tabsText) {

        // A null or empty list returns before any view or background is set.
        if (tabsText == null || tabsText.size() <= 0) {
            return;
        }

		tabs = new TextView[tabsText.size()];
		int dp_2_5 = DeviceUtils.dip2px(getContext(), 2.5f);
		int dp_27 = DeviceUtils.dip2px(getContext(), 27f);
		int dp_55 = DeviceUtils.dip2px(getContext(), 55f);
		setBackgroundResource(R.drawable.tab_select_bg);
		LinearLayout llayout = new LinearLayout(getContext());
		LayoutParams lp = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				dp_27);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		llayout.setLayoutParams(lp);
		for (int i = 0; i < tabsText.size(); ++ i) {
			tabs[i] = new TextView(getContext());
			tabs[i].setGravity(Gravity.CENTER);
			tabs[i].setTextColor(Color.WHITE);
			tabs[i].setText(tabsText.get(i));
			LinearLayout.LayoutParams lpTabs = new LinearLayout.LayoutParams(
					dp_55, dp_27);
			lpTabs.gravity = Gravity.CENTER;
			lpTabs.weight = 1;
			int marginLeft = 0;
			int marginRight = 0;
			// Only the outer tabs get the 2.5 dp margin, so the inner tabs sit flush against each
			// other.
			if (i == 0)
				marginLeft = dp_2_5;
			if (i == tabsText.size() - 1)
				marginRight = dp_2_5;
			lpTabs.setMargins(marginLeft, 0, marginRight, 0);
			tabs[i].setLayoutParams(lpTabs);
			llayout.addView(tabs[i]);
			final int toIndex = i;
			tabs[i].setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					// The cursor moves from lastIndex even when the tab is already selected; from
					// equal to to gives a zero-length animation.
					setAnimation(lastIndex, toIndex);
					if (tabListener != null)
						tabListener.selected(toIndex);
				}
				
			});
		}
		
		cursor = new TextView(getContext());
		RelativeLayout.LayoutParams lpCursor = new RelativeLayout.LayoutParams(
				dp_55, dp_27);
		lpCursor.addRule(RelativeLayout.CENTER_VERTICAL); 
		lpCursor.setMargins(dp_2_5, 0, 0, 0);
		cursor.setBackgroundResource(R.drawable.tab_select_red);
		cursor.setLayoutParams(lpCursor);
		// The cursor is added before the row, so it is drawn underneath the tab labels.
		addView(cursor);
		addView(llayout);
	}

	public void setOnTabSelectedListener(onTabSelectedListener listener) {
		this.tabListener = listener;
	}

	
	public int getLastIndex() {
		return lastIndex;
	}
	/**
	 * Offsets are multiples of one 55 dp tab width, measured from the cursor's layout position,
	 * and fillAfter keeps the cursor there afterwards. Example: from 0 to 2 with 200 ms moves it
	 * from 0 to 110 dp over 400 ms. Before initWidgets the cursor is null, so the exception is
	 * printed and lastIndex stays unchanged.
	 */
	public void setAnimation(int from, int to, int unitDuration)
	{
		try {
			int one = DeviceUtils.dip2px(getContext(), 55f);
			int start = from * one;
			int end = to * one;
			Animation animation = new TranslateAnimation(start, end, 0, 0);
			animation.setFillAfter(true); 
			animation.setDuration(Math.abs(from - to) * unitDuration);
			cursor.startAnimation(animation);
			lastIndex = to;
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	public void setAnimation(int from, int to)
	{
		setAnimation(from, to, 200);
	}
	
	/**
	 * Removes the labels and the cursor, makes the tab background transparent and resets
	 * lastIndex. initWidgets must run again before the tabs can be used.
	 */
	public void clear() {
		setBackgroundColor(0);
		removeAllViews();
		lastIndex = 0;
	}
	
	public void hide() {
		setVisibility(GONE);
	}
	
	public void show() {
		setVisibility(VISIBLE);
	}
	
}
