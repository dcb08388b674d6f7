package cc.qzone.bean.vip;

/**
 * The server's WeChat order: what the WeChat SDK needs to pay it, and the app's order number.
 */
public class WXPayResult {
    private String app_id;
    private String mch_id;
    private String prepay_id;
    private String nonce_str;
    private String client_sign;
    private String timestamp;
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

    public String getTimestamp() {
        return timestamp;
    }

    public String getOrder_no() {
        return order_no;
    }
}
