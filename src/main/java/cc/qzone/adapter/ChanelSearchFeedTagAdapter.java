package cc.qzone.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.utils.SpanStringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Search row for a feed tag, showing its follower count and name. Each field is written only when
 * non-empty; otherwise the recycled view's text is cleared.
 */
public class ChanelSearchFeedTagAdapter extends BaseQuickAdapter<FeedTag, BaseViewHolder> {

    public ChanelSearchFeedTagAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedTag item) {
        TextView name = (TextView)helper.itemView.findViewById(R.id.tv_name);
        TextView count = (TextView)helper.itemView.findViewById(R.id.tv_count);
        if(!TextUtils.isEmpty(item.getFollowed_total_count())){
            count.setText(item.getFollowed_total_count());
        } else {
            count.setText("");
        }
        if(!TextUtils.isEmpty(item.getName())){
            // A non-empty name is set only through markKeyword, never through setText here.
            SpanStringUtils.markKeyword(name, item.getName());
        } else {
            name.setText("");
        }
    }
}
