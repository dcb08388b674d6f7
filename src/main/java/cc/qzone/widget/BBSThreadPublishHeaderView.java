/*
 * Header cell for publishing a thread, holding a category spinner and a subject EditText. A
 * spinner selection is mapped by index into the forumCatIdArr string array to get a category id,
 * which is stored in mCatId and forwarded to the optional onTitleFocusListener. Focus changes on
 * the subject are forwarded as focus or unFocus. setDefaultCatId moves the spinner to the entry
 * that matches a given id.
 */
package cc.qzone.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import cc.qzone.R;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;

/**
 * 发帖标题的Cell
 */
@SuppressLint("ResourceAsColor")
public class BBSThreadPublishHeaderView extends RelativeLayout {

	private static final CommonLog log = LogFactory
			.createLog("BBSThreadPublishHeaderView");

	/**
	 * 帖子类型
	 */
	private Spinner typeSpinner;

	/**
	 * 主题
	 */
	private EditText mSubject;

	/**
	 * Optional listener; each callback checks it for null, so it may be set at any time or never.
	 */
	private onTitleFocusListener mOnTitleFocusListener;

	/**
	 * 栏目id
	 */
	private String mCatId = null;

	public BBSThreadPublishHeaderView(Context context) {
		super(context);

		initWidgets();
	}

	public void initWidgets() {
		try {
			LayoutInflater.from(getContext()).inflate(
					R.layout.ui_bbsthreadpublish_header, this);
			typeSpinner = (Spinner) findViewById(R.id.cateSpinner);
			typeSpinner
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							// The spinner position indexes forumCatIdArr directly, so the
							// spinner's entries must be in the same order as that array and no
							// longer than it.
							String[] value = getResources().getStringArray(
									R.array.forumCatIdArr);
							mCatId = value[position];
							if (null != mOnTitleFocusListener) {
								mOnTitleFocusListener.changeCatId(mCatId);
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
			mSubject = (EditText) findViewById(R.id.pub_subject);
			mSubject.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					log.e("setOnClickListenersetOnClickListener");
				}
			});
			// Gaining focus reports focus and losing it reports unFocus, both passing the subject
			// field so the listener can act on it.
			mSubject.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					log.e("setOnFocusChangeListenersetOnFocusChangeListener");
					if (null != mOnTitleFocusListener) {
						if (hasFocus) {
							mOnTitleFocusListener.focus(mSubject);
						} else {
							mOnTitleFocusListener.unFocus(mSubject);
						}
					}

				}
			});

		} catch (Exception ex) {
			log.e(ex);
		}
	}

	/**
	 * Matching ignores case and stores the argument itself. If nothing matches, both mCatId and
	 * the spinner stay unchanged. When the selection does change, the spinner's item-selected
	 * callback then also stores the array's value and notifies the listener.
	 */
	public void setDefaultCatId(String catId) {
		String[] value = getResources().getStringArray(R.array.forumCatIdArr);
		for (int i = 0; i < value.length; i++) {
			String cid = value[i];
			if (cid.equalsIgnoreCase(catId)) {
				setCatId(catId);
				typeSpinner.setSelection(i);
				break;
			}
		}
	}

	/**
	 * 获得标题
	 */
	public String getSubject() {
		// Returns the subject text as typed, or an empty string when the field is blank.
		return mSubject.getText().toString();
	}

	/**
	 * 设置标题
	 */
	public void setSubject(String text) {
		mSubject.setText(text);
	}

	/**
	 * 设置帖子类型
	 */
	public void setCatId(String mcatId) {
		mCatId = mcatId;
	}

	/**
	 * 获得帖子类型
	 */
	public String getCatId() {
		return mCatId;
	}

	/**
	 * 焦点的点击事件对外公开
	 */
	public void setOnTitleFocusListener(onTitleFocusListener l) {
		mOnTitleFocusListener = l;
	}

	/**
	 * Callbacks for subject focus changes and category changes from the spinner.
	 */
	public interface onTitleFocusListener {
		void focus(EditText editText);

		void unFocus(EditText editText);

		void changeCatId(String catId);
	}

}
