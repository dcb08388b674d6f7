/*
 * Overrides only readEmojiFile, so the inherited load and getExpressionString parse the discussion
 * asset into this instance's own map and pages, kept by a lazily created singleton.
 */
package cc.qzone.base.widget.expression;

import android.content.Context;
import android.text.SpannableString;

import java.util.List;

/**
 * The discussion board's emoji set (asset "discuss_expression"), in the same format and use as
 * ExpressionConversionUtils.
 */
public class DisscussExpressionConversionUtils extends ExpressionConversionUtils {

	private static DisscussExpressionConversionUtils instance;

	/**
	 * Synchronized so that concurrent first calls create a single instance.
	 */
	public static synchronized DisscussExpressionConversionUtils getInstace() {
		if (instance == null) {
			instance = new DisscussExpressionConversionUtils();
		}
		return instance;
	}

	@Override
	protected List<String> readEmojiFile(Context context) {
		return ExpressionFileUtils.getDisscussEmojiFile(context);
	}

	public SpannableString getDisscussExpressionString(Context context, String text) {
		return getExpressionString(context, text);
	}
}
