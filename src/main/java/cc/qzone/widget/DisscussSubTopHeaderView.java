/*
 * Shows a row of text tabs and reports the chosen tab to headerViewClickListener. type comes from
 * the constructor argument or the subTopHeaderViewType attribute, which defaults to 0. In mode 0
 * the tabs map to SortTypeEnum values, and in mode 1 the first four tabs map to MyBBSEnum values.
 * Listener keeps one tab selected at a time through selectedTxt, and initWidgets selects the first
 * tab without calling the listener.
 */
package cc.qzone.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.config.Constants;
import cc.qzone.listener.DisscussSubTopHeaderViewClickListener;

public class DisscussSubTopHeaderView extends RelativeLayout {
    private static final CommonLog log = LogFactory.createLog("DisscussSubTopHeaderView");
    public static final int DisscussSubTopHeaderViewThread = 0;
    public static final int DisscussSubTopHeaderViewMyThread = 1;
    private TextView firstTxt;
    private TextView secondTxt;
    private TextView thirdTxt;
    private TextView fourthTxt;
    /**
     * Looked up in both layouts but given a listener only when the inflated layout contains it.
     */
    private TextView fivethTxt = null;
    public DisscussSubTopHeaderViewClickListener headerViewClickListener = null;
    private TextView selectedTxt = null;
    /**
     * Any value other than the two constants inflates the my-thread layout, while the click
     * handler reports nothing for it.
     */
    private int type = 0;
    public DisscussSubTopHeaderView(Context context, int mType) {
        super(context);
        type = mType;
        if (!isInEditMode()) {
            initWidgets();
        }
    }

    public DisscussSubTopHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.DisscussSubTopHeaderView);

        type = mTypedArray.getInt(R.styleable.DisscussSubTopHeaderView_subTopHeaderViewType, 0);
        mTypedArray.recycle();
        if (!isInEditMode()) {
            initWidgets();
        }
    }

    @SuppressLint("NewApi")
    public View.OnClickListener Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                TextView btn = (TextView) v;
                // Tabs are compared by view id, so clicking the tab that is already selected
                // neither changes the selection nor calls the listener.
                if (selectedTxt == null || selectedTxt.getId() != btn.getId()) {
                    if (selectedTxt != null) {
                        selectedTxt.setSelected(false);
                    }
                    // The selection moves even when headerViewClickListener is null; only the
                    // callback is skipped.
                    btn.setSelected(true);
                    selectedTxt = btn;
                    if (headerViewClickListener != null) {
                        if(type == DisscussSubTopHeaderViewThread) {
                            // SORTTYPEALL is kept for any id not listed in the switch.
                            Constants.SortTypeEnum sortType = Constants.SortTypeEnum.SORTTYPEALL;
                            switch (v.getId()) {
                                case R.id.firstTxt:
                                    sortType = Constants.SortTypeEnum.SORTTYPEALL;
                                    break;
                                case R.id.secondTxt:
                                    sortType = Constants.SortTypeEnum.SORTTYPENEW;
                                    break;
                                case R.id.thirdTxt:
                                    sortType = Constants.SortTypeEnum.SORTTYPEHOT;
                                    break;
                                case R.id.fourthTxt:
                                    sortType = Constants.SortTypeEnum.SORTTYPEDIGGEST;
                                    break;
                                case R.id.fivethTxt:
                                    sortType = Constants.SortTypeEnum.SORTTYPERECOMMEND;
                                    break;
                            }
                            headerViewClickListener.SubHeaderClicked(sortType);
                        }else if(type == DisscussSubTopHeaderViewMyThread){
                            // MyBBSThread is also what fivethTxt yields in this mode, because no
                            // case here handles its id.
                            Constants.MyBBSEnum  myBBSEnum = Constants.MyBBSEnum.MyBBSThread;
                            switch (v.getId()) {
                                case R.id.firstTxt:
                                    myBBSEnum = Constants.MyBBSEnum.MyBBSThread;
                                    break;
                                case R.id.secondTxt:
                                    myBBSEnum = Constants.MyBBSEnum.MyBBSReply;
                                    break;
                                case R.id.thirdTxt:
                                    myBBSEnum = Constants.MyBBSEnum.MyBBSReplyMe;
                                    break;
                                case R.id.fourthTxt:
                                    myBBSEnum = Constants.MyBBSEnum.MyBBSFav;
                                    break;
                            }
                            headerViewClickListener.SubHeaderClicked(myBBSEnum);
                        }
                    }
                }
            }
        }
    };

    public void initWidgets() {
        try {
            // Mode 0 inflates widget_disscuss_subtopheaderview; every other value uses the
            // my-thread layout.
            if(type == DisscussSubTopHeaderViewThread) {
                LayoutInflater.from(getContext()).inflate(
                        R.layout.widget_disscuss_subtopheaderview, this);
            }else {
                LayoutInflater.from(getContext()).inflate(
                        R.layout.widget_disscuss_mythread_subtopheaderview, this);
            }

            firstTxt = (TextView) findViewById(R.id.firstTxt);
            secondTxt = (TextView) findViewById(R.id.secondTxt);
            thirdTxt = (TextView) findViewById(R.id.thirdTxt);
            fourthTxt = (TextView) findViewById(R.id.fourthTxt);
            fivethTxt = (TextView) findViewById(R.id.fivethTxt);
            // The first four tabs are expected in either layout. If one is absent this call
            // throws, the rest of setup including the first-tab selection is skipped, and the
            // exception is only logged.
            firstTxt.setOnClickListener(Listener);
            secondTxt.setOnClickListener(Listener);
            thirdTxt.setOnClickListener(Listener);
            fourthTxt.setOnClickListener(Listener);
            if(fivethTxt != null) {
                fivethTxt.setOnClickListener(Listener);
            }
            // The first tab is selected directly, so no initial SubHeaderClicked is sent.
            selectedTxt = firstTxt;
            selectedTxt.setSelected(true);
        } catch (Exception ex) {
            log.e(ex);
        }
    }
}
