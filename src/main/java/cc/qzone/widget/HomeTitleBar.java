/*
 * A title bar that inflates a fixed layout and fills its row with one button per channel. The
 * buttons come from a hard-coded list whose contents depend on the mode the constructor sets. Home
 * mode shows the search button and adds a first and a last channel entry, while any other mode
 * shows the left view instead. Channel button clicks go through Listener, which moves the
 * highlight (outside home mode) and passes the channel to titleBarListener. The category button
 * opens or closes a popup: a lazily built HomeCategoryView in home mode, or the
 * ChannelCategoryView passed to the fourth constructor in channel mode.
 */
package cc.qzone.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cc.qzone.R;
import cc.qzone.base.AppManager;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.config.Constants;
import cc.qzone.entity.PublishTypeEntity;
import cc.qzone.listener.HomeCategoryViewClickListener;
import cc.qzone.listener.HomeTitleBarClickListener;
import cc.qzone.listener.RefreshDataListener;
import cc.qzone.ui.indexpage.IndexActivity;

import java.util.ArrayList;

/**
 * 频道菜分类控件
 */

@SuppressLint({ "ResourceAsColor", "NewApi" })
public class HomeTitleBar extends RelativeLayout {

	private static final CommonLog log = LogFactory.createLog("HomeTitleBar");

	private Button cateBtn;
	private Button searchBtn;
	private Button backBtn;
	// Shown in every non-home mode, where the search button is hidden; home mode does the
	// opposite.
	private View left_view;
	private LinearLayout content_line_layout;

	/**
	 * 标题条数据源
	 */
	private ArrayList<PublishTypeEntity> topList = null;

	/**
	 * 控制首页分类控件
	 */
	private HomeCategoryView homeCategoryView = null;

	/**
	 * 控制频道分类控件
	 */
	private ChannelCategoryView channelCategoryView = null;
	/**
	 * 控制频道分类控件头部
	 */
	private ChannelCategoryHeaderView channelCategoryHeaderView = null;

	/**
	 * 父控件，首页或频道
	 */
	private HomeTitleCategoryEnum selectedType = null;

	public static enum HomeTitleCategoryEnum {

		/**
		 * 首页分类控制
		 */
		HOMECATEGORY,

		/**
		 * 频道分类控制
		 */
		CHANNELCATEGORY
	}

	/**
	 * 频道按钮点击监听事件
	 */
	public HomeTitleBarClickListener titleBarListener = null;
	
	// Notified only after the channel category panel is hidden through ChannelCategoryViewHidden.
	public RefreshDataListener refreshListener ;

	// Leaves selectedType and channel null, so initWidget takes the non-home branch and builds the
	// eight-entry list. That list has no NEWCHANNEL entry, so no button starts highlighted.
	public HomeTitleBar(Context context) {
		super(context);
		if (!this.isInEditMode()) {
			this.initWidget();
			this.setBackgroundResource(R.drawable.base_widget_titlebar_bg);
		}

	}

	public HomeTitleBar(Context context, HomeTitleCategoryEnum selectedType) {
		super(context);
		if (!this.isInEditMode()) {
			this.selectedType = selectedType;
			// Must be stored before initWidget, which reads channel when marking the highlighted
			// button. Field initializers such as Listener and Btnistener have already run after
			// super(context), so they are ready to attach.
			channel = Constants.ChannelEnum.NEWCHANNEL;
			this.initWidget();
			this.setBackgroundResource(R.drawable.base_widget_titlebar_bg);
		}
	}

	public HomeTitleBar(Context context, HomeTitleCategoryEnum selectedType,
			Constants.ChannelEnum channel) {
		super(context);
		if (!this.isInEditMode()) {
			this.channel = channel;
			this.selectedType = selectedType;
			this.initWidget();
			this.setBackgroundResource(R.drawable.base_widget_titlebar_bg);
		}
	}

	/**
	 * @Description: 频道分类标题栏
	 * @param context
	 * @param channelCategoryView
	 * @param channelCategoryHeaderView
	 * @param channel
	 */
	public HomeTitleBar(Context context,
			ChannelCategoryView channelCategoryView,
			ChannelCategoryHeaderView channelCategoryHeaderView,
			Constants.ChannelEnum channel) {
		super(context);
		if (!this.isInEditMode()) {
			this.channel = channel;
			this.channelCategoryView = channelCategoryView;
			this.channelCategoryHeaderView = channelCategoryHeaderView;
			// Keeps the category button's selected state in step with the channel panel when the
			// panel shows or hides itself. cateBtn is only assigned later in initWidget, but these
			// callbacks run after construction.
			this.channelCategoryView.clickListener = new HomeCategoryViewClickListener() {

				@Override
				public void show() {
					cateBtn.setSelected(true);
				}

				@Override
				public void hide() {
					cateBtn.setSelected(false);
				}
			};
			this.selectedType = HomeTitleCategoryEnum.CHANNELCATEGORY;
			this.initWidget();
			this.setBackgroundResource(R.drawable.base_widget_titlebar_bg);
		}
	}

	// Uses the current activity from AppManager, not getContext(), as the context for the
	// generated channel buttons.
	private void initWidget() {
		LayoutInflater.from(getContext()).inflate(R.layout.widget_hometitlebar,
				this, true);
		Activity activity = AppManager.getInstance().currentActivity();

		cateBtn = (Button) findViewById(R.id.cateBtn);
		searchBtn = (Button) findViewById(R.id.searchBtn);
		backBtn = (Button) findViewById(R.id.backBtn);
		left_view = (View) findViewById(R.id.left_view);
		
		// Btnistener tells these three buttons apart only by their view tags, "cate" and "search",
		// and treats any other tag as back, so the layout must tag them that way.
		cateBtn.setOnClickListener(this.Btnistener);
		searchBtn.setOnClickListener(this.Btnistener);
		backBtn.setOnClickListener(this.Btnistener);
		
		content_line_layout = (LinearLayout) findViewById(R.id.content_line_layout);
		// Clears whatever the layout placed in the row so only the generated buttons remain.
		content_line_layout.removeAllViews();

		if (selectedType==HomeTitleCategoryEnum.HOMECATEGORY) {
			left_view.setVisibility(View.GONE);
			searchBtn.setVisibility(View.VISIBLE);
		} else {
			left_view.setVisibility(View.VISIBLE);
			searchBtn.setVisibility(View.GONE);
		}

		PublishTypeEntity item;
		Button btnTitle;
		getTopList();

		for (int i = 0; i < topList.size(); i++) {
			item = topList.get(i);
			btnTitle = new Button(activity);
			btnTitle.setText(item.title);
			// The ChannelEnum tag is what Listener compares and forwards, so it identifies each
			// button.
			btnTitle.setTag(item.type);
			btnTitle.setTextSize(14.0f);
			btnTitle.setTextColor(Color.WHITE);
			btnTitle.setOnClickListener(this.Listener);
			
			// With no channel given, the NEWCHANNEL button (present only in home mode) starts
			// highlighted. Otherwise the button whose type equals channel does, and
			// selectedTitleBarBtn tracks it.
			if (channel==null) {
				if (item.type == Constants.ChannelEnum.NEWCHANNEL) {
					btnTitle.setSelected(true);
					selectedTitleBarBtn = btnTitle;
				}
			} else if (channel == item.type) {
				btnTitle.setSelected(true);
				selectedTitleBarBtn = btnTitle;
			}

			btnTitle.setBackgroundResource(R.drawable.widget_hometitlebar_selector_btn);
			content_line_layout.addView(btnTitle);
		}

	}

	// Channel to highlight when the buttons are built; it is read only in initWidget.
	public Constants.ChannelEnum channel;

	/**
	 * 当前选中的频道按钮对象
	 */
	private Button selectedTitleBarBtn = null;

	/**
	 * 频道按钮监听事件
	 */
	public OnClickListener Listener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			if (v instanceof Button) {
				Button btn = (Button) v;
				// Acts only when nothing is selected yet or the tapped channel differs from the
				// selected one; enum tags compare by identity. Example: with PICCHANNEL selected,
				// tapping PICCHANNEL again does nothing, while tapping SIGNCHANNEL proceeds.
				if (selectedTitleBarBtn == null
						|| (selectedTitleBarBtn != null && ((Constants.ChannelEnum) selectedTitleBarBtn
								.getTag()) != (((Constants.ChannelEnum) btn
								.getTag())))) {

					// In home mode the highlight stays where it is and only the listener is told.
					// In other modes the old button is cleared and the tapped one becomes
					// selected.
					if (selectedType != HomeTitleCategoryEnum.HOMECATEGORY) {
						if (selectedTitleBarBtn != null) {
							selectedTitleBarBtn.setSelected(false);
						}
						selectedTitleBarBtn = btn;
						selectedTitleBarBtn.setSelected(true);
					}

					if (titleBarListener != null) {
						titleBarListener.Clicked(selectedType,
								(Constants.ChannelEnum) btn.getTag());
					}
				}
			}
		}
	};

	/**
	 * 分类、搜索、返回按钮监听
	 */
	public OnClickListener Btnistener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Button btn = (Button) v;

			if (v.getTag().toString().equals("cate")) {
				// The button's own selected state is toggled first and then decides whether the
				// popup is shown or hidden.
				btn.setSelected(!btn.isSelected());
				Activity activity = AppManager.getInstance().currentActivity();
				if (selectedType == HomeTitleCategoryEnum.HOMECATEGORY) {
					// The home popup is created once, given the same titleBarListener, and added
					// hidden to the IndexActivity content layout. If the current activity is not
					// an IndexActivity, it is built but not added to any layout.
					if (homeCategoryView == null) {
						homeCategoryView = new HomeCategoryView(activity);
						homeCategoryView.titleBarListener = titleBarListener;
						homeCategoryView.clickListener = new HomeCategoryViewClickListener() {

							@Override
							public void show() {

							}

							@Override
							public void hide() {
								// When the popup is closed by other means, this clears the
								// category button so the next tap opens it again.
								btn.setSelected(false);
							}
						};
						if (activity instanceof IndexActivity) {
							RelativeLayout content_layout = (RelativeLayout) ((IndexActivity) activity)
									.findViewById(R.id.activity_content_layout);
							content_layout.addView(homeCategoryView);
							homeCategoryView.setVisibility(View.GONE);
						}
					}
					if (btn.isSelected()) {
						homeCategoryView.show();
					} else {
						homeCategoryView.hide();
					}
				} else if (selectedType == HomeTitleCategoryEnum.CHANNELCATEGORY) {
					// Channel mode relies on channelCategoryView and channelCategoryHeaderView,
					// which only the fourth constructor sets.
					if (btn.isSelected()) {
						ChannelCategoryViewShow();
					} else {
						ChannelCategoryViewHidden();
					}
				}
			} else if (v.getTag().toString().equals("search")) {
				if (titleBarListener != null) {
					titleBarListener.SearchClicked();
				}
			} else {
				if (titleBarListener != null) {
					titleBarListener.backClicked();
				}
			}
		}
	};

	// Built once and cached in topList. Home mode gives ten entries, with NEWCHANNEL first and
	// TOPCHANNEL last; any other mode gives only the middle eight.
	private ArrayList<PublishTypeEntity> getTopList() {
		if (topList == null) {
			topList = new ArrayList<PublishTypeEntity>();
			if (selectedType == HomeTitleCategoryEnum.HOMECATEGORY) {
				topList.add(getEntity("最新", Constants.ChannelEnum.NEWCHANNEL));
			}
			topList.add(getEntity("头像", Constants.ChannelEnum.AVATARCHANNEL));
			topList.add(getEntity("图片", Constants.ChannelEnum.PICCHANNEL));
			topList.add(getEntity("签名", Constants.ChannelEnum.SIGNCHANNEL));
			topList.add(getEntity("网名", Constants.ChannelEnum.NAMECHANNEL));
			topList.add(getEntity("皮肤", Constants.ChannelEnum.SKINCHANNEL));
			topList.add(getEntity("分组", Constants.ChannelEnum.GROUPCHANNEL));
			topList.add(getEntity("日志", Constants.ChannelEnum.DAILYCHANNEL));
			topList.add(getEntity("自拍", Constants.ChannelEnum.MYPHOTOCHANNEL));
			if (selectedType == HomeTitleCategoryEnum.HOMECATEGORY) {
				topList.add(getEntity("排行", Constants.ChannelEnum.TOPCHANNEL));
			}
		}
		return topList;
	}

	private PublishTypeEntity getEntity(String title, Constants.ChannelEnum type) {
		PublishTypeEntity entity = new PublishTypeEntity();
		entity.title = title;
		entity.type = type;
		return entity;
	}

	/**
	 * @Title: ChannelCategoryViewShow
	 * @Description: 显示频道分类侧边栏
	 * @return void
	 */
	public void ChannelCategoryViewShow() {
		cateBtn.setSelected(true);
		// Fills the panel's tag content before showing it, and marks the header's more text as
		// selected to match.
		channelCategoryView.fillTagContent();
		channelCategoryView.show();
		channelCategoryHeaderView.moreTextView.setSelected(true);
	}

	/**
	 * @Title: ChannelCategoryViewHidden
	 * @Description: 隐藏频道分类侧边栏
	 * @return void
	 */
	public void ChannelCategoryViewHidden() {
		cateBtn.setSelected(false);
		channelCategoryView.hide();
		channelCategoryHeaderView.moreTextView.setSelected(false);
		// After hiding, refreshListener, if set, is asked to reload data.
		if(refreshListener!=null){
			refreshListener.refreshData();
		}
	}

}
