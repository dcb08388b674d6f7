/*
 * Shows private-setting values as top, middle or bottom rows, each with its own layout but the
 * same text binding.
 */
package cc.qzone.adapter;

import cc.qzone.R;
import cc.qzone.bean.vip.PrivateVale;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.flyco.roundview.RoundTextView;

import java.util.List;

public class PersonalPrivateAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {
    public static final int TOP_TYPE=0;
    public static final int BASE_TYPE=1;
    public static final int BOTTOM_TYPE=2;

    public PersonalPrivateAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TOP_TYPE,R.layout.item_peivate_setting_top);
        addItemType(BASE_TYPE,R.layout.item_peivate_setting);
        addItemType(BOTTOM_TYPE,R.layout.item_peivate_setting_bottom);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Every row type is cast to PrivateVale and needs a tv_value view; the name is the only
        // field shown.
        RoundTextView roundTextView=(RoundTextView)helper.itemView.findViewById(R.id.tv_value);
        PrivateVale privateVale=(PrivateVale) item;
        roundTextView.setText(privateVale.getName());
    }
}
