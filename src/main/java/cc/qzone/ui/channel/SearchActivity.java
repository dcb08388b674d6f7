/*
 * Shows a search screen where a spinner picks a channel, the app fetches that channel's suggested
 * keywords, and each keyword becomes a tappable chip in a line-wrapping layout. Either a chip tap
 * or the typed query goes through SearchAction, which opens ChannelActivity with "keywords" and
 * "channel_type" extras. The field type is the shared state between the two paths:
 * getAndRefreshData sets it from the spinner, and SearchAction reads it, so a search always
 * targets the channel last selected. The bg overlay appears while the edit field is touched, and
 * tapping it hides the overlay and the keyboard again.
 */
package cc.qzone.ui.channel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.base.https.MyResponseHandler;
import cc.qzone.base.ui.BaseActivity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.InputMethodUtils;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.widget.MyToast;
import cc.qzone.config.Constants;
import cc.qzone.entity.SearchEntity;
import cc.qzone.httpRequest.ChannelHttpRequest;
import cc.qzone.utils.ChannelUtils;
import cc.qzone.widget.LineBreakLayout;

import java.util.ArrayList;

import org.apache.http.Header;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.json.JSONArray;

@SuppressLint({"ResourceAsColor", "NewApi"})
public class SearchActivity extends BaseActivity {
    private final static CommonLog log = LogFactory.createLog("SearchActivity");
    private Button searchBtn;
    private EditText searchEditText;
    private TextView bg;
    private Spinner typeSpinner;
    private LineBreakLayout keyword_layout;
    private View foot_loadding;
    private ScrollView scrollView;
    private ArrayList<SearchEntity> searchItemList = new ArrayList<SearchEntity>();
    // Channel sent with each search until the spinner sets another; before any selection, searches
    // go to the avatar channel.
    private Constants.ChannelEnum type = Constants.ChannelEnum.AVATARCHANNEL;

    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.ui_channel_search_activity);
            this.findView();
            this.initClass();
            this.addListener();
            // Runs after findView, since the listeners and ad setup need the views already looked
            // up.
            this.initBaiduAdHeight(R.id.baidu_ads_bottom);// 初始化广告条的高度
        } catch (Exception ex) {
            log.e(ex);
        }
    }

    protected void onResume() {
        super.onResume();
    }

    private void findView() {
        try {
            this.searchEditText = (EditText) findViewById(R.id.search_edit);
            this.searchBtn = (Button) findViewById(R.id.search_btn);
            this.searchBtn.setVisibility(View.VISIBLE);
            // The click handler below reads this tag back and casts it to Activity, so the tag
            // must stay the activity.
            this.searchBtn.setTag(this);
            this.bg = (TextView) findViewById(R.id.bg);
            // Starts hidden; the edit field's touch listener shows it, and tapping it hides it
            // again.
            this.bg.setVisibility(View.GONE);
            this.keyword_layout=(LineBreakLayout) findViewById(R.id.keyword_layout);
            this.foot_loadding=findViewById(R.id.foot_loadding);
            this.scrollView=(ScrollView) findViewById(R.id.scrollView);
            this.typeSpinner = (Spinner) findViewById(R.id.spinnertype);
            this.typeSpinner
                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> parent,
                                                   View view, int position, long id) {
                            // The searchValue array is read in parallel with the spinner entries,
                            // so it needs at least as many items as the spinner has rows. Android
                            // normally reports the initial selection once the spinner is laid out,
                            // which triggers the first keyword load.
                            String[] value = getResources().getStringArray(
                                    R.array.searchValue);
                            getAndRefreshData(value[position]);
                        }

                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
        } catch (Exception ex) {
            log.e(ex);
        }
    }

    private void initClass() {
    }

    private void addListener() {
        this.searchEditText.setOnTouchListener(txtSearch_OnTouch);
        this.bg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bg.setVisibility(View.GONE);
                InputMethodUtils.hideKeyboard(searchEditText);
            }
        });
        this.searchBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (v instanceof Button) {
                        Button btn = (Button) v;
                        Activity activity = (Activity) btn.getTag();
                        if (activity instanceof Activity) {
                            // Only whitespace counts as empty here; input such as "!!" passes this
                            // check but is reduced to an empty keyword below.
                            if (searchEditText.getText().toString().trim()
                                    .length() == 0) {
                                MyToast.makeText(SearchActivity.this,
                                        "请输入关键字进行搜索", Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                // Strips only the trailing run of characters outside ASCII
                                // letters, digits and the CJK ideograph range, then removes every
                                // plain space. For example, "hello world!!" becomes "hello world"
                                // and then "helloworld", while "a!b" keeps its inner "!".
                                String searchContent = searchEditText.getText()
                                        .toString()
                                        .replaceAll("[^a-zA-Z0-9一-龥]*$", "")
                                        .replaceAll(" ", "");
                                SearchAction(searchContent);
                            }
                        }
                    }
                } catch (Exception ex) {
                    log.e(ex);
                }
            }
        });
    }

    // Each touch focuses the field, shows its cursor and raises the bg overlay.
    private View.OnTouchListener txtSearch_OnTouch = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            searchEditText.requestFocus();
            searchEditText.setCursorVisible(true);// 再次点击显示光标
            bg.setVisibility(View.VISIBLE);
            searchEditText.setVisibility(View.VISIBLE);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    int x = (int) event.getX();
                    break;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so the EditText still handles the touch
            // itself (cursor placement, keyboard).
            return false;
        }
    };

    public void initTitleBar() {
        this.titleBar.setTitle("搜索");
    }

    /**
     * Activity失去焦点隐藏软键盘
     */
    public void onPause() {
        super.onPause();
        InputMethodUtils.hideKeyboard();// 隐藏键盘
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Attached to every keyword chip built in onSuccess; the chip's displayed text is used as the
    // search keyword.
    public View.OnClickListener KeyWordListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                TextView btn = (TextView) v;
                String keyword = (String) btn.getText();
                SearchAction(keyword);
            }

        }
    };

    // Sends the keyword unchanged and the channel converted from this.type to its string form;
    // errors while starting the activity are only logged.
    private void SearchAction(String keyword) {
        try {
            Intent intent = new Intent();
            intent.putExtra("keywords", keyword);
            intent.putExtra("channel_type", ChannelUtils.changeChannelEnumToString(this.type));
            intent.setClass(SearchActivity.this.self,ChannelActivity.class); // 指定要跳转的目标
            startActivity(intent);// 调用Activit
        } catch (Exception ex) {
            log.e(ex);
        }
    }

    /**
     * 获取并刷新数据
     */
    public void getAndRefreshData(String value) {
        try {
            // type is set before the request is sent, so even if loading fails, later searches use
            // the channel just picked.
            this.type = ChannelUtils.changeStringToChinaEnum(value);
            String nav_id = ChannelUtils.changeChannelEnumToNavId(this.type);
            // nav_id is derived from the same enum, so the keyword list and the later search refer
            // to one channel.
            ChannelHttpRequest.getSearchEntityList(nav_id, this.self, new MyResponseHandler() {
                public void onStart() {
                    super.onStart();
                    // While loading, the keyword area is swapped for the loading footer; onFailure
                    // and onSuccess both swap it back.
                    scrollView.setVisibility(View.GONE);
                    foot_loadding.setVisibility(View.VISIBLE);
                }

                public void onFailure(int statusCode, Header[] headers) {
                    super.onFailure(statusCode, headers);
                    scrollView.setVisibility(View.VISIBLE);
                    foot_loadding.setVisibility(View.GONE);
                }

                public void onSuccess(int statusCode, Header[] headers,
                                      JSONArray response) {
                    try {
                        super.onSuccess(statusCode, headers, response);
                        // On a null response the previous chips are left as they were and only the
                        // visibility is restored.
                        if (response != null) {
                            // Clearing both first makes a new spinner choice replace the chips
                            // instead of appending to them; searchItemList and the chip views stay
                            // in the same order.
                            searchItemList.clear();
                            keyword_layout.removeAllViews();
                            ObjectMapper mObjectMapper = new ObjectMapper();
                            for (int i = 0; i < response.length(); i++) {
                                // Each array element is read as a JSON string and mapped onto
                                // SearchEntity; if any element fails, the catch skips the
                                // remaining chips and the two visibility resets below.
                                String str = response.getString(i);
                                SearchEntity entity = mObjectMapper.readValue(
                                        str,
                                        new TypeReference<SearchEntity>() {
                                        });
                                TextView btn = new TextView(SearchActivity.this.self);
                                btn.setText(entity.keyword);
                                btn.setTag(SearchActivity.this.self);
                                btn.setTextColor(getResources().getColor(R.color.desc_color));
                                btn.setTextSize(14.0F);
                                btn.setBackgroundResource(R.drawable.ui_channel_search_selector_btn);
                                keyword_layout.addView(btn);
                                btn.setOnClickListener(KeyWordListener);
                                searchItemList.add(entity);
                            }
                        }
                        // Reached after a normal pass or a null response, so the footer is hidden
                        // in both cases.
                        scrollView.setVisibility(View.VISIBLE);
                        foot_loadding.setVisibility(View.GONE);
                    } catch (Exception ex) {
                        log.e(ex);
                    }
                }
            });
        } catch (Exception ex) {
            log.e(ex);
        }
    }

}
