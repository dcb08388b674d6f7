package cc.qzone.base.widget.expression;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import cc.qzone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoji of the chat and comment boxes. The asset "expression" lists them, one a line as
 * "drawable_name,[text]"; the grid shows them in pages of 20 plus a delete key, and
 * getExpressionString shows each [text] in a message as its picture.
 */
public class ExpressionConversionUtils {

	private static final int PAGE_SIZE = 20;
	private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");

	private static ExpressionConversionUtils instance;

	private final Map<String, Integer> emojiMap = new HashMap<String, Integer>();
	public List<List<ExpressionEntity>> emojiLists = new ArrayList<List<ExpressionEntity>>();

	public static synchronized ExpressionConversionUtils getInstace() {
		if (instance == null) {
			instance = new ExpressionConversionUtils();
		}
		return instance;
	}

	/** The lines of this set's asset file (null when it can't be read). */
	protected List<String> readEmojiFile(Context context) {
		return ExpressionFileUtils.getEmojiFile(context);
	}

	/** Loads the emoji pages: the discussion set when disscuss is true, else this one. */
	public void getTextFromFile(Context context, boolean disscuss) {
		if (disscuss) {
			DisscussExpressionConversionUtils.getInstace().load(context);
		} else {
			load(context);
		}
	}

	synchronized void load(Context context) {
		emojiMap.clear();
		List<ExpressionEntity> all = new ArrayList<ExpressionEntity>();
		List<String> lines = readEmojiFile(context);
		if (lines != null) {
			for (String line : lines) {
				String[] parts = line.trim().split(",", 2);
				if (parts.length < 2) {
					continue;
				}
				int id = context.getResources().getIdentifier(parts[0], "drawable", context.getPackageName());
				if (id != 0) {
					emojiMap.put(parts[1], id);
					all.add(new ExpressionEntity(id, parts[1]));
				}
			}
		}
		List<List<ExpressionEntity>> pages = new ArrayList<List<ExpressionEntity>>();
		for (int start = 0; start < all.size(); start += PAGE_SIZE) {
			List<ExpressionEntity> page = new ArrayList<ExpressionEntity>(
					all.subList(start, Math.min(start + PAGE_SIZE, all.size())));
			page.add(new ExpressionEntity(R.drawable.expression_del_icon, ""));
			pages.add(page);
		}
		emojiLists = pages;
	}

	/** The text with each known [code] shown as its emoji picture. */
	public SpannableString getExpressionString(Context context, String text) {
		if (emojiMap.isEmpty()) {
			load(context);
		}
		SpannableString span = new SpannableString(text == null ? "" : text);
		Matcher m = CODE.matcher(span);
		while (m.find()) {
			Integer id = emojiMap.get(m.group());
			if (id != null) {
				span.setSpan(imageSpan(context, id), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return span;
	}

	/** The emoji's text shown as its picture, to insert into an input box. */
	public SpannableString addFace(Context context, int imgId, String character) {
		SpannableString span = new SpannableString(character);
		span.setSpan(imageSpan(context, imgId), 0, character.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	private ImageSpan imageSpan(Context context, int id) {
		Drawable drawable = context.getResources().getDrawable(id);
		int size = (int) (20 * context.getResources().getDisplayMetrics().density);
		drawable.setBounds(0, 0, size, size);
		return new ImageSpan(drawable);
	}
}
