/*
 * An EditText for composing comments: it colors inserted user mentions and records each one as a
 * Range of character offsets. It keeps the cursor out of a mention's interior, and on backspace it
 * first selects a whole mention and then deletes it. convertMetionString serializes the mentions
 * into tags. mRangeArrayList is the shared state: mentionUser adds to it, MentionTextWatcher
 * shifts or drops entries before every edit, and onSelectionChanged, HackInputConnection and
 * convertMetionString read it. The class also manages a colored reply prefix and turns pasted HTML
 * and emoticon codes into spans.
 */
package cc.qzone.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.app.QZoneApplication;
import cc.qzone.utils.MyImageGetter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MentionEditText extends AppCompatEditText {

    /**
     * Recorded mentions, in insertion order until convertMetionString sorts them in place; from
     * and to index the current text and are kept aligned by the text watcher.
     */
    private ArrayList<Range> mRangeArrayList;

    /**
     * The first %s receives the user id, the second the user name.
     */
    private final String mMentionTextFormat = "@[Mention:%s,%s]";

    /**
     * Built once and reposted on every setText, so the caret moves to the end of the text after
     * the new text has been applied.
     */
    private Runnable mAction;

    /**
     * Set by the first backspace on a mention; onSelectionChanged returns early for this exact
     * selection in either order, so the whole-mention selection is not re-adjusted.
     */
    private Range mLastSelectedRange;

    /**
     * Links two backspaces: the first sets this and selects the mention, the second sees it set
     * and lets the deletion through.
     */
    private boolean mIsSelected; // 被选中时立即删除提及人姓名

    private int mMentionTextColor;

    public MentionEditText(Context context) {
        super(context);
        init();
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MentionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The keyboard always gets this wrapper, so soft-keyboard backspaces pass through the
        // mention-deleting logic below.
        return new HackInputConnection(super.onCreateInputConnection(outAttrs), true, this);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Replacing the text fires beforeTextChanged, which drops every recorded mention lying
        // wholly inside the old text.
        super.setText(text, type);
        if (mAction == null) {
            mAction = new Runnable() {
                @Override
                public void run() {
                    setSelection(getText().length());
                }
            };
        }
        // post defers the caret move until after the current call finishes, and the runnable reads
        // the text length only when it runs.
        post(mAction);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (mLastSelectedRange != null && mLastSelectedRange.isEqual(selStart, selEnd)) {
            return;
        }
        // 光标位于提及人姓名尾部时重置选中状态
        Range r = getRangeOfClosestMentionString(selStart, selEnd);
        // contains counts the endpoints, so a caret exactly at a mention's end clears a pending
        // whole-mention selection.
        if (r != null && r.to == selEnd) {
            mIsSelected = false;
        }

        // 防止光标落在提及人姓名中间
        r = getRangeOfNearbyMentionString(selStart, selEnd);

        if (r == null) {
            return;
        }

        // A plain caret inside a mention snaps to the nearer end; a range with an end inside is
        // widened to the full mention, and each setSelection call re-enters this method with the
        // new bounds.
        if (selStart == selEnd) {
            setSelection(r.getAnchorPosition(selStart));
        } else {
            if (selEnd < r.to) {
                setSelection(selStart, r.to);
            }
            if (selStart > r.from) {
                setSelection(r.from, selEnd);
            }
        }
    }

    public void setMentionTextColor(int mentionTextColor) {
        this.mMentionTextColor = mentionTextColor;
    }

    /**
     * Inserts the name at the cursor but colors and records from one character before it, covering
     * the character just before the cursor plus the name. Example: text "hi @", cursor 4, name
     * "Tom": the name fills 4..7, and the span and range cover 3..7. The insert itself runs the
     * watcher first, shifting earlier-recorded mentions that start at or after 4 by 3.
     */
    public void mentionUser(String userId, String userName) {

        // 插入提及人姓名
        Editable text = getText();
        int index = getSelectionStart();
        int end = index + userName.length();
        text.insert(index, userName);
        // 设置提及人姓名样式
        ForegroundColorSpan span = new ForegroundColorSpan(mMentionTextColor);
        text.setSpan(span, index - 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 记录提及人姓名（含@）所在范围
        mRangeArrayList.add(new Range(userId, userName, index - 1, end));

    }

    public String convertMetionString() {
        String string = getText().toString();

        if (mRangeArrayList.isEmpty()) {
            return string;
        }

        StringBuilder builder = new StringBuilder("");

        // 排序
        Collections.sort(mRangeArrayList);
        int i = 0;
        int index = 0;
        for (Range r :
                mRangeArrayList) {
            String metionString = String.format(mMentionTextFormat, r.id, r.name);

            builder.append(string.substring(i, r.from));
            builder.append(metionString);
            // i marks where the next copied gap begins.
            i = r.to;

            // The text after the last mention is appended only once, on the final iteration.
            if (index == mRangeArrayList.size() - 1 && string.length() > r.to) {
                builder.append(string.substring(r.to, string.length()));
            }
            index++;
        }

        return builder.toString();

    }

    public void clear() {
        // Ranges are emptied before setText, so the watcher has nothing to shift or drop.
        mRangeArrayList.clear();
        setText("");
    }

    public void clearAll() {
        mRangeArrayList.clear();
        setText("");
        // Unlike clear, this also forgets the reply prefix; neither method resets the tag.
        inputReply = null;
    }

    public void clearTag() {
        setTag(null);
    }

    /**
     * Holds "@" plus the reply target's name; isHasInput uses its length to ignore that prefix.
     */
    private String inputReply;

    public void addReplyUser(String name, Object tag) {
        inputReply = "@" + name;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                inputReply + " ");

        int start = 0;
        int end = inputReply.length();
        ForegroundColorSpan span = new ForegroundColorSpan(mMentionTextColor);
        spannableStringBuilder.setSpan(span, start,
                end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableStringBuilder);
        setTag(tag);
        // Example: name "Ann" gives "@Ann " of length 5, so the caret goes to 5, after the space.
        setSelection(inputReply.length() + 1);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();

    }


    /**
     * Sets only the hint and the tag; the text and inputReply stay as they are.
     */
    public void addReplyUserHit(String name, Object tag) {

        setHint("回复 " + name + "：");
        setTag(tag);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();

    }


    public String getInputReply() {
        return inputReply;
    }

    public boolean isHasInput() {
        String text = getText().toString().trim();
        if (getTag() == null) {
            return text.length() > 0;
        } else {
            if (inputReply != null) {
                return text.length() > inputReply.length();
            } else {
                return text.length() > 0;
            }
        }
    }

    private void init() {
        mRangeArrayList = new ArrayList<>();
        // The default color comes from the application instance and is used until
        // setMentionTextColor is called.
        mMentionTextColor = ContextCompat.getColor(QZoneApplication.getInstance(), R.color.blue_color_text);
        addTextChangedListener(new MentionTextWatcher());
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false leaves every hardware key to normal handling.
                return false;
            }
        });
    }

    /**
     * Returns the first mention whose span holds both selection ends, endpoints included, so a
     * caret at from or to still matches.
     */
    private Range getRangeOfClosestMentionString(int selStart, int selEnd) {
        if (mRangeArrayList == null) {
            return null;
        }
        Iterator<Range> iterator = mRangeArrayList.iterator();
        while (iterator.hasNext()) {
            Range r = iterator.next();
            if (r.contains(selStart, selEnd)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Returns the first mention with either selection end strictly inside it; a caret exactly on
     * an edge matches nothing and is left alone.
     */
    private Range getRangeOfNearbyMentionString(int selStart, int selEnd) {
        if (mRangeArrayList == null) {
            return null;
        }
        Iterator<Range> iterator = mRangeArrayList.iterator();
        while (iterator.hasNext()) {
            Range r = iterator.next();
            if (r.isWrappedBy(selStart, selEnd)) {
                return r;
            }
        }
        return null;
    }

    // 提及的用户
    private class Range implements Comparable {

        private String id;
        private String name;
        private int from;
        private int to;

        private Range(String id, String name, int from, int to) {
            this.id = id;
            this.name = name;
            this.from = from;
            this.to = to;
        }

        /**
         * True when this mention lies within the given span; the watcher drops such mentions when
         * that span is replaced.
         */
        private boolean isWrapped(int from, int to) {
            return this.from >= from && this.to <= to;
        }

        /**
         * Endpoints are excluded on both sides, so only interior positions count.
         */
        private boolean isWrappedBy(int from, int to) {
            return (from > this.from && from < this.to) || (to > this.from && to < this.to);
        }

        private boolean contains(int from, int to) {
            return this.from <= from && this.to >= to;
        }

        private boolean isEqual(int from, int to) {
            // Either order is accepted because backspace sets the selection as (to, from).
            return (this.from == from && this.to == to) || (this.from == to && this.to == from);
        }

        // 返回离该位置较近的提及人姓名端点
        private int getAnchorPosition(int index) {
            int d1 = index - from;
            int d2 = to - index;
            // Ties go to the end. Example: mention 3..8, caret 5: d1=2, d2=3, so 3; caret 6: d1=3,
            // d2=2, so 8.
            if (d1 - d2 >= 0) {
                return to;
            } else {
                return from;
            }
        }

        /**
         * Shifts both ends by the text's length change.
         */
        private void setOffset(int offset) {
            from += offset;
            to += offset;
        }

        @Override
        public int compareTo(@NonNull Object o) {
            // Orders by start offset, so convertMetionString walks the mentions left to right.
            return from - ((Range) o).from;
        }

    }

    // 监听@符号
    private class MentionTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            Editable text = getText();
            // Called before the edit, so every offset here refers to the old text; a change
            // starting at or past its end has no mentions after it.
            if (start >= text.length()) {
                return;
            }

            int end = start + count;

            // 变更后其后提及范围需要移动的偏移量
            int diff = after - count;

            // For removals and replacements, every color span intersecting the span is removed, so
            // a mention that is only partly touched loses its color too.
            if (start != end && !mRangeArrayList.isEmpty()) {
                // 清空区间内的文字颜色
                ForegroundColorSpan[] spans = text.getSpans(start, end, ForegroundColorSpan.class);
                for (ForegroundColorSpan span : spans) {
                    text.removeSpan(span);
                }
            }

            Iterator<Range> iterator = mRangeArrayList.iterator();
            while (iterator.hasNext()) {
                Range r = iterator.next();
                // Wholly covered mentions are dropped, later ones are shifted, and partial
                // overlaps stay unchanged. Example: mention 5..9, deleting 2..4 shifts it to 3..7.
                if (r.isWrapped(start, end)) {
                    iterator.remove();
                    continue;
                }
                if (r.from >= end) {
                    r.setOffset(diff);
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // count == 1 means exactly one character was inserted, and charAt(start) is that new
            // character.
            if (count == 1 && !TextUtils.isEmpty(s) && '@' == s.toString().charAt(start)) {
                if (mOnMentionInputListener != null) {
                    mOnMentionInputListener.onMentionCharacterInput();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    // 删除提及人姓名
    private class HackInputConnection extends InputConnectionWrapper {

        private EditText editText;

        /**
         * Initializes a wrapper.
         *
         * @param target   the {@link InputConnection} to be proxied.
         * @param mutable  set {@code true} to protect this object from being reconfigured
         *                 to target another {@link InputConnection}.  Note that this
         *                 is ignored while the target is {@code null}.
         * @param editText the edit text whose selection is inspected
         */
        private HackInputConnection(InputConnection target, boolean mutable, MentionEditText editText) {
            super(target, mutable);
            this.editText = editText;
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // With a caret inside or at the end of a mention, the first DEL selects the mention
            // and is consumed, and the second DEL deletes it. Example: mention 3..7, caret 7: the
            // first press selects 7→3, the second removes 3..7. A caret at from deletes the
            // character before the mention normally.
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                int selectionStart = editText.getSelectionStart();
                int selectionEnd = editText.getSelectionEnd();

                // 判断光标是否落于提及人姓名范围内
                Range r = getRangeOfClosestMentionString(selectionStart, selectionEnd);

                if (r == null) {
                    mIsSelected = false;
                    return super.sendKeyEvent(event);
                }

                // 当前光标位置未被选中，且不处于提及人姓名头部，则选中
                if (!mIsSelected && selectionStart != r.from) {
                    mIsSelected = true;
                    mLastSelectedRange = r;
                    // mLastSelectedRange is set first so onSelectionChanged skips this selection
                    // instead of snapping it.
                    setSelection(r.to, r.from);
                    return true;
                } else {
                    mIsSelected = false;
                    return super.sendKeyEvent(event);
                }
            } else {
                return super.sendKeyEvent(event);
            }
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // A one-character backward delete is rewritten as a DEL key press so it takes the same
            // path; && skips the key-up when the key-down returns false.
            if (beforeLength == 1 && afterLength == 0) {
                // backspace
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Only the first clip item's text is used; it is converted to spans and appended at the
        // end of the text, not at the cursor. Returning true stops the default paste, even when
        // nothing was pasted.
        if (id == android.R.id.paste) {
            ClipboardManager clipboard = (ClipboardManager)
                    getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData clip = clipboard.getPrimaryClip();
                if (clip != null && clip.getItemCount() > 0) {
                    ClipData.Item item = clip.getItemAt(0);
                    CharSequence pasteData = item.getText();
                    if (!TextUtils.isEmpty(pasteData)) {
                        SpannableStringBuilder builder = getEmotionContent(pasteData
                                .toString());
                        getText().append(builder);
                    }
                }
            }
            return true;
        }
        return super.onTextContextMenuItem(id);
    }

    public SpannableStringBuilder getEmotionContent(String source) {
        // A null source becomes empty; img tags are resolved through MyImageGetter.
        Spanned spanned = Html.fromHtml(source == null ? "" : source,
                new MyImageGetter(getContext(), this), null);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        // Square-bracket codes are replaced first, then brace codes.
        findTextImgRes(builder);
        findTextFaceRes(builder);
        return builder;
    }

    public void findTextImgRes(SpannableStringBuilder sb) {
        Resources res = getResources();
        // Matches a bracketed run of CJK or word characters.
        Pattern mPattern = Pattern.compile("\\[([\u4e00-\u9fa5\\w])+\\]");
        Matcher matcher = mPattern.matcher(sb);
        while (matcher.find()) {
            String tempText = matcher.group();
            int start = matcher.start();
            if (tempText.length() > 3) {
                // Drops the first three characters and the closing bracket; the rest, with the
                // prefix, names a drawable. Matches of three characters or fewer are skipped.
                tempText = tempText.substring(3, tempText.length() - 1);
                tempText = "expression_" + tempText;
                Integer resId = res.getIdentifier(tempText, "drawable",
                        getContext().getPackageName());
                if (resId != null && resId != -1) {
                    // The cast applies before the multiply, so the arithmetic is integer: text
                    // size 40 gives 52 px, and 42.5 gives 42*13/10 = 54.
                    int size = (int) getTextSize() * 13 / 10;
                    Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
                    if (bitmap != null) {
                        Bitmap bitmapNew = bitmap.createScaledBitmap(bitmap,
                                size, size, true);
                        if (bitmapNew != null) {
                            ImageSpan span = new ImageSpan(getContext(), bitmapNew);
                            sb.setSpan(span, start, matcher.end(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        }

    }

    public void findTextFaceRes(SpannableStringBuilder sb) {
        Resources res = getResources();
        // Matches any brace group; only groups containing "emo:" are processed further.
        Pattern mPattern = Pattern.compile("\\{[^\\}]+\\}");
        Matcher matcher = mPattern.matcher(sb);
        while (matcher.find()) {
            String tempText = matcher.group();
            if (tempText.contains("emo:")) {
                int start = matcher.start();
                // Removes five leading characters and the closing brace, so "{emo:smile}" becomes
                // "smile" and then "discuss_expression_smile".
                tempText = tempText.substring(5, tempText.length() - 1);
                tempText = "discuss_expression_" + tempText;
                Integer resId = res.getIdentifier(tempText, "drawable",
                        getContext().getPackageName());
                if (resId == null || resId == -1) {
                    continue;
                }
                int size = (int) getTextSize() * 13 / 10;
                Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
                if (bitmap != null) {
                    Bitmap bitmapNew = bitmap.createScaledBitmap(bitmap, size,
                            size, true);
                    if (bitmapNew != null) {
                        ImageSpan span = new ImageSpan(getContext(), bitmapNew);
                        sb.setSpan(span, start, matcher.end(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
    }

    /**
     * EditText键盘监听
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Passes every key straight to the default pre-IME handling.
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * Called from the watcher whenever a single "@" is typed.
     */
    private OnMentionInputListener mOnMentionInputListener;

    public void setOnMentionInputListener(OnMentionInputListener l) {
        mOnMentionInputListener = l;
    }

    public interface OnMentionInputListener {

        void onMentionCharacterInput();

    }

}
