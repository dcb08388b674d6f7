/*
 * Binds VIP privilege rows. The icon is chosen from the item's numeric type, and the name and
 * description are copied into the row's text views.
 */
package cc.qzone.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.bean.user.VipJurisdiction;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VipJurisdictionAdapter extends BaseQuickAdapter<VipJurisdiction, BaseViewHolder> {


    /**
     * The given layout must contain item_ic, tv_item_name and tv_item_des, because convert looks
     * up all three.
     */
    public VipJurisdictionAdapter(int layoutResId, @Nullable List<VipJurisdiction> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipJurisdiction item) {
        View mConvertView = helper.itemView;
        ImageView item_ic = mConvertView.findViewById(R.id.item_ic);
        TextView tv_item_name = mConvertView.findViewById(R.id.tv_item_name);
        TextView tv_item_des = mConvertView.findViewById(R.id.tv_item_des);

        // Types 1 to 7 each set a drawable, and types 1 and 7 share the same icon. Any other type
        // sets no image, so the view keeps whatever its layout or a previous binding left there.
        switch (item.getType()) {
            case 1:
                item_ic.setImageResource(R.drawable.ic_vip_exclusive_tag);
                break;
            case 2:
                item_ic.setImageResource(R.drawable.ic_vip_name_pink);
                break;
            case 3:
                item_ic.setImageResource(R.drawable.ic_vip_no_ad);
                break;
            case 4:
                item_ic.setImageResource(R.drawable.ic_vip_full_bg);
                break;
            case 5:
                item_ic.setImageResource(R.drawable.ic_vip_msg_top);
                break;
            case 6:
                item_ic.setImageResource(R.drawable.ic_vip_level_speed);
                break;
            case 7:
                item_ic.setImageResource(R.drawable.ic_vip_exclusive_tag);
                break;
        }
        tv_item_name.setText(item.getName());
        tv_item_des.setText(item.getDes());
    }


}
