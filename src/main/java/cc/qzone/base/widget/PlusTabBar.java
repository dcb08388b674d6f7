/*
 * Bottom bar with one center image button that forwards clicks to a PlusTabBarClickListener. When
 * AppManager does not require login first, a click marks the bar as clicked, disables the button,
 * notifies the listener and plays a rotate animation. setNormal is the matching reset: it
 * re-enables the button and plays the reverse animation. The isClicked flag links the two, so
 * setNormal acts only once after each click.
 */
package cc.qzone.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import cc.qzone.R;
import cc.qzone.base.AppManager;
import cc.qzone.base.listener.PlusTabBarClickListener;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;

public class PlusTabBar extends RelativeLayout{
	private static final CommonLog log = LogFactory.createLog("PlusTabBar");

	public ImageButton centerView;
	private PlusTabBarClickListener centerListener;
	/**
	 * True from an accepted click until the next setNormal call.
	 */
	private Boolean isClicked = false;
	public PlusTabBar(Context context) {
		super(context);
		initWidgets();
	}
	
	public PlusTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWidgets();
	}
	
	
	public void initWidgets() {
		LayoutInflater.from(getContext()).inflate(R.layout.base_widget_plustabbar, this);
		centerView = (ImageButton) findViewById(R.id.center_view);
		// The listener field initializer runs before the constructor body calls initWidgets, so
		// the field is set here.
		centerView.setOnClickListener(listener);
	}
	
	public void setFocus(){}

	private OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(final View view) {
			try {
				if (!AppManager.getInstance().shouldLoginBeforeActions()) {
					isClicked = true;
					centerView.setEnabled(false);
					// setPlusTabBarClickListener must be called before the first click. Exceptions
					// from this block are caught and logged below.
					centerListener.Clicked(view);
					Animation animation = AnimationUtils.loadAnimation(
							AppManager.getInstance().currentActivity(),
							R.anim.plustabbar_rotate);
					view.startAnimation(animation);
					// The end callback only calls setFocus, which has an empty body.
					animation.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							PlusTabBar.this.setFocus();
						}
					});
				}
			}catch(Exception ex) {
				log.e(ex);
			}

		}

	};
	
	public void setPlusTabBarClickListener(PlusTabBarClickListener ClickListener){
		centerListener=ClickListener;
	}
	
	public void setNormal() {
		if (isClicked) {
			isClicked = false;
			centerView.setEnabled(true);
			Animation animation = AnimationUtils.loadAnimation(
					AppManager.getInstance()
							.currentActivity(),
					R.anim.plustabbar_rotate_selected);
			centerView.startAnimation(animation);
			animation
					.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(
								Animation animation) {

						}

						@Override
						public void onAnimationRepeat(
								Animation animation) {

						}

						@Override
						public void onAnimationEnd(
								Animation animation) {

						}
					});
		}
	}
}
