/*
 * Binds each entry of the personal actions menu to a row, with an icon chosen by its numeric type
 * plus its name and detail text. The icon comes from a fixed switch over types 0 to 5.
 */
package cc.qzone.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.bean.config.MineAction;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MineActionAdapter extends BaseQuickAdapter<MineAction, BaseViewHolder> {
    public MineActionAdapter(int layoutResId, @Nullable List<MineAction> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineAction item) {
        ImageView iv_action_ic = helper.itemView.findViewById(R.id.iv_action_ic);
        TextView tv_action_name = helper.itemView.findViewById(R.id.tv_action_name);
        TextView tv_detail = helper.itemView.findViewById(R.id.tv_detail);
        // Each of the types 0 to 5 has its own icon, and the order of the case labels does not
        // matter. Any other type sets no icon, so a recycled row keeps whatever image it showed
        // before.
        switch (item.getType()) {
            case 0:
                iv_action_ic.setImageResource(R.drawable.ic_personal_vip);
                break;
            case 1:
                iv_action_ic.setImageResource(R.drawable.ic_personal_collect);
                break;
            case 5:
                iv_action_ic.setImageResource(R.drawable.ic_personal_share);
                break;
            case 3:
                iv_action_ic.setImageResource(R.drawable.ic_personal_sign_in);
                break;
            case 2:
                iv_action_ic.setImageResource(R.drawable.ic_personal_task);
                break;
            case 4:
                iv_action_ic.setImageResource(R.drawable.ic_personal_suggestions_box);
                break;

        }
        tv_action_name.setText(item.getName());
        tv_detail.setText(item.getDetail());
    }
}
