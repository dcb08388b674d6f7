/*
 * Callbacks for category, top and tag selections; category clicks also pass the tapped TextView
 * and a boolean flag.
 */
package cc.qzone.listener;

import android.widget.TextView;

public interface ChannelCategoryViewClickListener {

	public void cateClick(TextView text, String strCateid, boolean bPost);
	public void topClick(String strTopid);
	public void tagClick(String strTag);
}
