/*
 * Shows candidate locations with one of them highlighted as chosen, and includes a "do not show
 * location" row, which is an item whose name is null. The chosen entry is held in selectLocation
 * and matched to rows by location name. A missing address line is hidden, and an empty one shows a
 * placeholder text.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LocationAdapter extends BaseQuickAdapter<LocationBean, BaseViewHolder> {

    //已选样式
    private int selectCorlor = ContextCompat.getColor(QZoneApplication.getInstance(),R.color.blue_color_text);
    /**
     * The colors are resolved once, from the application context, when the adapter is created.
     */
    private int unSelectCorlor = ContextCompat.getColor(QZoneApplication.getInstance(),R.color.black_color_text);
    /**
     * A null value means "do not show location" is chosen. setSelectLocation only stores the
     * value, so the caller must refresh the list for the highlight to move.
     */
    private LocationBean selectLocation;

    public LocationAdapter(int layoutResId, @Nullable List<LocationBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocationBean item) {
        TextView tv_address_name = helper.itemView.findViewById(R.id.tv_address_name);
        TextView tv_location_address = helper.itemView.findViewById(R.id.tv_location_address);
        ImageView iv_select_status = helper.itemView.findViewById(R.id.iv_select_status);
        // With nothing chosen, the null-name row is drawn as selected. If a location is chosen,
        // that same row falls through to the else branch and is drawn unselected.
        if(this.selectLocation ==null&&item.getLocation_name()==null){
            tv_address_name.setText("不显示位置");
            tv_address_name.setTextColor(selectCorlor);
            iv_select_status.setVisibility(View.VISIBLE);
        }else{
            tv_address_name.setText(item.getLocation_name()==null?"不显示位置":item.getLocation_name());
            tv_address_name.setTextColor(unSelectCorlor);
            // Rows match by equal location name, so two entries with the same name would both show
            // as selected. The chosen entry's name must be non-null here.
            if(this.selectLocation!=null&&item.getLocation_name()!=null){
                if(this.selectLocation.getLocation_name().equals(item.getLocation_name())){
                    tv_address_name.setTextColor(selectCorlor);
                    iv_select_status.setVisibility(View.VISIBLE);
                }else{
                    tv_address_name.setTextColor(unSelectCorlor);
                    iv_select_status.setVisibility(View.INVISIBLE);
                }
            }else{
                iv_select_status.setVisibility(View.INVISIBLE);
            }
        }
        // A null address hides the line with GONE, while an empty string shows the placeholder
        // text.
        if(item.getLocation_address()==null){
            tv_location_address.setVisibility(View.GONE);
        }else{
            tv_location_address.setText(item.getLocation_address().isEmpty()?"此位置暂无详细地址信息":item.getLocation_address());
            tv_location_address.setVisibility(View.VISIBLE);
        }
    }

    public void setSelectLocation(LocationBean locationBean){
        this.selectLocation = locationBean;
    }

    public LocationBean getSelectLocation(){
        return this.selectLocation;
    }
}
