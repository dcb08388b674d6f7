/*
 * The presenter first fetches purchasable goods, then asks for an order through one of three
 * payment channels, each given a type and extra string. The view learns the goods and the payment
 * outcome.
 */
package cc.qzone.contact;

import cc.qzone.bean.vip.GoodsBean;

import com.tellelix.mvp.IView;

public interface PayConstact {
    interface View extends IView {
        void getPayGoodsSuc(GoodsBean goods);

        void getPayGoodsFail(String extra);

        void paySuc();

        void payFail(String extra);

        /**
         * Takes no arguments, unlike the other view callbacks, which carry goods or error text.
         */
        void queryPayResult();
    }

    interface Presenter {

        void requestPayGoods();

        void requestWechatOrder(String type, String extra);

        void requestAliOrder(String type, String extra);

        void requestQQOrder(String type, String extra);
    }
}
