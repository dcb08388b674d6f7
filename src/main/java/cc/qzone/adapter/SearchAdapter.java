/*
 * Builds a mixed search list of section headers and keyword tags for a GridLayoutManager. Types 3
 * and 4 are header rows that share one layout and take the whole row. Type 1 is a keyword tag
 * whose span is worked out from its measured text width, so short tags pack several to a row.
 * convert fills each holder by type: type 4 headers show a clickable delete icon unless they are
 * the last item, and hot keywords get a drawable on their left.
 */
package cc.qzone.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.bean.config.SearchKeyword;
import cc.qzone.bean.config.SearchSectionHeader;
import cc.qzone.utils.ToolUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.flyco.roundview.RoundTextView;
import com.tellelix.utils.UiUtils;

import java.util.ArrayList;

public class SearchAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    Context context;

    /**
     * One shared drawable is used for every hot tag. Its bounds are set again on each bind before
     * it is attached.
     */
    Drawable hot = null;

    int dp12, dp10;

    public SearchAdapter(Context context) {
        super(new ArrayList<>());
        this.context = context;
        hot = ContextCompat.getDrawable(context, R.drawable.ic_feed_hot_comment);
        // Pixel sizes are computed once here, not on every bind.
        dp12 = UiUtils.dip2px(context, 12);
        dp10 = UiUtils.dip2px(context, 10);

        addItemType(3, R.layout.item_search_hit_title);
        addItemType(4, R.layout.item_search_hit_title);
        addItemType(1, R.layout.item_channel_topic);

        setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Headers take the full span count. Tags use the computed span, capped at the
                // grid's span count so a long tag cannot ask for more than one row.
                int itemType = getItem(position).getItemType();
                int spanSize = itemType == 1 ? SearchAdapter.this.getSpanSize(getItem(position)) : gridLayoutManager.getSpanCount();
                if (spanSize > gridLayoutManager.getSpanCount()) spanSize = gridLayoutManager.getSpanCount();
                return spanSize;
            }
        });
    }


    /**
     * Treats one span as 10 pixels. Width is the reference glyph width times the content length
     * from ToolUtil.getLength (truncated to int), plus 50dp of padding when hot or 36dp otherwise,
     * then rounded up to whole 10px units. Example: 39px glyph, length 4, 108px padding gives 264,
     * which becomes 27 spans.
     */
    private int getSpanSize(MultiItemEntity multiItemEntity) {
        SearchKeyword keyword = (SearchKeyword) multiItemEntity;
        Paint paint = new Paint();
        paint.setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.text_size_13));
        int baseSize = (int) paint.measureText("乐");

        int keywordLength = Double.valueOf(ToolUtil.getLength(keyword.getContent())).intValue();
        int width = baseSize * keywordLength + UiUtils.dip2px(context, keyword.getIsHot() == 1 ? 50 : 36);
        int spanSize = width / 10;
        if (width % 10 != 0) spanSize += 1;
        return spanSize;
    }


    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {

        int type = item.getItemType();

        TextView tv_content = holder.itemView.findViewById(R.id.tv_topic_name);

        ImageView iv_delete = holder.itemView.findViewById(R.id.iv_delete);


        // INVISIBLE, not GONE, so the header text keeps the same position whether or not the icon
        // shows.
        if (type == 3) {
            SearchSectionHeader header = (SearchSectionHeader) item;
            tv_content.setText(header.getName());
            iv_delete.setVisibility(View.INVISIBLE);
        }

        if (type == 4) {
            SearchSectionHeader header = (SearchSectionHeader) item;
            tv_content.setText(header.getName());
            // The last item hides its delete icon. addOnClickListener passes icon taps to the
            // adapter's child click listener.
            if (holder.getAdapterPosition() == mData.size() - 1) {
                iv_delete.setVisibility(View.INVISIBLE);
            } else {
                iv_delete.setVisibility(View.VISIBLE);
            }
            holder.addOnClickListener(R.id.iv_delete);
        }


        if (type == 1) {
            SearchKeyword ketData = (SearchKeyword) item;
            RoundTextView tv_tag = holder.getView(R.id.rtv_tag);


            int screenWidth = UiUtils.getScreen(UiUtils.getActivity(context)).x;
            int spanSize = getSpanSize(item);
            Paint paint = new Paint();
            paint.setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.text_size_13));
            // maxLength is how many reference glyphs fit in the screen width minus 50 pixels.
            int maxLength = (screenWidth - 50) / (int) paint.measureText("乐");
            // A tag that would fill a whole row, or has more characters than fit, is shown as its
            // first maxLength-2 characters plus an ellipsis. That shortened text goes into a new
            // object, and the list item is left unchanged.
            if (spanSize >= screenWidth / 10 || ketData.getContent().length() > maxLength) {
                ketData = new SearchKeyword(ketData.getContent().substring(0, maxLength - 2) + "...");
            }
            holder.setText(R.id.rtv_tag, ketData.getContent());
            tv_tag.setCompoundDrawablePadding(UiUtils.dip2px(context, 5));

            // The hot flag is read from the original item, because ketData may be a new object
            // built from text only.
            if (((SearchKeyword) item).getIsHot() == 1) {
                // setCompoundDrawables draws nothing without bounds, so they are set here: 10dp to
                // 20dp across and 12dp tall.
                hot.setBounds(dp10, 0, dp10 * 2, dp12);
                tv_tag.setCompoundDrawables(hot, null, null, null);
            } else {
                tv_tag.setCompoundDrawables(null, null, null, null);
            }
        }
    }
}
