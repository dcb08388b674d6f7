/*
 * Drives a VIP purchase. It fetches the goods list, asks the server to create an order for Alipay,
 * WeChat Pay or QQ Wallet, and then launches the matching payment SDK. Alipay returns its result
 * directly on a worker thread. WeChat and QQ report back later through a PayEvent on the event
 * bus, so payWechat and payQQ keep the server's order data in fields for onPayEvent to read. Each
 * reported success ends in paySucNotify, which waits three seconds and then reloads the user's VIP
 * period. Token-expiry replies go to UserManager.tokenIsExpired instead of the view.
 */
package cc.qzone.presenter;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.user.UserVipInfo;
import cc.qzone.bean.vip.AliPayResult;
import cc.qzone.bean.vip.GoodsBean;
import cc.qzone.bean.vip.QQPayResult;
import cc.qzone.bean.vip.WXPayResult;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.PayConstact;
import cc.qzone.event.PayEvent;
import cc.qzone.utils.WXPayUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.tellelix.utils.RxTaskUtils;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import es.dmoral.toasty.Toasty;

import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class PayPresenter extends BasePresenter<PayConstact.View> implements PayConstact.Presenter {
    /**
     * Order data from the last QQ order reply, stored by payQQ so onPayEvent can read its order
     * number when the wallet result arrives; while it is null, a QQ success event is ignored.
     */
    private QQPayResult qqPayResult;
    /**
     * WeChat counterpart of qqPayResult, stored by payWechat and read by onPayEvent; a later order
     * replaces it, so only the most recent order can be matched to an event.
     */
    private WXPayResult wxPayResult;
    private int confirmCount;

    @Override
    public void requestPayGoods() {
        // signGet takes the GET builder and the current token and returns the builder that is then
        // built and sent; the request is tagged with this presenter.
        signGet(OkHttpUtils.get()
                .tag(this)
                .url(HttpConstant.DOMAIN_4 + "/shop/goods/vipattrlist"), UserManager.getInstance().getToken())
                .build()
                .execute(new JsonCallback<Result<GoodsBean>>(provider) {


                    @Override
                    public void onGetDataSuccess(Result<GoodsBean> goodsResult) {
                        // A Result that is not successful shows its message through payFail
                        // instead of the goods list.
                        if (goodsResult.isSuc()) {
                            view.getPayGoodsSuc(goodsResult.getData());
                        } else {
                            view.payFail(goodsResult.getMsg());
                        }

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // super.onFailure keeps JsonCallback's default failure handling, and the
                        // view then gets payFail with an empty message.
                        super.onFailure(code, msg);
                        view.payFail("");
                    }
                });
    }

    @Override
    public void requestWechatOrder(String goodsSn, String attrId) {
        // The token is sent twice, in the access-token query string and to signPost; goods_sn and
        // attr_id identify the product and attribute to order.
        signPost(OkHttpUtils.post()
                .tag(this)
                .url(HttpConstant.DOMAIN_4 + "/pay/wxpay/confirm?access-token=" + UserManager.getInstance().getToken()), UserManager.getInstance().getToken())
                .addParams("goods_sn", goodsSn)
                .addParams("attr_id", attrId)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        // The body is parsed with fastjson rather than through a typed callback;
                        // an empty body gets the generic server error message.
                        if (!TextUtils.isEmpty(response)) {
                            JSONObject object = JSON.parseObject(response);
                            if (object.get("code") != null) {
                                // fastjson yields an Integer for a plain numeric code, which this
                                // cast unboxes; the branches below use this body value, not the
                                // HTTP status.
                                int code = (int) object.get("code");
                                // 成功
                                if(code == 200){
                                    // Only a 200 code with a data object reaches the WeChat SDK;
                                    // the data object is turned back into text and mapped onto
                                    // WXPayResult for payWechat.
                                    if(object.getJSONObject("data")!=null) {
                                        JSONObject obj = object.getJSONObject("data");
                                        Log.i("000", "～～～data～～～～～～" + obj.toJSONString());
                                        WXPayResult wxPayResult = JSONObject.parseObject(obj.toJSONString(), WXPayResult.class);
                                        payWechat(wxPayResult);
                                    }else{
                                        view.payFail("服务器异常");
                                    }
                                }
                                // token 失效
                                else if(code == 401){
                                    // Token expiry goes to UserManager with an empty message, and
                                    // the view gets no payFail call.
                                    UserManager.tokenIsExpired(getContext(),"");
                                }
                                // 其他失败
                                else{
                                    view.payFail("服务器异常");
                                }
                            }
                        }else{
                            view.payFail("服务器异常");
                        }
                    }
                });
    }


    @Override
    public void requestAliOrder(String goodsSn, String attrId) {
        // The raw body is not parsed here: payAli hands it unchanged to the Alipay SDK as the
        // order string, so the server must reply with that string itself.
        signPost(OkHttpUtils.post()
                .tag(this)
                .url(HttpConstant.DOMAIN_4 + "/pay/alipay/confirm?access-token=" + UserManager.getInstance().getToken()), UserManager.getInstance().getToken())
                .addParams("goods_sn", goodsSn)
                .addParams("attr_id", attrId)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            payAli(response);
                        }else{
                            view.payFail("服务器异常");
                        }
                    }
                });

    }

    @Override
    public void requestQQOrder(String goodsSn, String attrId) {
        // The reply goes through JsonCallback into Result<QQPayResult>. Token expiry is detected
        // both from the body through isTokenExpired and from an HTTP 401 in onFailure. Any other
        // failure shows the server's message or the generic error.
        signPost(OkHttpUtils.post()
                .tag(this)
                .url(HttpConstant.DOMAIN_4 + "/pay/qqpay/confirm?access-token=" + UserManager.getInstance().getToken()), UserManager.getInstance().getToken())
                .addParams("goods_sn", goodsSn)
                .addParams("attr_id", attrId)
                .build()
                .execute(new JsonCallback<Result<QQPayResult>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<QQPayResult> qqResult) {
                        if(qqResult.isSuc()){
                            payQQ(qqResult.getData());
                        }
                        // token失效
                        else if(qqResult.isTokenExpired()){
                            UserManager.tokenIsExpired(getContext(),"");
                        }
                        else{
                            view.payFail( qqResult.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        if(code==401)
                           UserManager.tokenIsExpired(getContext(),"");
                        else
                            view.payFail("服务器异常");
                    }
                });

    }


    /**
     * payV2 blocks until the Alipay screens finish, so it runs on a new Thread started at the end
     * of this method; the second argument true asks the SDK to show its loading view. Unlike
     * WeChat and QQ, the outcome comes back here directly, with no PayEvent.
     */
    private void payAli(final String orderInfo) {
        Log.i("000", "～～～～～orderInfo～～～～～～～～" + orderInfo );
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                final Map<String, String> result = alipay.payV2(orderInfo, true);
                // The result map is handed to RxTaskUtils.delayMain with zero delay and bound to
                // provider before the toasts are shown and paySucNotify is called.
                RxTaskUtils.delayMain(0, provider, new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        String info = result.get("result");
                        String resultStatus = result.get("resultStatus");
                        // Only status 9000 leads to the VIP reload; every other status shows the
                        // failure toast alone and does not call view.payFail.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            Gson gson = new Gson();
                            // 获取到 服务器的 订单号
                            AliPayResult aliPayResult = gson.fromJson(info, AliPayResult.class);
                            // The order number is read from alipay_trade_app_pay_response inside
                            // the result JSON and passed to paySucNotify, which starts the delayed
                            // VIP reload.
                            paySucNotify(aliPayResult.getAlipay_trade_app_pay_response().getOut_trade_no());
                            Toasty.normal(context,"支付成功").show();
                        } else {
                            Toasty.normal(context,"支付失败").show();
                        }

                    }
                });
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }



    /**
     * Stores the order first so onPayEvent can find its order number. It then passes the app id,
     * merchant id, prepay id, nonce, timestamp and the server's client_sign to WXPayUtils to open
     * WeChat. The fixed package value Sign=WXPay is the one the WeChat SDK expects, and the
     * outcome arrives later as a PayEvent.
     */
    public void payWechat(WXPayResult wxPayResult) {
        this.wxPayResult = wxPayResult;
        //微信支付参数
        new WXPayUtils.WXPayBuilder()
                .setAppId(wxPayResult.getApp_id())
                .setPartnerId(wxPayResult.getMch_id())
                .setPrepayId(wxPayResult.getPrepay_id())
                .setNonceStr(wxPayResult.getNonce_str())
                .setSign(wxPayResult.getClient_sign())
                .setPackageValue("Sign=WXPay")
                .setTimeStamp(wxPayResult.getTimestamp())
                .build().toWXPayNotSign(context);
    }

    /**
     * Serial number for QQ requests. It starts at 1 and is post-incremented on each payQQ call
     * that gets past the install checks, so launches in one presenter's life are numbered 1, 2, 3
     * and so on.
     */
    int paySerial = 1;
    public void payQQ(QQPayResult qqPayResult) {
        // The order is stored before the checks below, so even a run stopped by a missing or old
        // QQ leaves it in place; those stops show a toast only and send nothing to the view.
        this.qqPayResult = qqPayResult;
        IOpenApi openApi = OpenApiFactory.getInstance(context, qqPayResult.getApp_id());
        if (!openApi.isMobileQQInstalled()){
            Toasty.normal(context,"你没有安装QQ").show();
            return;
        }
        if(!openApi.isMobileQQSupportApi("pay")){
            Toasty.normal(context,"你的QQ暂时不支持支付").show();
            return;
        }
        final PayApi api = new PayApi();
        api.appId = qqPayResult.getApp_id();
        api.nonce = qqPayResult.getNonce_str();
        // time_start must be a string of decimal digits; otherwise Long.parseLong throws
        // NumberFormatException, which is not caught here.
        api.timeStamp =  Long.parseLong(qqPayResult.getTime_start());
        api.tokenId = qqPayResult.getPrepay_id();
        api.pubAcc = "";
        api.pubAccHint ="";
        api.bargainorId =  qqPayResult.getMch_id();
        // The signature is taken as given from the server's client_sign and labelled HMAC-SHA1.
        api.sig = qqPayResult.getClient_sign();
        api.sigType = "HMAC-SHA1";
        // Post-increment: the first call sends "1" and leaves paySerial at 2.
        api.serialNumber = paySerial++ +"";
        // The QQ wallet returns to the app through this scheme, built from the same app id.
        api.callbackScheme = "qwallet" + qqPayResult.getApp_id();
        // If checkParams rejects the fields, nothing is launched and the view receives no
        // callback.
        if (api.checkParams()) {
            openApi.execApi(api);
        }
    }


    public void signApi(PayApi api) throws Exception{
        String appId = api.appId;
        String bargainorId = api.bargainorId;
        String nonce = api.nonce;
        String tokenId = api.tokenId;
        String pubAcc = "";
        String hashKey = "YOUR_QQPAY_APP_KEY&";
        byte[] byteKey = hashKey.getBytes("UTF-8");
        final String HMAC_SHA1 = "HmacSHA1";
        SecretKeySpec signingKey = new SecretKeySpec(byteKey, HMAC_SHA1);
        Mac mac = Mac.getInstance(HMAC_SHA1);
        mac.init(signingKey);
        String message = "appId=" + appId + "&bargainorId=" + bargainorId + "&nonce=" + nonce + "&pubAcc="
                + pubAcc + "&tokenId=" + tokenId;
        byte[] rawHmac = mac.doFinal(message.getBytes("UTF-8"));
        String auth = Base64.encodeToString(rawHmac, Base64.NO_WRAP);
        api.sig = auth;
        api.sigType = "HMAC-SHA1";
    }


    /**
     * Handles PayEvent on the main thread. Platform 0 is matched against qqPayResult and 1 against
     * wxPayResult; a success whose stored order is still null is dropped, and any other platform
     * value does nothing. A match calls view.queryPayResult first and then paySucNotify with the
     * stored order number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        if (event.isSuc()) {
            // qq支付成功
            if (event.getPlatform() == 0) {
                if(qqPayResult!=null){
                    view.queryPayResult();
                    confirmCount=0;
                    paySucNotify(qqPayResult.getOrder_no());
                }
            }
            // 微信支付成功
            else if(event.getPlatform() == 1){
                if(wxPayResult!=null){
                    view.queryPayResult();
                    confirmCount=0;
                    paySucNotify(wxPayResult.getOrder_no());
                }
            }

        } else {
            // A failure from either platform passes the event's message straight to payFail.
            view.payFail(event.getMsg());
        }
    }

    /**
     * Returning true opts this presenter into the event bus, which onPayEvent depends on to
     * receive results.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }


    /**
     * Waits 3000 ms through RxTaskUtils.delayAsync, bound to provider, and then calls
     * getUserVipInfo. On these paths, that reload, not the payment SDK, is what finally calls
     * view.paySuc.
     */
    private void paySucNotify(final String orderNo) {
        RxTaskUtils.delayAsync(3000, provider, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                getUserVipInfo();
            }
        });
    }


    private void confirmOrder(final String orderNo) {
        confirmCount ++;
        signPost(OkHttpUtils.post()
                .tag(provider)
                .url(HttpConstant.DOMAIN_4 + "/user/vip/open?access-token="+UserManager.getInstance().getToken()), UserManager.getInstance().getToken())
                .addParams("order_no", orderNo)
                .build()
                .execute(new JsonCallback<Result>(provider) {
                    @Override
                    public void onGetDataSuccess(Result result) {
                        if (result.isSuc()) {
                            view.paySuc();
                            confirmCount = confirmCount -4;
                        } else {
                            if(result.isTokenExpired()){
                                UserManager.tokenIsExpired(getContext(),"");
                            }else{
                                if(confirmCount>=3){
                                    view.payFail(result.getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        if(confirmCount>=4)
                        view.payFail(context.getString(R.string.net_connection_error));
                    }
                });
    }

    /**
     * Reads the user's VIP period from the server and copies the start and end times into the user
     * info held by UserManager before view.paySuc, so code reading that user afterwards sees the
     * new period.
     */
    private void getUserVipInfo(){
        signGet(OkHttpUtils.get()
                        .tag(provider)
                        .url(HttpConstant.DOMAIN_4 +"/user/vip/detail"), UserManager.getInstance().getToken())
                .build()
                .execute(new JsonCallback<Result<UserVipInfo>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<UserVipInfo> result) {
                        if(result.isSuc()){
                            UserVipInfo userVipInfo = result.getData();
                            // 设置VIP时间
                            UserManager.getInstance().getUserInfo().setVip_start_time(userVipInfo.getVip_start_time());
                            UserManager.getInstance().getUserInfo().setVip_end_time(userVipInfo.getVip_end_time());
                            view.paySuc();
                        }else if(result.isTokenExpired()){
                            UserManager.tokenIsExpired(getContext(),"");
                        }else{
                            view.payFail(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        // A transport failure reports payFail with an empty message after
                        // JsonCallback's default handling.
                        view.payFail("");
                    }
                });
    }
}
