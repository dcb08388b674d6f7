/*
 * Callback that receives the Constants.TopEnum value passed to Clicked.
 */
package cc.qzone.base.listener;

import cc.qzone.config.Constants;

public interface TopHeaderViewClickListener {
	public  void  Clicked(Constants.TopEnum topEnum);
}
