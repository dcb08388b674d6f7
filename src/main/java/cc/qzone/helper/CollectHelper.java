/*
 * Lets the user pick one of their collection pages for a feed from a bottom dialog.
 * selectCollectPages remembers the feed, empties the page list and asks AllCollectPagePresenter
 * for page 0. The presenter answers through the AllCollectPageContact.View callbacks, and
 * showUserCollectPages fills the list and builds the dialog. Tapping a page hands the page id and
 * feed to the FeedVotePresenter and closes the dialog, while the add button routes to page
 * creation. The page list is shared between the fetch and the dialog's adapter, so clearing it at
 * the start of a selection keeps earlier results out.
 */
package cc.qzone.helper;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.bean.config.CollectPage;
import cc.qzone.bean.feed.Feed;
import cc.qzone.contact.AllCollectPageContact;
import cc.qzone.presenter.AllCollectPagePresenter;
import cc.qzone.presenter.FeedVotePresenter;
import cc.qzone.utils.CommUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellelix.view.dialog.BaseDialog;
import com.trello.rxlifecycle.LifecycleProvider;

import java.util.ArrayList;
import java.util.List;

public class CollectHelper implements AllCollectPageContact.View {


    /**
     * Supplied by the caller and used only to collect the feed into the chosen page.
     */
    private FeedVotePresenter collectPresenter;
    private AllCollectPagePresenter pagePresenter;
    /**
     * Remembered from selectCollectPages and forwarded as the isDetail extra when the user creates
     * a new page.
     */
    private boolean isDetail;
    private BaseDialog collectPagesDialog;
    private Context context;
    /**
     * Feed being collected; when it is null, page taps do nothing and page creation receives an
     * empty feedId.
     */
    private Feed mFeed;
    private List<CollectPage> pages = new ArrayList<>();

    /**
     * The helper registers itself as the presenter's view; activity must implement
     * LifecycleProvider, or the cast throws ClassCastException.
     */
    public CollectHelper(Activity activity, FeedVotePresenter votePresenter) {
        this.context = activity;
        collectPresenter = votePresenter;
        pagePresenter = new AllCollectPagePresenter();
        pagePresenter.setProvider(this, (LifecycleProvider) activity, activity);
    }


    /**
     * The dialog appears only after the presenter reports success; getCollectPagesFail does
     * nothing, so a failed fetch shows no dialog.
     */
    public void selectCollectPages(Feed feed, boolean isDetail) {
        mFeed = feed;
        pages.clear();
        pagePresenter.getUserCollectPages(0);
        this.isDetail = isDetail;


    }


    /**
     * Builds a new dialog on each call, wiring the close and add buttons and a vertical list whose
     * adapter is backed by the pages field itself.
     */
    private void showDialog() {
        collectPagesDialog
                = new BaseDialog.Builder(context)
                .setContentViewID(R.layout.dialog_select_collect_page)
                .setFillWidth(true)
                .setFillHeight(false)
                .setGravity(Gravity.BOTTOM)
                .setOnClick(R.id.iv_close, R.id.ll_add_collect_page)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        switch (view.getId()) {

                            case R.id.iv_close:
                                dialog.dismiss();
                                break;
                            case R.id.ll_add_collect_page:
                                String feedId = "";
                                if (mFeed != null) {
                                    feedId = mFeed.getFeedId();
                                }
                                ARouter.getInstance()
                                        .build("/base/personal/createCollectPage")
                                        .withString("feedId", feedId)
                                        .withBoolean("isDetail", isDetail)
                                        .navigation(context);
                                dialog.dismiss();
                                break;
                        }
                    }

                }).create();


        RecyclerView recyclerView = (RecyclerView) collectPagesDialog.findViewById(R.id.rv_collection_pages);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        final BaseQuickAdapter<CollectPage, BaseViewHolder> pageAdapter = new BaseQuickAdapter<CollectPage, BaseViewHolder>(R.layout.item_dialog_collect_page, pages) {
            @Override
            protected void convert(BaseViewHolder helper, CollectPage item) {
                ImageView ivCover = (ImageView) helper.itemView.findViewById(R.id.iv_page_cover);
                TextView pagenName = (TextView) helper.itemView.findViewById(R.id.page_name);
                TextView feedCount = (TextView) helper.itemView.findViewById(R.id.feed_count);
                if (!TextUtils.isEmpty(item.getImage_url()))
                    CommUtils.setImageUrl(mContext, ivCover, item.getImage_url(), 4);
                pagenName.setText(item.getName());
                feedCount.setText(item.getItem_total_count());
            }
        };
        pageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no feed set, a tapped page leaves the dialog open.
                CollectPage item = (CollectPage) adapter.getItem(position);
                if (mFeed != null) {
                    collectPresenter.collectFeed(item.getUser_fav_id(), mFeed.getFeedId(), mFeed);
                    collectPagesDialog.dismiss();
                }
            }
        });
        recyclerView.setAdapter(pageAdapter);

        collectPagesDialog.show();

        Window window = collectPagesDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public void showUserCollectPages(List<CollectPage> data) {
        pages.addAll(data);
        showDialog();
    }

    @Override
    public void getCollectPagesFail(String msg) {

    }


}
