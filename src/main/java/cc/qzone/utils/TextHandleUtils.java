/*
 * Turns raw post and comment text into styled SpannableStringBuilders for display.
 * getEmotionContent is the pipeline: mention markup is rewritten to HTML anchors, the string is
 * parsed by Html.fromHtml, the anchors become ClickableSpans that navigate through ARouter, and
 * bracket and brace emoticon codes are overlaid with ImageSpans built from drawables.
 * getCommentText prefixes the author's name and turns that prefix into a coloured link to the
 * author's profile. changeLinkHeader is a separate helper that swaps a link prefix.
 */
package cc.qzone.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;

import cc.qzone.R;
import cc.qzone.bean.SimpleUserBean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tellelix.utils.UiUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHandleUtils
{

    /**
     * 获取表情符号内容
     */
    public static SpannableStringBuilder getEmotionContent(Context context, String content)
    {
        // A null input is treated as empty text, so the result is then an empty builder rather
        // than an exception.
        content = content == null ? "" : content;

        // CRLF line breaks become <br/> before parsing, because Html.fromHtml does not keep raw
        // newlines as line breaks. Mentions are rewritten first, so the parser turns them into
        // URLSpans like any other anchor; the image getter supplies drawables for <img> tags.
        Spanned spanned = Html.fromHtml(replaceAtUser(content
                        .replace("\r\n", "<br/>")),
                new MyImageGetter2(context), null);
        final SpannableStringBuilder txts = new SpannableStringBuilder(spanned);

        // The order matters: anchors are converted to ClickableSpans first, then the emoticon
        // passes lay ImageSpans over matching text. None of these steps change the characters, so
        // match offsets stay valid between passes.
        findAtUser(txts, spanned);
        findTextImgRes(context, txts);
        findTextFaceRes(context, txts);
        return txts;
    }


    /**
     * 获取评论文本内容
     */
    public static SpannableStringBuilder getCommentText(final Context context, final SimpleUserBean userBean, String comment, String content)
    {
        // Without a reply target the text is just "name:content"; otherwise it becomes
        // "name:comment content".
        if (TextUtils.isEmpty(comment))
        {
            return getCommentText(context, userBean, content);
        } else
        {
            SpannableStringBuilder stringBuilder = TextHandleUtils.getEmotionContent(context, userBean.getUser_name()
                    + ":" + comment + " " + content);
            ClickableSpan span = new ClickableSpan()
            {
                @Override
                public void onClick(View widget)
                {
                    widget.setTag("cancel");
                    ARouter.getInstance().build("/base/personal").withString("uid", userBean.getUser_id()).navigation();
                }

                @Override
                public void updateDrawState(TextPaint ds)
                {
                    ds.setUnderlineText(false);
                }
            };
            // The profile link and colour cover the first name-length characters of the parsed
            // text. The length check keeps setSpan from going past the end when parsing shortened
            // the text.
            int length = userBean.getUser_name().length();
            if (stringBuilder.length() >= length)
            {
                stringBuilder.setSpan(span, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Authors with is_vip equal to 1 get colorPrimary; everyone else gets
                // center_color.
                stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, userBean.getIs_vip() == 1 ? R.color.colorPrimary : R.color.center_color)),
                        0,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return stringBuilder;
        }
    }

    /**
     * Same name link and colouring as the public method, applied to "name:content" with no comment
     * part.
     */
    private static SpannableStringBuilder getCommentText(final Context context, final SimpleUserBean userBean, String content)
    {
        SpannableStringBuilder stringBuilder = TextHandleUtils.getEmotionContent(context, userBean.getUser_name()
                + ":" + content);
        ClickableSpan span = new ClickableSpan()
        {
            @Override
            public void onClick(View widget)
            {
                widget.setTag("cancel");
                ARouter.getInstance().build("/base/personal").withString("uid", userBean.getUser_id()).navigation();
            }

            @Override
            public void updateDrawState(TextPaint ds)
            {
                ds.setUnderlineText(false);
            }
        };
        int length = userBean.getUser_name().length();
        if (stringBuilder.length() >= length)
        {
            stringBuilder.setSpan(span, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, userBean.getIs_vip() == 1 ? R.color.colorPrimary : R.color.center_color)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return stringBuilder;
    }

    /**
     * 替换 @User
     */
    private static String replaceAtUser(String content)
    {
        String uidRegex = "[0-9]+";
        String usernameRegex = "[^\\]]*";
        // Matches markup such as @[Mention:123,Bob]; the name part stops at the first ']', so a
        // name cannot contain one.
        String mentionRegex = "@\\[Mention:" + uidRegex + "," + usernameRegex + "\\]";
        Pattern p = Pattern.compile(mentionRegex);
        Matcher m = p.matcher(content);
        m.reset();
        StringBuffer sb = new StringBuffer();
        while (m.find())
        {
            String group = m.group();
            m.appendReplacement(sb, Matcher.quoteReplacement(String.format("<a href=\"at://%s\">@%s</a>", group.substring(group.indexOf(":") + 1, group.indexOf(",")), group.substring(group.indexOf(",") + 1, group.indexOf("]")))));
        }
        // Copies the text after the last mention, or the whole input when there is none.
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * 寻找@的好友及链接
     */
    private static void findAtUser(final SpannableStringBuilder txts, CharSequence spanned)
    {
        //查找HTML标签for URLSpan,然后自定义ClickableSpan
        URLSpan urlSpans[] = txts.getSpans(0, spanned.length(), URLSpan.class);
        for (URLSpan span : urlSpans)
        {
            int start = txts.getSpanStart(span);
            int end = txts.getSpanEnd(span);
            txts.getSpanFlags(span);
            final String link = span.getURL();
            // The parser's URLSpan is swapped for a ClickableSpan over the same range, so clicks
            // go through ARouter instead of the default URL handling.
            txts.removeSpan(span);
            txts.setSpan(new ClickableSpan()
            {
                @Override
                public void onClick(View widget)
                {
                    widget.setTag("cancel");
                    if (link.startsWith("at://"))
                    {
                        String uid = link.substring(link.lastIndexOf("/") + 1);
                        ARouter.getInstance().build("/base/personal").withString("uid", uid).navigation();
                    } else
                    {
                        ARouter.getInstance().build("/base/qzoneWeb").withString("url", link).navigation();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds)
                {
                    super.updateDrawState(ds);
                    // Every link, mention or URL, is drawn in the same fixed colour without an
                    // underline.
                    ds.setColor(Color.parseColor("#48709a"));
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 加载表情文字
     */
    private static void findTextImgRes(Context context, SpannableStringBuilder text)
    {
        final Resources res = context.getResources();

        // Matches a '[' followed by one or more CJK ideographs or word characters and a ']'.
        final String exp = "\\[([\u4e00-\u9fa5\\w])+\\]";
        Pattern pat = Pattern.compile(exp);
        Matcher matcher = pat.matcher(text);
        while (matcher.find())
        {
            String textTarget = matcher.group();
            int i = matcher.start();
            if (textTarget.length() > 3)
            {
                // The drawable name drops the first three characters and the closing bracket: for
                // [abcd] it takes "cd" and looks up expression_cd. A match of length 3 or less,
                // such as [a], is left as text.
                String textSource = textTarget.substring(3, textTarget.length() - 1);
                Integer icon = null;
                icon = context.getResources().getIdentifier("expression_" + textSource, "drawable", context.getPackageName());
                // Icons are 1.3 times a 14dp glyph, with integer rounding down: if 14dp is 42 px,
                // the size is 42 * 13 / 10 = 54 px.
                int size = UiUtils.dip2px(context, 14) * 13 / 10;
                if (icon != null && icon != -1)
                {
                    Bitmap bitmap = BitmapFactory.decodeResource(res, icon);
                    if (bitmap != null)
                    {
                        bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
                        if (bitmap != null)
                        {
                            // The image span covers the whole code including its brackets, so the
                            // code text is drawn as the icon instead.
                            text.setSpan(new ImageSpan(context, bitmap),
                                    i,
                                    i + textTarget.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        }
    }

    /**
     * 加载文本中的固定图片表情 格式{emo:0}
     */
    private static void findTextFaceRes(Context context, SpannableStringBuilder text)
    {
        final Resources res = context.getResources();

        // Matches any '{...}' group with no '}' inside it; only groups that contain "emo:" are
        // turned into images.
        final String exp = "\\{[^\\}]+\\}";
        Pattern pat = Pattern.compile(exp);
        Matcher matcher = pat.matcher(text);
        while (matcher.find())
        {
            String textTarget = matcher.group();
            if (textTarget.contains("emo:"))
            {
                int i = matcher.start();
                // The name starts after the first five characters, so {emo:0} gives "0" and the
                // drawable discuss_expression_0; this relies on the group starting with "{emo:".
                String textSource = textTarget.substring(5, textTarget.length() - 1);
                Integer icon = null;
                icon = context.getResources().getIdentifier("discuss_expression_" + textSource, "drawable", context.getPackageName());
                int size = UiUtils.dip2px(context, 14) * 13 / 10;
                if (icon != null && icon != -1)
                {
                    Bitmap bitmap = BitmapFactory.decodeResource(res, icon);
                    if (bitmap != null)
                    {
                        bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
                        if (bitmap != null)
                        {
                            text.setSpan(new ImageSpan(context, bitmap),
                                    i,
                                    i + textTarget.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        }
    }

    /**
     * 替换链接头部，不以oldHost开头时返回空串
     */
    public static String changeLinkHeader(String host, String oldHost, String link)
    {
        // The link must start with oldHost for the prefix to be replaced: host "H", oldHost "O"
        // and link "O/p" give "H/p". A link that only contains oldHost somewhere else, or lacks
        // it, gives "".
        return (link.contains(oldHost)) ? (link.startsWith(oldHost)) ? host + link.substring(oldHost.length()) : "" : "";
    }
}
