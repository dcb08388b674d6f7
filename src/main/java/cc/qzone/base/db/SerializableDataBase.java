package cc.qzone.base.db;

import cc.qzone.base.entity.BaseStruct;

/**
 * A record that is kept whole (its data map) on the device, such as the logged-in user.
 */
public abstract class SerializableDataBase extends BaseStruct {

	private static final long serialVersionUID = 1L;
}
