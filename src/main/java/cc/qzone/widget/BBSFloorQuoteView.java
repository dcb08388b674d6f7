/*
 * Inflates the quote layout into this view and fills it from a BBSFloorQuoteEntity. The user name
 * and time are set as plain text, while the message first goes through the expression converter.
 * The background drawable is picked by the entity's isFirst flag. The constructor binds the child
 * views once, and fillData relies on those fields; failures in either step are logged instead of
 * thrown.
 */
package cc.qzone.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.widget.expression.DisscussExpressionConversionUtils;
import cc.qzone.entity.BBSFloorQuoteEntity;

/**
 * 引用
 */
@SuppressLint("ResourceAsColor")
public class BBSFloorQuoteView extends RelativeLayout {

	private static final CommonLog log = LogFactory
			.createLog("BBSFloorQuoteView");
	
	/**
	 * 引用的内容
	 */
	private TextView messageView;
	
	/**
	 * 显示引用的时间
	 */
	private TextView timeView;
	
	/**
	 * 引用用户的姓名
	 */
	private TextView userNameView;
	
	/**
	 * 背景
	 */
	private View bgLayout;
	
	public BBSFloorQuoteView(Context context) {
		super(context);
		
		initWidgets();
	}	

	public void initWidgets() {
		try {
			// Inflating with this as the root attaches the layout's children directly to this
			// view, which is why the findViewById calls below find them.
			LayoutInflater.from(getContext()).inflate(R.layout.bbsfloor_quote,
					this);
			timeView = (TextView) findViewById(R.id.timeView);
			messageView = (TextView) findViewById(R.id.messageView);
			userNameView = (TextView) findViewById(R.id.userNameView);
			bgLayout=(View)findViewById(R.id.bgLayout);
		} catch (Exception ex) {
			log.e(ex);
		}		
	}
	

	public void fillData(BBSFloorQuoteEntity mQuoteInfo) {
		try {
			userNameView.setText(mQuoteInfo
					.getString(BBSFloorQuoteEntity.USER_NAME));
			timeView.setText(mQuoteInfo
					.getString(BBSFloorQuoteEntity.ADD_TIME));
			// The message goes through the expression converter before display, while the name and
			// time above are shown as raw strings.
			messageView.setText(DisscussExpressionConversionUtils.getInstace()
					.getDisscussExpressionString(getContext(),
							mQuoteInfo.getMessage()));
			// isFirst chooses between the two quote background drawables, so the first quote in a
			// floor is drawn differently from the others.
			if(mQuoteInfo.isFirst){
				bgLayout.setBackgroundResource(R.drawable.bbsfloor_quote_bg);
			}else{
				bgLayout.setBackgroundResource(R.drawable.bbsfloor_quote_normal_bg);
			}
		} catch (Exception ex) {
			log.e(ex);
		}
	}
}
