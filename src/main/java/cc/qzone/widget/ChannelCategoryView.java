/*
 * Builds a drop-down panel for choosing what a channel shows. It has a fixed row of ranking and
 * topic buttons, a row of extra categories taken from the channel's category list, and a
 * four-column grid of tags. setChannelType fills the extra-category row, and fillTagContent builds
 * the tag grid from tagItemList once, until isFilledTag is reset. Three click listeners report
 * choices to channelCategoryViewListener and keep at most one ranking button or one tag marked as
 * selected, using selectedChannelTxt and selectedTagTxt. show and hide switch visibility and keep
 * status in step, and a touch on black_relative_layout hides the panel and asks refreshListener to
 * reload.
 */
package cc.qzone.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.InputMethodUtils;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.config.Constants;
import cc.qzone.entity.PublishTypeEntity;
import cc.qzone.entity.TagEntity;
import cc.qzone.listener.ChannelCategoryViewClickListener;
import cc.qzone.listener.HomeCategoryViewClickListener;
import cc.qzone.listener.RefreshDataListener;
import cc.qzone.utils.ChannelCategoryUtils;
import cc.qzone.utils.ChannelUtils;
import cc.qzone.utils.ControlUtils;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class ChannelCategoryView extends RelativeLayout {
    private static final CommonLog log = LogFactory.createLog("ChannelCategoryView");
    private ImageButton closeBtn;
    private LinearLayout moreContentLayout;
    private TextView topTitleTxt;
    private TextView tagTitleTxt;
    private TextView topicTitleTxt;
    private View moreLine;
    public LinearLayout tagContentLayout;
    private Constants.ChannelEnum channelType;
    /**
     * Holds the ranking or topic button currently marked as selected. After any click, at most one
     * of this and selectedTagTxt is non-null, because each click handler clears the other one.
     */
    private TextView selectedChannelTxt = null;
    private TextView selectedTagTxt = null;
    private ArrayList<PublishTypeEntity> titleList = null;
    public ArrayList<TagEntity> tagItemList = null;
    /**
     * Becomes true when show makes the view visible and false when hide makes it gone; calling
     * setVisibility directly leaves it unchanged.
     */
    public boolean status;
    /**
     * Makes fillTagContent build the grid only once; reset it to false before calling
     * fillTagContent again with a new tagItemList.
     */
    public boolean isFilledTag = false;
    public HomeCategoryViewClickListener clickListener;
    public RefreshDataListener refreshListener;
    public ChannelCategoryViewClickListener channelCategoryViewListener;
    /**
     * Handles the extra-category buttons added through addTextView, and the close button. A
     * category click passes the view and its tag, cast to a String id, to cateClick with false,
     * then clears both selection marks. channelCategoryViewListener must be set before such a
     * click.
     */
    public View.OnClickListener Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                TextView btn = (TextView) v;
                String cate_id = (String) btn.getTag();
                channelCategoryViewListener.cateClick(btn, cate_id, false);
                if (selectedTagTxt != null) {
                    selectedTagTxt.setSelected(false);
                    selectedTagTxt = null;
                }
                if (selectedChannelTxt != null) {
                    selectedChannelTxt.setSelected(false);
                    selectedChannelTxt = null;
                }
            } else if (v.getId() == R.id.closeBtn) {
                hide();
            }
        }
    };

    /**
     * Clears both selection marks without calling any listener.
     */
    public void resetSelectedTxt(){
        if(selectedChannelTxt != null) {
            selectedChannelTxt.setSelected(false);
            selectedChannelTxt = null;
        }
        if(selectedTagTxt != null) {
            selectedTagTxt.setSelected(false);
            selectedTagTxt = null;
        }
    }

    /**
     * Handles the ranking and topic buttons wired in initWidgets.
     */
    public View.OnClickListener ChannelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                TextView btn = (TextView) v;
                // Buttons are compared by the string form of their tags. Clicking the button that
                // is already selected does nothing and sends no second topClick, while the first
                // click when nothing is selected always goes through.
                if ((selectedChannelTxt == null) || (selectedChannelTxt != null && !selectedChannelTxt.getTag().toString().equals(btn.getTag().toString()))) {
                    if (selectedChannelTxt != null) {
                        selectedChannelTxt.setSelected(false);
                    }
                    selectedChannelTxt = btn;
                    selectedChannelTxt.setSelected(true);
                    channelCategoryViewListener.topClick(btn.getTag().toString());
                    if (selectedTagTxt != null) {
                        selectedTagTxt.setSelected(false);
                        selectedTagTxt = null;
                    }
                }
            }
        }
    };

    /**
     * Handles the tag cells built by fillTagContent.
     */
    public View.OnClickListener TagListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                TextView btn = (TextView) v;
                // Unlike ChannelListener, this sends tagClick on every click, even a repeat click
                // on the tag already selected; in that case only the re-marking below is skipped.
                channelCategoryViewListener.tagClick(btn.getTag().toString());
                if ((selectedTagTxt == null) || (selectedTagTxt != null && !selectedTagTxt.getTag().toString().equals(btn.getTag().toString()))) {
                    if (selectedTagTxt != null) {
                        selectedTagTxt.setSelected(false);
                    }
                    selectedTagTxt = btn;
                    selectedTagTxt.setSelected(true);
                }

                if (selectedChannelTxt != null) {
                    selectedChannelTxt.setSelected(false);
                    selectedChannelTxt = null;
                }
            }
        }
    };

    public ChannelCategoryView(Context context) {
        super(context);
        initWidgets();
    }

    public ChannelCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidgets();
    }

    /**
     * Reads channelType, set by setChannelType, for the two titles. tagItemList must be set
     * beforehand, because its size is read here.
     */
    public void fillTagContent() {
        if (isFilledTag) {
            return;
        }
        topTitleTxt.setText(String.format("%s排行", ChannelUtils.changeChannelEnumToChinese(channelType)));
        topicTitleTxt.setText(String.format("%s专题", ChannelUtils.changeChannelEnumToChinese(channelType)));
        tagTitleTxt.setText(String.format("全部标签(%d)", tagItemList.size()));
        tagContentLayout.removeAllViews();
        // Tags per row; each row is a LinearLayout added to tagContentLayout in order.
        int lineNum = 4;
        for (int i = 0; i < tagItemList.size(); i++) {
            // All tags in one row share an id: tags 0 to 3 give 1000, tags 4 to 7 give 1001, and
            // so on.
            int contentId = i / lineNum + 1000;
            TagEntity entity = tagItemList.get(i);
            LinearLayout myContentLayout;
            // The first tag of a row creates the row with a bottom margin of
            // activity_vertical_margin. Later tags in the row look it up by the id it was created
            // with.
            if (i % lineNum == 0) {
                myContentLayout = ControlUtils.getLinearLayout(contentId, this);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) myContentLayout.getLayoutParams();
                int marginBottom = (int) getResources().getDimension(R.dimen.activity_vertical_margin);
                layoutParams.setMargins(0, 0, 0, marginBottom);
                myContentLayout.setLayoutParams(layoutParams);
                tagContentLayout.addView(myContentLayout);
            } else {
                myContentLayout = (LinearLayout) tagContentLayout.findViewById(contentId);
            }

            // If the lookup finds no row, this tag is skipped and no cell is added for it.
            if (myContentLayout != null) {
                // The fourth argument runs 1, 2, 3, 0 across a row; for example, i = 5 gives 6 % 4
                // = 2.
                TextView textView = ControlUtils.getAverageFourWithMarginTextView(entity.tag_name, 1, this, (i + 1) % lineNum, entity.tag_id);
                textView.setOnClickListener(TagListener);
                myContentLayout.addView(textView);
                // pad the last row with empty cells
                if (i == tagItemList.size() - 1) {
                    // With 6 tags the last is at i = 5, so blanks fill columns 2 and 3. A last tag
                    // that starts a new row gets three blanks.
                    if ((i % lineNum) != lineNum - 1) {
                        for (int j = (i % lineNum) + 1; j < lineNum; j++) {
                            TextView textView1 = ControlUtils.getAverageFourWithMarginTextView("", 1, this, (j + 1) % lineNum, null);
                            myContentLayout.addView(textView1);
                        }
                    }
                }
            }
        }
        // This is set after the loop, so an empty tagItemList still marks the grid as filled, with
        // the tag title showing a count of 0.
        isFilledTag = true;
    }

    public void setChannelType(Constants.ChannelEnum Type) {
        try {
            channelType = Type;
            // Entries 0 to 3 of this list are not shown by this view; only entries from index 4 on
            // go into the extra row.
            titleList = ChannelCategoryUtils.getChannelCategoryContent(channelType, true);
            moreContentLayout.removeAllViews();
            // With four or fewer categories, the extra row and moreLine are hidden.
            if (titleList.size() > 4) {
                moreContentLayout.setVisibility(View.VISIBLE);
                moreLine.setVisibility(View.VISIBLE);
                int i = 4;
                // i walks the list from index 4, while j counts the buttons added so far, starting
                // at 0.
                for (int j = 0; i < titleList.size(); i++, j++) {
                    PublishTypeEntity entity = titleList.get(i);
                    String typeStr = (String) entity.content;
                    TextView normalTextView = ControlUtils.getChannelCategoryTextView(entity.title, typeStr, 1, this);
                    addTextView(normalTextView);
                    if (i == titleList.size() - 1) {
                        // With six titles, the last one is at i = 5 with j = 1, so one blank
                        // button with argument 4 - 1 = 3 is added. From nine titles on, j reaches
                        // 4 and no blank is added.
                        if (j < 4) {
                            TextView moreTextView = ControlUtils.getChannelCategoryTextView("", "", 4 - j, this);
                            addTextView(moreTextView);
                        }
                    }
                }
            } else {
                moreContentLayout.setVisibility(View.GONE);
                moreLine.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            // Any failure here, such as a content value that is not a String, is only logged, and
            // the extra row may be left partly filled.
            log.e(ex);
        }
    }

    /**
     * Blank filler buttons get no click listener, so only real categories reach Listener.
     */
    private void addTextView(TextView textView) {
        moreContentLayout.addView(textView);
        if (!textView.getText().toString().equals("")) {
            textView.setOnClickListener(Listener);
        }
    }

    public void initWidgets() {
        // Inflating with this view as the root attaches the layout's views to it, so the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_channelcategoryview, this);
        moreContentLayout = (LinearLayout) findViewById(R.id.more_content_layout);
        moreLine = findViewById(R.id.more_line);
        tagContentLayout = (LinearLayout) findViewById(R.id.tag_content_view);
        topTitleTxt = (TextView) findViewById(R.id.top_title_text_view);
        tagTitleTxt = (TextView) findViewById(R.id.tag_title_text_view);
        topicTitleTxt = (TextView) findViewById(R.id.channel_topic);
        closeBtn = (ImageButton) findViewById(R.id.closeBtn);
        TextView channelTodayNewTxt = (TextView) findViewById(R.id.channel_today_new);
        TextView channelTodayHotTxt = (TextView) findViewById(R.id.channel_today_hot);
        TextView channelFavHotTxt = (TextView) findViewById(R.id.channel_fav_hot);
        TextView channelMonthTxt = (TextView) findViewById(R.id.channel_month_top);
        TextView channelWeekTopTxt = (TextView) findViewById(R.id.channel_week_top);
        TextView channelRecommendTxt = (TextView) findViewById(R.id.channel_recommend);

        topicTitleTxt.setOnClickListener(ChannelListener);
        channelTodayNewTxt.setOnClickListener(ChannelListener);
        channelTodayHotTxt.setOnClickListener(ChannelListener);
        channelFavHotTxt.setOnClickListener(ChannelListener);
        channelMonthTxt.setOnClickListener(ChannelListener);
        channelWeekTopTxt.setOnClickListener(ChannelListener);
        channelRecommendTxt.setOnClickListener(ChannelListener);
        closeBtn.setOnClickListener(Listener);

        RelativeLayout blackLayout = (RelativeLayout) findViewById(R.id.black_relative_layout);
        // A touch here hides the panel and then calls refreshListener if it is set; closing
        // through closeBtn hides the panel without that refresh.
        blackLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hide();
                    if (refreshListener != null) {
                        refreshListener.refreshData();
                    }
                }
                // Returning true consumes every event on this area. Only ACTION_DOWN acts; the
                // rest of the gesture is swallowed and ignored.
                return true;
            }
        });
    }

    /**
     * Does nothing when the view is already visible, so status changes only on a real transition.
     */
    public void show() {
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
            status = true;
        }
    }

    /**
     * Acts only when the view is visible, so clickListener.hide is called once per close; it also
     * hides the soft keyboard.
     */
    public void hide() {
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
            InputMethodUtils.hideKeyboard();
            if (clickListener != null) {
                clickListener.hide();
            }
            status = false;
        }
    }
}
