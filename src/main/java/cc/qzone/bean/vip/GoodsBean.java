package cc.qzone.bean.vip;

import java.io.Serializable;
import java.util.List;

/**
 * A shop's goods (the VIP membership): its serial and its choices (attr_list: duration, price).
 */
public class GoodsBean implements Serializable {
    private String goods_sn;
    private List<AttrListBean> attr_list;

    public String getGoods_sn() {
        return goods_sn;
    }

    public List<AttrListBean> getAttr_list() {
        return attr_list;
    }

    /**
     * One choice of the goods: its name, price and the price before a discount.
     */
    public static class AttrListBean implements Serializable {
        private String name;
        private String price;
        private String origin_price;
        private String discount;
        private int is_recommend;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getOrigin_price() {
            return origin_price;
        }

        public String getDiscount() {
            return discount;
        }

        public int getIs_recommend() {
            return is_recommend;
        }
    }
}
