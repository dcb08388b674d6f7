/*
 * A slide-up picker that shows a list of strings in a ListView padded with blank rows, so the item
 * in the middle row counts as chosen. initWidget must run first: it inflates the layout, stores
 * the items, count and listener, builds the animations and fills the list, and every other method
 * uses what it sets. When scrolling settles, the list snaps to a whole row and copies the middle
 * item into page_edit. The sure button reports that item to the listener. After
 * setPageEditVisible, typed page numbers move the list the other way.
 */
package cc.qzone.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.base.AppManager;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.InputMethodUtils;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.StringUtils;
import com.tellelix.utils.UiUtils;
import cc.qzone.base.widget.MyToast;
import cc.qzone.listener.ListChooserListener;
import cc.qzone.listener.MyAnimationListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可拖动滚轮选择列表
 */

public class ListChooser extends LinearLayout {

	private static final CommonLog log = LogFactory.createLog("ListChooser");

	/**
	 * Number of rows visible at once; its integer half, two, is the number of blank rows padded
	 * above and below the items.
	 */
	private static int SCREEN_ROW_NUM = 5;
	private TranslateAnimation mShowAnimation;
	private TranslateAnimation mHideAnimation;

	private List<String> listItem = new ArrayList<String>();

	private ListView list;
	private ListChooserListener selected_listener;
	private String text;
	private int total_count;
	private TextView bg;
	private View sure;
	private View cancel;
	private EditText page_edit;

	OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bg:
			case R.id.cancel:
				hide();
				break;

			case R.id.sure:
				// Because two blank rows sit above the items, the first visible adapter position
				// equals the listItem index of the middle row. Example: with first visible
				// position 3, rows 3 to 7 show and row 5 holds listItem[3]. Positions past the
				// items yield an empty string, and selected_listener must be non-null here.
				int pos = list.getFirstVisiblePosition();
				if (listItem.size() > pos)
					text = listItem.get(pos);
				else
					text = "";
				selected_listener.selectedText(text);
				hide();
				break;

			default:
				break;
			}
		}
	};

	public ListChooser(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListChooser(Context context) {
		super(context);
	}

	/**
	 * 初始化控件并填充列表
	 */
	public void initWidget(ListChooserListener selected_listener,
			List<String> listItem, int total_count) {
		LayoutInflater.from(getContext()).inflate(R.layout.widget_listchooser,
				this, true);
		// In the layout editor only the inflation happens; none of the fields below are set.
		if (isInEditMode()) {
		} else {
			sure = (View) findViewById(R.id.sure);
			cancel = (View) findViewById(R.id.cancel);
			page_edit = (EditText) findViewById(R.id.page_edit);
			bg = (TextView) findViewById(R.id.bg);

			sure.setOnClickListener(listener);
			cancel.setOnClickListener(listener);
			sure.setOnTouchListener(UiUtils.addPressedEffect);
			cancel.setOnTouchListener(UiUtils.addPressedEffect);
			bg.setOnClickListener(listener);

			this.listItem = listItem;
			this.total_count = total_count;
			this.selected_listener = selected_listener;
			initAnimation();

			list = (ListView) findViewById(R.id.popup_list);
			list.setOnScrollListener(new AbsListView.OnScrollListener() {
				int totalItemCount = 0;

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount2) {
					// Keeps the adapter's total row count, padding included, for the end-of-list
					// check in onScrollStateChanged.
					totalItemCount = totalItemCount2;
					if (null == view.getChildAt(0)) {
						return;
					}
				}

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					if (SCROLL_STATE_IDLE == scrollState) {
						try {
							// On coming to rest, the first child decides the snap. If the list's
							// top minus the child's top exceeds a quarter of the child's height,
							// the list advances one row, unless only one row is visible or the
							// last row is already visible. Example: child height 80, list top 0
							// and child top -30 give 30 > 20, so it moves forward. A
							// NullPointerException, such as from an empty list, is only logged.
							int Y = view.getChildAt(0).getTop();
							if (view.getTop() - Y > view.getChildAt(0)
									.getHeight() / 4
									&& view.getFirstVisiblePosition() < view
											.getLastVisiblePosition()
									&& view.getLastVisiblePosition() != totalItemCount - 1) {
								view.setSelection(view
										.getFirstVisiblePosition() + 1);
								page_edit.setText(listItem.get(view
										.getFirstVisiblePosition() + 1));
							} else {
								view.setSelection(view
										.getFirstVisiblePosition());
								page_edit.setText(listItem.get(view
										.getFirstVisiblePosition()));
							}
						} catch (NullPointerException e) {
							log.e(e);
						}
					}
				}
			});
			setListContent(listItem);
		}
	}

	/**
	 * 允许手动输入指定页码
	 */
	public void setPageEditVisible() {
		// Requires initWidget to have run, since page_edit is set there.
		page_edit.setVisibility(View.VISIBLE);
		page_edit.setOnTouchListener(txt_OnTouch);
		page_edit.addTextChangedListener(tbxSearch_TextChanged);
	}

	public void setListContent(List<String> listItem) {
		// A null list leaves the current adapter as it was.
		if (listItem == null)
			return;
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		Map<String, String> item_map = new HashMap<String, String>();
		item_map.put("ITEM", "");
		// Pads with SCREEN_ROW_NUM / 2 shared blank rows on each side so the first and last items
		// can reach the middle row.
		for (int i = 0; i < SCREEN_ROW_NUM / 2; i++) {
			data.add(item_map);
		}
		for (int i = 0; i < listItem.size(); i++) {
			item_map = new HashMap<String, String>();
			item_map.put("ITEM", listItem.get(i));
			data.add(item_map);
		}
		item_map = new HashMap<String, String>();
		item_map.put("ITEM", "");
		for (int i = 0; i < SCREEN_ROW_NUM / 2; i++) {
			data.add(item_map);
		}
		Activity activity = AppManager.getInstance().currentActivity();
		SimpleAdapter Adapter = new SimpleAdapter(activity, data,
				R.layout.list_item_popup, new String[] { "ITEM" },
				new int[] { R.id.item });
		list.setBackgroundColor(Color.WHITE);
		list.setAdapter(Adapter);
	}

	private void initAnimation() {
		// Show slides the panel up into place from one full height of its own below, over 300 ms;
		// hide runs the reverse.
		mShowAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				0.0f);
		mHideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				1.0f);
		mShowAnimation.setDuration(300);
		mHideAnimation.setDuration(300);
	}

	public void show() {
		if (getVisibility() != View.VISIBLE) {
			setVisibility(View.VISIBLE);
			this.findViewById(R.id.list_chooser).startAnimation(mShowAnimation);
		}
	}

	public void show(final int page_id) {
		// Non-positive page ids are ignored and the panel is not shown. The selection is applied
		// 300 ms later, matching the show animation, and only when page_edit is visible. Ids from
		// 1 to listItem.size() select position page_id - 1; larger ids fall back to the first item
		// and "1". Example: page_id 4 selects position 3, whose middle row is listItem[3].
		if (page_id > 0) {
			show();
			try {
				Handler handler = AppManager.getGlobalHandler();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (page_edit.getVisibility() == VISIBLE) {
							if (page_id > 0 && page_id <= listItem.size()) {
								list.setSelection(page_id - 1);
								page_edit.setText(page_id + "");
							} else {
								list.setSelection(0);
								page_edit.setText("1");
							}
						}
					}
				}, 300);
			} catch (Exception e) {
				log.e(e);
			}
		}
	}

	public void hide() {
		if (getVisibility() == View.VISIBLE) {
			// The view stays visible during the 300 ms slide and becomes GONE, with the keyboard
			// hidden, only when the animation ends.
			mHideAnimation.setAnimationListener(new MyAnimationListener() {
				@Override
				public void onAnimationEnd(Animation arg0) {
					setVisibility(View.GONE);
					InputMethodUtils.hideKeyboard();
				}
			});
			this.findViewById(R.id.list_chooser).startAnimation(mHideAnimation);
		}
	}

	/**
	 * 输入页码文本框Listener
	 */
	private TextWatcher tbxSearch_TextChanged = new TextWatcher() {

		// Time of the last range warning, used to show it at most once per 2000 ms.
		long lastMyToastTime = 0;
		boolean isTextChanged = false;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			isTextChanged = false;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable e) {
			if (!e.toString().equals("")) {

				// Converts the typed page to a 1-based position by offsetting it against the
				// number in the first item. Example: with items starting at "11", input "15" gives
				// pos 15 - 10 = 5, so row index 4 is selected.
				int pos = StringUtils.toInt(page_edit.getText().toString())
						- (StringUtils.toInt(listItem.get(0)) - 1);
				int cnt = page_edit.getText().length() - 1;
				// An input whose position falls outside 1 to total_count loses its last character
				// and the cursor moves to the end. That setText re-enters this watcher with the
				// shorter text.
				if (pos > 0 && pos <= total_count || cnt < 0) {
					// 页码在范围内时保留输入
				} else {
					if (!isTextChanged) {
						page_edit.setText(page_edit.getText().subSequence(0,
								cnt));
						page_edit.setSelection(page_edit.getText().toString()
								.length());
					}
				}
				// Positions outside the loaded items leave the list where it is and show a range
				// warning, at most once every two seconds.
				if (pos > 0 && pos <= listItem.size()) {
					list.setSelection(pos - 1);
				} else {
					long time = System.currentTimeMillis();
					if (time - lastMyToastTime > 2000) {
						MyToast.makeText(getContext(),
								"请输入范围内的页码" + "1" + "-" + listItem.size(),
								Toast.LENGTH_SHORT).show();
						lastMyToastTime = time;
					}
				}
				isTextChanged = true;
			}
		}
	};

	/**
	 * 输入页码文本框OnTouchListener 显示键盘
	 */
	private OnTouchListener txt_OnTouch = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent e) {
			// On finger lift it opens the soft keyboard, focuses the field and puts the cursor at
			// the end. It then returns false so the field still handles the event; every other
			// action returns true and is consumed here.
			if (e.getAction() == MotionEvent.ACTION_UP) {
				InputMethodManager imm = InputMethodUtils
						.getInputMethoManager();
				imm.showSoftInput(page_edit, 0);
				page_edit.requestFocus();
				page_edit.setCursorVisible(true);
				page_edit.setSelection(page_edit.getText().length());
				page_edit.setVisibility(View.VISIBLE);
				return false;
			}
			return true;
		}
	};
}
