// Stand-in for QQ wallet pay (com.tencent.mobileqq.openpay.data.pay.PayApi): a pay order.
package com.tencent.mobileqq.openpay.data.pay;

import android.text.TextUtils;

import com.tencent.mobileqq.openpay.data.base.BaseApi;

public class PayApi extends BaseApi {
    public String serialNumber;
    public String tokenId;
    public String pubAcc;
    public String pubAccHint;
    public String nonce;
    public long timeStamp;
    public String bargainorId;
    public String sig;
    public String sigType;

    /** Whether the order carries what QQ needs: ids, token, nonce, signature and time. */
    @Override
    public boolean checkParams() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(callbackScheme) && !TextUtils.isEmpty(serialNumber)
                && !TextUtils.isEmpty(tokenId) && !TextUtils.isEmpty(nonce) && !TextUtils.isEmpty(bargainorId)
                && !TextUtils.isEmpty(sig) && !TextUtils.isEmpty(sigType) && timeStamp > 0;
    }
}
