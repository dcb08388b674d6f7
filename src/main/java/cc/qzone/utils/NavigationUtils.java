/*
 * Tab-navigation helpers: they hold the current tab id, update a tab's notice badge from
 * NoticeCountEntity's total count, and start activities by setting an explicit class on a
 * caller-supplied intent.
 */
package cc.qzone.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.entity.NoticeCountEntity;

public class NavigationUtils {
	static int sActiveTabIndex = -1;
	/**
	 * Starts as R.id.indextab; nothing in this class changes it.
	 */
	static int currentTabId = R.id.indextab; 
	public static int getCurretnTabId() {
		return currentTabId;
	}
	//更新通知数
	public static void updateNoticeNum(View tabItemView){
		try {
			TextView notice_count = (TextView) tabItemView.findViewById(R.id.notice_num);
			// Example counts: "0" or "" hide the badge, "12" gets the notice_icon background, and
			// "5" or "..." get pub_item_count. Any exception, such as tabItemView lacking
			// R.id.notice_num, is caught and printed.
			if (NoticeCountEntity.getTotalCount().equals("0") || NoticeCountEntity.getTotalCount().equals("")) {
				notice_count.setVisibility(View.GONE);
			} else{
				if(NoticeCountEntity.getTotalCount().length()>1 && !NoticeCountEntity.getTotalCount().equals("...")){
					notice_count.setBackgroundResource(R.drawable.notice_icon);
				}else{
					notice_count.setBackgroundResource(R.drawable.pub_item_count);
				}
				notice_count.setText(NoticeCountEntity.getTotalCount());
				notice_count.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * setClass replaces any component already set on intent, so cls is always the target.
	 */
	public static void gotoActivity(Intent intent, Activity curActivity, Class<?> cls) {
		intent.setClass(curActivity, cls);
		curActivity.startActivity(intent);
	}
	public static void gotoActivity(Intent intent, Activity curActivity, Class<?> cls, boolean clearTop) {
		if (clearTop) {
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		}
		intent.setClass(curActivity, cls);
		curActivity.startActivity(intent);
	}
}
