/*
 * Overloaded callback reporting a header selection as either a MyBBSEnum or a SortTypeEnum value.
 */
package cc.qzone.listener;

import cc.qzone.config.Constants;

public interface DisscussSubTopHeaderViewClickListener {
	public void SubHeaderClicked(Constants.MyBBSEnum eType);
	public void SubHeaderClicked(Constants.SortTypeEnum eType);
}
