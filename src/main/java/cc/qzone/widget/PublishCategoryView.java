/*
 * Lets the user pick one category and up to three tags for a post in a given channel, and hands
 * the picks to coupleListener on the publish tap. setChannelType loads the channel's tags through
 * treeHttpRequest and its categories through ChannelCategoryUtils, clears any selection and
 * rebuilds both four-column grids. Picking a category reloads the tag grid for that category id
 * and may tell coupleListener to switch the lover option on or off. initWidgets must run before
 * setChannelType, because it creates treeHttpRequest.
 */
package cc.qzone.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.base.AppManager;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.widget.MyToast;
import cc.qzone.config.Constants;
import cc.qzone.entity.PublishTypeEntity;
import cc.qzone.entity.TagEntity;
import cc.qzone.httpRequest.TreeHttpRequest;
import cc.qzone.listener.PublishCategoryViewListener;
import cc.qzone.utils.ChannelCategoryUtils;
import cc.qzone.utils.ChannelUtils;
import cc.qzone.utils.ControlUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class PublishCategoryView extends RelativeLayout {
	private static final CommonLog log = LogFactory.createLog("PublishCategoryView");

	private Constants.ChannelEnum channelType;
	public LinearLayout tagContentLayout;
	private LinearLayout categoryContentLayout;
	/**
	 * The one selected category cell; its tag is the category id.
	 */
	private TextView selectedCategorylTxt = null;
	/**
	 * Selected tag cells in the order they were tapped, never more than three.
	 */
	private List<TextView> selectedTagList = new ArrayList<TextView>();

	private ArrayList<PublishTypeEntity> titleList = null;
	public ArrayList<TagEntity> tagItemList = null;
	private TreeHttpRequest treeHttpRequest = null;
	public PublishCategoryViewListener coupleListener = null;
	/**
	 * Records that LoverCateIdClicked(true) was the last lover call sent, so moving to another
	 * category sends false exactly once.
	 */
	private boolean needPostLover = false;

	
	private TextView publishTxt=null;
	public PublishCategoryView(Context context) {
		super(context);
		initWidgets();
	}

	public PublishCategoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWidgets();
	}

	/**
	 * Lays tags out in rows of four. The first tag of each row creates a row view with id 1000 + i
	 * / 4 and a bottom margin, and the next tags find that row by id. For 6 tags, tags 0 to 3 fill
	 * row 1000 and tags 4 and 5 go in row 1001, where two blank cells (j = 2, 3) pad it to four.
	 * Only real tag cells get TagListener; padding cells carry a null tag.
	 */
	private void fillTagContent() {
		tagContentLayout.removeAllViews();
		int lineNum = 4;
		for (int i = 0; i < tagItemList.size(); i++) {

			int contentId = i / lineNum + 1000;
			TagEntity entity = tagItemList.get(i);

			LinearLayout myContentLayout;
			if (i % lineNum == 0) {
				myContentLayout = ControlUtils.getLinearLayout(contentId, this);

				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) myContentLayout
						.getLayoutParams();
				int marginBottom = (int) getResources().getDimension(
						R.dimen.activity_vertical_margin);
				layoutParams.setMargins(0, 0, 0, marginBottom);
				myContentLayout.setLayoutParams(layoutParams);
				tagContentLayout.addView(myContentLayout);
			} else {
				myContentLayout = (LinearLayout) tagContentLayout
						.findViewById(contentId);
			}
			if (myContentLayout != null) {
				TextView textView = ControlUtils
						.getAverageFourWithMarginTextView(entity.tag_name, 1,
								this, (i + 1) % lineNum, entity.tag_id);
				textView.setOnClickListener(TagListener);
				myContentLayout.addView(textView);
				if (i == tagItemList.size() - 1 && i % lineNum != lineNum - 1) {
					int index = i % lineNum;
					for (int j = index + 1; j < lineNum; j++) {
						textView = ControlUtils
								.getAverageFourWithMarginTextView("", 1, this,
										((j + 1) % lineNum), null);

						myContentLayout.addView(textView);
					}
				}
			}
		}
	}

	/**
	 * Same row layout as fillTagContent, used for categories, with row ids starting at 2000 and
	 * clicks going to Listener.
	 */
	private void fillCategoryContent() {
		categoryContentLayout.removeAllViews();
		int lineNum = 4;
		for (int i = 0; i < titleList.size(); i++) {

			int contentId = i / lineNum + 2000;
			PublishTypeEntity entity = titleList.get(i);

			LinearLayout myContentLayout;
			if (i % lineNum == 0) {
				myContentLayout = ControlUtils.getLinearLayout(contentId, this);

				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) myContentLayout
						.getLayoutParams();
				int marginBottom = (int) getResources().getDimension(
						R.dimen.activity_vertical_margin);
				layoutParams.setMargins(0, 0, 0, marginBottom);
				myContentLayout.setLayoutParams(layoutParams);
				categoryContentLayout.addView(myContentLayout);
			} else {
				myContentLayout = (LinearLayout) categoryContentLayout
						.findViewById(contentId);
			}
			if (myContentLayout != null) {
				TextView textView = ControlUtils
						.getAverageFourWithMarginTextView(entity.title, 1,
								this, (i + 1) % lineNum, entity.content);
				textView.setOnClickListener(Listener);
				myContentLayout.addView(textView);
				if (i == titleList.size() - 1 && i % lineNum != lineNum - 1) {
					int index = i % lineNum;
					for (int j = index + 1; j < lineNum; j++) {
						textView = ControlUtils
								.getAverageFourWithMarginTextView("", 1, this,
										((j + 1) % lineNum), null);

						myContentLayout.addView(textView);
					}
				}
			}
		}
	}

	public void setChannelType(Constants.ChannelEnum Type) {
		try {
			channelType = Type;
			String navId = ChannelUtils.changeChannelEnumToNavId(Type);
			
			// With no nav id the tag list is not reloaded and keeps its previous value.
			if(navId!=null)
			{
				tagItemList = treeHttpRequest.mapperJsonTagListEntity(navId, 1,true);
			}
			
		
			titleList = ChannelCategoryUtils.getChannelCategoryContent(channelType, false);

				
			// Selections are reset because both grids are rebuilt and the old cells are dropped.
			selectedCategorylTxt = null;
			selectedTagList.clear();
			if (tagItemList != null)
				fillTagContent();
			fillCategoryContent();
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	
	private OnClickListener PublishListener = new OnClickListener() {
		public void onClick(View v) {
			// catId stays null when no category is selected, and taglist may be empty.
			String catId=null;		
			if(selectedCategorylTxt!=null&&selectedCategorylTxt instanceof TextView)
			{
				catId=(String) selectedCategorylTxt.getTag();
			}
			
			ArrayList<String> taglist=new ArrayList<String>();
			for (int i = 0; i < selectedTagList.size(); i++) {
				TextView selectedText = selectedTagList.get(i);
				taglist.add((String) selectedText.getTag());
			}
			
			// The tapped publish view is passed along with the ids.
			coupleListener.publishClicked(catId, taglist, (TextView)v);
		}
	};

	private OnClickListener Listener = new OnClickListener() {
		public void onClick(View v) {

			if (v instanceof TextView) {
				TextView btn = (TextView) v;
				String cate_id = (String) btn.getTag();
				// Re-tapping the selected category skips the reload below, but the lover check
				// after it still runs.
				if (selectedCategorylTxt == null
						|| (selectedCategorylTxt != null && !selectedCategorylTxt
								.getTag().toString()
								.equals(btn.getTag().toString()))) {
					if (selectedCategorylTxt != null)
						selectedCategorylTxt.setSelected(false);

					selectedCategorylTxt = btn;
					selectedCategorylTxt.setSelected(true);
					
					// Tag picks are dropped because the tag grid is replaced with the chosen
					// category's tags.
					selectedTagList.clear();
					tagItemList = treeHttpRequest.mapperJsonTagListEntity(cate_id, true);
					fillTagContent();

				}
				// Each of three channels has one category id that switches the lover option on.
				// Since && binds tighter than ||, each channel is paired only with its own id.
				if(channelType==Constants.ChannelEnum.SIGNCHANNEL&&cate_id.equalsIgnoreCase("1021")||
						channelType==Constants.ChannelEnum.NAMECHANNEL&&cate_id.equalsIgnoreCase("1027")||
						channelType==Constants.ChannelEnum.GROUPCHANNEL&&cate_id.equalsIgnoreCase("1032"))
				{
					
					if (coupleListener != null)
						coupleListener.LoverCateIdClicked(channelType, true);
					needPostLover = true;
				} 
				else if (needPostLover) 
				{
					if (coupleListener != null)
						coupleListener.LoverCateIdClicked(channelType, false);
					needPostLover = false;
				}
			}
			
		}
	};

	public OnClickListener TagListener = new OnClickListener() {
		public void onClick(View v) {
			if (v instanceof TextView) {
				TextView textView = (TextView) v;

				// Finds the tapped cell in the selection with equals; -1 means it is not selected
				// yet.
				int selectedIndex = -1;
				for (int i = 0; i < selectedTagList.size(); i++) {
					TextView selectedText = selectedTagList.get(i);
					if (textView.equals(selectedText)) {
						selectedIndex = i;
						break;
					}
				}

				if (selectedIndex == -1) {
					// A fourth pick is refused with a toast, and the cell stays unselected.
					if (selectedTagList.size() >= 3) {
						MyToast.showToast("最多只能选3个", Toast.LENGTH_SHORT);
						return;
					}
					textView.setSelected(true);
					selectedTagList.add(textView);
				} else {
					textView.setSelected(false);
					selectedTagList.remove(selectedIndex);
				}
			}
		}
	};
	
	public void initWidgets() {
		
		LayoutInflater.from(getContext()).inflate(
				R.layout.widget_publishcategoryview, this);
		publishTxt=(TextView)findViewById(R.id.publishTxt);
		Activity activity =AppManager.getInstance().currentActivity();
		// Built with the activity that AppManager reports as current when this view is
		// constructed.
		this.treeHttpRequest = new TreeHttpRequest(activity);
		categoryContentLayout = (LinearLayout) findViewById(R.id.category_content_view);
		tagContentLayout = (LinearLayout) findViewById(R.id.tag_content_view);
		publishTxt.setOnClickListener(PublishListener);
		
	}

}
