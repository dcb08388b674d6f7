/*
 * Defines a dialog themed with R.style.dialog_style whose title, message and button-listener
 * setters each return the dialog, so calls can be chained before show().
 */
package cc.qzone.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cc.qzone.R;

public class CheckUpdateDialog extends Dialog{
	private TextView mTitle;
	private TextView mMessage;
	private Button mOkBtn;
	private Button mCancelBtn;
	private Button mCloseBtn;
	
	public CheckUpdateDialog(Context context) {
		super(context, R.style.dialog_style);
		initWidgets();
	}

	public void initWidgets() {
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void hide() {
		super.hide();
	}

	/**
	 * Returns this, so for example setTitle(t).setMessage(m).show() reads as one chain.
	 */
	public CheckUpdateDialog setTitle(String title) {
		this.mTitle.setText(title);
		return this;
	}
	
	public CheckUpdateDialog setMessage(String message) {
		this.mMessage.setText(message);
		return this;
	}
	
	public CheckUpdateDialog setOkBtnOnClickListener(View.OnClickListener onclick) {
		this.mOkBtn.setOnClickListener(onclick);
		return this;
	}
	
	public CheckUpdateDialog setCancelBtnOnClickListener(View.OnClickListener onclick) {
		this.mCancelBtn.setOnClickListener(onclick);
		return this;
	}

}
