/*
 * Provides a discussion search bar with two modes, chosen by type from the constructor argument or
 * from the searchViewType attribute, which defaults to 0. In mode 0 the whole bar acts as a button
 * that opens BBSSearchThreadListActivity. In mode 1 the search button reads the text field and
 * hands a non-empty keyword to the listener set through setOnSearchBtnListener. initWidgets
 * inflates the layout for the mode and wires Listener; it is skipped in the layout editor.
 */
package cc.qzone.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.base.AppManager;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.DeviceUtils;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.base.widget.MyToast;
import cc.qzone.ui.discuss.BBSSearchThreadListActivity;

public class DisscussSearchView extends RelativeLayout {
    private static final CommonLog log = LogFactory.createLog("DisscussSearchView");
    /**
     * The two values of type. Any other value inflates the mode 1 layout but wires no click
     * listener.
     */
    public static final int DisscussSearchViewDisabled = 0;
    public static final int DisscussSearchViewEnabled = 1;
    private EditText searchTxt = null;
    private View searchView;
    private ImageView searchBtn = null;
    private ImageView microphoneBtn = null;
    private int type = 0;

    private onSearchBtnListener mOnSearchBtnListener = null;

    public DisscussSearchView(Context context, int mType) {
        super(context);
        type = mType;
        if (!isInEditMode()) {
            initWidgets();
        }
    }

    public DisscussSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.DisscussSearchView);

        type = mTypedArray.getInt(R.styleable.DisscussSearchView_searchViewType, 0);
        mTypedArray.recycle();
        if (!isInEditMode()) {
            initWidgets();
        }
    }

    @SuppressLint("NewApi")
    public View.OnClickListener Listener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            log.e("OnClickListenerOnClickListenerv "+v);
            // The activity is taken from AppManager rather than from this view's context. The
            // slide transition is also applied to AppManager's current activity, right after the
            // start.
            Activity activity = AppManager.getInstance().currentActivity();
            switch (v.getId()){
                case R.id.searchView:
                    Intent intent = new Intent();
                    intent.setClass(getContext(), BBSSearchThreadListActivity.class);
                    activity.startActivity(intent);
                    // The slide-in transition is applied only when DeviceUtils reports an SDK
                    // level above HONEYCOMB_MR2.
                    if(DeviceUtils.getSDKVersionNumber() > Build.VERSION_CODES.HONEYCOMB_MR2) {
                        AppManager.getInstance().currentActivity().overridePendingTransition(R.anim.umeng_xp_slide_in_from_bottom, R.anim.empty_anim);
                    }
                    break;
                case R.id.searchBtn:
                    // Leading and trailing spaces are dropped, so a field holding only spaces
                    // counts as empty and shows the toast.
                    String keyword = searchTxt.getText().toString().trim();
                    if(StringUtils.isEmpty(keyword)){
                        MyToast.showToast("搜索内容不能为空", Toast.LENGTH_SHORT);
                    }else {
                        log.e("mOnSearchBtnListener"+String.valueOf(mOnSearchBtnListener));
                        // Without a listener the click does nothing and the text stays in the
                        // field. With one, the field is cleared first and the keyword already read
                        // is passed on.
                        if(mOnSearchBtnListener != null) {
                            searchTxt.setText("");

                            mOnSearchBtnListener.searchAction(keyword);
                        }
                    }
                    break;
            }
        }
    };

    public void initWidgets() {
        try {
            // Mode 0 uses the home layout; any other value uses the editable one.
            if (type == DisscussSearchViewDisabled) {
                LayoutInflater.from(getContext()).inflate(
                        R.layout.widget_disscusshomesearchview, this);
            } else {
                LayoutInflater.from(getContext()).inflate(
                        R.layout.widget_disscusssearchview, this);
            }

            searchView = findViewById(R.id.searchView);
            searchTxt = (EditText) findViewById(R.id.searchTxt);
            searchBtn = (ImageView) findViewById(R.id.searchBtn);
            log.e("searchViewsearchView"+searchView);

            if (type == DisscussSearchViewEnabled) {
                if (searchBtn != null) {
                    searchBtn.setOnClickListener(Listener);
                }
                if (microphoneBtn != null) {
                    microphoneBtn.setOnClickListener(Listener);
                }
            } else if(type == DisscussSearchViewDisabled){
                if(searchView != null) {
                    searchView.setOnClickListener(Listener);
                }
            }
        } catch (Exception ex) {
            log.e(ex);
        }
    }

    /**
     * Replaces any earlier listener; passing null makes the search button do nothing for non-empty
     * text.
     */
    public void setOnSearchBtnListener(onSearchBtnListener listener){
        log.e("setOnSearchBtnListener"+listener);
        mOnSearchBtnListener = listener;
    }

    /**
     * Callback that receives the trimmed, non-empty keyword from the search button.
     */
    public interface onSearchBtnListener{
        void searchAction(String keyword);
    }
}
