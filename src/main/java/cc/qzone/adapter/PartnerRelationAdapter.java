/*
 * Binds each title entry's title into the tv_name text view of the row layout the caller passes
 * in.
 */
package cc.qzone.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.bean.config.QzoneListTitle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PartnerRelationAdapter extends BaseQuickAdapter<QzoneListTitle, BaseViewHolder> {

    public PartnerRelationAdapter(int layoutResId, @Nullable List<QzoneListTitle> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QzoneListTitle item) {
        // Looks the view up directly on itemView, so the supplied layout must contain a TextView
        // with id tv_name.
        TextView content = helper.itemView.findViewById(R.id.tv_name);
        content.setText(item.getTitle());
    }

}
