/*
 * Performs the app's HTTP calls: a GET that can be answered from a local cache, plus three POST
 * variants. The variants are an asynchronous one built on `RequestParams`, a synchronous
 * form-encoded one and a synchronous multipart one. Every call first passes its URL through
 * `UrlHelper.getSignUrl`, which appends device parameters, a timestamp and a signature. When
 * `LoginUserDb` reports a logged-in user, each POST also carries `session_id`. The GET stores
 * fresh responses through `CacheHelper` and `RequestCacheSQL`, keyed by the unsigned URL, so later
 * calls with `tryDbCache` can skip the network.
 */
package cc.qzone.base.https;

import android.content.Context;
import android.util.Log;

import cc.qzone.R;
import cc.qzone.base.db.DBHelper;
import cc.qzone.base.db.sql.RequestCacheSQL;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.db.sp.LoginUserDb;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * 封装normal的请求类
 */
public class NormalHttpRequest extends  BaseHttpRequest{
    private static final CommonLog log = LogFactory.createLog("NormalHttpRequest");
    private static final String CHARSET_UTF8= "UTF-8";
    /**
     * Milliseconds, so 10000 is ten seconds; the multipart POST applies it as the connection
     * timeout.
     */
    private static int TIME_OUT = 10000; //连接超时为10秒钟

    /**
     * 正常的get method
     * @param url
     * @param activity
     * @return
     */
    public static String GetFromWebByHttpClient(String url, String content_type,Context activity, boolean tryDbCache) {
        String value=null;
        try {
            DBHelper mDBHelper = DBHelper.getInstance(activity);

            //判断cache数据是否在
                //如果要使用cache，并且expire versuin没过期，并且缓存有值
            if (tryDbCache  && !RequestCacheSQL.isExpired(url, activity,mDBHelper) && CacheHelper.getCacheFromUrl(url, activity) != null && !url.equals("")) {
                value = CacheHelper.getCacheFromUrl(url, activity);
            }else{
                // Only the network request uses the signed URL; cache content and the DB row are
                // keyed by the plain url. The signature embeds a new timestamp on every call, so
                // the key has to come from the unsigned form to stay stable.
                String signUrl = UrlHelper.getSignUrl(url,activity);
                value =getContentFromWebByHttpClient(signUrl, activity);
                // Null or empty responses are neither cached nor recorded, so earlier cached
                // content stays in place after a failed fetch.
                if (value != null && !value.equals("")) {
                    CacheHelper.saveContent(url, activity, value);
                    // Metadata row for the cache entry: the source type is always json and the
                    // etag is stored blank.
                    Map<String, String> updateCacheMap = new HashMap<String, String>();
                    updateCacheMap.put("url", url);
                    updateCacheMap.put("source_type", "json");
                    updateCacheMap.put("content_type", content_type);
                    updateCacheMap.put("etag", "");
                    RequestCacheSQL.update(updateCacheMap, activity, mDBHelper);
                }
            }
        } catch (Exception e) {
            log.e(e);
            // Any exception, whether from the DB, the cache or the network, ends as a null return,
            // so callers must handle null.
            value = null;
        }
        return value;
    }


    /**
     * 正常的http post请求
     * @param activity
     * @param url
     * @param params
     * @param responseHandler
     */
    public static void PostFromWebByHttpClient(Context activity, final String url,
                                               RequestParams params, MyResponseHandler  responseHandler) {
        // When logged in, a null params is replaced so the session id has somewhere to go; when
        // not logged in, a null params is passed on unchanged.
        if(LoginUserDb.getInstance().isLogin()){
            if(null == params){
                params = new RequestParams();
            }
            params.put("session_id", LoginUserDb.getInstance().getSessionId());
        }
        final String signUrl = UrlHelper.getSignUrl(url,activity);
        log.e("signUrl " + signUrl);
        // Returns at once; the response reaches the caller only through `responseHandler`.
        AsyncHttpUtils.post(signUrl,params,responseHandler);
    }

    /**
     * Synchronous form-encoded POST that returns the UTF-8 body on HTTP 200, or null if that
     * response has no entity. When logged in, `session_id` is appended to the caller's own list,
     * so the list passed in is changed. If the user is not logged in and pairs is null, the POST
     * is sent without a body. A non-200 status and any `IOException` both surface as unchecked
     * `RuntimeException`s rather than a null result.
     */
    public static String PostFromWebByHttpClient(Context activity, final String baseUrl,
                                                 List<NameValuePair> pairs) {
        HttpResponse resp = null;
        try {
            String sign_url = UrlHelper.getSignUrl(baseUrl,activity);
            HttpClient httpClient = getHttpClient(activity);
            HttpPost httpPost = new HttpPost(sign_url);
            if(LoginUserDb.getInstance().isLogin()){
                BasicNameValuePair pair = new BasicNameValuePair("session_id", LoginUserDb.getInstance().getSessionId());
                if(null == pairs){
                    pairs = new ArrayList<NameValuePair>();
                }
                pairs.add(pair);
            }
            if (pairs != null) {
                httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
            }
			//debug
            log.e("sign " + sign_url);
            resp = httpClient.execute(httpPost);
            if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = resp.getEntity();
                return entity == null ? null : EntityUtils.toString(entity, HTTP.UTF_8);
            } else {
                // The unread body is consumed before throwing so the connection it holds is
                // released.
                if (resp.getEntity() != null) {
                    resp.getEntity().consumeContent();
                }
                throw new RuntimeException("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd");
            }
        } catch (IOException e) {
            throw new RuntimeException(activity.getResources().getString(R.string.httpError), e);
        }
    }

    /**
     * Synchronous multipart POST that returns the body on HTTP 200. On any other status, or on the
     * caught exceptions, it returns the `httpError` resource string instead of null.
     */
    public static String PostFromWebByHttpClient(Context activity, final String urlStr,
                                                 Map<String, Object> paramsMap) {
        final String url = UrlHelper.getSignUrl(urlStr, activity);

        // A new client is built for each call, and the finally block shuts down its connection
        // manager on every path, including the successful return.
        HttpClient httpClient = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), TIME_OUT);
        HttpContext localContext = new BasicHttpContext();
        HttpPost httpPost = new HttpPost(url);
        if(paramsMap!=null){
            Log.d("POST_PARAMS", paramsMap.toString());
        }
        try {
            MultipartEntity multipartEntity = new MultipartEntity(
                    HttpMultipartMode.BROWSER_COMPATIBLE);
            if(paramsMap!=null){
                final Set<String> keySet = paramsMap.keySet();
                Iterator<String> keyIterator = keySet.iterator();
                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    Object value = paramsMap.get(key);
                    // Only `ArrayList` and `String` values produce parts; values of any other type
                    // are skipped. List entries become repeated parts named key + "[]". For
                    // example, key "images" with ["a.jpg", "", "b.jpg"] yields two file parts
                    // named "images[]", because empty paths are dropped.
                    if (value instanceof ArrayList<?>) {
                        try {
                            if(isParamFileType(key)){
                                ArrayList<String> list = (ArrayList<String>) value;
                                for(int i=0;i<list.size();i++){
                                    if(!list.get(i).equals("")){
                                        FileBody fileBody = new FileBody(new File(list.get(i)));
                                        multipartEntity.addPart(key + "[]", fileBody);
                                    }
                                }
                            }else{
                                ArrayList<String> list = (ArrayList<String>) value;
                                for (int i = 0; i < list.size(); i++) {
                                    StringBody stringBody = new StringBody(list.get(i),
                                            Charset.forName(CHARSET_UTF8));
                                    multipartEntity.addPart(key + "[]", stringBody);
                                }
                            }
                        } catch (Exception e) {
                            // A failure while adding one list is printed and the loop moves on to
                            // the remaining keys.
                            e.printStackTrace();
                        }
                    } else if (value instanceof String) {
                        // A string under a file key is uploaded as a file only when it is
                        // non-empty and not a remote URL; otherwise it is sent as text, so an
                        // already-remote image address goes up as a plain field.
                        if(isParamFileType(key)&&!value.equals("")&& !StringUtils.isRemoteUrL(value.toString())){
                            FileBody fileBody = new FileBody(new File((String)value));
                            multipartEntity.addPart(key, fileBody);
                        }else{
                            StringBody stringBody = new StringBody((String) value,
                                    Charset.forName(CHARSET_UTF8));
                            multipartEntity.addPart(key, stringBody);
                        }


                    }
                }
                // This sits inside the null check, so a null `paramsMap` sends no `session_id`
                // even for a logged-in user.
                if(LoginUserDb.getInstance().isLogin()){
                    multipartEntity.addPart("session_id", new StringBody(LoginUserDb.getInstance().getSessionId(), Charset.forName(CHARSET_UTF8)));
                }
            }
            httpPost.setEntity(multipartEntity);
            HttpResponse httpResponse = httpClient.execute(httpPost,
                    localContext);
            int code = httpResponse.getStatusLine().getStatusCode();
            if (code == HttpStatus.SC_OK) {
                HttpEntity entity = httpResponse.getEntity();
                final String s = EntityUtils.toString(entity, CHARSET_UTF8);
                Log.d("HttpReturn", s);
                return s;
            } else {
                //出错
                Log.d("HttpReturn", "http return not ok");
            }
        } catch (IllegalStateException e) {
            Log.d("HttpReturn", "illegalstat");
            e.printStackTrace();
        } catch (IOException e) {
            Log.d("HttpReturn", "ioexception");
            e.printStackTrace();
        } catch (NullPointerException e) {
            Log.d("HttpReturn", "nullpointer");
            e.printStackTrace();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return activity.getResources().getString(R.string.httpError);
    }

    /**
     * Case-insensitive exact match against "image" and "images": "Image" matches, "images[]" does
     * not.
     */
    public static boolean isParamFileType(String key) {
        String[] file_params = {"image", "images"};
        for(int i = 0;i<file_params.length;i++){
            if(file_params[i].equalsIgnoreCase(key))
                return true;
        }
        return false;
    }

}
