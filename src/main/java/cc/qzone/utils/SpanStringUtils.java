package cc.qzone.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.app.QZoneApplication;
import cc.qzone.bean.PhotoBrowseInfo;
import cc.qzone.bean.SimpleUserBean;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.ui.picture.PhotoBrowseActivity;
import cc.qzone.view.CopyTextView;
import cc.qzone.view.LinkMovementClickMethod;

import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holder of static helpers; no state is kept between calls except each link span's own last-click
 * time.
 */
public class SpanStringUtils {

    /**
     * 处理表情
     */
    public static SpannableStringBuilder getEmotionContent(final Context context,
                                                           final TextView tv,
                                                           String source) {
        if (source == null) {
            source = "";
        }
        // \r\n is replaced first so that a Windows line break becomes one <br/> rather than two;
        // without the conversion Html.fromHtml would fold line breaks into spaces.
        source = source.replace("\r\n", "<br/>").replace("\n", "<br/>");
        // Turns an escaped paragraph opener back into a real <p> tag, so Html.fromHtml renders a
        // paragraph break instead of literal text.
        source = source.replace("&lt;p&gt;","<p>");
        String emotionStr = replaceAtUser(source);
        // MyImageGetter is passed as the Html.ImageGetter for any <img> tags; the result carries a
        // URLSpan for each <a> anchor, including those made by replaceAtUser.
        Spanned span = Html.fromHtml(emotionStr, new MyImageGetter(context, tv), null);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(span);
        // findAtUser needs the URLSpans that Html.fromHtml just created, and it also sets the
        // TextView's movement method so the new spans respond to taps.
        findAtUser(tv, spannableString, span);
        // Emoticon ImageSpans are placed last; these steps only add or swap spans, so the
        // characters and their positions stay the same as in span.
        findTextImgRes(context, tv, spannableString);
        findTextFaceRes(context, tv, spannableString);
        tv.setHighlightColor(context.getResources().getColor(R.color.light_gray_color_text));
        return spannableString;
    }



    /**
     * 处理动态
     */
    public static SpannableStringBuilder getFeedText(final Context context,
                                                     final TextView tv,
                                                     final String title) {
        String result = title;
        if (title == null) {
            result = "";
        }
        result = result.replace("\r\n", "<br/>").replace("\n", "<br/>");
        result = result.replace("\n\n","<br/>");
        result = result.replace("&lt;p&gt;","<p>");
        String emotionStr = replaceAtUser(result);
        Spanned span = Html.fromHtml(emotionStr, new MyImageGetter(context, tv), null);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(span);
        findAtUser(tv, spannableString, span);
        findTextImgRes(context, tv, spannableString);
        findTextFaceRes(context, tv, spannableString);
        boolean isNeedLook = false;

        // Text longer than 108 characters keeps its first 100 and gets the 7-character marker,
        // e.g. 150 characters become 107; text of 101 to 108 characters is left whole.
        if (spannableString.toString().length() > 108) {
            spannableString.replace(100, spannableString.length(),
                    "...查看全部");
            isNeedLook = true;
        }

        if (isNeedLook) {
            // The marker is looked up again in the truncated text; after the 100-character prefix
            // it starts at index 100, so start > 0 holds.
            int start = spannableString.toString().lastIndexOf("...查看全部");
            int end = start + "...查看全部".length();
            if (start > 0 && end <= spannableString.toString().length())
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        widget.setTag("cancel");
                        // Only a CopyTextView whose current text still ends with the marker is
                        // expanded; the full version is rebuilt from the untouched title via
                        // closeFeedText, since the truncated builder no longer holds the rest.
                        if (widget instanceof CopyTextView && ((CopyTextView) widget).getText()
                                .toString().endsWith("...查看全部"))
                            ((CopyTextView) widget).setText(closeFeedText(context, tv, title));

                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // super applies the link styling, then the color is set to gray and the
                        // underline removed.
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(QZoneApplication.getInstance(),
                                R.color.gray_color_text));
                        ds.setUnderlineText(false);
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setHighlightColor(context.getResources().getColor(R.color.light_gray_color_text));
        return spannableString;
    }

    /**
     * 处理动态
     */
    private static SpannableStringBuilder closeFeedText(final Context context,
                                                        final TextView tv,
                                                        final String title) {
        String result = title;
        if (title == null) {
            result = "";
        }
        result = result.replace("\r\n", "<br/>").replace("\n", "<br/>");
        result = result.replace("\n\n","<br/>");
        result = result.replace("&lt;p&gt;","<p>");
        // The collapse marker is appended before HTML conversion, so it is rendered and scanned
        // like the rest of the text.
        String emotionStr = replaceAtUser(result + "收起");
        Spanned span = Html.fromHtml(emotionStr, new MyImageGetter(context, tv), null);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(span);
        findAtUser(tv, spannableString, span);
        findTextImgRes(context, tv, spannableString);
        findTextFaceRes(context, tv, spannableString);

        // The index is taken from span but applied to spannableString; both hold the same
        // characters because the builder was copied from span and the steps above only add or swap
        // spans. An empty title puts the marker at index 0, which start > 0 rejects, leaving it
        // unclickable.
        int start = span.toString().lastIndexOf("收起");
        int end = start + "收起".length();
        if (start > 0 && end <= spannableString.toString().length())
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    widget.setTag("cancel");
                    // Mirrors getFeedText's handler: a view ending in the collapse marker is
                    // switched back to the truncated form, so the two methods toggle each other.
                    if (widget instanceof CopyTextView && ((CopyTextView) widget).getText()
                            .toString().endsWith("收起"))
                        ((CopyTextView) widget).setText(getFeedText(context, tv, title));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(QZoneApplication.getInstance(),
                            R.color.gray_color_text));
                    ds.setUnderlineText(false);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setHighlightColor(context.getResources().getColor(R.color.light_gray_color_text));
        return spannableString;
    }


    /**
     * Renders "name:text" and makes the name prefix open the user's profile; the name range
     * 0..name length assumes the name's characters pass through replaceAtUser and Html.fromHtml
     * unchanged. Taps reach the span because getEmotionContent already set the movement method via
     * findAtUser.
     */
    public static void setCommentText(TextView tv, final SimpleUserBean user, String sourceText, boolean showDelete ) {
        SpannableStringBuilder spannableString = getEmotionContent(tv.getContext(), tv, user.getUser_name() + ":" + sourceText);
        ClickableSpan userClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                widget.setTag("cancel");
                ARouter.getInstance().build("/base/personal").withString("uid", user.getUser_id()).navigation();
            }
            // super is not called, so the paint keeps the color from the ForegroundColorSpan on
            // the same range instead of the link color.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        if (spannableString.length() >= user.getUser_name().length()) {
            spannableString.setSpan(userClick, 0, user.getUser_name().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Users with getIs_vip() == 1 get colorPrimary, everyone else center_color.
            spannableString.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(tv.getContext(), user.getIs_vip() == 1 ? R.color.colorPrimary : R.color.center_color)),
                    0, user.getUser_name().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(spannableString);
    }

    /**
     * Same as the four-argument overload, with replyText appended after a space before conversion;
     * the name range still starts at 0.
     */
    public static void setCommentText(TextView tv, final SimpleUserBean user, String sourceText, String replyText, boolean showDelete ) {
        SpannableStringBuilder spannableString = getEmotionContent(tv.getContext(), tv, user.getUser_name() + ":" + sourceText + " " +replyText);
        tv.setMovementMethod(LinkMovementClickMethod.getInstance());
        if (spannableString.length() >= user.getUser_name().length()) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    widget.setTag("cancel");
                    ARouter.getInstance().build("/base/personal").withString("uid", user.getUser_id()).navigation();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, 0, user.getUser_name().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(tv.getContext(), user.getIs_vip() == 1 ? R.color.colorPrimary : R.color.center_color)),
                    0, user.getUser_name().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(spannableString);
    }

    /**
     * 处理@人员
     */
    public static String replaceAtUser(String text) {

        //匹配@
        Pattern pattern = Pattern.compile("@\\[Mention:([0-9]+),([^\\]]*)\\]");
        Matcher matcher = pattern.matcher(text);
        matcher.reset();

        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String str = matcher.group();
            // Within a match the first ':' and ',' bracket the id, since the id is digits only and
            // "Mention" holds neither character; the first ']' ends the name because the pattern
            // excludes ']' from it.
            String user_id = str.substring(str.indexOf(":") + 1, str.indexOf(","));
            String user_name = str.substring(str.indexOf(",") + 1, str.indexOf("]"));

            // quoteReplacement keeps a '$' or '\' in a name from being read as a group reference
            // by appendReplacement.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(String.format("<a href=\"at://%s\">@%s</a>", user_id,
                    user_name)));
        }
        // appendTail copies the text after the last match; text with no mentions comes back
        // unchanged.
        matcher.appendTail(sb);
        return sb.toString();
    }

    private static void findAtUser(TextView tv, final SpannableStringBuilder
            spannableString, CharSequence text) {
        int strLength = text.length();
        // text is the Spanned the builder was copied from, so its length equals the builder's and
        // the query covers the whole content.
        URLSpan[] urls = spannableString.getSpans(0, strLength, URLSpan.class);
        for (final URLSpan url : urls) {
            int start = spannableString.getSpanStart(url);
            int end = spannableString.getSpanEnd(url);
            spannableString.getSpanFlags(url);
            final String link = url.getURL();
            // The URLSpan is removed so that only the new span handles the tap and draws the link.
            spannableString.removeSpan(url);
            // When a link reaches the very end and the text ends in a space, the span is pulled
            // back by one, e.g. a range 10..15 on a 15-character text ending in ' ' becomes
            // 10..14, leaving the trailing space unlinked.
            if(end == spannableString.length()&&(spannableString.toString().endsWith(" "))){
              end = end -1;
            }

            spannableString.setSpan(new ClickableSpan() {
                // Each span keeps its own last-click time, so the one-second guard applies per
                // link.
                long lastClickTime = 0;
                long minTime = 1000;

                @Override
                public void onClick(View widget) {
                    widget.setTag("cancel");
                    long current = System.currentTimeMillis();
                    // Taps less than 1000 ms after the previous tap are ignored; lastClickTime is
                    // updated on every tap, ignored ones included, so steady rapid tapping stays
                    // ignored.
                    if (current - lastClickTime >= minTime) {
                        if (link.startsWith("at://")) {
                            String user_id = link.substring(link.lastIndexOf("/") + 1);
                            ARouter.getInstance().build("/base/personal").withString("uid", user_id).navigation();
                        } else {
                            // Any other URL, such as an http anchor written directly in the
                            // source, is passed as-is to the qzoneWeb route.
                            ARouter.getInstance().build("/base/qzoneWeb").withString("url", link).navigation();
                        }
                    }
                    lastClickTime = current;
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(QZoneApplication.getInstance(),
                            R.color.blue_color_text));
                    ds.setUnderlineText(false);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Set after the loop even when no links exist, so every caller gets a view that dispatches
        // span taps.
        tv.setLinksClickable(true);
        tv.setMovementMethod(LinkMovementClickMethod.getInstance());
    }


    /**
     * Variant used by getMsgContent: links are drawn in the given color. When flag is false each
     * URLSpan is removed with nothing put back, so links show as plain text and the view's
     * movement method is left as it was.
     */
    private static void findAtUser(TextView tv, final SpannableStringBuilder
            spannableString, CharSequence text, int color, boolean flag) {
        int strLength = text.length();
        URLSpan[] urls = spannableString.getSpans(0, strLength, URLSpan.class);
        for (final URLSpan url : urls) {
            int start = spannableString.getSpanStart(url);
            int end = spannableString.getSpanEnd(url);
            spannableString.getSpanFlags(url);
            final String link = url.getURL();
            spannableString.removeSpan(url);
            spannableString.removeSpan(url);
            if(end == spannableString.length()&&(spannableString.toString().endsWith(" "))){
                end = end -1;
            }
            if (flag) {
                spannableString.setSpan(new ClickableSpan() {
                    long lastClickTime = 0;
                    long minTime = 1000;

                    @Override
                    public void onClick(View widget) {
                        widget.setTag("cancel");
                        long current = System.currentTimeMillis();
                        if (current - lastClickTime >= minTime) {
                            if (link.startsWith("at://")) {
                                String user_id = link.substring(link.lastIndexOf("/") + 1);
                                ARouter.getInstance().build("/base/personal").withString("uid", user_id).navigation();
                            } else {
                                ARouter.getInstance().build("/base/qzoneWeb").withString("url", link).navigation();
                            }
                        }
                        lastClickTime = current;
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(color);
                        ds.setUnderlineText(false);
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Set inside the loop, so the view is only changed when at least one link exists
                // and flag is true.
                tv.setLinksClickable(flag);
                tv.setMovementMethod(LinkMovementClickMethod.getInstance());
            }
        }
    }

    /**
     * 处理表情
     */
    public static void findTextImgRes(Context context, TextView tv, SpannableStringBuilder
            spannableString) {

        Resources res = context.getResources();
        //匹配中文
        Pattern pattern = Pattern.compile("\\[([一-龥\\w])+\\]");
        // Matches bracketed tokens made only of CJK ideographs or word characters, scanned over
        // the builder's current text.
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {

            String key = matcher.group();
            int imgStart = matcher.start();
            // A token must be longer than three characters; the first three characters and the
            // closing ']' are stripped to form the key, e.g. "[abcd]" gives "cd" and the drawable
            // name "expression_cd".
            if (key.length() > 3) {
                key = key.substring(3, key.length() - 1);

                // Lookup is by drawable name in the app package; when no bitmap decodes for the
                // id, the null check below leaves the token as text.
                Integer imgRes = context.getResources().getIdentifier("expression_" + key, "drawable",
                        context.getPackageName());
                if (imgRes == null || imgRes == -1)
                    continue;
                // Icons are scaled to 130% of the text size with integer math, e.g. 40 px text
                // gives 52 px squares.
                int size = (int) (tv.getTextSize()) * 13 / 10;

                Bitmap bitmap = BitmapFactory.decodeResource(res, imgRes);
                if (null == bitmap)
                    continue;
                bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
                if (bitmap != null) {
                    ImageSpan imageSpan = new ImageSpan(context, bitmap);
                    // The span end adds back the four stripped characters, so it covers the whole
                    // token: for "[abcd]" that is imgStart + 2 + 4, all six characters.
                    spannableString.setSpan(imageSpan, imgStart, imgStart + key.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
            }
        }
    }


    /**
     * 处理表情
     */
    public static void findTextFaceRes(Context context, TextView tv, SpannableStringBuilder
            spannableString) {

        Resources res = context.getResources();
        // Matches any {...} token; only those containing "emo:" are processed.
        Pattern pattern = Pattern.compile("\\{[^\\}]+\\}");
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {

            String key = matcher.group();
            if (!key.contains("emo:"))
                continue;
            int imgStart = matcher.start();
            // Assumes the token starts with "{emo:": five characters are cut from the front and
            // the '}' from the back, e.g. "{emo:ab}" gives "ab" and the drawable
            // "discuss_expression_ab".
            key = key.substring(5, key.length() - 1);
            Integer imgRes = context.getResources().getIdentifier("discuss_expression_" + key, "drawable",
                    context.getPackageName());
            if (imgRes == null || imgRes == -1)
                continue;
            int size = (int) (tv.getTextSize()) * 13 / 10;

            Bitmap bitmap = BitmapFactory.decodeResource(res, imgRes);
            if (null == bitmap)
                continue;
            bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
            if (bitmap != null) {
                ImageSpan imageSpan = new ImageSpan(context, bitmap);
                // Adding six restores the stripped prefix and brace, so "{emo:ab}" is covered from
                // imgStart to imgStart + 8.
                spannableString.setSpan(imageSpan, imgStart, imgStart + key.length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * 匹配数字
     */
    public static SpannableString matcherNum(int colorId, String matcherStr) {
        // The first alternative takes numbers starting with 1-9 with an optional fraction, the
        // second takes decimals below one ending in a nonzero digit; e.g. in "12.5 and 0.05" both
        // numbers are colored, while a lone "0" is not.
        Pattern pattern = Pattern.compile("([1-9]\\d*\\.?\\d*)|(0\\.\\d*[1-9])");
        Matcher matcher = pattern.matcher(matcherStr);
        // colorId is applied directly as a color value, not resolved as a resource id.
        SpannableString spannableString = new SpannableString(matcherStr);
        while (matcher.find()) {

            // 关键字开始的位置
            int start = matcher.start();
            int end = matcher.end();

            // ForegroundColorSpan 需要new 不然会出现设置一处其他的都改变的问题
            spannableString.setSpan(new ForegroundColorSpan(colorId), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


    public static String getSubUserName(String userName, int count) {
        // A null name is returned as null.
        if (userName == null)
            return userName;
        // Longer names keep their first three characters, then "...", then the last count / 2 + 1
        // characters; e.g. "abcdefghijkl" with count 8 gives "abc...hijkl". The fixed
        // three-character prefix needs count of at least 2 so the name is long enough.
        if (userName.length() > count)
            return userName.substring(0, 3) + "..." + userName.substring(userName.length() - count / 2 - 1, userName.length());
        return userName;
    }

    public static SpannableStringBuilder getCorlorString(String str, String str2, int color, int color2) {
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        ForegroundColorSpan span2 = new ForegroundColorSpan(color2);
        // color2 is laid over the whole string first; the span for str2 is added afterwards, so
        // its color wins on that range.
        style.setSpan(span2, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        // Only the first occurrence of str2 is highlighted; if str2 is absent the whole string
        // keeps color2.
        int startIndex = str.indexOf(str2);
        if (str.indexOf(str2) > -1)
            style.setSpan(span, startIndex, startIndex + str2.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    /**
     * 处理评论内容
     */
    public static SpannableStringBuilder getCommentContent(final Context context,
                                                           final TextView tv,
                                                           String source, boolean isReply) {

        int atColorId = ContextCompat.getColor(QZoneApplication.getInstance(),
                R.color.gray_color_text);
        ForegroundColorSpan atForegroundColorSpan = new ForegroundColorSpan(atColorId);

        String replyStr = "回复";

        // For replies the "回复" prefix is added only when there is content, so an empty reply stays
        // empty.
        if (isReply) {
            if (TextUtils.isEmpty(source))
                source = "";
            else
                source = replyStr + source;
        } else {
            if (TextUtils.isEmpty(source))
                source = "";
        }

        // Only \r\n is converted here; a lone \n is left for Html.fromHtml, which treats it as
        // whitespace.
        source = source.replace("\r\n", "<br/>");
        String emotionStr = replaceAtUser(source);
        Spanned span = Html.fromHtml(emotionStr, new MyImageGetter(context, tv), null);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(span);

        // The prefix index is found in the HTML string but applied to the rendered text; both
        // agree because the prefix sits at index 0 in each. The fallback range 0..1 is used if it
        // is not found.
        if (isReply && spannableString.length() > 0) {
            int start = 0, end = 1;
            if (emotionStr.indexOf(replyStr) > -1) {
                start = emotionStr.indexOf(replyStr);
                end = start + replyStr.length();
            }
            spannableString.setSpan(atForegroundColorSpan, start,
                    end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        findAtUser(tv, spannableString, span);
        findTextImgRes(context, tv, spannableString);
        findTextFaceRes(context, tv, spannableString);
        tv.setHighlightColor(context.getResources().getColor(R.color.light_gray_color_text));
        return spannableString;
    }

    /**
     * 处理带回复用户和图片的评论内容
     */
    public static SpannableStringBuilder AddUserCommentContent(
            final Context context,
            final TextView tv,
            final List<String> items,
            final UserInfo userBean,
            String source,
            boolean isReply, final boolean isAnymous) {

        int atColorId = ContextCompat.getColor(QZoneApplication.getInstance(),
                R.color.gray_color_text);
        ForegroundColorSpan atForegroundColorSpan = new ForegroundColorSpan(atColorId);
        ForegroundColorSpan replyColorSpan = new ForegroundColorSpan(
                ContextCompat.getColor(QZoneApplication.getInstance(), R.color.blue_color_text));
        ContextCompat.getColor(QZoneApplication.getInstance(), R.color.main_color);

        String replyStr = "回复";
        String userName = "";
        // Anonymous comments show the anonymous name or the default label; others show the note
        // name, falling back to the account name.
        if (userBean != null) {
            if (isAnymous)
                userName = TextUtils.isEmpty(userBean.getAnonymous_name()) ? "匿名用户" : userBean.getAnonymous_name();
            else {
                userName = TextUtils.isEmpty(userBean.getNote_name()) ? userBean.getName() : userBean.getNote_name();
            }
        }
        // Reply text is built as "回复" + name + " " + content, so the name occupies characters 2 to
        // 2 + name length, the range used below.
        if (isReply && userBean != null) {
            if (TextUtils.isEmpty(source))
                source = replyStr + userName;
            else {
                source = replyStr + userName + " " + source;
            }
        } else {
            if (TextUtils.isEmpty(source))
                source = "";
        }

        // The suffix is a space plus six characters; its last six characters are targeted by
        // position further down.
        if (items != null && items.size() > 0) {
            source += " 点击查看图片";
        }

        source = source.replace("\r\n", "<br/>");
        String emotionStr = replaceAtUser(source);
        Spanned span = Html.fromHtml(emotionStr, new MyImageGetter(context, tv), null);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(span);
        // Unlike getCommentContent, no emoticon tokens are converted here.
        findAtUser(tv, spannableString, span);


        ClickableSpan uidClick = new ClickableSpan() {
            long lastClickTime = 0;
            long minTime = 1000;

            @Override
            public void onClick(View widget) {
                widget.setTag("cancel");
                long current = System.currentTimeMillis();
                // Anonymous authors get no profile navigation, but the tap still updates
                // lastClickTime.
                if (current - lastClickTime >= minTime && !isAnymous) {
                    ARouter.getInstance().build("/base/personal")
                            .withString("uid", userBean.getUid())
                            .navigation();
                }
                lastClickTime = current;
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        int atStart = 0,atEnd = 0;
        if (isReply) {
            if (emotionStr.indexOf(replyStr) > -1) {
                atStart = emotionStr.indexOf(replyStr);
                atEnd = atStart + replyStr.length();
            }
            spannableString.setSpan(atForegroundColorSpan, atStart,
                    atEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The name range starts right after the two-character prefix; e.g. for the name "Tom" the
        // click and blue color cover 2..5.
        if (userBean != null&& isReply) {
            int nameLength = userName.length();
            if (spannableString.length() >= nameLength) {
                int UidStart = replyStr.length();
                int UidEnd = UidStart + nameLength;
                spannableString.setSpan(uidClick, UidStart, UidEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(replyColorSpan, UidStart, UidEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }


        ForegroundColorSpan colonSpan = new ForegroundColorSpan(
                ContextCompat.getColor(QZoneApplication.getInstance(), R.color.blue_color_text));
        ImageSpan photoSpan = new ImageSpan(context
                , R.drawable.ic_reply_see_photo, ImageSpan.ALIGN_BASELINE);
        ClickableSpan colonClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Each image gets a 2x2-pixel Rect centered on the screen, and browsing opens at
                // index 0; context must be an Activity because it is cast for the launch.
                if (items != null && items.size() > 0) {
                    List<Rect> rects = new ArrayList<>();
                    for (String i : items) {
                        rects.add(new Rect(
                                ScreenUtil.screenWidth / 2 - 1,
                                ScreenUtil.screenHeight / 2 - 1,
                                ScreenUtil.screenWidth / 2 + 1,
                                ScreenUtil.screenHeight / 2 +1));
                    }
                    PhotoBrowseInfo browseInfo = PhotoBrowseInfo.create(items, rects, 0);
                    PhotoBrowseActivity.startToPhotoBrowseActivity((Activity) context, browseInfo);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Without super, the color comes from colonSpan and no link color is applied.
                ds.setColor(colonSpan.getForegroundColor());
                ds.setUnderlineText(false);
            }
        };

        // Positions count back from the end of the rendered text: the first two of the last six
        // characters are drawn as the photo icon, the remaining four in blue, and the click covers
        // all six. E.g. a 20-character text gets the icon at 14..16, blue at 16..20 and the click
        // at 14..20.
        if (items != null && items.size() > 0 && spannableString.length() >= 6) {
            atStart = span.length() - 6;
            atEnd = atStart + 2;
            spannableString.setSpan(photoSpan, atStart, atEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(colonSpan, atEnd, atEnd + 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(colonClick, atEnd - 2, atEnd + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tv.setHighlightColor(context.getResources().getColor(R.color.light_gray_color_text));
        // This replaces the LinkMovementClickMethod that findAtUser set earlier in this method.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        return spannableString;
    }


    /**
     * 处理消息内容
     */
    public static SpannableStringBuilder getMsgContent(final Context context,
                                                       final TextView tv,
                                                       String source, String header,
                                                       int color, final boolean flag) {

        int atColorId = ContextCompat.getColor(QZoneApplication.getInstance(),
                R.color.gray_color_text);
        ForegroundColorSpan atForegroundColorSpan = new ForegroundColorSpan(atColorId);


        // The header gets a trailing space and is prefixed only when there is content; an empty
        // source stays empty.
        if (!TextUtils.isEmpty(header)) {
            header = header + " ";
            if (TextUtils.isEmpty(source))
                source = "";
            else
                source = header + source;
        } else {
            if (TextUtils.isEmpty(source))
                source = "";
        }

        source = source.replace("\r\n", "<br/>");
        String emotionStr = replaceAtUser(source);
        Spanned span = Html.fromHtml(emotionStr, new MyImageGetter(context, tv), null);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(span);

        // header already includes its trailing space here, so the gray span covers it too; if the
        // header is not found the span is zero-length at 0.
        if (!TextUtils.isEmpty(header)) {
            int start = 0, end = 0;
            if (emotionStr.indexOf(header) > -1) {
                start = emotionStr.indexOf(header);
                end = start + header.length();
            }
            spannableString.setSpan(atForegroundColorSpan, start,
                    end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Uses the colored variant of findAtUser; messages get no emoticon conversion.
        findAtUser(tv, spannableString, span, color, flag);
        tv.setHighlightColor(context.getResources().getColor(R.color.light_gray_color_text));
        return spannableString;
    }

    public static void markKeyword(TextView tv, String text) {
        // The keyword is the text between the first <keyword> and the first </keyword>; e.g. "find
        // <keyword>cat</keyword> here" shows "find cat here" in black with the first "cat" in the
        // main color.
        if (text.contains("<keyword>") && text.contains("</keyword>")) {
            String keyword = text.substring(text.indexOf("<keyword>") + "<keyword>".length(), text.indexOf("</keyword>"));
            text = text.replace("<keyword>", "");
            text = text.replace("</keyword>", "");
            SpannableStringBuilder builder = getCorlorString(text, keyword, ContextCompat.getColor(QZoneApplication.getInstance(), R.color.main_color), ContextCompat.getColor(QZoneApplication.getInstance(), R.color.black_color_text));
            tv.setText(builder);
        } else {
            // Text without both tags is shown unchanged.
            tv.setText(text);
        }
    }

    public static void markKeyword(final Context context,
                                   final TextView tv, String text) {
        if (text.contains("<keyword>") && text.contains("</keyword>")) {
            // Same extraction as above, but the tag-free text then goes through the full mention,
            // link and emoticon pipeline.
            String keyword = text.substring(text.indexOf("<keyword>") + "<keyword>".length(), text.indexOf("</keyword>"));

            String emotionStr = replaceAtUser(text.replace("<keyword>", "").replace("</keyword>", "").replace("\r\n", "<br/>")
                    .replace("\n", "<br/>").replace("&lt;p&gt;", "<p>"));
            Spanned span = Html.fromHtml(emotionStr, new MyImageGetter(context, tv), null);
            SpannableStringBuilder spannableString = new SpannableStringBuilder(span);
            findAtUser(tv, spannableString, span);
            ForegroundColorSpan keywordSpan = new ForegroundColorSpan(ContextCompat.getColor(QZoneApplication.getInstance(), R.color.main_color));
            // The keyword is searched in the rendered text, so offsets match the builder; only the
            // first occurrence is colored, and a keyword changed by HTML conversion is not found
            // and stays uncolored.
            int start = span.toString().indexOf(keyword);
            int end = start + keyword.length();
            if (start > -1)
                spannableString.setSpan(keywordSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            findTextImgRes(context, tv, spannableString);
            findTextFaceRes(context, tv, spannableString);
            tv.setHighlightColor(context.getResources().getColor(R.color.light_gray_color_text));
            tv.setText(spannableString);
        } else {
            tv.setText(getEmotionContent(context, tv, text));
        }
    }

    public static String getOriginText(String text) {
        // Null or empty text yields "" rather than null.
        if (TextUtils.isEmpty(text))
            return "";
        return text.replace("<keyword>", "").replace("</keyword>", "");
    }

}
