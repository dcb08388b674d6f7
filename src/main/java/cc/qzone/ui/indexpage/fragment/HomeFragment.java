/*
 * An Android home-screen fragment that shows a list with an inflated header holding a banner
 * pager, four tab labels and eight shortcut icons. onCreateView inflates the layout and finds the
 * header views. onActivityCreated then binds listeners, creates helpers, loads or reuses banners,
 * and loads the avatar channel on first use. Tab clicks set mType through setFocus and start an
 * avatar async task with this fragment. Shortcut icons and the title bar open ChannelActivity or
 * TopActivity, and list clicks either open a detail screen or show a copy/share context menu.
 */
package cc.qzone.ui.indexpage.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.adapter.UserHomeListAdapter;
import cc.qzone.adapter.FootLoaddingAdapter;
import cc.qzone.asynctask.HomeFragment_AvatarAsyncTask;
import cc.qzone.asynctask.HomeFragment_BannerAsyncTask;
import cc.qzone.base.AppManager;
import cc.qzone.base.ui.BaseActivity;
import cc.qzone.base.ui.BaseFragment;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.CommonUtils;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.ScreenUtils;
import cc.qzone.base.widget.MyToast;
import cc.qzone.config.Constants.ChannelEnum;
import cc.qzone.entity.BannerEntity;
import cc.qzone.entity.ChannelEntity;
import cc.qzone.httpRequest.IndexHttpRequest;
import cc.qzone.listener.HomeTitleBarClickListener;
import cc.qzone.ui.channel.ChannelActivity;
import cc.qzone.ui.channel.ChannelDetailActivity;
import cc.qzone.ui.channel.TopActivity;
import cc.qzone.utils.ChannelUtils;
import cc.qzone.utils.ShareSDKUtil;
import cc.qzone.widget.HomeTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class HomeFragment extends BaseFragment {

    private static final CommonLog log = LogFactory.createLog("HomeFragment");

    public FootLoaddingAdapter footAdapter = null;

    public IndexHttpRequest indexHttpRequest = null;

    public ViewPager advPager = null;
    public ImageView[] advImageViewList = null;
    public ImageView advImageView = null;

    public ArrayList<ChannelEntity> listItem = null;

    public UserHomeListAdapter adapter = null;


    private HomeTitleBar homeTitleBar = null;

    /**
     * Captured once, when the fragment instance is built. findView, initClass and the context-menu
     * toasts use this value, while the click handlers look up the current activity again at click
     * time.
     */
    Activity activity = AppManager.getInstance().currentActivity();

    public List<BannerEntity> bannerList = null;

    /**
     * Set to this in initClass and handed to each avatar task. onActivityCreated runs initClass
     * before the first tab load, so the task never gets null on that path.
     */
    private HomeFragment mHomeFragment;

    /**
     * 与header中的变量对应
     */

    public ListView listview;
    private TabWidget mTabWidget;

    private TextView home_nav_avatar;
    private TextView home_nav_name;
    private TextView home_nav_pic;
    private TextView home_nav_sign;


    private ImageView home_header_avatar;
    private ImageView home_header_pic;
    private ImageView home_header_name;
    private ImageView home_header_sign;

    private ImageView home_header_skin;
    private ImageView home_header_group;
    private ImageView home_header_myphoto;
    private ImageView home_header_top;

    /**
     * Channel of the selected tab, set by setFocus or by onActivityCreated on first load. Item
     * clicks, the context menu, the adapter and each avatar task all read it.
     */
    private ChannelEnum mType;

    private HomeFragment_BannerAsyncTask bannerAsyncTask = null;

    /**
     * View id of the last clicked tab. Zero means no tab was clicked yet, and onActivityCreated
     * then skips restoring focus.
     */
    private int selectedTypeId = 0;

    /**
     * Data index with header rows already removed, saved by the item click handler just before it
     * opens the context menu.
     */
    private int listSelectedIndex = 0;

    public View.OnClickListener tabListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // onActivityCreated passes a null view here to reload the list for the current mType
            // without changing the tab focus.
            try {
                if (v != null) {
                    setFocus(v.getId());
                    selectedTypeId = v.getId();
                }
                // A new task is made on every click because an AsyncTask instance can be executed
                // only once. The adapter gets the same mType so rows match the channel being
                // loaded.
                HomeFragment_AvatarAsyncTask t = new HomeFragment_AvatarAsyncTask(true, mHomeFragment);
                t.mType = mType;
                adapter.type = mType;
                t.execute(indexHttpRequest);

            } catch (Exception ex) {
                log.e(ex);
            }
        }
    };

    public View.OnClickListener homeHeaderListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // Stays NEWCHANNEL when the clicked id matches none of the eight header icons.
                ChannelEnum type = ChannelEnum.NEWCHANNEL;
                switch (v.getId()) {
                    case R.id.home_header_avatar:
                        type = ChannelEnum.AVATARCHANNEL;
                        break;

                    case R.id.home_header_pic:
                        type = ChannelEnum.PICCHANNEL;
                        break;

                    case R.id.home_header_sign:
                        type = ChannelEnum.SIGNCHANNEL;
                        break;

                    case R.id.home_header_name:
                        type = ChannelEnum.NAMECHANNEL;
                        break;

                    case R.id.home_header_skin:
                        type = ChannelEnum.SKINCHANNEL;
                        break;

                    case R.id.home_header_group:
                        type = ChannelEnum.GROUPCHANNEL;
                        break;

                    case R.id.home_header_myphoto:
                        type = ChannelEnum.MYPHOTOCHANNEL;
                        break;

                    case R.id.home_header_top:
                        type = ChannelEnum.TOPCHANNEL;
                        break;

                }

                Activity activity = AppManager.getInstance().currentActivity();
                // The top channel opens TopActivity under the extra key "type". Every other
                // channel opens ChannelActivity under "channel_type".
                if (type == ChannelEnum.TOPCHANNEL) {
                    Intent intent = new Intent(activity,
                            TopActivity.class);
                    intent.putExtra("type", ChannelUtils.changeChannelEnumToString(type));
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(activity,
                            ChannelActivity.class);
                    intent.putExtra("channel_type", ChannelUtils.changeChannelEnumToString(type));
                    startActivity(intent);
                }
            } catch (Exception ex) {
                log.e(ex);
            }
        }
    };

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
        // Menu items are added only for the sign and name tabs. Item id 0 means copy and 1 means
        // share, and onContextItemSelected relies on these ids.
        if (mType == ChannelEnum.SIGNCHANNEL) {
            menu.add(0, 0, 0, "复制签名");
            menu.add(0, 1, 0, "分享签名");
        } else if (mType == ChannelEnum.NAMECHANNEL) {
            menu.add(0, 0, 0, "复制网名");
            menu.add(0, 1, 0, "分享网名");
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        try {
            AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            // When the menu carries no adapter menu info, the index saved in listSelectedIndex by
            // the click handler is used instead.
            int index = this.listSelectedIndex;
            if (menuInfo != null) {
                // The list position counts header rows, so they are subtracted. For example, with
                // one header, position 3 becomes data index 2.
                index = menuInfo.position - this.listview.getHeaderViewsCount();
            }

            if (item.getItemId() == 0) {
                ChannelEntity entity = null;
                String text = "";
                // The size check guards the copy branch. The entity's message_1 is what gets
                // copied, and with no matching tab nothing is copied and the toast text stays
                // empty.
                if (mType == ChannelEnum.SIGNCHANNEL && this.listItem.size() > index) {
                    entity = this.listItem.get(index);
                    text = "签名复制成功";
                } else if (mType == ChannelEnum.NAMECHANNEL && this.listItem.size() > index) {
                    entity = this.listItem.get(index);
                    text = "网名复制成功";
                }

                if (entity != null) {
                    CommonUtils.copy(entity.message_1);
                }
                MyToast.makeText(this.activity, text, Toast.LENGTH_SHORT).show();
            } else if (item.getItemId() == 1) {
                // No bounds check here, so an out-of-range index makes get throw, and the catch
                // below logs it.
                ChannelEntity entity = this.listItem.get(index);
                if (entity != null) {
                    Map<String, Object> params = new HashMap<String, Object>();

                    // The share text is built from the channel type and the entity. It goes under
                    // "text", and the entity title goes under "title".
                    String copyText = ChannelUtils.getShareTextFromChannelEntity(mType, entity);
                    params.put("title", entity.title);
                    params.put("text", copyText);

                    ShareSDKUtil.showShare(activity, params);
                }
            }

        } catch (Exception ex) {
            log.e(ex);
        }
        // The super result is returned whichever item was chosen.
        return super.onContextItemSelected(item);
    }

    @Override
    public void initTitleBar() {
        try {
            if (homeTitleBar == null) {
                homeTitleBar = new HomeTitleBar(AppManager.getInstance().currentActivity(), HomeTitleBar.HomeTitleCategoryEnum.HOMECATEGORY);
                homeTitleBar.titleBarListener = new HomeTitleBarClickListener() {

                    @Override
                    public void Clicked(HomeTitleBar.HomeTitleCategoryEnum selectedType, ChannelEnum type) {

                        // Routes the same way as homeHeaderListener: the top channel goes to
                        // TopActivity and all others go to ChannelActivity.
                        Activity activity = AppManager.getInstance().currentActivity();
                        if (type == ChannelEnum.TOPCHANNEL) {
                            Intent intent = new Intent(activity,
                                    TopActivity.class);
                            intent.putExtra("type", ChannelUtils.changeChannelEnumToString(type));
                            startActivity(intent);

                        } else {
                            Intent intent = new Intent(activity,
                                    ChannelActivity.class);
                            intent.putExtra("channel_type", ChannelUtils.changeChannelEnumToString(type));
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void SearchClicked() {
                        search();
                    }

                    @Override
                    public void backClicked() {
                    }
                };
            }
            ((BaseActivity) AppManager.getInstance().currentActivity()).getSupportActionBar().setCustomView(homeTitleBar);
        } catch (Exception ex) {
            log.e(ex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToRoot false, because the returned view is attached by the fragment
        // host.
        View rootView = inflater.inflate(R.layout.ui_indexpage_fragment_home_fragment, container, false);
        findView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters here. bindListener needs the views found in onCreateView, and initClass
        // must create indexHttpRequest, the adapter and mHomeFragment before any task uses them.
        super.onActivityCreated(savedInstanceState);
        try {
            bindListener();
            initClass();
            // Banners are fetched only when none are held yet. Otherwise the existing banner task,
            // created in initClass if missing, is reused to fill the pager.
            if (bannerList == null || bannerList.size() == 0) {
                bannerAsyncTask = new HomeFragment_BannerAsyncTask(true, this);
                bannerAsyncTask.execute(indexHttpRequest);
            } else {
                bannerAsyncTask.SetGalleryImg(bannerList);
            }
            // With no list data, the avatar channel is loaded through the tab listener. Otherwise
            // the previously clicked tab is highlighted again, since a freshly inflated header
            // starts at tab 0.
            if (listItem == null || listItem.size() == 0) {
                mType = ChannelEnum.AVATARCHANNEL;
                tabListener.onClick(null);
            } else {
                if (selectedTypeId != 0) {
                    setFocus(selectedTypeId);
                }
            }
        } catch (Exception ex) {
            log.e(ex);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // bannerAsyncTask is non-null here once initClass has run during onActivityCreated.
        bannerAsyncTask.clear();
    }

    private void findView(View rootView) {
        try {
            listview = (ListView) rootView.findViewById(R.id.listview);

            // Needed both for long-press menus and for the showContextMenuForChild() call made on
            // item clicks.
            registerForContextMenu(listview);

            // The header is added as a list header view, so every adapter position is shifted by
            // getHeaderViewsCount, which the click and menu handlers subtract.
            View header = activity.getLayoutInflater().inflate(R.layout.ui_indexpage_fragment_home_header, null);
            listview.addHeaderView(header);

            mTabWidget = (TabWidget) header.findViewById(R.id.home_nav_tab);
            mTabWidget.setCurrentTab(0);

            home_nav_avatar = (TextView) header.findViewById(R.id.home_nav_avatar);
            home_nav_pic = (TextView) header.findViewById(R.id.home_nav_pic);
            home_nav_sign = (TextView) header.findViewById(R.id.home_nav_sign);
            home_nav_name = (TextView) header.findViewById(R.id.home_nav_name);

            home_header_avatar = (ImageView) header.findViewById(R.id.home_header_avatar);
            home_header_pic = (ImageView) header.findViewById(R.id.home_header_pic);
            home_header_sign = (ImageView) header.findViewById(R.id.home_header_sign);
            home_header_name = (ImageView) header.findViewById(R.id.home_header_name);
            home_header_skin = (ImageView) header.findViewById(R.id.home_header_skin);
            home_header_group = (ImageView) header.findViewById(R.id.home_header_group);
            home_header_myphoto = (ImageView) header.findViewById(R.id.home_header_myphoto);
            home_header_top = (ImageView) header.findViewById(R.id.home_header_top);

            advPager = (ViewPager) header.findViewById(R.id.adv_pager);
            ViewGroup.LayoutParams para = advPager.getLayoutParams();
            para.width = ScreenUtils.getScreenWidth();
            // Keeps a 320:163 banner ratio using integer math. For example, width 1080 gives
            // 1080*163/320 = 550.125, truncated to 550.
            para.height = para.width * 163 / 320;
            advPager.setLayoutParams(para);
        } catch (Exception ex) {
            log.e(ex);
        }
    }

    /**
     * Each helper is created only when null, so a recreated view reuses the list data, adapter and
     * request objects. setAdapter still runs every time because listview is a new view.
     */
    private void initClass() {
        try {
            if (listItem == null) {
                listItem = new ArrayList<ChannelEntity>();
            }
            if (footAdapter == null) {
                footAdapter = new FootLoaddingAdapter(activity);
            }
            if (indexHttpRequest == null) {
                indexHttpRequest = new IndexHttpRequest(activity);
            }
            if (adapter == null) {
                // The adapter is built over the same listItem list that the click and context-menu
                // handlers index into.
                adapter = new UserHomeListAdapter(activity, listItem, listview);
            }
            if (bannerAsyncTask == null) {
                bannerAsyncTask = new HomeFragment_BannerAsyncTask(true, this);
            }
            listview.setAdapter(adapter);
            mHomeFragment = this;
        } catch (Exception ex) {
            log.e(ex);
        }
    }

    private void bindListener() {
        try {
            home_nav_avatar.setOnClickListener(tabListener);
            home_nav_pic.setOnClickListener(tabListener);
            home_nav_sign.setOnClickListener(tabListener);
            home_nav_name.setOnClickListener(tabListener);

            home_header_avatar.setOnClickListener(homeHeaderListener);
            home_header_pic.setOnClickListener(homeHeaderListener);
            home_header_sign.setOnClickListener(homeHeaderListener);
            home_header_name.setOnClickListener(homeHeaderListener);
            home_header_skin.setOnClickListener(homeHeaderListener);
            home_header_group.setOnClickListener(homeHeaderListener);
            home_header_myphoto.setOnClickListener(homeHeaderListener);
            home_header_top.setOnClickListener(homeHeaderListener);

            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> viewGroup, View view,
                                        int position, long id) {
                    try {
                        // Converts the list position to a data index by removing header rows.
                        int i = position - listview.getHeaderViewsCount();
                        // Avatar and picture entries open ChannelDetailActivity with the entry id
                        // and channel type. Other tabs save the index and open the context menu
                        // for the tapped row.
                        if (mType == ChannelEnum.AVATARCHANNEL || mType == ChannelEnum.PICCHANNEL) {
                            Activity activity = AppManager.getInstance().currentActivity();

                            String detailId = listItem.get(i).getId();

                            String typeStr = ChannelUtils.changeChannelEnumToString(mType);
                            Intent intent = new Intent(activity,
                                    ChannelDetailActivity.class);
                            intent.putExtra("id", detailId);
                            intent.putExtra("channel_type", typeStr);
                            startActivity(intent);
                        } else {
                            listSelectedIndex = i;
                            listview.showContextMenuForChild(view);
                        }

                    } catch (Exception e) {
                        log.e(e);
                    }
                }
            });
        } catch (Exception ex) {
            log.e(ex);
        }
    }

    /**
     * Only TextView children are counted, so index is a tab's rank among the labels. Ranks 0 to 3
     * map to avatar, picture, sign and name, while setCurrentTab gets the raw child position. If a
     * non-TextView child sat before the second label, i would be 2 but index 1, still giving
     * PICCHANNEL. When no child matches resId, mType keeps its old value.
     */
    public void setFocus(int resId) {
        try {
            int index = 0;
            for (int i = 0; i < mTabWidget.getChildCount(); i++) {
                View v = mTabWidget.getChildAt(i);
                if (v instanceof TextView) {
                    boolean isActive = v.getId() == resId;

                    if (isActive) {
                        mTabWidget.setCurrentTab(i);
                        if (index == 0) {
                            mType = ChannelEnum.AVATARCHANNEL;
                        } else if (index == 1) {
                            mType = ChannelEnum.PICCHANNEL;
                        } else if (index == 2) {
                            mType = ChannelEnum.SIGNCHANNEL;
                        } else if (index == 3) {
                            mType = ChannelEnum.NAMECHANNEL;
                        }
                    }
                    index++;
                }
            }
        } catch (Exception ex) {
            log.e(ex);
        }
    }
}
