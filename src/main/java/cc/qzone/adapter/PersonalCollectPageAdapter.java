/*
 * Binds collected pages into rows that show a cover image, a name and an item count. The list
 * starts empty, and each row is filled from one CollectPage, with the cover loaded through
 * CommUtils when a URL is present.
 */
package cc.qzone.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.bean.config.CollectPage;
import cc.qzone.utils.CommUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class PersonalCollectPageAdapter extends BaseQuickAdapter<CollectPage, BaseViewHolder> {

    public PersonalCollectPageAdapter(int layoutResId) {
        // Starts with no items. The capacity of 1 is only the list's initial size.
        super(layoutResId, new ArrayList<CollectPage>(1));
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectPage item) {
        ImageView mIvPageCover = helper.itemView.findViewById(R.id.iv_page_cover);
        TextView mPageName = helper.itemView.findViewById(R.id.page_name);
        TextView mFeedCount = helper.itemView.findViewById(R.id.feed_count);
        // The cover is only loaded when the URL is non-empty. Otherwise the image view is cleared.
        if (!TextUtils.isEmpty(item.getImage_url())) {
            CommUtils.setImageUrl(mContext,mIvPageCover, item.getImage_url(),4);
        } else {
            // Rows are recycled, so clearing stops a reused row from still showing, or later
            // receiving, a previous page's cover.
            Glide.with(mContext).clear(mIvPageCover);
        }
        mPageName.setText(item.getName());
        mFeedCount.setText(item.getItem_total_count());
    }

}
