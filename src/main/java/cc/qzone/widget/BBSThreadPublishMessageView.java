/*
 * Body-text cell for publishing a thread, wrapping a UIGEmojiconEditText. After each edit the
 * whole text is pushed to onEditChangeListener, while focus gains and cursor moves go to
 * onGetCursorListener. addItem and delectItem split and rejoin the text at the cursor, so a caller
 * can insert another cell mid-body and later merge the tail back. The position field controls the
 * hint: only position 0 shows the required-body hint.
 */
package cc.qzone.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cc.qzone.R;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.widget.expression.DisscussExpressionConversionUtils;

/**
 * 发帖正文的Cell
 */
@SuppressLint("ResourceAsColor")
public class BBSThreadPublishMessageView extends LinearLayout {

	private static final CommonLog log = LogFactory
			.createLog("BBSThreadPublishMessageView");

	// editText
	private UIGEmojiconEditText mEditText;

	// position
	private int mPosition = 0;

	/**
	 * 在这里可以配置光标位置
	 */
	private onGetCursorListener mOnGetCursorListener;

	/**
	 * Receives the full text after every edit; while it is null, edits are not reported.
	 */
	private onEditChangeListener mOnChangeListener;

	public BBSThreadPublishMessageView(Context context) {
		super(context);

		initWidgets();
	}

	public BBSThreadPublishMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initWidgets();
	}

	private void initWidgets() {
		try {
			LayoutInflater.from(getContext()).inflate(
					R.layout.list_item_bbsthreadpublish_message, this);
			mEditText = (UIGEmojiconEditText) findViewById(R.id.pub_content_edittext);

			mEditText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				// afterTextChanged is used because it sees the finished text, which is passed on
				// as one string.
				@Override
				public void afterTextChanged(Editable s) {
					if (null != mOnChangeListener) {
						mOnChangeListener.editChange(s.toString());
					}
				}
			});

			mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// The cursor is forced visible only when a cursor listener is registered;
					// without one, focus changes are ignored.
					if (hasFocus) {
						if (mOnGetCursorListener != null) {
							mOnGetCursorListener.getCursor();
							mEditText.setCursorVisible(true);
						}
					}
				}
			});

			// Each cursor move in the emoji field is passed on as the new cursor offset.
			mEditText
					.setOnCursorChangeListener(new UIGEmojiconEditText.OnCursorChangeListener() {

						@Override
						public void onCursorChange(int cursor) {
							if (null != mOnGetCursorListener) {
								mOnGetCursorListener.onCursorChange(cursor);
							}

						}
					});
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	/**
	 * 填充数据
	 * 
	 * @param message
	 */
	public void fillData(String message) {
		try {
			// The message is converted into expression markup before it is placed in the editor.
			mEditText.setText(DisscussExpressionConversionUtils.getInstace()
					.getDisscussExpressionString(getContext(),
									message));
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	/**
	 * 设置position
	 */
	public void setPosition(int pos) {
		mPosition = pos;
	}

	/**
	 * 获得postion
	 */
	public int getPosition() {
		return mPosition;
	}

	/**
	 * 获得EditText
	 */
	public EditText getEditText() {
		return mEditText;
	}

	/**
	 * 设置选择
	 */
	public void setSelection(int cursor) {
		// An empty field requests focus and puts the cursor at 0, whatever the argument. Otherwise
		// an offset past the end is ignored: for example, with length 5, a cursor of 3 selects 3
		// and a cursor of 7 changes nothing.
		try {
			mEditText.setCursorVisible(true);// get得到之后就显示
			if (mEditText.length() == 0) {
				mEditText.requestFocus();
				mEditText.setSelection(0);
			} else if (cursor <= mEditText.length()) {
				mEditText.setSelection(cursor);
			}
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	/**
	 * EditText是否为为Empty
	 */
	public boolean isEmpty() {
		// True when the editor has no characters.
		return mEditText.length() <= 0
				|| mEditText.getText().toString().equals("");
	}

	/**
	 * 配置HintText
	 */
	public void setHint() {
		try {
			// Only the cell at position 0 gets the required-body hint; every later cell has its
			// hint cleared.
			if (mPosition == 0) {
				mEditText.setHint("正文（必填）");
			} else {
				mEditText.setHint("");
			}
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	/**
	 * Returns the selection start, or 0 if reading it throws.
	 */
	public int getCursorPosition() {
		int cursor = 0;
		try {
			cursor = mEditText.getSelectionStart();
		} catch (Exception ex) {
			log.e(ex);
		}
		return cursor;
	}

	public void setCursorPosition(int pos) {
		try {
			mEditText.setSelection(pos);
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	/**
	 * Splits at the cursor: the field keeps the part before it and the tail is returned. For
	 * example, "hello world" with the cursor at 5 leaves "hello" and returns " world". If the cut
	 * throws, the text is unchanged and "" is returned.
	 */
	public String addItem() {
		String behindMsg = "";
		try {
			int start = mEditText.getSelectionStart();
			String msg = mEditText.getText().toString();
			behindMsg = msg.substring(start);
			mEditText.setText(msg.substring(0, start));

		} catch (Exception ex) {
			log.e(ex);
		}
		return behindMsg;
	}

	/**
	 * Appends the given text after a newline. For example, "hello" plus " world" becomes "hello\n
	 * world". A null or empty argument is ignored.
	 */
	public void delectItem(String msg) {
		try {
			if ((msg != null) && !msg.equals("")) {
				mEditText.getText().insert(mEditText.length(), "\n" + msg);
			}
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	public void setOnEditChangeListener(onEditChangeListener l) {
		mOnChangeListener = l;
	}

	public void setOnGetCursorListener(onGetCursorListener l) {
		mOnGetCursorListener = l;
	}

	/**
	 * 对外公开
	 */
	public interface onGetCursorListener {
		void getCursor();

		void onCursorChange(int cursor);
	}

	/**
	 * 对外公开
	 */
	public interface onEditChangeListener {
		void editChange(String text);
	}

}
