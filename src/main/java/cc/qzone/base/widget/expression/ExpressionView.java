/*
 * Provides a message input bar with an emoji panel: it inflates one of three layouts chosen by the
 * type attribute and loads emoji pages from a conversion singleton. Those pages become GridViews
 * in a ViewPager, bracketed by two blank pages with matching indicator dots. Grid clicks insert or
 * delete emoji text in an EditText, while the face, send and image buttons toggle the keyboard and
 * panel or forward to ExpressionListener. The click handlers, page listener and item handler share
 * the mIsEmojiShow flag and the current page index, and type must be set before initWidget because
 * the layout and emoji source depend on it.
 */
package cc.qzone.base.widget.expression;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.adapter.AdvAdapter;
import cc.qzone.base.AppManager;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.InputMethodUtils;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.base.widget.MyToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情键盘控件
 * 
 */
@SuppressLint("Recycle")
public class ExpressionView extends RelativeLayout implements AdapterView.OnItemClickListener,View.OnClickListener{

	/** 日志 **/
	private static final CommonLog log = LogFactory
			.createLog("ExpressionView");

	/**
	 * Notified in onItemClick just before a selected emoji is inserted into the text field.
	 */
	private OnCorpusSelectedListener mListener;
	
	/**
	 * Kept for building pager pages, dots and toast text after construction.
	 */
	private Context context;

	private ImageView face_btn = null;

	private ImageView image_btn = null;

	private Button send_btn = null;
	
	/** 表情键盘事件回调  **/
	private ExpressionListener mExpressionListener = null;

	// 表情分页
	private ViewPager vp_face;
	/**
	 * Holds one dot per pager page, blank pages included, so its child order matches pageViews.
	 */
	private LinearLayout layout_point;
	// 切换的View
	private ArrayList<View> pageViews;
	/**
	 * Index i is the dot for pager position i, so the two lists must stay the same length.
	 */
	private ArrayList<ImageView> pointViews;
	/**
	 * Index k is the adapter for emoji page k, which sits at pager position k + 1 because of the
	 * leading blank page.
	 */
	private List<ExpressionAdapter> faceAdapters;
	private List<List<ExpressionEntity>> emojis;
	private EditText et_sendmessage;
	/**
	 * The emoji panel container; its visibility is what showFaceView and hideFaceView test and
	 * change.
	 */
	private View view;

	/**
	 * Index into faceAdapters, always pager position minus one; it starts at 0 because the pager
	 * opens on position 1.
	 */
	private int current = 0;
	
	/** 表情面板是否正在显示 **/
	private boolean mIsEmojiShow = false;
	
	/** 键盘是否正在显示 **/
	private boolean mIsKeyboardShown = false;
	
	/** 私信:0 ,留言:1  , 发布主题:2**/
	private int type;
	
	/**
	 * Values of the expressionViewType XML attribute; any other value falls to the private-message
	 * layout.
	 */
	public static final int PRIVATEMESSAGE = 0; 
	public static final int LEAVEMESSAGE = 1;
	public static final int PUBLISHBBS = 2;

	/**
	 * type is not read here, so it stays 0 and this constructor always uses the private-message
	 * layout.
	 */
	public ExpressionView(Context context) {
		super(context);
		this.context = context;
		initWidget();
	}

	public ExpressionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// type is read before initWidget because that method picks the layout and emoji source
		// from it.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.ExpressionView);
		type = mTypedArray.getInt(R.styleable.ExpressionView_expressionViewType, 0);
		mTypedArray.recycle();
		this.context = context;
		initWidget();
	}

	public ExpressionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.ExpressionView);
		type = mTypedArray.getInt(R.styleable.ExpressionView_expressionViewType, 0);
		mTypedArray.recycle();
		this.context = context;
		initWidget();
	}
	
	/*** 视频/图片消息 **/
	public void displayImageBtn(boolean is_not_show_image){
		// findViewById returns null when the inflated layout has no image_btn, so this call does
		// nothing then.
		if(image_btn!=null){
			if(is_not_show_image)
				image_btn.setVisibility(View.GONE);
			else
				image_btn.setVisibility(View.VISIBLE);
		}
	}
	
	public void setHint(String text){
		try {
			et_sendmessage.setHint(text);
		} catch (Exception e) {
			log.e(e);
		}
	}
	
	public String getContent(){
		String text = "";
		try {
			// The result is trimmed, and an empty string is returned if reading fails.
			text = et_sendmessage.getText().toString().trim();
		} catch (Exception e) {
			log.e(e);
		}
		return text;
	}
	/** 回调方法，获取表情字符 */
	public void setOnCorpusSelectedListener(
			OnCorpusSelectedListener listener) {
		mListener = listener;
	}

	/** 回调方法，用于点击键盘，触发其他事件**/
	public void setExpressionListener(ExpressionListener listener){
		mExpressionListener = listener;
	}
	
	// 初始化控件
	private void initWidget() {
		
		// LEAVEMESSAGE and the default case parse emojis with flag false; PUBLISHBBS parses with
		// flag true and takes its pages from DisscussExpressionConversionUtils.
		if(type==LEAVEMESSAGE){
			LayoutInflater.from(getContext()).inflate(
					R.layout.base_widget_expression_leave_message, this);
			// 解析表情文件
			ExpressionConversionUtils.getInstace().getTextFromFile(
					getContext(),false);
			emojis = ExpressionConversionUtils.getInstace().emojiLists;
		}else if(type==PUBLISHBBS){
			LayoutInflater.from(getContext()).inflate(
					R.layout.base_widget_expression_publish_thread, this);
			// 解析表情文件
			ExpressionConversionUtils.getInstace().getTextFromFile(
					getContext(),true);
			emojis = DisscussExpressionConversionUtils.getInstace().emojiLists;
		}else{
			LayoutInflater.from(getContext()).inflate(
					R.layout.base_widget_expression, this);
			// 解析表情文件
			ExpressionConversionUtils.getInstace().getTextFromFile(
					getContext(),false);
			emojis = ExpressionConversionUtils.getInstace().emojiLists;
		}
		// Order matters: the pager needs emojis, the dots need the page count from pageViews, and
		// Init_Data needs both lists plus the views found by Init_View.
		Init_View();
		Init_viewPager();
		Init_Point();
		Init_Data();

	}
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.face_btn:
			emojiBtnClicked();
			break;
		case R.id.send_btn:
			// Sending goes ahead only when shouldLoginBeforeActions returns false. Untrimmed text
			// that isEmpty rejects shows a toast and stops before the listener is called.
			if (!AppManager.getInstance().shouldLoginBeforeActions()){
				try {
					String mMessage = et_sendmessage.getText().toString();
					if(StringUtils.isEmpty(mMessage)){
						MyToast.showToast(context.getResources().getString(R.string.expressionview_empty), Toast.LENGTH_SHORT);
						return;
					}
					if(mExpressionListener != null)
						mExpressionListener.sendClick(et_sendmessage);
				} catch (Exception e) {
					log.e(e);
				}
			}
			break;

		// Tapping the text field closes an open emoji panel and restores the emoji icon so typing
		// resumes on the keyboard.
		case R.id.talkTxt:
			if (view.getVisibility() == View.VISIBLE) {
				view.setVisibility(View.GONE);
				mIsEmojiShow = false;
				if (face_btn != null)
					face_btn.setImageResource(R.drawable.ui_bbsthreadpublish_add_emoji);
			}
			break;
		case R.id.image_btn:
			if(mExpressionListener != null)
				mExpressionListener.imageClick();
			break;
		default:
			break;
		}
	}
	
	/** 表情面板点击 **/
	public void emojiBtnClicked() {
		// When the panel is closed, the keyboard is hidden first and the panel is shown 150 ms
		// later through postDelayed; otherwise the panel is hidden and the keyboard is brought
		// back.
		if (!mIsEmojiShow) {
			mIsEmojiShow = true;
			InputMethodUtils.hideKeyboard();
			face_btn.setImageResource(R.drawable.ui_bbsthreadpublish_add_keyboard);
			Log.d("show", "eclick---" + mIsEmojiShow);
			view.postDelayed(new Runnable() {
				@Override
				public void run() {
					showFaceView();
				}
			}, 150);	
		} else {
			mIsEmojiShow = false;
			hideFaceView();
			InputMethodUtils.showKeyboard();
			face_btn.setImageResource(R.drawable.ui_bbsthreadpublish_add_emoji);
		}
	}
	
	/** 隐藏表情 **/
	public boolean hideFaceView(){
		// Returns true only if the panel was visible and is now gone; the flag is cleared either
		// way.
		boolean result = false;
		mIsEmojiShow = false;
		if(view.getVisibility()==View.VISIBLE){
			view.setVisibility(View.GONE);
			result = true;
		}
		return result;
	}
	
	/** 显示表情 **/
	public boolean showFaceView(){
		// Returns true only when the panel went from GONE to VISIBLE; a panel that is already
		// visible or INVISIBLE yields false.
		boolean result = true;
		mIsEmojiShow = true;
		if(view.getVisibility()==View.GONE)
			view.setVisibility(View.VISIBLE);
		else
			result = false;
		return result;
	}
	
	public void keyboardShowOrHide() {
		// When the keyboard flag is set, the keyboard is shown and the panel follows mIsEmojiShow;
		// otherwise both the keyboard and the panel are hidden.
		if (mIsKeyboardShown) {
			InputMethodUtils.showKeyboard();
			if (mIsEmojiShow){
				view.setVisibility(View.VISIBLE);
				face_btn.setImageResource(R.drawable.ui_bbsthreadpublish_add_keyboard);
			}else{
				face_btn.setImageResource(R.drawable.ui_bbsthreadpublish_add_emoji);
				view.setVisibility(View.GONE);
			}
		} else {
			InputMethodUtils.hideKeyboard();
			view.setVisibility(View.GONE);
		}
	}

	public void messageClick() {
		if (face_btn != null) {
			// ImageView.setAlpha(int) takes 0 to 255, so 255 is fully opaque.
			face_btn.setAlpha(255);
			face_btn.setClickable(true);
		}
		if (image_btn != null) {
			image_btn.setAlpha(255);
			image_btn.setClickable(true);
		}
	}
	
	/**
	 * 禁用聊天动作按钮
	 */
	public void disableActionBtn() {
		if (face_btn != null) {
			// 85 of 255 is about one third opacity, which greys out the buttons while clicks are
			// also blocked.
			face_btn.setAlpha(85);
			face_btn.setClickable(false);
		}
		if (image_btn != null) {
			image_btn.setAlpha(85);
			image_btn.setClickable(false);
		}
		hideFaceView();
	}
	
	/**
	 * 启用聊天动作按钮
	 */
	public void ableActionBtn() {
		if (face_btn != null) {
			face_btn.setAlpha(255);
			face_btn.setClickable(true);
		}
		if (image_btn != null) {
			image_btn.setAlpha(255);
			image_btn.setClickable(true);
		}
	}

	private void Init_View() {
		try {
			vp_face = (ViewPager) findViewById(R.id.vp_contains);
			et_sendmessage = (EditText) findViewById(R.id.talkTxt);
			layout_point = (LinearLayout) findViewById(R.id.iv_image);
			view = findViewById(R.id.ll_facechoose);
			face_btn = (ImageView) findViewById(R.id.face_btn);
			image_btn = (ImageView) findViewById(R.id.image_btn);
			send_btn = (Button) findViewById(R.id.send_btn);
			//赋值事件
			if(face_btn!=null)
				face_btn.setOnClickListener(this);
			if (image_btn != null)
				image_btn.setOnClickListener(this);
			if(send_btn!=null)
				send_btn.setOnClickListener(this);
			if(et_sendmessage!=null)
				et_sendmessage.setOnClickListener(this);
		} catch (Exception e) {
			log.e(e);
		}
	}

	/**
	 * With N emoji pages, pageViews ends up with N + 2 entries. For example, 3 pages give
	 * positions 0 to 4, with emojis at 1 to 3 and blanks at 0 and 4.
	 */
	private void Init_viewPager() {
		pageViews = new ArrayList<View>();
		// 左侧添加空页
		View nullView1 = new View(context);
		// 设置透明背景
		nullView1.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(nullView1);

		faceAdapters = new ArrayList<ExpressionAdapter>();
		// 中间添加表情页

		for (int i = 0; i < emojis.size(); i++) {
			// This local view shadows the panel field of the same name inside the loop.
			GridView view = new GridView(context);
			ExpressionAdapter adapter = new ExpressionAdapter(context,
					emojis.get(i));
			view.setAdapter(adapter);
			faceAdapters.add(adapter);
			view.setOnItemClickListener(this);
			view.setNumColumns(7);
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setHorizontalSpacing(1);
			view.setVerticalSpacing(1);
			view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			view.setCacheColorHint(0);
			view.setPadding(5, 0, 5, 0);
			view.setSelector(new ColorDrawable(Color.TRANSPARENT));
			view.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
			view.setGravity(Gravity.CENTER);
			pageViews.add(view);
		}

		// 右侧添加空页面
		View nullView2 = new View(context);
		// 设置透明背景
		nullView2.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(nullView2);
	}

	@SuppressWarnings("static-access")
	private void Init_Point() {

		pointViews = new ArrayList<ImageView>();
		ImageView imageView;
		// Every page gets a dot; the first and last are hidden because they belong to the blank
		// pages.
		for (int i = 0; i < pageViews.size(); i++) {
			imageView = new ImageView(context);
			imageView.setBackgroundResource(R.drawable.base_widget_expression_point_normal);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			// LayoutParams sizes are raw pixels, so each dot is 8 by 8 px with 10 px side margins.
			layoutParams.width = 8;
			layoutParams.height = 8;
			layout_point.addView(imageView, layoutParams);
			if (i == 0 || i == pageViews.size() - 1) {
				imageView.setVisibility(View.GONE);
			}
			if (i == 1) {
				imageView
						.setBackgroundResource(R.drawable.base_widget_expression_point_selected);
			}
			pointViews.add(imageView);

		}
	}

	private void Init_Data() {
		vp_face.setAdapter(new AdvAdapter(pageViews));
		// Opening on position 1 shows the first emoji page, which matches current = 0.
		vp_face.setCurrentItem(1);
		current = 0;
		vp_face.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// For example, selecting position 2 sets current to 1, so item clicks read
				// faceAdapters.get(1).
				current = arg0 - 1;
				draw_Point(arg0);
				// Landing on a blank page bounces back: position 0 goes to 1, and the last
				// position goes one left. With 5 pages, landing on 4 returns to 3, and ViewPager
				// fires onPageSelected again, which resets current.
				if (arg0 == pointViews.size() - 1 || arg0 == 0) {
					if (arg0 == 0) {
						vp_face.setCurrentItem(arg0 + 1);
						pointViews
								.get(1)
								.setBackgroundResource(
										R.drawable.base_widget_expression_point_selected);
					} else {
						vp_face.setCurrentItem(arg0 - 1);
						pointViews
								.get(arg0 - 1)
								.setBackgroundResource(
										R.drawable.base_widget_expression_point_selected);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

		});
	}

	/**
	 * 
	 * 绘制滑动的点
	 */
	public void draw_Point(int index) {
		// The loop starts at 1 because dot 0 belongs to the hidden leading blank page.
		for (int i = 1; i < pointViews.size(); i++) {
			if (index == i) {
				pointViews
						.get(i)
						.setBackgroundResource(
								R.drawable.base_widget_expression_point_selected);
			} else {
				pointViews
						.get(i)
						.setBackgroundResource(
								R.drawable.base_widget_expression_point_normal);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {

		// position is relative to the visible grid, so current must match the displayed page.
		ExpressionEntity emoji = (ExpressionEntity) faceAdapters.get(current)
				.getItem(position);// 取出表情实体
		EditText focusEditText = null;
		try {
			// For PUBLISHBBS the target field comes from the listener; with no listener,
			// focusEditText stays null and nothing changes.
			if(type==PUBLISHBBS){
				if(mExpressionListener!=null)
					//获取焦点文字输入框
					focusEditText = mExpressionListener.getFocusEditText();
			}else
				focusEditText = et_sendmessage;
			
			if (null != focusEditText) {
				// The delete key is recognised by its drawable id. If the character before the
				// cursor is "]", the text back to the nearest "[" is removed. For example, in
				// "hi[smile]" with the cursor at 9, "[" is found at 2 and 2..9 is deleted, leaving
				// "hi". Without a "[", or after any other character, one character is deleted; at
				// cursor 0 nothing happens.
				if (emoji.getId() == R.drawable.expression_del_icon) {
					int selection = focusEditText.getSelectionStart();
					String text = focusEditText.getText().toString();
					if (selection > 0) {
						// 光标前一个字符
						String text2 = text.substring(selection - 1, selection);
						if ("]".equals(text2)) {
							int start = text.lastIndexOf("[", selection - 1);
							int end = selection;
							if (start >= 0) {
								focusEditText.getText().delete(start, end);
								return;
							}
						}
						focusEditText.getText().delete(selection - 1, selection);
					}
				} else {
					// Only entries with a non-empty character are inserted: the listener is told
					// first, then the span built by addFace is inserted at the selection start.
					if (!TextUtils.isEmpty(emoji.getCharacter())) {
						if (mListener != null)
							mListener.onCorpusSelected(emoji);
						SpannableString spannableString = ExpressionConversionUtils
								.getInstace().addFace(getContext(),
										emoji.getId(), emoji.getCharacter());
						int focusIndex = focusEditText.getSelectionStart();
						Editable et = focusEditText.getText();
						et.insert(focusIndex, spannableString);
						log.e("focusEditText.getSelectionStart() "+focusEditText.getSelectionStart()+"focusEditText.getSelectionEnd()"+focusEditText.getSelectionEnd());
					}
				}
			}
		} catch (Exception e) {
			log.e(e);
		}
	}
	
	

	/**
	 * 表情选择监听
	 */
	public interface OnCorpusSelectedListener {

		/**
		 * Called with the chosen entry before it is inserted into the text field.
		 */
		void onCorpusSelected(ExpressionEntity emoji);

		void onCorpusDeleted();

	}
}
