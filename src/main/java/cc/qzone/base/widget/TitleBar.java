/*
 * Top title bar with optional left and right buttons, a title text and a loading indicator.
 * initWidget inflates the layout and sets the default look, init resets it for reuse, and the
 * setters change the visibility, text, background and size of the parts. Clicks on the left and
 * right areas, and on the title after showDownAndListener, go through one listener that dispatches
 * to the TitleBarClickListener. Loading text is swapped into the title after a 50 ms delay, with
 * the previous title kept in originText.
 */
package cc.qzone.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.AppManager;
import cc.qzone.base.listener.TitleBarClickListener;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.PopViewUtils;
import cc.qzone.base.utils.ScreenUtils;

/**
 * @Description: 顶部标题栏
 * @File: TitleBar
 */
@SuppressLint({ "ResourceAsColor", "NewApi" })
public class TitleBar extends RelativeLayout {

	private static final CommonLog log = LogFactory.createLog("TitleBar");

	// Default text for the no-argument loading methods. setLoadingEnd compares the title against
	// it to decide whether to restore.
	public static final String LOADING = "连接中...";

	private View leftView;
	private View rightView;
	private Button leftBtn;
	private Button rightBtn;
	private TextView title;
	public View titleView;
	private TitleBarClickListener btnlistener;
	private ImageView downImageView;
	// Title saved by setLoadingStart and restored by setLoadingEnd.
	private String originText;

	public TitleBar(Context context) {
		super(context);
		initWidget();
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWidget();
	}

	/**
	 * 初始化组件
	 */
	public void initWidget() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.base_widget_titlebar, this);
		// In the layout editor only the inflated layout is shown, and the lookups and setup below
		// are skipped.
		if (isInEditMode()) {
			return;
		}
		leftView = findViewById(R.id.left_view);
		rightView = findViewById(R.id.right_view);

		leftBtn = (Button) findViewById(R.id.titlebar_left_btn);
		rightBtn = (Button) findViewById(R.id.right_btn);
		title = (TextView) findViewById(R.id.title);
		downImageView = (ImageView) findViewById(R.id.downImageView);
		titleView = findViewById(R.id.title_view);

		PopViewUtils.hideView(this, R.id.title_loading);

		// The hide below is undone by setLeftBtnBackground at the end, which makes leftView
		// visible again. A new bar therefore shows the left back button and hides the right one.
		showLeftBtn();
		leftView.setVisibility(View.GONE);
		rightView.setVisibility(View.GONE);

		// 修改标题最大宽度,避免覆盖左右按钮
		title.setMaxWidth(ScreenUtils.getScreenWidth()
				- ScreenUtils.dip2px(getContext(), 100));
		setLeftBtnBackground(R.drawable.base_widget_titlebar_back_normal);
	}

	public void init() {
		// Resource id 0 clears the title background. setRightBtnBackground makes the right area
		// visible, so hideRightBtn must come after it for the bar to end with the right button
		// hidden.
		setTitleBackground(0);
		setRightBtnBackground(0);
		setRightBtnText("");
		hideRightBtn();
		setLeftBtnText("");
		setTitle("");
		setLoadingEnd();
		setLeftBtnBackground(R.drawable.base_widget_titlebar_back_normal);
	}

	public void showDownAndListener() {
		downImageView.setVisibility(View.VISIBLE);
		titleView.setOnClickListener(listener);
	}

	public void hideTitle() {
		title.setVisibility(View.GONE);
	}

	/**
	 * 在标题处显示加载状态
	 */
	public void setLoadingStart(final String loadingText) {

		// Both loading methods post with the same 50 ms delay, so a start followed by an end runs
		// in that order.
		AppManager.getGlobalHandler().postDelayed(new Runnable() {

			@Override
			public void run() {
				try {
					// Saves the title only if it is not already the loading text, so two starts in
					// a row keep the real title.
					if (!title.getText().toString().equals(loadingText)) {
						originText = title.getText().toString();
					}
					title.setText(loadingText);
					findViewById(R.id.loading).setVisibility(View.VISIBLE);
				} catch (NullPointerException e) {
					log.e(e);
				}
			}
		}, 50);
	}

	public void setLoadingEnd(final String loadingText) {

		AppManager.getGlobalHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					// Restores only if the title still shows this loading text, so a setTitle call
					// in the meantime is kept.
					if (title.getText().toString().equals(loadingText)) {
						title.setText(originText);
						findViewById(R.id.loading).setVisibility(View.GONE);
					}
				} catch (NullPointerException e) {
					log.e(e);
				}
			}
		}, 50);

	}

	private OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			// btnlistener must be set through setBtnOnClickListener before any of these views is
			// clicked.
			switch (view.getId()) {
			case R.id.left_view:
			case R.id.titlebar_left_btn:
				btnlistener.leftBtnClicked();
				break;
			case R.id.right_view:
			case R.id.right_btn:
				btnlistener.rightBtnClicked();
				break;
			case R.id.title_view:
				btnlistener.titleBtnClicked();
				break;
			}

		}

	};

	public void setTitleBackground(int src) {
		title.setBackgroundResource(src);
	}

	public String getTitleText() {
		return title.getText().toString();
	}

	public void setLoadingStart() {
		this.setLoadingStart(LOADING);
	}

	public void setLoadingEnd() {
		this.setLoadingEnd(LOADING);
	}

	public void setLeftBtnLayoutParams(LayoutParams params) {
		leftBtn.setLayoutParams(params);
	}

	public void setRightBtnLayoutParams(LayoutParams params) {
		rightBtn.setLayoutParams(params);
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

	public void setLeftBtnBackground(int bg_src) {
		// Negative ids are ignored. Id 0 is accepted: it clears the background but still shows the
		// area.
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
		// Null or empty text does not hide the right area; it only sets the text.
		if (text != null && !text.equals("")) {
			rightView.setVisibility(View.VISIBLE);

		}
		rightBtn.setText(text);
	}

	public void setLeftBtnColor(int color) {
		leftBtn.setTextColor(color);
	}

	public void setRightBtnColor(int color) {
		rightBtn.setTextColor(color);
	}

	// Sets both areas at once. This overload is separate from View.setVisibility(int).
	public void setVisibility(int left, int right) {
		leftView.setVisibility(left);
		rightView.setVisibility(right);
	}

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

	public Button getRightBtn() {
		return rightBtn;
	}

	public void setLeftBtnLayoutWidth(int width) {
		LayoutParams params = (LayoutParams) leftBtn
				.getLayoutParams();
		params.width = width;
		leftBtn.setLayoutParams(params);
	}

	public void setRightBtnLayoutWidth(int width) {
		LayoutParams params = (LayoutParams) rightBtn
				.getLayoutParams();
		params.width = width;
		rightBtn.setLayoutParams(params);
	}

	/**
	 * 设置左按钮布局参数
	 * 
	 * @param width
	 * @param height
	 */
	public void setLeftBtnLayoutParams(int width, int height) {
		LayoutParams params = (LayoutParams) leftBtn
				.getLayoutParams();
		// Negative values keep the current size, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) cannot
		// be set through this method.
		if (width >= 0)
			params.width = width;
		if (height >= 0)
			params.height = height;
		leftBtn.setLayoutParams(params);
	}

	/**
	 * 设置右按钮布局参数
	 * 
	 * @param width
	 * @param height
	 */
	public void setRightBtnLayoutParams(int width, int height) {
		LayoutParams params = (LayoutParams) rightBtn
				.getLayoutParams();
		if (width >= 0)
			params.width = width;
		if (height >= 0)
			params.height = height;
		rightBtn.setLayoutParams(params);
	}

	public void setTitle(String titleText) {
		if (titleText != null) {
			title.setText(titleText);
			title.setVisibility(View.VISIBLE);
			findViewById(R.id.loading).setVisibility(View.GONE);
		}
	}

	// Unlike the String overload, this one does not make the title visible.
	public void setTitle(int titleText) {
		if (titleText >= 0) {
			title.setText(titleText);
			findViewById(R.id.loading).setVisibility(View.GONE);
		}
	}

	public void setBtnOnClickListener(
			TitleBarClickListener titleBarClickListener) {
		btnlistener = titleBarClickListener;
		// Only the left and right areas get the listener here; the title area gets it in
		// showDownAndListener.
		leftView.setOnClickListener(listener);
		rightView.setOnClickListener(listener);
	}

	public View getChildView(int res) {
		return findViewById(res);
	}
}
