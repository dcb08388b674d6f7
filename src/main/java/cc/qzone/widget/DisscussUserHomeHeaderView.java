/*
 * Header view for discussion and user-home lists whose layout is chosen by an integer type. The
 * type is passed to the constructor or read from the userHomeHeaderViewType XML attribute.
 * initWidgets inflates one of five layouts, then looks up every child that any of those layouts
 * might hold. fillThreadDetail shows a thread's title, time, post count and five flag icons.
 * fillUserInfo shows the avatar, rank icon, gender, name and signature. Each fill method hides its
 * block when given null, and the empty-text click only runs the login check.
 */
package cc.qzone.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.AppManager;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.MyImageLoaderUtils;
import cc.qzone.entity.BBSThreadEntity;
import cc.qzone.entity.UserInfoEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

@SuppressLint({ "NewApi", "Recycle" })
public class DisscussUserHomeHeaderView extends RelativeLayout {
    private static final CommonLog log = LogFactory.createLog("DisscussUserHomeHeaderView");

    // Exposed so the owner can reach the sub-header child directly. It stays null when the
    // inflated layout has no such id.
    public DisscussSubTopHeaderView subTopHeaderView = null;
    // Likewise exposed for the search child, and null unless the chosen layout contains it.
    public DisscussSearchView searchView = null;

    private ImageView user_avatar;
    private ImageView rankImageView;
    private ImageView user_gender;
    private TextView user_name;
    private TextView user_sign;
    private TextView emptyTxt;
    private RelativeLayout contentView;

    private RelativeLayout descRelativeView;
    private RelativeLayout titleRelativeView;
    private TextView titleView;
    private TextView numView;
    private TextView timeView;
    private ImageView CloseIconImageView;
    private ImageView StaickIconImageView;
    private ImageView RecommendIconImageView;
    private ImageView DigestIconImageView;
    private ImageView HotIconImageView;

    // mType is one of the DisscussUserHomeHeaderView* constants. It must be stored before
    // initWidgets runs, because the layout is picked from it.
    public DisscussUserHomeHeaderView(Context context, int mType) {
        super(context);

        type = mType;

        if (!isInEditMode()) {
            initWidgets();
        }
    }

    public DisscussUserHomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the type from XML, defaulting to 0 (no style) when the attribute is absent. The
        // TypedArray is recycled as soon as the value is read.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.DisscussUserHomeHeaderView);
        type = mTypedArray.getInt(R.styleable.DisscussUserHomeHeaderView_userHomeHeaderViewType, 0);
        mTypedArray.recycle();

        if (!isInEditMode()) {
            initWidgets();
        }
    }

    // Layout selector fixed at construction. Calling initWidgets again would inflate a second
    // layout into this same view alongside the first.
    private int type;
    public static final int DisscussUserHomeHeaderViewNone = 0; // 无样式
    public static final int DisscussUserHomeHeaderViewSearchView = 1; // 搜索框
    public static final int DisscussUserHomeHeaderViewThreadType = 2; // 帖子分类
    public static final int DisscussUserHomeHeaderViewMyThreadType = 3; // 我的帖子列表
    public static final int DisscussUserHomeHeaderViewThreadDetail = 4; // 帖子详情

    public void initWidgets() {
        try {
            // Types 1 to 4 each get their own layout. Type 0 and any unknown value, such as 7,
            // both fall back to the none layout, and only 0 is logged.
            if (type == DisscussUserHomeHeaderViewSearchView) // 搜索视图
            {
                LayoutInflater.from(getContext()).inflate(R.layout.widget_disscussuserhomeheaderview_searchview, this);
            }
            else if (type == DisscussUserHomeHeaderViewThreadType) // 帖子
            {
                LayoutInflater.from(getContext()).inflate(R.layout.widget_disscussuserhomeheaderview_typeview, this);
            }
            else if (type == DisscussUserHomeHeaderViewMyThreadType) // 帖子
            {
                LayoutInflater.from(getContext()).inflate(R.layout.widget_disscussuserhomeheaderview_mythreadtypeview, this);
            }
            else if (type == DisscussUserHomeHeaderViewThreadDetail) // 帖子
            {
                LayoutInflater.from(getContext()).inflate(R.layout.widget_disscussuserhomeheaderview_threaddetailview, this);
            }
            else if (type == DisscussUserHomeHeaderViewNone) // 无样式
            {
                log.e("initWidgetsinitWidgetsinitWidgets DisscussUserHomeHeaderViewNone  type:" + type);
                LayoutInflater.from(getContext()).inflate(R.layout.widget_disscussuserhomeheaderview_none, this);
            }
            else { // 无样式
                LayoutInflater.from(getContext()).inflate(R.layout.widget_disscussuserhomeheaderview_none, this);
            }

            // These lookups cover the children of every layout variant. findViewById returns null
            // for any id the inflated layout lacks.
            user_avatar = (ImageView) findViewById(R.id.user_avatar);
            user_gender = (ImageView) findViewById(R.id.user_gender);
            rankImageView = (ImageView) findViewById(R.id.rankImageView);
            user_name = (TextView) findViewById(R.id.user_name);
            user_sign = (TextView) findViewById(R.id.user_sign);
            emptyTxt = (TextView) findViewById(R.id.emptyTxt);
            contentView = (RelativeLayout) findViewById(R.id.contentView);
            subTopHeaderView = (DisscussSubTopHeaderView) findViewById(R.id.subTopHeaderView);
            searchView = (DisscussSearchView) findViewById(R.id.searchView);

            // If the chosen layout has no emptyTxt, this call throws. The catch then skips every
            // lookup below it, leaving those fields null.
            emptyTxt.setOnClickListener(Listener);

            descRelativeView = (RelativeLayout) findViewById(R.id.descRelativeView);
            titleRelativeView = (RelativeLayout) findViewById(R.id.titleRelativeView);
            titleView = (TextView) findViewById(R.id.titleView);
            numView = (TextView) findViewById(R.id.numView);
            timeView = (TextView) findViewById(R.id.timeView);
            CloseIconImageView = (ImageView) findViewById(R.id.CloseIconImageView);
            StaickIconImageView = (ImageView) findViewById(R.id.StaickIconImageView);
            RecommendIconImageView = (ImageView) findViewById(R.id.RecommendIconImageView);
            DigestIconImageView = (ImageView) findViewById(R.id.DigestIconImageView);
            HotIconImageView = (ImageView) findViewById(R.id.HotIconImageView);

        }
        catch (Exception ex) {
            log.e(ex);
        }
    }

    // A null item hides both the description and title rows. Otherwise both rows are shown and
    // filled from the item's title, add_time and count_post strings.
    public void fillThreadDetail(BBSThreadEntity item) {
        if (item == null) {
            descRelativeView.setVisibility(View.GONE);
            titleRelativeView.setVisibility(View.GONE);

            return;
        }
        descRelativeView.setVisibility(View.VISIBLE);
        titleRelativeView.setVisibility(View.VISIBLE);
        titleView.setText(item.getString("title"));
        timeView.setText(item.getString("add_time"));
        numView.setText(item.getString("count_post"));
        // Each of the five flags drives its own icon independently, so any combination can appear,
        // for example hot and stick together.
        if (item.isHot) {
            HotIconImageView.setVisibility(View.VISIBLE);
        }
        else {
            HotIconImageView.setVisibility(View.GONE);
        }
        if (item.isDigest) {
            DigestIconImageView.setVisibility(View.VISIBLE);
        }
        else {
            DigestIconImageView.setVisibility(View.GONE);
        }
        if (item.isRecommend) {
            RecommendIconImageView.setVisibility(View.VISIBLE);
        }
        else {
            RecommendIconImageView.setVisibility(View.GONE);
        }
        if (item.isStick) {
            StaickIconImageView.setVisibility(View.VISIBLE);
        }
        else {
            StaickIconImageView.setVisibility(View.GONE);
        }
        if (item.isClose) {
            CloseIconImageView.setVisibility(View.VISIBLE);
        }
        else {
            CloseIconImageView.setVisibility(View.GONE);
        }
    }

    // A null user swaps the profile block for emptyTxt, and a non-null user does the reverse.
    public void fillUserInfo(UserInfoEntity userInfo)
    {
        if (userInfo == null) {
            contentView.setVisibility(View.GONE);
            emptyTxt.setVisibility(View.VISIBLE);

            return;
        }
        contentView.setVisibility(View.VISIBLE);
        emptyTxt.setVisibility(View.GONE);
        // The avatar loads through Universal Image Loader using the shared avatar display options,
        // so it may appear after this method returns.
        ImageLoader.getInstance().displayImage(userInfo.user_avatar, user_avatar, MyImageLoaderUtils.getAvatarDisplayOptions());
        // The drawable name is built from the group icon, e.g. group_icon 3 gives "top_rank_3".
        // getIdentifier returns 0 when no such drawable exists, and then no rank icon is shown.
        String group_icon="top_rank_"+userInfo.group_icon;
        // Resources are resolved through the current activity, so one must exist when this is
        // called.
        Activity activity=AppManager.getInstance().currentActivity();
        int image=activity.getResources().getIdentifier(group_icon,"drawable",activity.getPackageName());
       
        // A zero id clears any rank icon left from an earlier user rather than keeping it.
        rankImageView.setImageDrawable(image != 0 ? activity.getResources().getDrawable(image) : null);
        // Gender "1" selects the male icon, and every other value, including an empty string,
        // selects the female one. user_gender must be non-null here.
        if (userInfo.user_gender.equals("1")) {
            user_gender.setBackgroundResource(R.drawable.widget_userhomeheaderview_male);
        }
        else {
            user_gender.setBackgroundResource(R.drawable.widget_userhomeheaderview_female);
        }
        user_name.setText(userInfo.user_name);
        // The signature row is hidden when the text is null or empty, so no blank line is left.
        if (userInfo.user_sign != null && userInfo.user_sign.length() > 0) {
            user_sign.setText(userInfo.user_sign);
            user_sign.setVisibility(VISIBLE);
        }
        else {
            user_sign.setVisibility(GONE);
        }
    }

    // Only emptyTxt is registered with this listener.
    public OnClickListener Listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.emptyTxt:
                    // 增加login action
                    if (AppManager.getInstance().shouldLoginBeforeActions()) {
                        return;
                    }

                    break;

                default:
                    break;
            }
        }
    };
}
