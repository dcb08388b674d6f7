/*
 * Shows chat text messages as HTML and sends every link in them to a custom click handler. onBind
 * lets the parent bind first, then replaces the text through the static setChatMessageText, which
 * works on any TextView. Each URLSpan from Html.fromHtml is removed and replaced over the same
 * range by a ClickableSpan. That span opens http/https links either as an in-app element detail
 * page or in the in-app web page route. Links with any other scheme do nothing when tapped.
 */
package cc.qzone.adapter;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import cc.qzone.utils.CommUtils;
import cc.qzone.view.LinkMovementClickMethod;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.TxtViewHolder;

import com.alibaba.android.arouter.launcher.ARouter;

public class QzoneTxtViewHolder extends TxtViewHolder<IMessage> {

    public QzoneTxtViewHolder(View itemView, boolean isSender) {
        super(itemView, isSender);
    }

    @Override
    public void onBind(IMessage message) {
        // setChatMessageText runs after super.onBind, so its span-bearing text is the last one set
        // on the view.
        super.onBind(message);
        setChatMessageText(getMsgTextView(), message.getText());
    }


    public static void setChatMessageText(TextView textView, String text) {

        CharSequence sequence = Html.fromHtml(text);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sequence);
        int maxLength = sequence.length();
        URLSpan[] urlSpanArr = spannableStringBuilder.getSpans(0, maxLength, URLSpan.class);
        // Start and end are read before removeSpan, because a detached span reports -1 for both.
        for (final URLSpan span : urlSpanArr) {
            int start = spannableStringBuilder.getSpanStart(span);
            int end = spannableStringBuilder.getSpanEnd(span);
            spannableStringBuilder.getSpanFlags(span);
            // The URL is captured in a final local so the click handler can still use it after the
            // original span is removed.
            final String link = span.getURL();
            spannableStringBuilder.removeSpan(span);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    // Only http and https links act on click; other schemes fall through with no
                    // action.
                    if (link.startsWith("http://") || link.startsWith("https://")) {
                        // One fixed agreement address opens a separate fixed rules page in the web
                        // route, not the tapped link itself.
                        if (link.contains("www.photoapp.example/about/agreement")) {
                            ARouter.getInstance().build("/base/qzoneWeb").withString("url", "http://hd.photoapp.example/h5/rules").navigation();
                        } else {

                            // element page type for the linked content, -1 opens the link in the web page
                            int type = -1;
                            // Checks run in order and the first matching path segment sets the
                            // type.
                            if (link.contains("www.photoapp.example/qqtouxiang/")) {
                                type = 2;
                            } else if (link.contains("www.photoapp.example/haokan/")) {
                                type = 3;
                            } else if (link.contains("www.photoapp.example/skin/")) {
                                type = 4;
                            } else if (link.contains("www.photoapp.example/qqfenzu/")) {
                                type = 7;
                            } else if (link.contains("www.photoapp.example/wangming/")) {
                                type = 5;
                            } else if (link.contains("www.photoapp.example/zipai/")) {
                                type = 8;
                            } else if (link.contains("www.photoapp.example/qianming/")) {
                                type = 6;
                            } else if (link.contains("mimi.photoapp.example/content/")) {
                                type = 9;
                            }

                            if (type != -1) {
                                // The element id is the text between the last slash and the last
                                // dot. Example: a link ending in "/haokan/12345.html" gives type 3
                                // and id "12345". With no dot after the last slash, the link opens
                                // as a web page instead.
                                int slashIndex = link.lastIndexOf("/");
                                int dotIndex = link.lastIndexOf(".");
                                if (dotIndex > slashIndex) {
                                    String elementId = link.substring(slashIndex + 1, dotIndex);
                                    CommUtils.goElementDetail(textView.getContext(), type, elementId);
                                } else {
                                    ARouter.getInstance().build("/base/qzoneWeb").withString("url", link).navigation();
                                }
                            } else {
                                ARouter.getInstance().build("/base/qzoneWeb").withString("url", link).navigation();
                            }

                        }
                    }
                }
            };
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from becoming part of
            // the link.
            spannableStringBuilder.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setLinksClickable(true);
        // A movement method is what passes touches to ClickableSpan; without it the replaced links
        // would not react.
        textView.setMovementMethod(LinkMovementClickMethod.getInstance());
        textView.setText(spannableStringBuilder);
    }

}
