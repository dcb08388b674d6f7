/*
 * Shows a row of partner avatars. Each one is loaded through CommUtils.setAvatarUrl using the
 * context kept from construction, and the adapter starts from an empty list.
 */
package cc.qzone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cc.qzone.R;
import cc.qzone.bean.user.Partner;
import cc.qzone.utils.CommUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class UserPartnerAdapter extends BaseQuickAdapter<Partner, BaseViewHolder> {
    private Context context;


    public UserPartnerAdapter(Context context) {
        super(R.layout.item_personal_partner, new ArrayList<Partner>(1));
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, Partner item) {
        View mConvertView = holder.itemView;
        CircleImageView partnerImage = mConvertView.findViewById(R.id.partner_avatar);
        // With no avatar URL the image view is cleared.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            CommUtils.setAvatarUrl(context, partnerImage, item.getAvatar());
        } else {
            // Rows are recycled, so clearing stops a reused view from keeping the previous
            // partner's image.
            Glide.with(context).clear(partnerImage);
        }
    }
}
