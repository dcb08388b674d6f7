package cc.qzone.bean.vip;

/**
 * The server's QQ wallet order: what the QQ wallet SDK needs to pay it, and the app's order number.
 */
public class QQPayResult {
    private String app_id;
    private String mch_id;
    private String prepay_id;
    private String nonce_str;
    private String client_sign;
    private String time_start;
    private String order_no;

    public String getApp_id() {
        return app_id;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getClient_sign() {
        return client_sign;
    }

    public String getTime_start() {
        return time_start;
    }

    public String getOrder_no() {
        return order_no;
    }
}
