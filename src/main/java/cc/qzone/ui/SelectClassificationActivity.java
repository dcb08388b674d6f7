/*
 * Shows the categories of one content kind and hands the tapped category back to the caller.
 * initView reads the "nav" extra and maps it to one of seven tab views, which it highlights before
 * asking the presenter for that nav id's categories. Tapping a tab moves the highlight, records
 * the new nav id in currentNavId and requests again. getCategoriesSuc drops replies whose nav
 * differs from currentNavId, so a late reply for an earlier tab cannot replace the current list.
 * Tapping a row returns the Category and the highlighted tab's tag with result code 1, then
 * closes.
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
import cc.qzone.app.UserManager;
import cc.qzone.bean.Category;
import cc.qzone.bean.Tag;
import cc.qzone.contact.CategoryElementContact;
import cc.qzone.presenter.CategoryElementPresenter;
import cc.qzone.utils.CommUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellelix.base.BaseActivity;

import java.util.List;

@Route(path = "/base/classification")
public class SelectClassificationActivity extends
                                          BaseActivity<CategoryElementPresenter>
                                                  implements CategoryElementContact.View
{
    
    
    @BindView(R.id.tv_bar_title)
    TextView               tvBarTitle;
    @BindView(R.id.recyclerView)
    RecyclerView           recyclerView;
    @BindView(R.id.tv_portrait)
    TextView               tvPortrait;
    @BindView(R.id.tv_pic)
    TextView               tvPic;
    @BindView(R.id.tv_wallpaper)
    TextView               tvWallpaper;
    @BindView(R.id.tv_sign)
    TextView               tvSign;
    @BindView(R.id.tv_net_name)
    TextView               tvNetName;
    @BindView(R.id.tv_group)
    TextView               tvGroup;
    @BindView(R.id.tv_selfie)
    TextView               tvSelfie;
    ClassificationAdapter  mAdapter;
    
    /**
     * Read from the "category" extra, 0 when the extra is absent.
     */
    private int categoryId;
    
    /**
     * Nav id of the latest request; getCategoriesSuc keeps only replies that carry this id or a
     * null nav.
     */
    private String currentNavId;
    
    /**
     * The highlighted tab. Its tag is both the key passed to getNavId and the navName returned to
     * the caller. initView sets it before any click, so onViewClicked can always clear it.
     */
    TextView selectItemTv;
    
    
    @Override
    protected int setLayoutID()
    {
        return R.layout.activity_upload_select_type;
    }
    
    
    @Override
    protected boolean isOpenSwipe()
    {
        return true;
    }
    
    
    @Override
    protected void initView(final @Nullable Bundle savedInstanceState)
    {
        tvBarTitle.setText("选择分类");
        // May be null; then the portrait tab and the "avatar" key are used.
        String nav = getIntent().getStringExtra("nav");
        categoryId = getIntent().getIntExtra("category", 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ClassificationAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, final View view,
                                    final int position)
            {
                Intent intent = new Intent();
                intent.putExtra("category", mAdapter.getItem(position));
                // Result code 1, not RESULT_OK, so callers must test for 1.
                intent.putExtra("navName", (String) selectItemTv.getTag());
                setResult(1, intent);
                finish();
            }
        });
        recyclerView.setAdapter(mAdapter);
        TextView view;
        // Example: a null nav gives 2 and selects tvPortrait. Any position outside 3..8 also falls
        // to the portrait tab.
        int navId = nav == null ? 2 : CommUtils.getElementPosition(nav);
        switch(navId)
        {
            case 3:
                view = tvPic;
                break;
            case 4:
                view = tvWallpaper;
                break;
            case 5:
                view = tvNetName;
                break;
            case 6:
                view = tvSign;
                break;
            case 7:
                view = tvGroup;
                break;
            case 8:
                view = tvSelfie;
                break;
            case 2:
            default:
                view = tvPortrait;
                break;
        }
        view.setSelected(true);
        selectItemTv = view;
        // Set before the request so the reply passes the filter in getCategoriesSuc.
        currentNavId = UserManager.getInstance().getNavId(nav == null ? "avatar" : nav);
        mPresenter.getElementCategory(currentNavId);
    }
    
    
    @OnClick(R.id.img_back)
    public void back()
    {
        finish();
    }
    
    
    @OnClick({R.id.tv_selfie, R.id.tv_group, R.id.tv_net_name, R.id.tv_sign, R.id.tv_wallpaper, R.id.tv_pic, R.id.tv_portrait})
    public void onViewClicked(final View view)
    {
        // The old tab is cleared first so only one tab shows as selected.
        selectItemTv.setSelected(false);
        view.setSelected(true);
        selectItemTv = (TextView) view;
        // Every tab must carry a tag in the layout; a missing tag throws here.
        String navId = UserManager.getInstance().getNavId(selectItemTv.getTag().toString());
        // Updated before the request, so any reply still pending for the previous tab is dropped
        // on arrival.
        currentNavId = navId;
        mPresenter.getElementCategory(navId);
    }
    
    
    @Override
    public void getCategoriesSuc(String nav, List<Category> list)
    {
        // A result for a nav other than the last requested one is ignored.
        if (nav != null && !nav.equals(currentNavId))
        {
            return;
        }
        // Replaces the whole list rather than appending.
        mAdapter.setNewData(list);
    }
    
    
    @Override
    public void getTagSuc(String nav, List<Tag> list)
    {
    
    }
    
    
    public static class ClassificationAdapter extends
                                              BaseQuickAdapter<Category, BaseViewHolder>
    {
        public ClassificationAdapter()
        {
            super(R.layout.item_classification);
        }
        
        
        @Override
        protected void convert(final BaseViewHolder helper, final Category item)
        {
            // Each row shows only the category name.
            helper.setText(R.id.tv_group_item, item.getCat_name());
        }
        
    }
}
