/*
 * Callback reporting a vote click with an id, a type string and an AvatarListAdapter tab.
 */
package cc.qzone.listener;

import cc.qzone.adapter.AvatarListAdapter;

public interface VoteClickListener {
	public void ImageViewVoteClicked(String strPId, String strType, AvatarListAdapter.TabType channel);
}
