/*
 * Builds one row of up to lineNum (5) category labels for a channel. It shows up to four category
 * entries from ChannelCategoryUtils, then a "更多" label, then a blank filler for any unused slots.
 * Every non-empty label shares Listener, which passes the tapped view's tag as the category id to
 * channelCategoryViewListener. allTextView keeps the first category label and moreTextView the
 * "更多" label. setChannelType clears and rebuilds the row on each call.
 */
package cc.qzone.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.config.Constants;
import cc.qzone.entity.PublishTypeEntity;
import cc.qzone.listener.ChannelCategoryViewClickListener;
import cc.qzone.listener.HomeCategoryViewClickListener;
import cc.qzone.utils.ChannelCategoryUtils;
import cc.qzone.utils.ChannelUtils;
import cc.qzone.utils.ControlUtils;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class ChannelCategoryHeaderView extends RelativeLayout {

	private static final CommonLog log = LogFactory
			.createLog("ChannelCategoryHeaderView");
	/**
	 * Number of slots in the row; the last slot is always the "更多" label.
	 */
	private static int lineNum = 5;
	public TextView allTextView;// 全部选项
	public TextView moreTextView;// 更多
	public ChannelCategoryViewClickListener channelCategoryViewListener;
	public HomeCategoryViewClickListener clickListener;
	private LinearLayout contentLayout;
	private ArrayList<PublishTypeEntity> titleList = null;
	private Constants.ChannelEnum channelType;

	public ChannelCategoryHeaderView(Context context) {
		super(context);
		initWidgets();
	}

	public ChannelCategoryHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initWidgets();
	}

	public void setChannelType(Constants.ChannelEnum Type) {
		try {
			channelType = Type;
			titleList = ChannelCategoryUtils.getChannelCategoryContent(
					channelType, true);
			contentLayout.removeAllViews();
			int i = 0;
			// Traced with two categories: slots 0 and 1 get categories, slot 2 gets "更多", and a
			// blank filler is added with third argument 2 (lineNum-1-i). With six categories:
			// slots 0–3 get categories, and slot 4 fails i < lineNum-1, so it gets "更多" with no
			// filler.
			for (; i < lineNum; i++) {
				if (titleList.size() > i && i < lineNum - 1) {
					final PublishTypeEntity entity = titleList.get(i);
					String tag = (String) entity.content;
					TextView textView = ControlUtils.getChannelCategoryTextView(
							entity.title, tag, 1, this);
					addTextView(textView);
					// The first slot's label is kept as allTextView.
					if (i == 0) {
						allTextView = textView;
					}
				} else {
					String typeStr = ChannelUtils
							.changeChannelEnumToString(Constants.ChannelEnum.MORECHANNEL);
					TextView textView = ControlUtils
							.getChannelCategoryTextView("更多", typeStr, 1, this);
					addTextView(textView);
					moreTextView = textView;
					if (i < lineNum - 1) {
						textView = ControlUtils.getChannelCategoryTextView("",
								"", lineNum - 1 - i, this);
						addTextView(textView);
					}
					// Returning here ends the loop, so "更多" is always the last clickable label.
					return;
				}
			}
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	/**
	 * 添加Textview控件
	 * 
	 * @param textView
	 */
	private void addTextView(TextView textView) {
		try {
			contentLayout.addView(textView);
			// The blank filler gets no click listener, so only labels with text respond to taps.
			if (!textView.getText().equals("")) {
				textView.setOnClickListener(Listener);
			}
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	public void initWidgets() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.widget_channelcategoryheaderview, this);
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
	}

	/**
	 * A tap reads the TextView's tag as a String category id and calls channelCategoryViewListener
	 * with true, so that listener must be set before any label is tapped.
	 */
	public View.OnClickListener Listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v instanceof TextView) {

				TextView btn = (TextView) v;
				final String cat_id = (String) btn.getTag();
				channelCategoryViewListener.cateClick(btn, cat_id, true);
			}
		}
	};

}
