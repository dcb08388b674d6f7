/*
 * Shows location search results that cannot be selected. When a keyword is set, the part of each
 * name that matches it is drawn in the main color. The keyword is set by setKeyWord and applied on
 * the next bind.
 */
package cc.qzone.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.app.QZoneApplication;
import cc.qzone.bean.feed.data.LocationBean;
import cc.qzone.utils.SpanStringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LocationSearchAdapter extends BaseQuickAdapter<LocationBean,BaseViewHolder> {


    private String keyWord = "";
    //搜索结果关键词高亮
    private int selectCorlor = ContextCompat.getColor(QZoneApplication.getInstance(),R.color.main_color);
    private int unSelectCorlor = ContextCompat.getColor(QZoneApplication.getInstance(),R.color.black_color_text);

    public LocationSearchAdapter(int layoutResId, @Nullable List<LocationBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocationBean item) {
        // 搜索结果不可选
        TextView tv_address_name = helper.itemView.findViewById(R.id.tv_address_name);
        TextView tv_location_address = helper.itemView.findViewById(R.id.tv_location_address);
        ImageView iv_select_status = helper.itemView.findViewById(R.id.iv_select_status);
        iv_select_status.setVisibility(View.GONE);
        // Highlighting only runs when the keyword is non-empty and appears in the name. Both the
        // name and the address must be non-null, or this line and the address line below throw.
        if(!keyWord.isEmpty()&&item.getLocation_name().contains(keyWord)){
            tv_address_name.setText(SpanStringUtils.getCorlorString(item.getLocation_name(),keyWord,selectCorlor,unSelectCorlor));
        }else{
            tv_address_name.setText(item.getLocation_name());
        }
        tv_location_address.setText(item.getLocation_address().isEmpty()?"此位置暂无详细地址信息":item.getLocation_address());
    }

    /**
     * Only stores the keyword; the rows already shown keep their old highlighting until they are
     * rebound.
     */
    public void setKeyWord(String keyWord){
        this.keyWord = keyWord;
    }

}
