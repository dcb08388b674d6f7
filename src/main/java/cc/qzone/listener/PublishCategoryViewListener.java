/*
 * Publishing callbacks: a channel choice with a flag for hiding the title, and a publish action
 * carrying a category id, a tag list and the pressed TextView.
 */
package cc.qzone.listener;

import android.widget.TextView;

import cc.qzone.config.Constants;

import java.util.ArrayList;

public interface PublishCategoryViewListener {

	public void LoverCateIdClicked(Constants.ChannelEnum channel, boolean isHideTitle);
	public void publishClicked(String catId, ArrayList<String> tagList, TextView btn);
}
