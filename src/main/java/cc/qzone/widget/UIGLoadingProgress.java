/*
 * A dialog in the progress style whose layout holds a text label. The content view is set in the
 * constructor, so setLoadingText can change the label at any time after construction.
 */
package cc.qzone.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cc.qzone.R;

import java.io.Serializable;

public class UIGLoadingProgress extends Dialog implements Serializable {
	private static final long serialVersionUID = 1L;

	private TextView mLoadingText;

	public UIGLoadingProgress(Context context) {
		super(context, R.style.progress_dialog_style);
		initWidgets();
	}

	public void initWidgets() {
		setContentView(R.layout.widget_loading_progress);
		mLoadingText = (TextView) findViewById(R.id.loading_text);
	}

	public void setLoadingText(String text) {
		mLoadingText.setText(text);
	}
}
