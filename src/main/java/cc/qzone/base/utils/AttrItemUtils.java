/*
 * Reads values from the current theme: each method resolves an attribute array against the
 * context's theme, pulls out one entry and returns 0 when that entry cannot be read.
 */
package cc.qzone.base.utils;

import android.content.Context;
import android.content.res.TypedArray;

public class AttrItemUtils {

	private static final CommonLog log = LogFactory.createLog("AttrItemUtils");
	
	
	/**
	 * 获取设置主题中的资源ID
	 * @param context
	 * @param attrs
	 * @param attrId
	 * @return
	 */
	public static int getResourceId(Context context, int[] attrs, int attrId) {
		int color = 0;
		try {
			TypedArray a = context.obtainStyledAttributes(attrs);
			// attrId is a position in attrs, not an attribute id: with attrs {a, b}, attrId 1
			// reads b. An unset entry gives the default 0.
			color = a.getResourceId(attrId, 0);
			a.recycle();
		} catch (ArrayIndexOutOfBoundsException e) {
			log.e(e);
		}
		return color;
	}
	
	/**
	 * 获取设置主题中的颜色值
	 * @param context
	 * @param attrs
	 * @param attrId
	 * @return
	 */
	public static int getColor(Context context, int[] attrs, int attrId) {
		int color = 0;
		try {
			TypedArray a = context.obtainStyledAttributes(attrs); 
			color = a.getColor(attrId, 0);
			a.recycle();
		} catch (ArrayIndexOutOfBoundsException e) {
			log.e(e);
		}
		return color;
	}


}
