/*
 * Shows one special as a list: a header with image, title, time and intro, then the special's
 * elements, then a footer with its author and a like/drop vote bar. initView asks the element
 * presenter for the list. On success the loaded special replaces the argument copy, and its share
 * and image URLs are posted on the event bus with this page's index; then the header, footer and
 * rows are filled. Taps on either vote bar go to the vote presenter, whose result either animates
 * the bars to new percentages or reveals the old ones and stops further votes.
 */
package cc.qzone.ui.special;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cc.qzone.R;
import cc.qzone.adapter.ElementAdapter;
import cc.qzone.bean.Special;
import cc.qzone.bean.element.base.IElement;
import cc.qzone.contact.ElementVoteContact;
import cc.qzone.contact.SpecialElementContact;
import cc.qzone.contact.SpecialVoteContact;
import cc.qzone.event.SpecialShareEvent;
import cc.qzone.helper.ShareHelper;
import cc.qzone.presenter.ElementVotePresenter;
import cc.qzone.presenter.SpecialElementPresenter;
import cc.qzone.presenter.SpecialVotePresenter;
import cc.qzone.utils.CommUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseFragment;
import com.tellelix.helper.RecyclerEmptyView;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 专题详情
 */
public class SpecialDetailFragment extends BaseFragment<SpecialElementPresenter> implements
        ElementVoteContact.View, SpecialElementContact.View, SpecialVoteContact.View, View.OnClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Presenter
    SpecialVotePresenter specialVotePresenter;

    ElementAdapter elementAdapter;
    /**
     * Shows loading and failure states over the list; its failure click retries the same request.
     */
    RecyclerEmptyView emptyView;
    /**
     * Starts as the argument copy and is replaced by the loaded special, whose id and counts the
     * vote code uses.
     */
    Special special;
    /**
     * Kept so the vote callbacks can find the bars. It is only set in getElementSuc, which is also
     * where the bar listeners are attached, so a vote can only start after it exists.
     */
    View footerView;

    /**
     * Likes plus drops from the load, raised to 1 when both are zero so the percentage division
     * never divides by zero.
     */
    private int total;

    @Presenter
    ElementVotePresenter votePresenter;
    private ShareHelper shareHelper;

    /**
     * The special travels as a parcelable. initView reads only "special"; position, the page
     * index, goes with the share event.
     */
    public static SpecialDetailFragment newInstance(Special special, int position) {
        Bundle args = new Bundle();
        args.putParcelable("special", special);
        args.putInt("position", position);
        SpecialDetailFragment fragment = new SpecialDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.item_special_detail;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The special argument must be present, because everything below reads its nav type and
        // id.
        special = getArguments().getParcelable("special");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        // The adapter is given the element vote presenter so row actions can go through it.
        elementAdapter = new ElementAdapter(votePresenter);
        recyclerView.setAdapter(elementAdapter);

        emptyView = new RecyclerEmptyView.Builder(getContext(), recyclerView)
                .setEmptyIcon(R.drawable.ic_empty)
                .setFailureIcon(R.drawable.ic_empty)
                .setFullScreen(false)
                .setOnFailureClickListener(v -> {
                    // Retry restarts the loading state and repeats the request made at the end of
                    // initView.
                    emptyView.startLoading();
                    mPresenter.getElementList(special, CommUtils.getElementPosition(special.getNav_type()), special.getId());
                })
                .create();
        emptyView.startLoading();
        // The nav type is mapped to an element position before the request; the retry uses the
        // same mapping.
        int element_type = CommUtils.getElementPosition(special.getNav_type());
        mPresenter.getElementList(special, element_type, special.getId());
    }

    @Override
    public void favSuc(IElement element) {

    }

    @Override
    public void favFailure(IElement element) {

    }

    @Override
    public void likeSuc(IElement element) {

    }

    @Override
    public void likeFailure(IElement element) {

    }

    @Override
    public void getElementSuc(Special special, List<IElement> elements) {
        this.special = special;
        // Posted before any view work; the position argument tells the activity which list entry
        // gets these URLs for sharing.
        EventBus.getDefault().post(new SpecialShareEvent(special.getShare_url(), special.getImage_url(), getArguments().getInt("position")));
        View headerView = View.inflate(getContext(), R.layout.layout_special_header, null);
        ImageView image_special = (ImageView) headerView.findViewById(R.id.img_special);
        TextView tv_title = (TextView) headerView.findViewById(R.id.tv_special_title);
        TextView tv_time = (TextView) headerView.findViewById(R.id.tv_special_time);
        TextView tv_content = (TextView) headerView.findViewById(R.id.tv_special_content);

        // Title and intro are parsed as HTML, while the time is shown as given.
        tv_title.setText(Html.fromHtml(special.getTitle()));
        tv_time.setText(special.getAdd_time());
        tv_content.setText(Html.fromHtml(special.getIntro()));
        Glide.with(getContext()).load(special.getImage_url()).diskCacheStrategy(DiskCacheStrategy.ALL).apply(CommUtils.createRequestOptions()).into(image_special);
        elementAdapter.addHeaderView(headerView);

        footerView = View.inflate(getContext(), R.layout.layout_special_footer, null);
        ((TextView) footerView.findViewById(R.id.tv_name)).setText(special.getAuthor_user_info().getUser_name());
        ProgressBar rpb_add = (ProgressBar) footerView.findViewById(R.id.rpb_add);
        ProgressBar rpb_reduce = (ProgressBar) footerView.findViewById(R.id.rpb_reduce);
        TextView tv_rp_reduce = (TextView) footerView.findViewById(R.id.tv_reduce_progress);
        TextView tv_rp_add = (TextView) footerView.findViewById(R.id.tv_add_progress);
        // Example: 3 likes and 1 drop give total 4, so 75% and 25%. With no votes the total
        // becomes 1 and both show 0%. Integer division can leave a sum under 100: 1 and 2 give 33%
        // and 66%.
        total = special.getLike_count() + special.getDrop_count();
        total = total == 0 ? 1 : total;
        rpb_add.setProgress(special.getLike_count() * 100 / total);
        rpb_reduce.setProgress(special.getDrop_count() * 100 / total);
        tv_rp_add.setText(special.getLike_count() * 100 / total + "%");
        tv_rp_reduce.setText(special.getDrop_count() * 100 / total + "%");
        // The percentages are written but stay hidden until a vote result arrives.
        tv_rp_add.setVisibility(View.INVISIBLE);
        tv_rp_reduce.setVisibility(View.INVISIBLE);
        // This fragment handles both bars in onClick and tells them apart by view id.
        rpb_add.setOnClickListener(this);
        rpb_reduce.setOnClickListener(this);

        CircleImageView civ_portrait = (CircleImageView) footerView.findViewById(R.id.civ_portrait);
        CommUtils.setAvatarUrl(getContext(), civ_portrait, special.getAuthor_user_info().getUser_avatar());
        elementAdapter.addFooterView(footerView);
        // Header and footer are added before the rows are set.
        elementAdapter.setNewData(elements);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rpb_add:
                // The vote uses the id of the loaded special; true marks a like, false a drop.
                specialVotePresenter.vote(special.getId(), true);
                break;
            case R.id.rpb_reduce:
                specialVotePresenter.vote(special.getId(), false);
                break;
            default:
                break;
        }
    }

    @Override
    public void getElementFail(Special special, String errorMsg) {
        // The failure state's click runs the retry set up in initView.
        emptyView.showFailure();
        Toasty.normal(getContext(), errorMsg).show();
    }

    @Override
    public void voteSuc(String special_id, boolean isAdd, int count) {
        // count is taken as the new tally for the voted side, and the loaded likes plus drops
        // plus 1 as the new total including this vote. The other side gets the remainder, so the
        // two always sum to 100.
        // For example, total 9, isAdd and count 7 give 70% and 30%.
        int rp_add;
        int rp_reduce;
        // Views are looked up again inside the footer because only the footer itself is kept.
        ProgressBar rpb_add = (ProgressBar) footerView.findViewById(R.id.rpb_add);
        ProgressBar rpb_reduce = (ProgressBar) footerView.findViewById(R.id.rpb_reduce);
        TextView tv_rp_reduce = (TextView) footerView.findViewById(R.id.tv_reduce_progress);
        TextView tv_rp_add = (TextView) footerView.findViewById(R.id.tv_add_progress);
        int newTotal = special.getLike_count() + special.getDrop_count() + 1;
        if (isAdd) {
            rp_add = count * 100 / newTotal;
            rp_reduce = 100 - rp_add;
        } else {
            rp_reduce = count * 100 / newTotal;
            rp_add = 100 - rp_reduce;
        }

        // These values are replaced right away, since the animations below start from 0.
        rpb_add.setProgress(rp_add);
        rpb_reduce.setProgress(rp_reduce);
        setAnimation(rpb_add, rp_add);
        setAnimation(rpb_reduce, rp_reduce);
        // Labels hidden at load are shown now with the new figures.
        tv_rp_add.setVisibility(View.VISIBLE);
        tv_rp_reduce.setVisibility(View.VISIBLE);
        tv_rp_add.setText(rp_add + "%");
        tv_rp_reduce.setText(rp_reduce + "%");
    }

    @Override
    public void voteFail(String special_id, boolean isAdd, String errorMsg) {
        Toasty.normal(getContext(), errorMsg).show();
        ProgressBar rpb_add = (ProgressBar) footerView.findViewById(R.id.rpb_add);
        ProgressBar rpb_reduce = (ProgressBar) footerView.findViewById(R.id.rpb_reduce);
        TextView tv_rp_reduce = (TextView) footerView.findViewById(R.id.tv_reduce_progress);
        TextView tv_rp_add = (TextView) footerView.findViewById(R.id.tv_add_progress);
        // On failure the labels reveal the percentages computed at load. Both bar listeners are
        // removed so this footer sends no further vote.
        tv_rp_add.setVisibility(View.VISIBLE);
        tv_rp_reduce.setVisibility(View.VISIBLE);
        rpb_add.setOnClickListener(null);
        rpb_reduce.setOnClickListener(null);
    }

    private void setAnimation(final ProgressBar progressBar, int rp) {
        // Counts from 0 up to rp over one second and sets the bar's progress on each frame. The
        // listener captures its own bar, so each call animates only that bar.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, rp).setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int rp = (Integer) animation.getAnimatedValue();
                progressBar.setProgress(rp);
            }
        });
        valueAnimator.start();
    }
}
