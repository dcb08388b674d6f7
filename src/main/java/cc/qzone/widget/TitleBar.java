/*
 * Inflates the title bar layout into itself and drives a left button, a title and a right button,
 * with each side button wrapped in a container view whose visibility the setters switch. Theme
 * colours are applied first and XML attributes second, so the attributes win. Taps on the
 * containers go through one listener to a TitleBarClickListener, and so do taps on the title area
 * once showDownAndListener is called. The loading state swaps the title for a loading text and
 * shows the loading view, with start and end posted 50 ms later on the app's global handler and
 * the previous title kept in originText.
 */
package cc.qzone.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.AppManager;
import cc.qzone.base.utils.PopViewUtils;
import cc.qzone.listener.TitleBarClickListener;
import cc.qzone.utils.AttrItemUtils;
import cc.qzone.utils.DeviceUtils;

public class TitleBar extends RelativeLayout{

	/**
	 * The no-argument setLoadingStart shows this text, and the no-argument setLoadingEnd looks for
	 * it. The match is on the exact string.
	 */
	public static final String LOADING = "连接中...";
	private Button leftBtn;
	private Button rightBtn;
	private View leftView;
	private View rightView;
	private TextView title;
	private TitleBarClickListener btnlistener;
	/**
	 * setLoadingStart saves the title here before it shows the loading text, and setLoadingEnd
	 * writes it back.
	 */
	private String originText;
	private TitleTabs titleTabs;
	private ImageView downImageView;
	private View titleView;

	public TitleBar(Context context) {
		super(context);
		initWidget();
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWidget();
		// Runs after initWidget, so attributes set in XML override the theme colours and the back
		// button set there.
		getAttrs(context,attrs);
	}
	
	/**
	 * Zero and null mean an attribute was not set, so a colour of 0 (fully transparent) cannot be
	 * applied from XML. Any exception, such as one from a view field left null in the layout
	 * editor, is printed and the remaining attributes are skipped.
	 */
	private void getAttrs(Context context,AttributeSet attrs)
	{
		try
		{
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
			int background  = ta.getResourceId(R.styleable.TitleBar_tb_background, 0);
			int left_background = ta.getResourceId(R.styleable.TitleBar_tb_left_background, 0);
			int right_background = ta.getResourceId(R.styleable.TitleBar_tb_right_background, 0);
			int left_color = ta.getColor(R.styleable.TitleBar_tb_left_color, 0);
			int right_color = ta.getColor(R.styleable.TitleBar_tb_right_color, 0);
			int text_color = ta.getColor(R.styleable.TitleBar_tb_text_color, 0);
			String left_text = ta.getString(R.styleable.TitleBar_tb_left_text);
			String right_text = ta.getString(R.styleable.TitleBar_tb_right_text);
			String text = ta.getString(R.styleable.TitleBar_tb_text);
			ta.recycle();
			if (left_background != 0) {
				setLeftBtnBackground(left_background);
			}
			if (right_background != 0) {
				setRightBtnBackground(right_background);
			}
			if (background != 0) {
				title.setBackgroundResource(background);
			}
			if (left_color != 0) {
				setLeftBtnColor(left_color);
			}
			if (right_color != 0) {
				setRightBtnColor(right_color);
			}
			if (text_color != 0) {
				title.setTextColor(text_color);
			}
			if (left_text != null) {
				setLeftBtnText(left_text);
			}
			if (right_text != null) {
				setRightBtnText(right_text);
			}
			if (text != null) {
				setTitle(text);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	

	/**
	 * In the layout editor only the inflation runs and every view field stays null. Otherwise the
	 * bar ends with the left container visible with the back drawable, the right container hidden,
	 * the loading views hidden and the theme colours applied. The GONE on leftView is undone by
	 * the setLeftBtnBackground call that follows it.
	 */
	public void initWidget() {
		LayoutInflater.from(getContext()).inflate(R.layout.titlebar, this);
		if (!isInEditMode()) {
			titleTabs = (TitleTabs) findViewById(R.id.title_tabs);
			leftView = findViewById(R.id.left_view);
			rightView = findViewById(R.id.right_view);
			leftBtn = (Button) findViewById(R.id.left_btn);
			rightBtn = (Button) findViewById(R.id.right_btn);
			title = (TextView) findViewById(R.id.title);
			downImageView = (ImageView) findViewById(R.id.downImageView);
			titleView = findViewById(R.id.title_view);
			PopViewUtils.hideView(this, R.id.title_loading);
			showLeftBtn();
			if (!isInEditMode()) {
				setDefaultAttrs();
				leftView.setVisibility(View.GONE);
				rightView.setVisibility(View.GONE);
				// 避免标题太长，挤掉右位按钮
				title.setMaxWidth(
						DeviceUtils.getScreenWidth() 
						- DeviceUtils.dip2px(getContext(), 100)
						);
				setLeftBtnBackground(R.drawable.back_normal);
			}
		}
	}
	
	/**
	 * Resets a reused bar: clears the tabs, the title background and all texts, ends loading and
	 * restores the back button. The right side view, which setRightBtnBackground(0) makes visible,
	 * is hidden again.
	 */
	public void init() {
		titleTabs.clear();
		setTitleBackground(0);
		setRightBtnBackground(0);
		setRightBtnText("");
		hideRightBtn();
		setLeftBtnText("");
		setTitle("");
		// setTitle has already hidden the loading view. This end is posted with the same 50 ms
		// delay on the same handler as setLoadingStart, so it runs after any start that was posted
		// before it.
		setLoadingEnd();
	    setLeftBtnBackground(R.drawable.back_normal);
	}
	
	/**
	 * Taps on the title area reach the shared listener and then titleBtnClicked.
	 * setBtnOnClickListener must have been called first, because the listener calls the callback
	 * without a null check.
	 */
	public void showDownAndListener()
	{
		downImageView.setVisibility(View.VISIBLE);
		titleView.setOnClickListener(listener);
	}
	
	public TitleTabs getTitleTabs() {
		return titleTabs;
	}
	
	/**
	 * Reads the header background and three text colours from the current theme through
	 * AttrItemUtils. If one lookup throws, the exception is printed and the later ones are not
	 * applied.
	 */
	public void setDefaultAttrs() {
		try {
			// 设置标题色
			int title_bg = AttrItemUtils.getResourceId(
					getContext(), R.styleable.MyTheme, R.styleable.MyTheme_mt_title_bg);
			findViewById(R.id.header).setBackgroundResource(title_bg);
			
			// 设置左按钮色
			int left_btn_color = AttrItemUtils.getColor(
					getContext(), R.styleable.MyTheme, R.styleable.MyTheme_mt_left_btn_color);
			leftBtn.setTextColor(left_btn_color);
			
			// 设置标题字色
			int title_color = AttrItemUtils.getColor(
					getContext(), R.styleable.MyTheme, R.styleable.MyTheme_mt_title_color);
			title.setTextColor(title_color);
			
			// 设置右按钮字色
			int right_btn_color = AttrItemUtils.getColor(
					getContext(), R.styleable.MyTheme, R.styleable.MyTheme_mt_right_btn_color);
			rightBtn.setTextColor(right_btn_color);
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	public void hideTitle() {
		title.setVisibility(View.GONE);
	}
	
	/**
	 * Runs 50 ms later on the global handler. The current title is saved to originText unless it
	 * already equals loadingText, so a second start does not overwrite the saved title with the
	 * loading text. Example: with the title "Home", start sets originText to "Home" and the title
	 * to the loading text.
	 */
	public void setLoadingStart(final String loadingText) {
		AppManager.getGlobalHandler().postDelayed(
				new Runnable(){
					@Override
					public void run() {
						try {
							if (!title.getText().toString().equals(loadingText))
								originText = title.getText().toString();
							title.setText(loadingText);
							findViewById(R.id.loading).setVisibility(View.VISIBLE);
						} catch(NullPointerException e) {
							e.printStackTrace();
						}
					}
			
				}, 50);
		
		
	}
	
	/**
	 * Restores originText only if the title still shows loadingText 50 ms later. If setTitle
	 * changed it in between, say to "News", the title is left alone.
	 */
	public void setLoadingEnd(final String loadingText) {
		AppManager.getGlobalHandler().postDelayed(
				new Runnable(){
					@Override
					public void run() {
						try {
							if (title.getText().toString().equals(loadingText)) {
								title.setText(originText);
								findViewById(R.id.loading).setVisibility(View.GONE);
							}
						} catch(NullPointerException e) {
							e.printStackTrace();
						}
					}
			
				}, 50);
	}
	
	public void setTitleBackground(int src) {
		title.setBackgroundResource(src);
	}
	
	
	public String getTitleText() {
		return title.getText().toString();
	}
	
	public void setLoadingStart() {
		setLoadingStart(LOADING);
	}
	
	public void setLoadingEnd() {
		setLoadingEnd(LOADING);
	}
	
	public void setLeftBtnLayoutParams(RelativeLayout.LayoutParams param) {
		leftBtn.setLayoutParams(param);
	}
	
	public void setRightBtnLayoutParams(RelativeLayout.LayoutParams param) {
		rightBtn.setLayoutParams(param);
	}
	
	public void showLeftBtn() {
		leftView.setVisibility(View.VISIBLE);
	}
	
	public void showRightBtn() {
		rightView.setVisibility(View.VISIBLE);
	}
	
	public void hideLeftBtn() {
		leftView.setVisibility(View.GONE);
	}
	
	public void hideRightBtn() {
		rightView.setVisibility(View.GONE);
	}
	
	/**
	 * Applies to both background setters. Negative ids are ignored and leave visibility as it was.
	 * Any other id, 0 included, makes the container visible, and 0 clears the button's background.
	 */
	public void setLeftBtnBackground(int bg_src) {
		if (bg_src >= 0) {
			leftView.setVisibility(View.VISIBLE);
			leftBtn.setBackgroundResource(bg_src);
		}
	}
	
	public void setRightBtnBackground(int bg_src) {
		if (bg_src >= 0) {
			rightView.setVisibility(View.VISIBLE);
			rightBtn.setBackgroundResource(bg_src);
		}
	}
	
	public void setLeftBtnText(String text) {
		leftBtn.setText(text);
	}
	
	public void setRightBtnText(String text) {
		rightBtn.setText(text);
	}
	
	public void setLeftBtnColor(int color) {
		leftBtn.setTextColor(color);
	}
	
	public void setRightBtnColor(int color) {
		rightBtn.setTextColor(color);
	}
	
	/**
	 * This is an overload, not View.setVisibility: it takes View.VISIBLE, INVISIBLE or GONE for
	 * the left and right containers and leaves the bar itself as it is.
	 */
	public void setVisibility(int leftBtnVisiblity, int rightBtnVisiblity) {
		leftView.setVisibility(leftBtnVisiblity);
		rightView.setVisibility(rightBtnVisiblity);
	}
	
	/**
	 * The int is treated as a string resource id. Negative values are skipped; any other value
	 * also makes the container visible.
	 */
	public void setLeftBtnText(int leftText) {
		if (leftText >= 0) {
			leftView.setVisibility(View.VISIBLE);
			leftBtn.setText(leftText);
		}
	}
	
	public void setRightBtnText(int rightText) {
		if (rightText >= 0) {
			rightView.setVisibility(View.VISIBLE);
			rightBtn.setText(rightText);
		}
	}
	
	/**
	 * The cast needs the button's layout params to be RelativeLayout.LayoutParams. The width is in
	 * pixels or a ViewGroup.LayoutParams constant.
	 */
	public void setLeftBtnLayoutWidth(int width) {
		RelativeLayout.LayoutParams param =
				(RelativeLayout.LayoutParams)leftBtn.getLayoutParams();
		param.width = width;
		leftBtn.setLayoutParams(param);
	}
	
	public void setRightBtnLayoutWidth(int width) {
		RelativeLayout.LayoutParams param =
				(RelativeLayout.LayoutParams)rightBtn.getLayoutParams();
		param.width = width;
		rightBtn.setLayoutParams(param);
	}
	
	/**
	 * A negative argument keeps the current value, so MATCH_PARENT (-1) and WRAP_CONTENT (-2)
	 * cannot be set here. Example: (120, -1) sets the width to 120 px and keeps the height.
	 */
	public void setLeftBtnLayoutParams(int width, int height) {
		RelativeLayout.LayoutParams param =
				(RelativeLayout.LayoutParams)leftBtn.getLayoutParams();
		if (width >= 0)  param.width = width;
		if (height >= 0) param.height = height;
		leftBtn.setLayoutParams(param);
	}
	
	public void setRightBtnLayoutParams(int width, int height) {
		RelativeLayout.LayoutParams param =
				(RelativeLayout.LayoutParams)rightBtn.getLayoutParams();
		if (width >= 0)  param.width = width;
		if (height >= 0) param.height = height;
		rightBtn.setLayoutParams(param);
	}
	
	/**
	 * A null title is ignored. Otherwise the title is shown and the loading view hidden, and
	 * originText is not touched.
	 */
	public void setTitle(String titleText) {
		if (titleText != null) {
			title.setText(titleText);
			title.setVisibility(View.VISIBLE);
			findViewById(R.id.loading).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Unlike the String version, this does not make the title visible, so after hideTitle the
	 * title stays hidden.
	 */
	public void setTitle(int titleText) {
		if (titleText >= 0) {
			title.setText(titleText);
			findViewById(R.id.loading).setVisibility(View.GONE);
		}
	}
	
	public void setTitleTextColor(int color) {
		title.setTextColor(color);
	}
	
	/**
	 * Both side containers share one listener, which dispatches on the clicked view's id to the
	 * given callback.
	 */
	public void setBtnOnClickListener(TitleBarClickListener titleBarClickListener) {
		btnlistener = titleBarClickListener;
		leftView.setOnClickListener(listener);
		rightView.setOnClickListener(listener);
	}
	
	private OnClickListener listener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.left_view:
			case R.id.left_btn:
				btnlistener.leftBtnClicked();
				break;
			case R.id.title_view:
				btnlistener.titleBtnClicked();
				break;
			case R.id.right_view:
			case R.id.right_btn:
				btnlistener.rightBtnClicked();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Sets the background of the header view, the same view setDefaultAttrs themes. The
	 * tb_background attribute instead goes to the title view.
	 */
	public void setBackground(int resId) {
		this.findViewById(R.id.header).setBackgroundResource(resId);
	}
	
	public View getChildView(int resId) {
		return findViewById(resId);
	}
	
}
