package cc.qzone.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device's id for requests (udid): a random UUID made once and kept in the app's
 * preferences, so it stays the same from one start to the next.
 */
public class DeviceUuidFactory {

	private static final String PREFS_FILE = "device_id.xml";
	private static final String PREFS_DEVICE_ID = "device_id";

	public UUID uuid;

	public DeviceUuidFactory(Context context) {
		synchronized (DeviceUuidFactory.class) {
			SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
			String id = prefs.getString(PREFS_DEVICE_ID, null);
			if (id == null) {
				id = UUID.randomUUID().toString();
				prefs.edit().putString(PREFS_DEVICE_ID, id).commit();
			}
			uuid = UUID.fromString(id);
		}
	}
}
