/*
 * Builds a user home page header from an inflated layout: the profile images, name, signature,
 * rank and gender icons, and two rows of selectable tabs. Five page tabs and five channel items
 * each keep one selected TextView, compared by tag. Clicking a different one moves the highlight,
 * stores the matching enum in a public field and asks the RefreshDataListener to reload with the
 * current page enum. A spinner offers four more channels from getData and feeds the same channel
 * selection. Both constructors call initWidgets, outside edit mode, before fillUserInfo or any
 * click can use the view fields.
 */
package cc.qzone.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.AppManager;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.MyImageLoaderUtils;
import cc.qzone.config.Constants.ChannelEnum;
import cc.qzone.config.Constants.HomePageEnum;
import cc.qzone.entity.UserInfoEntity;
import cc.qzone.listener.RefreshDataListener;
import cc.qzone.utils.ChannelUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserHomeHeaderView extends RelativeLayout {
    /**
     * Used only to log an exception thrown while initWidgets builds the header.
     */
    private static final CommonLog log = LogFactory
            .createLog("UserHomeHeaderView");
    private TextView worksTxt;
    private TextView followTxt;
    private TextView fansTxt;
    private TextView dataTxt;
    private TextView messageTxt;

    private TextView all_title;
    private TextView avatar_title;
    private TextView pic_title;
    private TextView sign_title;
    private TextView name_title;
    private Spinner moreSpinner;

    private ImageView user_bg;
    private ImageView user_avatar;
    private ImageView user_gender;
    private ImageView rankImageView;
    private TextView user_name;
    private TextView user_sign;

    private LinearLayout works_layout;

    private TextView selectedTxt = null;// 记录已选择的头部Tab项
    private TextView selectedChannelTxt = null;// 记录已经选中的频道项
    /**
     * While this is null, clicks still move the highlighted tab but request no reload, and channel
     * clicks also leave channelEnum unchanged.
     */
    public RefreshDataListener listener = null;// 监听器
    /**
     * Set by the page tabs and passed to every refreshData call, including calls caused by a
     * channel change.
     */
    public HomePageEnum homePageEnum;// 首页类型
    /**
     * Never passed to refreshData, so a new channel reaches callers only through this public
     * field.
     */
    public ChannelEnum channelEnum;// 频道类型

    public UserHomeHeaderView(Context context) {
        super(context);
        // In the layout editor preview nothing is inflated, so every view field stays null there.
        if (!this.isInEditMode()) {
            initWidgets();
        }
    }

    public UserHomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!this.isInEditMode()) {
            initWidgets();
        }
    }

    /**
     * Inflates the layout with this view as its parent, looks up the children, wires the handlers
     * and sets the defaults: the works tab with CHANNELHOMEPAGE and the all channel with
     * ALLCHANNEL. Any exception is logged and swallowed, so fields assigned after the failing step
     * stay null.
     */
    public void initWidgets() {
        try {
            LayoutInflater.from(getContext()).inflate(
                    R.layout.widget_userhomeheaderview, this);
            // 控件初始化
            worksTxt = (TextView) findViewById(R.id.worksTxt);
            followTxt = (TextView) findViewById(R.id.followTxt);
            fansTxt = (TextView) findViewById(R.id.fansTxt);
            dataTxt = (TextView) findViewById(R.id.dataTxt);
            messageTxt = (TextView) findViewById(R.id.messageTxt);

            all_title = (TextView) findViewById(R.id.all_title);
            avatar_title = (TextView) findViewById(R.id.avatar_title);
            pic_title = (TextView) findViewById(R.id.pic_title);
            sign_title = (TextView) findViewById(R.id.sign_title);
            name_title = (TextView) findViewById(R.id.name_title);
            moreSpinner = (Spinner) findViewById(R.id.spinnermore);

            // The adapter gets its context from the activity that AppManager reports as current,
            // not from this view's context.
            Activity acticity = AppManager.getInstance().currentActivity();
            // Each map's "title" value goes into the row's R.id.title view, so the spinner shows
            // four rows in getData order.
            SimpleAdapter adapter = new SimpleAdapter(acticity, getData(),
                    R.layout.widget_userhomeheaderview_spinner,
                    new String[] { "title" },
                    new int[] { R.id.title });
            moreSpinner.setAdapter(adapter);
            moreSpinner
                    .setOnItemSelectedListener(new OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent,
                                View view, int position, long id) {
                            // 忽略控件初始化时自动触发的首次选中
                            if (isAutoSelect) {
                                // The flag starts true, so only the first callback for each header
                                // instance is skipped.
                                isAutoSelect = false;
                            } else {
                                // If initWidgets failed before the default channel was set,
                                // spinner picks are ignored.
                                if (selectedChannelTxt != null) {
                                    // getData builds a new list each time in the adapter's order,
                                    // so the position picks the same entry. For example, position
                                    // 2 gives "note".
                                    List<Map<String, Object>> data = getData();
                                    String value = (String) data.get(position)
                                            .get("value");
                                    TextView titleTxt = (TextView) view
                                            .findViewById(R.id.title);
                                    // Picking the channel that is already selected does nothing,
                                    // so there is no repeated reload.
                                    if (!selectedChannelTxt.getTag().toString()
                                            .equals(value)) {
                                        // View equality is identity. When the row being picked is
                                        // itself the current selection, it is not deselected
                                        // before it is selected again.
                                        if (!selectedChannelTxt
                                                .equals(titleTxt)) {
                                            selectedChannelTxt
                                                    .setSelected(false);
                                        }
                                        // The spinner row takes the picked value as its tag,
                                        // as the channel items carry theirs.
                                        titleTxt.setTag(value);
                                        selectedChannelTxt = titleTxt;
                                        selectedChannelTxt.setSelected(true);

                                        if (listener != null) {
                                            // The spinner path reloads for any picked value and
                                            // does not check for MORECHANNEL the way
                                            // ChannelListener does.
                                            channelEnum = ChannelUtils
                                                    .changeStringToChinaEnum(value);
                                            listener.refreshData(homePageEnum);
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });

            user_avatar = (ImageView) findViewById(R.id.user_avatar);
            user_gender = (ImageView) findViewById(R.id.user_gender);
            rankImageView = (ImageView) findViewById(R.id.rankImageView);
            user_bg = (ImageView) findViewById(R.id.user_bg);
            user_name = (TextView) findViewById(R.id.user_name);
            user_sign = (TextView) findViewById(R.id.user_sign);

            works_layout = (LinearLayout) findViewById(R.id.works_layout);

            // 控件事件初始化
            worksTxt.setOnClickListener(Listener);
            followTxt.setOnClickListener(Listener);
            fansTxt.setOnClickListener(Listener);
            dataTxt.setOnClickListener(Listener);
            messageTxt.setOnClickListener(Listener);

            // All five channel items share one handler, which reads their channel key from the
            // view tag.
            all_title.setOnClickListener(ChannelListener);
            avatar_title.setOnClickListener(ChannelListener);
            pic_title.setOnClickListener(ChannelListener);
            sign_title.setOnClickListener(ChannelListener);
            name_title.setOnClickListener(ChannelListener);

            // 初始化首选项
            worksTxt.setSelected(true);
            selectedTxt = worksTxt;
            homePageEnum = HomePageEnum.CHANNELHOMEPAGE;

            all_title.setSelected(true);
            selectedChannelTxt = all_title;
            channelEnum = ChannelEnum.ALLCHANNEL;
        } catch (Exception e) {
            log.e(e);
        }
    }

    /**
     * Each call returns four new maps in the order skin, group, note, show. Each map holds a
     * display title under "title" and a channel key under "value", and the spinner handler matches
     * them by position.
     */
    public List<Map<String, Object>> getData() {
        List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("title", "皮肤");
        map.put("value", "skin");
        dataList.add(map);

        map = new HashMap<String, Object>();
        map.put("title", "分组");
        map.put("value", "group");
        dataList.add(map);

        map = new HashMap<String, Object>();
        map.put("title", "日志");
        map.put("value", "note");
        dataList.add(map);

        map = new HashMap<String, Object>();
        map.put("title", "自拍");
        map.put("value", "show");
        dataList.add(map);
        return dataList;
    }

    /**
     * Instance initializers run before the constructor body, so this is already true when
     * initWidgets attaches the spinner listener.
     */
    private boolean isAutoSelect = true;

    /**
     * Tabs are compared by their tag strings, so each tab needs a non-null tag, and clicking the
     * selected tab again does nothing. For example, clicking followTxt while worksTxt is selected
     * sets FOLLOWHOMEPAGE, hides works_layout and reloads.
     */
    public OnClickListener Listener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                TextView btn = (TextView) v;
                // A null selection, possible only if initWidgets failed early, lets any click
                // become the first selection.
                if (selectedTxt == null
                        || (selectedTxt != null && !selectedTxt.getTag()
                                .toString().equals(btn.getTag().toString()))) {
                    if (selectedTxt != null) {
                        selectedTxt.setSelected(false);
                    }
                    selectedTxt = btn;
                    selectedTxt.setSelected(true);
                    // An id with no case leaves homePageEnum at its previous value.
                    switch (selectedTxt.getId()) {
                    case R.id.worksTxt:
                        homePageEnum = HomePageEnum.CHANNELHOMEPAGE;
                        break;
                    case R.id.followTxt:
                        homePageEnum = HomePageEnum.FOLLOWHOMEPAGE;
                        break;
                    case R.id.fansTxt:
                        homePageEnum = HomePageEnum.FANSHOMEPAGE;
                        break;
                    case R.id.dataTxt:
                        homePageEnum = HomePageEnum.PROFILEHOMEPAGE;
                        break;
                    case R.id.messageTxt:
                        homePageEnum = HomePageEnum.MESSAGEHOMEPAGE;
                        break;
                    }

                    // The channel row is shown only on the works page and is collapsed with GONE
                    // on every other tab.
                    if (selectedTxt.getId() == R.id.worksTxt) {
                        works_layout.setVisibility(View.VISIBLE);
                    } else {
                        works_layout.setVisibility(View.GONE);
                    }

                    if (listener != null) {
                        listener.refreshData(homePageEnum);
                    }
                }
            }
        }
    };

    /**
     * Channel clicks keep the current homePageEnum and only change which channel the reload should
     * use.
     */
    public OnClickListener ChannelListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                TextView btn = (TextView) v;
                if (selectedChannelTxt == null
                        || (selectedChannelTxt != null && !selectedChannelTxt
                                .getTag().toString().equals(btn.getTag().toString()))) {
                    if (selectedChannelTxt != null) {
                        selectedChannelTxt.setSelected(false);
                    }
                    selectedChannelTxt = btn;
                    selectedChannelTxt.setSelected(true);
                    if (listener != null) {
                        // The tag string is mapped to a ChannelEnum before the reload so that the
                        // public field is current when refreshData runs.
                        channelEnum = ChannelUtils
                                .changeStringToChinaEnum((String) selectedChannelTxt
                                        .getTag());
                        // An item whose tag maps to MORECHANNEL is highlighted and stored but
                        // starts no reload.
                        if (channelEnum != ChannelEnum.MORECHANNEL) {
                            listener.refreshData(homePageEnum);
                        }
                    }
                }
            }
        }
    };

    /**
     * Expects a non-null userinfo with a non-null user_gender, which is dereferenced below. The
     * avatar and wallpaper are handed to the shared Universal Image Loader instance, which loads
     * them asynchronously with their own display options.
     */
    @SuppressLint("NewApi")
    public void fillUserInfo(UserInfoEntity userinfo) {
        ImageLoader.getInstance().displayImage(userinfo.user_avatar,
                user_avatar, MyImageLoaderUtils.getAvatarDisplayOptions());
        ImageLoader.getInstance().displayImage(userinfo.wallpaper_url, user_bg,
                MyImageLoaderUtils.getDefaultDisplayOptions());

        // For example, a group_icon of "3" looks up the drawable top_rank_3. A name with no
        // matching drawable gives id 0, and then no rank icon is shown.
        String identifier = "top_rank_" + userinfo.group_icon;
        // The drawable is looked up in the current activity's package and resources.
        Activity activity = AppManager.getInstance().currentActivity();
        int resIdifnter = activity.getResources().getIdentifier(identifier,
                "drawable", activity.getPackageName());
        rankImageView.setImageDrawable(resIdifnter != 0 ? activity.getResources().getDrawable(
                resIdifnter) : null);

        // Only "1" picks the male icon, and any other string, including an empty one, picks the
        // female icon.
        if (userinfo.user_gender.equals("1")) {
            user_gender
                    .setBackgroundResource(R.drawable.widget_userhomeheaderview_male);
        } else {
            user_gender
                    .setBackgroundResource(R.drawable.widget_userhomeheaderview_female);
        }

        user_name.setText(userinfo.user_name);

        // A null or empty signature collapses the view with GONE so that it takes no space. A
        // later non-empty one makes it visible again.
        if (userinfo.user_sign != null && userinfo.user_sign.length() > 0) {
            user_sign.setText(userinfo.user_sign);
            user_sign.setVisibility(View.VISIBLE);
        } else {
            user_sign.setVisibility(View.GONE);
        }

    }
}
