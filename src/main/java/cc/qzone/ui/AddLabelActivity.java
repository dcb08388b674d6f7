/*
 * Screen where the user picks at most three tags and returns them to the caller. initView injects
 * the route arguments, then asks the presenter for a nav tag list when navType is 9 or for the
 * category's tags otherwise. getTagSuc receives that list, marks the tags that match the caller's
 * "tags" extra as selected and shows the list. selectCount is shared by getTagSuc and the click
 * handler and is shown as n/3, and the done button sends every selected tag back under "tags".
 */
package cc.qzone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.bean.Category;
import cc.qzone.bean.Tag;
import cc.qzone.contact.CategoryElementContact;
import cc.qzone.presenter.CategoryElementPresenter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.tellelix.base.BaseActivity;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/base/addLabel")
public class AddLabelActivity extends BaseActivity<CategoryElementPresenter> implements CategoryElementContact.View {


    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Autowired
    String categoryId;
    @Autowired
    int navType;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    LabelAdapter mAdapter;
    @BindView(R.id.tv_upload)
    RoundTextView tvUpload;
    @BindView(R.id.tv_upload_count)
    TextView tvUploadCount;
    private ArrayList<Tag> tags;
    int selectCount = 0;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // This must run before the navType and categoryId reads at the end of this method, since
        // it is what fills them from the Intent.
        ARouter.getInstance().inject(this);
        // Tags the caller chose earlier; null when the extra is absent, which getTagSuc allows
        // for.
        tags = getIntent().getParcelableArrayListExtra("tags");
        tvBarTitle.setText("选择标签");
        tvUpload.setText("完成");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LabelAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Deselecting is always allowed; selecting while three are already chosen shows a
                // toast and leaves both the tag and the count unchanged, so at 3/3 a fourth tap
                // keeps 3/3.
                Tag tag = mAdapter.getData().get(position);

                if (tag.isSelect()) {
                    selectCount--;
                    tvUploadCount.setText(selectCount + "/3");
                    tag.setSelect(false);
                } else {
                    if (selectCount == 3) {
                        Toasty.normal(AddLabelActivity.this, "标签最多只能选择3个").show();
                        return;
                    }
                    selectCount++;
                    tvUploadCount.setText(selectCount + "/3");
                    tag.setSelect(true);
                }


                // Rebinds the row so that convert applies the new selected state.
                adapter.notifyItemChanged(position);

            }
        });
        if (navType == 9) {
            mPresenter.getNavTagList(UserManager.getInstance().getNavId("mimi"));
        } else {
            mPresenter.getTagList(categoryId);
        }
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_add_label;
    }


    @Override
    protected boolean isOpenSwipe() {
        return true;
    }


    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }


    @Override
    public void getCategoriesSuc(String filepath, List<Category> categories) {

    }

    @Override
    public void getTagSuc(String filepath, List<Tag> tags) {
        // Each fetched tag is counted at most once, because the inner loop breaks on the first
        // passed-in tag with the same tag_id; passing [A, C] against a fetched [A, B, C] marks A
        // and C and shows 2/3.
        if (this.tags != null && this.tags.size() > 0) {
            for (Tag c1 : tags) {
                for (Tag c2 : this.tags) {
                    if (c1.getTag_id()==c2.getTag_id()) {
                        c1.setSelect(true);
                        selectCount++;
                        break;
                    }
                }
            }
        }
        tvUploadCount.setText(selectCount + "/3");
        mAdapter.setNewData(tags);

    }

    @OnClick(R.id.img_close)
    public void onDelete() {
        etSearch.setText("");
    }

    public static class LabelAdapter extends BaseQuickAdapter<Tag, BaseViewHolder> {

        public LabelAdapter() {
            super(R.layout.item_upload_label);
        }

        @Override
        protected void convert(BaseViewHolder helper, Tag item) {
            // setSelected drives the label's selected look from isSelect.
            helper.setText(R.id.tv_label, item.getTag_name()).getView(R.id.tv_label).setSelected(item.isSelect());
        }
    }

    @OnClick(R.id.tv_upload)
    public void onViewClicked() {

        // The list is built from the adapter's isSelect flags, not from selectCount, so what is
        // returned matches what the rows show.
        ArrayList<Tag> tags = new ArrayList<>();
        for (Tag tag : mAdapter.getData()) {
            if (tag.isSelect()) {
                tags.add(tag);
            }
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("tags", tags);
        // Result code 1, not Activity.RESULT_OK (which is -1), so the caller must test for 1.
        setResult(1, intent);
        finish();
    }
}
