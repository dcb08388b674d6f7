/*
 * Lists the user's collect pages vertically, under a header row that opens the create-page screen.
 * On load it asks the presenter for pages, passing the number already held as the offset. The
 * presenter's callbacks either append the results or show an error toast. Tapping a page that has
 * an id opens its detail screen with that id and name. Event bus events keep the list current: a
 * successful create inserts the new page at the top, and a favourites change empties the list and
 * reloads it after a short delay.
 */
package cc.qzone.ui.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import cc.qzone.R;
import cc.qzone.adapter.PersonalCollectPageAdapter;
import cc.qzone.bean.config.CollectPage;
import cc.qzone.contact.AllCollectPageContact;
import cc.qzone.event.CollectEvent;
import cc.qzone.event.UserFavChangeEvent;
import cc.qzone.presenter.AllCollectPagePresenter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellelix.base.BaseFragment;
import com.tellelix.utils.RxTaskUtils;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class AllCollectPageFragment extends BaseFragment<AllCollectPagePresenter> implements AllCollectPageContact.View{

    /**
     * Filled by the view binding class before initView runs, so the layout must contain this id.
     */
    @BindView(R.id.rv_collection_pages)
    RecyclerView rvAllCollectPages;

    /**
     * Holds the loaded pages. Its data size doubles as the offset for the next page request.
     */
    PersonalCollectPageAdapter mAdapter;


    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    /**
     * Header row views, inflated in initView. Only the add-page part is clickable.
     */
    private View addNewpage;
    private View header;

    public static AllCollectPageFragment newInstance() {

        Bundle args = new Bundle();

        AllCollectPageFragment fragment = new AllCollectPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_table_all_collection;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Sets a vertical layout manager only when none is set, so one supplied by the layout is
        // kept.
        if (rvAllCollectPages.getLayoutManager() == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvAllCollectPages.setLayoutManager(linearLayoutManager);
        }

        header = getLayoutInflater().inflate(R.layout.item_user_collect_page_title,null);
        addNewpage = header.findViewById(R.id.ll_add_collect_page);
        addNewpage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addCollectPage();
            }
        });

        // The header is added before the adapter is attached, so it shows from the first layout
        // onward.
        mAdapter = new PersonalCollectPageAdapter(R.layout.item_user_collect_page);

        mAdapter.addHeaderView(header);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CollectPage collectPage = (CollectPage) adapter.getItem(position);
                // Pages with no id are ignored, and a tap on one does nothing.
                if (collectPage.getUser_fav_id() != null) {
                    ARouter.getInstance().build("/base/personal/collectPage/detail")
                            .withString("collectId",collectPage.getUser_fav_id())
                            .withString("collectName",collectPage.getName())
                            .navigation(getContext());
                }
            }
        });

        rvAllCollectPages.setAdapter(mAdapter);

    }


    @Override
    protected void initData() {
        super.initData();
        // The offset is the current item count. After the reload in onUserFavChangeEvent the list
        // is empty, so the request starts at 0.
        mPresenter.getUserCollectPages(mAdapter.getData().size());
    }

    private void addCollectPage() {
        ARouter.getInstance().build("/base/personal/createCollectPage").navigation(getContext());
    }

    @Override
    public void showUserCollectPages(List<CollectPage> list) {
        // Appends rather than replaces, so each result lands after the rows already shown.
        mAdapter.addData(list);
    }

    @Override
    public void getCollectPagesFail(String message) {
        Toasty.normal(getContext(),message).show();
    }


    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateCollectPageEvent(CollectEvent.CreateCollectPageEvent event) {
        // Failed creates are ignored.
        if (event.isSuc) {
            CollectPage collectPage = event.page;
            // Index 0 of the data, which shows just below the header row.
            mAdapter.addData(0, collectPage);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserFavChangeEvent(UserFavChangeEvent event) {
        Log.i("000","～～～～～～～～～～～～～～～UserFavChangeEvent");
        // Clears the backing list directly, then refreshes the whole view so the rows disappear
        // before the reload.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        // Reloads after a delay of 200 via RxTaskUtils.delayMain. Because the list was just
        // cleared, initData requests from offset 0.
        RxTaskUtils.delayMain(200, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                initData();
            }
        });
    }
}
