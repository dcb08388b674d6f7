/*
 * Builds a horizontally scrolling row of channel cells, one per publish type, and tracks which one
 * is selected. initWidgets inflates the layout, creates the cells and marks the first one
 * selected, setting channelType from it. The shared Listener then handles taps on cells and taps
 * on the two arrow texts. A cell tap moves the selection and reports a changed channel to
 * listener. An arrow tap scrolls the row.
 */
package cc.qzone.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.ScreenUtils;
import cc.qzone.config.Constants;
import cc.qzone.entity.PublishTypeEntity;
import cc.qzone.listener.MyChannelTopHeaderViewClickListener;
import cc.qzone.utils.ChannelUtils;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class MyChannelTopHeaderView extends
		RelativeLayout {
	
	private static final CommonLog log = LogFactory
			.createLog("MyChannelTopHeaderView");
	// 用来装载要显示的发表列表
	private ArrayList<PublishTypeEntity> publishList = null;
	/**
	 * Channel of the selected cell. It is set from the first cell during initWidgets and updated
	 * on every cell tap.
	 */
	public Constants.ChannelEnum channelType;
	
	private HorizontalScrollView scroll_view;
	public MyChannelTopHeaderViewClickListener listener=null;
	/**
	 * Number of cells per screen width; each cell is sized to screenWidth / lineNum.
	 */
	private static int lineNum=5; 
	private TextView leftTxt,rightTxt;
	public MyChannelTopHeaderView(Context context) {
		super(context);
		initWidgets();
	}

	public MyChannelTopHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWidgets();
	}

	/**
	 * Loads the list from ChannelUtils once and caches it in the field. initWidgets ignores the
	 * return value and reads the field directly after calling this.
	 */
	private ArrayList<PublishTypeEntity> getPublishList() {
		if (publishList == null) {
			publishList=ChannelUtils.getPublishList();
		}
		return publishList;
	}
	
	private LinearLayout content_layout=null;
	private LinearLayout selectedView=null;

	private void initTxt()
	{
		leftTxt=(TextView)this.findViewById(R.id.leftTxt);
		rightTxt=(TextView)this.findViewById(R.id.rightTxt);
		leftTxt.setOnClickListener(Listener);
		rightTxt.setOnClickListener(Listener);		
	}
	public void initWidgets() {
		try {
			LayoutInflater.from(getContext()).inflate(
					R.layout.widget_mychanneltopheaderview, this);
			scroll_view=(HorizontalScrollView)findViewById(R.id.scroll_view);
			content_layout=(LinearLayout)findViewById(R.id.content_layout);
			content_layout.removeAllViews();
			getPublishList();
			for (int i = 0; i < publishList.size(); i++) {
				PublishTypeEntity entity = publishList.get(i);
			
							
				LinearLayout layout =(LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.widget_mychanneltopheaderview_cell, null);
				LinearLayout.LayoutParams	layoutParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				
				// On a 1080 px wide screen each cell is 1080 / 5 = 216 px, so five cells fill the
				// visible width and the rest are reached by scrolling.
				layoutParams.width = ScreenUtils.getScreenWidth() / lineNum;
				layout.setLayoutParams(layoutParams);
				TextView titleTxt=(TextView)layout.findViewWithTag("title_tag");
				titleTxt.setText(entity.title);

				// The tag holds the content string that Listener later converts to a channel and
				// compares to decide whether the tapped cell is already selected.
				layout.setTag(entity.content);

				layout.setOnClickListener(Listener);
				content_layout.addView(layout);
				// The first cell starts selected without notifying listener.
				if (i == 0) {
					channelType=ChannelUtils.changeStringToChinaEnum((String)entity.content);
					layout.setSelected(true);
					selectedView = layout;
				}

			}
			initTxt();
		} catch (Exception ex) {
			// Any failure here, such as a missing view, is only logged, which can leave the header
			// partly built.
			log.e(ex);
		}
	}
	
	public OnClickListener Listener=	new OnClickListener()
	{
		public void onClick(View v) {
			if(v instanceof LinearLayout)
			{
				LinearLayout btn=(LinearLayout)v;
				Constants.ChannelEnum type=ChannelUtils.changeStringToChinaEnum((String)btn.getTag());
				  // Only a tap on a cell whose tag differs from the selected cell's tag moves the
				  // highlight.
				  if(selectedView==null||(selectedView!=null&&!selectedView.getTag().toString().equals(btn.getTag().toString())))
				  {
					  
				       if(selectedView!=null)
				    	   selectedView.setSelected(false);
					selectedView=btn;
					selectedView.setSelected(true);
					// listener is told only when the channel really changes, so re-tapping the
					// selected cell fires nothing.
					if(channelType!=type)
					{
					if(listener!=null)
						listener.Clicked(type);
					}
				}

				channelType=type;
			}
			else if(v instanceof TextView)
			{
				// Arrow texts are matched by id and scroll the row one step through arrowScroll.
				switch (v.getId()) 
				{
				case R.id.leftTxt:
					scroll_view.arrowScroll(View.FOCUS_LEFT);
					break;
				case R.id.rightTxt:
					scroll_view.arrowScroll(View.FOCUS_RIGHT);
				default:
					break;
				}
			}
				
		}
	};


}
