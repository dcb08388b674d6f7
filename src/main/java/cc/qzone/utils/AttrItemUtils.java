/*
 * Reads one resource id or color from the context's current theme, given a set of attribute ids.
 * If the attribute is unset or the index falls outside the array, it returns 0.
 */
package cc.qzone.utils;

import android.content.Context;
import android.content.res.TypedArray;

public class AttrItemUtils {

	/**
	 * i is a position in attrResIds, not an attribute id; for example attrResIds {A, B} with i = 1
	 * resolves B.
	 */
	public static int getResourceId(Context context, int[] attrResIds, int i) {
		TypedArray a;
		int resId = 0;
		try {
			a = context.obtainStyledAttributes(attrResIds);
			resId = a.getResourceId(i, 0);
			a.recycle();
		} catch (ArrayIndexOutOfBoundsException e ) {
			e.printStackTrace();
		}
		return resId;
	}
	public static int getColor(Context context, int[] attrResIds, int i) {
		TypedArray a;
		int color = 0;
		try {
			a = context.obtainStyledAttributes(attrResIds);
			// When the attribute cannot be resolved, the color returned is 0, which is fully
			// transparent.
			color = a.getColor(i, 0);
			a.recycle();
		} catch (ArrayIndexOutOfBoundsException e ) {
			e.printStackTrace();
		}
		return color;
	}
}
