/*
 * Callback that receives the Constants.TopSubEnum value passed to Clicked.
 */
package cc.qzone.base.listener;

import cc.qzone.config.Constants;

public interface TopSubHeaderViewClickListener {
	public  void  Clicked(Constants.TopSubEnum subEnum);
}
