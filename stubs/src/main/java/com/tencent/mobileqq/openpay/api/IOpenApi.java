// Stand-in for QQ wallet pay (com.tencent.mobileqq.openpay.api.IOpenApi): the QQ wallet as the app
// sees it.
package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.base.BaseApi;

public interface IOpenApi {
    boolean isMobileQQInstalled();

    boolean isMobileQQSupportApi(String api);

    boolean execApi(BaseApi api);
}
