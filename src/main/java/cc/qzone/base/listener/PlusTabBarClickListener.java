/*
 * Callback interface that receives the View that was clicked.
 */
package cc.qzone.base.listener;

import android.view.View;

public interface PlusTabBarClickListener {
	public  void  Clicked(View button);
}
