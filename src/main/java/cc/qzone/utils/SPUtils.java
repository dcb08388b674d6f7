/*
 * Keeps settings in one private SharedPreferences file, FILE_NAME; every method opens it through
 * sp, and put chooses the typed setter from the value's runtime class.
 */
package cc.qzone.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings in the "share_data" SharedPreferences; put stores by the value's type.
 */
public class SPUtils {

    public static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Any other type, such as a Double 1.5, is stored as its toString text "1.5", so only
     * getString reads it back.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after already sees the new value.
        editor.apply();
    }

    public static String getString(Context context, String key) {
        // Gives "" for a missing key, so a stored "" and no value look alike.
        return sp(context).getString(key, "");
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key) {
        // Gives 0 for a missing key, so a stored 0 and no value look alike.
        return sp(context).getInt(key, 0);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
