package cc.qzone.listener;

import cc.qzone.config.Constants;

public interface VoteClickListener {
	public void ImageViewVoteClicked(String strPId, String strUId, Constants.ChannelEnum channel);
}
