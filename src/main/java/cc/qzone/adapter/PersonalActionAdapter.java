/*
 * Binds profile-field rows, where each item's id chooses the icon and how its name is shown. An
 * empty name or the literal "未填写" shows "未填写" in gray. Any other name is shown in black: id 2 is
 * cut to the part after a date separator, id 1 gets "岁" appended, and every other id shows the
 * name unchanged.
 */
package cc.qzone.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.app.QZoneApplication;
import cc.qzone.bean.config.PersonalAction;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PersonalActionAdapter extends BaseQuickAdapter<PersonalAction, BaseViewHolder> {

    public PersonalActionAdapter(int layoutResId, @Nullable List<PersonalAction> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalAction item) {
        ImageView mIvIcon = helper.itemView.findViewById(R.id.iv_icon);
        TextView mTvName = helper.itemView.findViewById(R.id.tv_name);
        // Only ids 0 through 5 set an icon. Any other id keeps whatever drawable the reused row
        // already holds.
        switch (item.getId()) {
            case 0:
                mIvIcon.setImageDrawable(ContextCompat.getDrawable(QZoneApplication.getInstance(), R.drawable.ic_personal_gender));
                break;
            case 1:
                mIvIcon.setImageDrawable(ContextCompat.getDrawable(QZoneApplication.getInstance(), R.drawable.ic_personal_age));
                break;
            case 2:
                mIvIcon.setImageDrawable(ContextCompat.getDrawable(QZoneApplication.getInstance(), R.drawable.ic_personal_birthday));
                break;
            case 3:
                mIvIcon.setImageDrawable(ContextCompat.getDrawable(QZoneApplication.getInstance(), R.drawable.ic_personal_constellation));
                break;
            case 4:
                mIvIcon.setImageDrawable(ContextCompat.getDrawable(QZoneApplication.getInstance(), R.drawable.ic_personal_city));
                break;
            case 5:
                mIvIcon.setImageDrawable(ContextCompat.getDrawable(QZoneApplication.getInstance(), R.drawable.ic_personal_emotion));
                break;
        }
        // Both an empty name and a name already equal to the placeholder take this path, so they
        // look the same.
        if (TextUtils.isEmpty(item.getName()) || item.getName().equals("未填写")) {
            mTvName.setText("未填写");
            mTvName.setTextColor(ContextCompat.getColor(mContext, R.color.gray_color_text));
        } else {
            mTvName.setTextColor(ContextCompat.getColor(mContext, R.color.black_color_text));
            if (item.getId() == 2) {
                if (item.getName().contains("-")) {
                    // Cuts after the first "-". For "1990-05-12" the index is 4 + 1 = 5, which
                    // gives "05-12". A name ending in "-" sets no text here.
                    int index = item.getName().indexOf("-") + 1;
                    if (index < item.getName().length())
                        mTvName.setText(item.getName().substring(index));
                }else {
                    if (item.getName().contains("年")){
                        // Same cut after the first "年". For "1990年5月12日" the index is 5, which
                        // gives "5月12日".
                        int index = item.getName().indexOf("年") + 1;
                        if (index < item.getName().length())
                            mTvName.setText(item.getName().substring(index));
                    }else {
                        mTvName.setText(item.getName());
                    }
                }
                // The id 2 branch also sets the text color to black.
                mTvName.setTextColor(ContextCompat.getColor(mContext, R.color.black_color_text));
            } else if (item.getId() == 1){
                // Any non-empty value for id 1, numeric or not, gets the suffix.
                mTvName.setText(item.getName() + "岁");
            }else {
                mTvName.setText(item.getName());
            }

        }
    }

}
