/*
 * Shows a list of forum categories for the user to choose as a topic. initView sets up the list
 * and starts a signed POST request. A successful reply fills the adapter. Tapping a row sends that
 * Category back to the caller with result code 1 and closes the screen. The back image closes the
 * screen without a result, and the close image clears the search field.
 */
package cc.qzone.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.bean.Category;
import cc.qzone.bean.Result;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.tellelix.base.BaseActivity;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.List;

@Route(path = "/base/addTopic")
public class AddTopicActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_upload)
    RoundTextView tvUpload;
    @BindView(R.id.tv_upload_count)
    TextView tvUploadCount;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.ll_search)
    LinearLayoutCompat llSearch;
    private LabelAdapter mAdapter;


    @Override

    protected void initView(@Nullable Bundle savedInstanceState) {
        tvBarTitle.setText("选择话题");
        // The upload button and count are made INVISIBLE rather than GONE, so they still take up
        // their space in the layout.
        tvUpload.setVisibility(View.INVISIBLE);
        tvUploadCount.setVisibility(View.INVISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LabelAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Category category = mAdapter.getItem(position);

                adapter.notifyItemChanged(position);
                Intent intent = new Intent();
                // The extra must be Serializable or Parcelable for putExtra to accept it, and the
                // caller reads it back under "category".
                intent.putExtra("category", category);
                // The result code is 1 rather than RESULT_OK, so the caller has to check for 1.
                setResult(1, intent);
                finish();
            }
        });

        getPostCategory();
    }

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.img_close)
    public void onDelete() {
        etSearch.setText("");
    }

    public void getPostCategory() {
        // The request is tagged with this activity so it can be found and cancelled by that tag.
        PostFormBuilder builder = OkHttpUtils.post().tag(this).url("http://api.forum.example/aos2/forum/catlist");

        // The form builder goes through the base class's signRequest before it is built and sent.
        signRequest(builder).build().execute(new JsonCallback<Result<List<Category>>>(this) {
            @Override
            public void onGetDataSuccess(Result<List<Category>> result) {
                // Only a successful result replaces the list. A failed one leaves the current rows
                // in place.
                if (result.isSuc()) {
                    mAdapter.setNewData(result.getData());
                }
            }

        });
    }

    @Override
    protected boolean isOpenSwipe() {
        return true;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_add_label;
    }

    /**
     * Each row shows one Category's name, and its selected state comes from the item.
     */
    public static class LabelAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {

        public LabelAdapter() {
            super(R.layout.item_upload_label);
        }

        @Override
        protected void convert(BaseViewHolder helper, Category item) {
            // The label's selected flag follows isSelect, so the row's selector drawable can
            // highlight chosen categories.
            helper.setText(R.id.tv_label, item.getCat_name()).getView(R.id.tv_label)
                    .setSelected(item.isSelect());
        }
    }
}
