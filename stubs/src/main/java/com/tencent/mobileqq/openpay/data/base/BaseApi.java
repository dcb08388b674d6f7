// Stand-in for QQ wallet pay (com.tencent.mobileqq.openpay.data.base.BaseApi): a request to the QQ
// wallet, with the scheme QQ returns through.
package com.tencent.mobileqq.openpay.data.base;

public abstract class BaseApi {
    public String appId;
    public String callbackScheme;

    public abstract boolean checkParams();
}
