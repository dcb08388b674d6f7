/*
 * Shared base for the request classes. It holds the Activity that subclasses pass to
 * RequestCacheUtil, plus a package-visible Jackson mapper.
 */
package cc.qzone.httpRequest;

import android.app.Activity;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * @描述： 所有HTTP请求的基础类
 */
public class BaseHttpRequest {

    ObjectMapper mObjectMapper = new ObjectMapper();

    protected Activity mActivity;

    public BaseHttpRequest() {

    }

    public BaseHttpRequest(Activity activity) {
        mActivity = activity;
    }

}
