/*
 * Shows category and tag chips for one navigation type and reports when its tag panel is expanded.
 * The navigation type comes from fragment arguments and is mapped to an element type used in the
 * expand event. Presenter callbacks fill the two grid adapters and reset their selections, and the
 * tag callback also sizes the app bar's expand height from the tag count. Each adapter sizes its
 * grid spans from an estimated text width and colours the selected position differently.
 */
package cc.qzone.ui.fragment.home.first;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.qzone.R;
import cc.qzone.bean.Category;
import cc.qzone.bean.Tag;
import cc.qzone.contact.CategoryElementContact;
import cc.qzone.event.ElementScrollEvent;
import cc.qzone.presenter.CategoryElementPresenter;
import cc.qzone.utils.CommUtils;
import cc.qzone.view.NavigationTabStrip;
import cc.qzone.view.behavior.HomeAppBarBehavior;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.tellelix.base.BaseFragment;
import com.tellelix.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：分类子标签fragment
 */
public class TabChildFragment extends BaseFragment<CategoryElementPresenter> implements CategoryElementContact.View, HomeAppBarBehavior.OnExpandTagListener {
    /**
     * Argument key under which newInstance stores the navigation type.
     */
    public static final String ARG_MSG = "tab";
    private String navType;
    private int elementType;
    private int categoryId = 0;
    private Tag tag;
    private CategoryAdapter categoryAdapter;
    private TagAdapter tagAdapter;
    private int dp10;

    /**
     * Receives the expand height computed in getTagSuc.
     */
    private HomeAppBarBehavior barBehavior;

    RecyclerView rvCategory;
    NavigationTabStrip tabStrip;
    AppBarLayout appBar;
    ViewPager viewPager;
    RecyclerView rvTag;
    LinearLayout llExpand;
    ImageView imgExpand;

    public static TabChildFragment newInstance(String msg) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_MSG, msg);
        TabChildFragment fragment = new TabChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_tab_base_child;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Falls back to "avatar" when the argument is absent.
        navType = getArguments().getString(ARG_MSG, "avatar");
        elementType = CommUtils.getElementPosition(navType);
        String[] navTypes = getResources().getStringArray(R.array.home_tabs_child);
        // Both adapters start with empty lists until the presenter callbacks supply data.
        categoryAdapter = new CategoryAdapter(getContext());
        tagAdapter = new TagAdapter(getContext());
    }

    @Override
    public void onExpand(boolean isExpand) {
        // Only expansion posts an event; collapsing does nothing.
        if (isExpand) {
            EventBus.getDefault().post(new ElementScrollEvent(elementType));
        }
    }

    @Override
    public void getCategoriesSuc(String navType, List<Category> categoryList) {
        categoryAdapter.setNewData(categoryList);
        // Minus one matches no adapter position, so new data shows nothing selected.
        categoryAdapter.setSelectPosition(-1);
        tagAdapter.setSelectPosition(-1);
    }

    @Override
    public void getTagSuc(String navType, List<Tag> tagList) {
        int size = tagList.size();
        dp10 = UiUtils.dip2px(getContext(), 10f);
        // five tags per row
        int rows = size % 5 == 0 ? size / 5 : (size / 5 + 1);
        // Each row is given four times dp10 of height, plus six and a half times dp10 once.
        // Example: 7 tags give 2 rows; with dp10 = 30 px that is 240 + 195 = 435 px.
        int distance = rows * 4 * dp10;
        distance += (int) (dp10 * 6.5);
        barBehavior.setExpandHeight(distance);
        // Selection is cleared before the new list is set, so rows bind with no highlight.
        tagAdapter.setSelectPosition(-1);
        tagAdapter.setNewData(tagList);
    }

    public static class CategoryAdapter extends BaseMultiItemQuickAdapter<Category, BaseViewHolder> {

        private int selectPosition = -1;

        public CategoryAdapter(Context context) {
            super(new ArrayList<>());
            addItemType(0, R.layout.item_category);
            Paint paint = new Paint();
            paint.setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.middle_font));
            // One full-width character's width serves as the per-character estimate for every
            // name.
            int textPerSize = (int) paint.measureText("乐");
            setSpanSizeLookup(new SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                    Category category = getItem(position);
                    // Example: dip2px of 30 giving 90 px, a 42 px character and a 2-character name
                    // give width 174, value 17 and a span of 18.
                    int width = UiUtils.dip2px(context, 30f) + textPerSize * category.getCat_name().length();
                    int value = width / 10;
                    // One is added for any nonzero quotient, even when width divides exactly by
                    // 10; a quotient of zero returns zero.
                    return value != 0 ? (value + 1) : value;
                }
            });
        }

        @Override
        protected void convert(BaseViewHolder helper, Category item) {
            RoundTextView view = helper.getView(R.id.rtv_category);
            // The row equal to selectPosition gets a white background with primary-colour text;
            // every other row gets the item background with white text.
            if (helper.getAdapterPosition() == selectPosition) {
                view.getDelegate().setBackgroundRes(R.color.white);
                view.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            } else {
                view.getDelegate().setBackgroundRes(R.color.bg_personal_item);
                view.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }
            view.setText(item.getCat_name());
        }

        public int getSelectPosition() {
            return selectPosition;
        }

        /**
         * Only stores the index; rows change colour when they are next bound.
         */
        public void setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
        }
    }

    public static class TagAdapter extends BaseMultiItemQuickAdapter<Tag, BaseViewHolder> {

        private int selectPosition = -1;

        public TagAdapter(Context context) {
            super(new ArrayList<>());
            addItemType(0, R.layout.item_tag);
            Paint paint = new Paint();
            paint.setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.middle_font));
            int textPerSize = (int) paint.measureText("乐");
            setSpanSizeLookup(new SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                    Tag tag = getItem(position);
                    int width = UiUtils.dip2px(context, 30f) + textPerSize * tag.getTag_name().length();
                    int value = width / 10;
                    // Rounds width / 10 up. Example: 174 gives 18, while 170 gives 17.
                    return width % 10 == 0 ? value : (value + 1);
                }
            });
        }

        @Override
        protected void convert(BaseViewHolder helper, Tag item) {
            RoundTextView view = helper.getView(R.id.rtv_tag);
            // The selected tag gets a primary-colour background with white text, and the others
            // use the normal label colours.
            if (helper.getAdapterPosition() == selectPosition) {
                view.getDelegate().setBackgroundRes(R.color.colorPrimary);
                view.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                view.getDelegate().setBackgroundRes(R.color.label_normal_bg);
                view.setTextColor(ContextCompat.getColor(mContext, R.color.center_color));
            }
            helper.setText(R.id.rtv_tag, item.getTag_name());
        }

        public int getSelectPosition() {
            return selectPosition;
        }

        public void setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
        }
    }
}
