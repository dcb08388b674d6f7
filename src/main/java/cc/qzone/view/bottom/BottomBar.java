/*
 * Keeps the tabs in the order they were added, each with a position fixed at add time, plus the
 * index of the selected one. setCurrentItem is the only path that changes the selection; it
 * updates both tabs' selected state and then calls the listener, unselected before selected.
 */
package cc.qzone.view.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of equally wide tabs; one is selected at a time. Tapping a tab or setCurrentItem selects it
 * and tells the listener which tab was left.
 */
public class BottomBar extends LinearLayout {

    private final List<BottomBarTab> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    private int currentPosition = 0;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(final BottomBarTab tab) {
        // The tab's index at add time, captured for its click handler.
        final int position = tabs.size();
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(position);
            }
        });
        // The first tab added (position 0) starts selected, matching the initial currentPosition
        // of 0.
        tab.setSelected(position == currentPosition);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        tabs.add(tab);
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Selects the tab at position; selecting the selected tab again reports a reselect.
     */
    public void setCurrentItem(int position) {
        // Out-of-range positions, including any call made before tabs are added, are ignored with
        // no callback.
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        if (position == currentPosition) {
            if (listener != null) listener.onTabReselected(position);
            return;
        }
        int prePosition = currentPosition;
        currentPosition = position;
        // States are updated before the listener runs, so it sees the new selection; e.g. going
        // from 0 to 2 reports unselected 0, then selected 2 with previous 0.
        tabs.get(prePosition).setSelected(false);
        tabs.get(position).setSelected(true);
        if (listener != null) {
            listener.onTabUnselected(prePosition);
            listener.onTabSelected(position, prePosition);
        }
    }

    public int getCurrentItemPosition() {
        return currentPosition;
    }

    public BottomBarTab getItem(int position) {
        return tabs.get(position);
    }

    public ImageBottomTab getImageItem(int position) {
        // Throws ClassCastException if the tab at position is not an ImageBottomTab.
        return (ImageBottomTab) tabs.get(position);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
