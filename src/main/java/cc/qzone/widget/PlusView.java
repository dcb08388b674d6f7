/*
 * Full-screen overlay offering a set of publish-type buttons, shown and hidden with animations on
 * its content layout. show makes it visible and starts the show animation. Tapping a button stores
 * its tag in selectedTypeStr and calls hide with a callback, so PlusViewClicked gets that tag once
 * the view is gone. A touch on the dark background hides it without that callback and reports
 * PlusTabBarNormal instead. isAnimate blocks background dismissal while the hide animation runs.
 */
package cc.qzone.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.AppManager;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.InputMethodUtils;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.listener.MyAnimationListener;
import cc.qzone.listener.PlusViewClickListener;

@SuppressLint("NewApi")
public class PlusView extends RelativeLayout {

	private static final CommonLog log = LogFactory.createLog("PlusView");
	public PlusViewClickListener clickListener = null;
	public String selectedTypeStr;
	private TextView selectedPublishBtn;
	/**
	 * Set true by show and false by every call to hide, even before a hide animation has finished.
	 */
	public boolean status;
	private TextView avatarTxt, picTxt, nameTxt, signTxt, skinTxt, groupTxt, myphotoTxt,noteTxt;
	/**
	 * True only between the start and the end of the hide animation.
	 */
	private boolean isAnimate =false;
	public PlusView(Context context) {
		super(context);
		// Skipped in the layout editor preview, so no inflation or listener wiring happens there.
		if (!isInEditMode()) {
			initWidgets();
		}
	}

	public PlusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			initWidgets();
		}
	}

	public void initWidgets() {
		try {
			LayoutInflater.from(getContext()).inflate(R.layout.widget_plusview,
					this);
			avatarTxt = (TextView) findViewById(R.id.avatarTxt);
			picTxt = (TextView) findViewById(R.id.picTxt);
			nameTxt = (TextView) findViewById(R.id.nameTxt);
			signTxt = (TextView) findViewById(R.id.signTxt);
			skinTxt = (TextView) findViewById(R.id.skinTxt);
			groupTxt = (TextView) findViewById(R.id.groupTxt);
			myphotoTxt = (TextView) findViewById(R.id.myphotoTxt);
			noteTxt=(TextView)findViewById(R.id.noteTxt);
			
			avatarTxt.setOnClickListener(Listener);
			picTxt.setOnClickListener(Listener);
			nameTxt.setOnClickListener(Listener);
			signTxt.setOnClickListener(Listener);
			skinTxt.setOnClickListener(Listener);
			groupTxt.setOnClickListener(Listener);
			myphotoTxt.setOnClickListener(Listener);
			noteTxt.setOnClickListener(Listener);
			
			RelativeLayout blackLayout=(RelativeLayout)this.findViewById(R.id.black_relative_layout);
			blackLayout.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					// Only ACTION_DOWN acts. Returning true consumes every touch, so nothing under
					// the overlay receives it.
					if(event.getAction()==MotionEvent.ACTION_DOWN)
					{
						// Ignored while animating, so a second tap cannot start another hide or
						// report PlusTabBarNormal twice.
						if(!isAnimate)
						{
						hide(false,true);
						if(clickListener!=null)
						clickListener.PlusTabBarNormal();
						}
					}
					return true;
				}
			});
			
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	public OnClickListener Listener = new OnClickListener() {
		public void onClick(View v) {
			if (v instanceof TextView) {
				TextView btn = (TextView) v;
				if (selectedPublishBtn == null
						|| (selectedPublishBtn != null && !selectedPublishBtn
								.getTag().toString()
								.equals(btn.getTag().toString()))) {
					// This tag is the type string later passed to PlusViewClicked once hiding
					// completes.
					selectedTypeStr=btn.getTag().toString();
					hide(true,true);
				}
			}
		}
	};

	
	public void show() {
		try {
			
			// Calling show while already visible does nothing, so the show animation is not
			// restarted.
			if(this.getVisibility()!=VISIBLE)
			{
				this.setVisibility(VISIBLE);
				
				Animation animation = AnimationUtils
						.loadAnimation(AppManager.getInstance().currentActivity(),
								R.anim.plusview_show);
				this.findViewById(R.id.content_layout).startAnimation(animation);
				
				status = true;
			}
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	/**
	 * needClick decides whether PlusViewClicked is called with selectedTypeStr. isAnimation
	 * chooses the animated path, which does the hiding in onAnimationEnd, or an immediate one.
	 */
	public void hide(final boolean needClick,boolean isAnimation) {
		try {
			if (this.getVisibility() == VISIBLE) {
				final Activity activity= AppManager.getInstance().currentActivity();
				if(isAnimation)
				{
					Animation animation = AnimationUtils
							.loadAnimation(activity,
									R.anim.plusview_hide);
					this.findViewById(R.id.content_layout).startAnimation(animation);
							// The listener is attached right after startAnimation. Setting the
							// view GONE, hiding the keyboard and calling the callback all wait for
							// onAnimationEnd.
							animation.setAnimationListener(new MyAnimationListener() {
								@Override
								public void onAnimationStart(Animation animation) {
									isAnimate = true;
								}
				
								@Override
								public void onAnimationEnd(Animation animation) {
									isAnimate = false;
									PlusView.this.setVisibility(GONE);
									InputMethodUtils.hideKeyboard();
									if (needClick&&clickListener != null)
										clickListener.PlusViewClicked(selectedTypeStr);
								}
							});
				}
				else
				{
					this.setVisibility(GONE);
					InputMethodUtils.hideKeyboard();
					if (needClick&&clickListener != null)
						clickListener.PlusViewClicked(selectedTypeStr);
				}
				
				status = false;
			} else {
				// When already hidden, only the keyboard is closed and status reset; no callback
				// fires.
				InputMethodUtils.hideKeyboard();
				status = false;

			}
		} catch (Exception ex) {
			log.e(ex);
		}
	}
}
