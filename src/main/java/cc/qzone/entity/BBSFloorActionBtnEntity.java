/*
 * A button row at the foot of a floor's item list; it carries only its action kind, which defaults
 * to reply, and parses nothing from JSON.
 */
package cc.qzone.entity;

import cc.qzone.config.Constants;

/**
 * 楼层的操作
 */
public class BBSFloorActionBtnEntity extends BBSFloorBaseEntity {

	private static final long serialVersionUID = 1L;
	public Constants.FloorActionBtnEnum  actionBtn = Constants.FloorActionBtnEnum.FloorActionBtnReply;

	@Override
	public void parseDataByJson(Object jo) {
		
	}

}
