/*
 * Shows a list of countries and regions grouped under letter headings, with a header of four
 * recommended regions, and returns the chosen entry's area code to the caller. initView builds the
 * list, the pinned letter headings and the header views. initData asks the presenter for the
 * grouped list and fills the header from a string array. getDataSuc then builds the adapter and
 * links the side letter bar and the list in both directions. The header views are created in
 * initView and filled in initData, so initView must run first, and picking any country, in the
 * header or the list, ends the activity with result code 1.
 */
package cc.qzone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.bean.MultiResult;
import cc.qzone.bean.user.Country;
import cc.qzone.contact.CountryContact;
import cc.qzone.presenter.CountryPresenter;
import cc.qzone.utils.PinYinUtils;
import cc.qzone.view.slidebar.BubbleScroller;
import cc.qzone.view.slidebar.ScrollerListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.tellelix.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/base/country")
public class CountryActivity extends BaseActivity<CountryPresenter> implements CountryContact.View, View.OnClickListener {
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.bubble_scroller)
    BubbleScroller bubbleScroller;
    private CountryAdapter mAdapter;
    /**
     * Recommended regions in string-array order; positions 0 to 3 back the four header views, so
     * the array needs at least four entries.
     */
    List<Country> normals=new ArrayList<>();
    private View header;
    TextView tvCN,tvHK,tvMO,tvTW;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvBarTitle.setText("国家/地区");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        // Items whose view type is LETTER stay pinned at the top while their section scrolls under
        // them.
        recyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(CountryAdapter.LETTER)
                .disableHeaderClick(false)
                .create()
        );

        // Inflated without a parent; it is attached to the list only later, in getDataSuc, as the
        // adapter's header view.
        header = getLayoutInflater().inflate(R.layout.header_country, null);
        tvCN = header.findViewById(R.id.tv_cn);
        tvCN.setOnClickListener(this);
        tvHK = header.findViewById(R.id.tv_hk);
        tvHK.setOnClickListener(this);
        tvMO = header.findViewById(R.id.tv_mo);
        tvMO.setOnClickListener(this);
        tvTW = header.findViewById(R.id.tv_tw);
        tvTW.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        mPresenter.requestData(null);

        // Each entry is "<field0> <name> <field2>", separated by spaces
        String[] recommends = getResources().getStringArray(R.array.recommend_region);
        for (String recommend : recommends) {
            String[] split = recommend.split(" ");
            // Each entry needs at least three space-separated parts, or the split indexing throws;
            // the heading letter comes from the name and is upper-cased.
            String firstLetter = PinYinUtils.getFirstLetter(split[1]).toUpperCase();
            Country country =new Country(split[0],split[1],split[2], firstLetter);
            normals.add(country);
        }
        tvCN.setText(normals.get(0).getName()+" "+normals.get(0).getAreaCode());
        tvHK.setText(normals.get(1).getName()+" "+normals.get(1).getAreaCode());
        tvMO.setText(normals.get(2).getName()+" "+normals.get(2).getAreaCode());
        tvTW.setText(normals.get(3).getName()+" "+normals.get(3).getAreaCode());

    }

    @Override
    public void getDataSuc(List<MultiItemEntity> resultList) {
        // A new adapter and new listeners are made each time data arrives, and the header view is
        // added to this adapter.
        mAdapter = new CountryAdapter(resultList);
        mAdapter.addHeaderView(header);
        recyclerView.setAdapter(mAdapter);
        bubbleScroller.setScrollerListener(new ScrollerListener() {
            @Override
            public void onSectionClicked(int sectionIndex) {
                // sectionIndex picks a letter from A to Z, so it must lie between 0 and 25.
                // Example: index 2 gives "C"; if the "C" heading is data item 5 and there is one
                // header, the list scrolls to adapter position 6. A letter with no heading gives
                // -1 and no scroll.
                String s = String.valueOf("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(sectionIndex));
                int letterPosition = mAdapter.getLetterPosition(s);
                scrollToPosition(letterPosition == -1 ? -1 : letterPosition + mAdapter.getHeaderLayoutCount());
            }

            @Override
            public void onScrollPositionChanged(float percentage, int sectionIndex) {
                String s = String.valueOf("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(sectionIndex));
                int letterPosition = mAdapter.getLetterPosition(s);
                scrollToPosition(letterPosition == -1 ? -1 : letterPosition + mAdapter.getHeaderLayoutCount());
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Converts the first visible adapter position to a data index; while the header is
                // at the top this is negative and nothing is highlighted.
                int i = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition()
                        - mAdapter.getHeaderLayoutCount();
                if (i < 0 || i >= mAdapter.getData().size()) {
                    return;
                }
                MultiItemEntity multiItemEntity = mAdapter.getData().get(i);
                // Country rows report their own letter and heading rows their heading text, so the
                // bar highlights the section being read; the letter's index in A to Z is the
                // section index.
                int position = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(multiItemEntity.getItemType() == CountryAdapter.COUNTRY ? ((Country) multiItemEntity).getLetter() : (String) ((MultiResult) multiItemEntity).getData());
                bubbleScroller.showSectionHighlight(position);
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity item = mAdapter.getItem(position);
                // Heading rows are ignored; only country rows select.
                if (item.getItemType()==CountryAdapter.COUNTRY){
                    Country country= (Country) item;
                    getSelectCountry(country);
                }
            }
        });

}

    private void getSelectCountry(Country country) {
        Intent intent =new Intent();
        intent.putExtra("areaCode",country.getAreaCode());
        // Callers get result code 1 and read the area code from the "areaCode" extra.
        setResult(1,intent);
        finish();
    }

    public void scrollToPosition(int position) {
        if (position != -1) {
            // scrollToPosition only brings the item into view; scrollToPositionWithOffset with 0
            // then puts it at the top edge.
            recyclerView.scrollToPosition(position);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isOpenSwipe() {
        return true;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_country;
    }

    /**
     * Two row types share one list: heading rows are MultiResult values holding a letter, and
     * country rows are Country objects; convert and getLetterPosition cast by view type.
     */
    public static class CountryAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
        public static final int COUNTRY = 0;
        public static final int LETTER = 1;

        public CountryAdapter(@Nullable List<MultiItemEntity> data) {
            super(data);
            addItemType(LETTER, R.layout.item_country_title);
            addItemType(COUNTRY, R.layout.item_country_content);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemEntity item) {
            switch (item.getItemType()) {
                case COUNTRY:
                    Country country = (Country) item;
                    // Both layouts use the same text view id, so one setText call fills either row
                    // type.
                    helper.setText(R.id.tv_country, country.getName() + "  " + country.getAreaCode());
                    break;
                case LETTER:
                    MultiResult<String> result = (MultiResult<String>) item;
                    String title = result.getData();
                    helper.setText(R.id.tv_country, title);
                    break;
                default:
                    break;
            }
        }

        /**
         * Scans the data list in order and returns the data index, not the adapter position, of
         * the first heading whose text equals the letter, or -1. Callers add the header count
         * themselves. It runs on each bar event, so its cost grows with the list.
         */
        public int getLetterPosition(String letter) {
            for (int i = 0; i < getData().size(); i++) {
                if (getData().get(i).getItemType() == LETTER) {
                    String word = ((MultiResult<String>) getData().get(i)).getData();
                    if (word.equals(letter)) {
                        return i;
                    }
                }
            }
            return -1;
        }
    }

    @Override
    public void onClick(View v) {
        // Each header view maps to the same normals index that initData used to fill its text.
        switch (v.getId()){
            case R.id.tv_cn:
                getSelectCountry(normals.get(0));
                break;
            case R.id.tv_hk:
                getSelectCountry(normals.get(1));
                break;
            case R.id.tv_mo:
                getSelectCountry(normals.get(2));
                break;
            case R.id.tv_tw:
                getSelectCountry(normals.get(3));
                break;
        }
    }

    @OnClick(R.id.img_back)
    public void back(View view){
        // Ends without setting a result.
        finish();
    }
}
