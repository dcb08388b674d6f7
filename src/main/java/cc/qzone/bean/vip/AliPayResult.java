package cc.qzone.bean.vip;

/**
 * Alipay's answer to a paid order: the trade it was paid under.
 */
public class AliPayResult {
    private TradeResponse alipay_trade_app_pay_response;

    public TradeResponse getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    /**
     * The paid trade; out_trade_no is the app's order number.
     */
    public static class TradeResponse {
        private String out_trade_no;

        public String getOut_trade_no() {
            return out_trade_no;
        }
    }
}
