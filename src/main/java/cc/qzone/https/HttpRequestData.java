/*
 * Wraps Apache HttpClient GET and multipart POST calls in static helpers that return the response
 * body on HTTP 200, or the NETWORK_ERROR text when a request fails. Before sending, every URL
 * passes through SecurityUtils.getEncryptedUrl; GET parameters are first appended by makeURL. The
 * cached GET overload saves each good body in an ACache store, keyed by the plain URL, and reads
 * it back when all attempts fail, while httpGetLocalCache reads the same key without any network
 * call. POSTs with a check_repeated key share static fields that block an identical resubmission
 * within 30 seconds.
 */
package cc.qzone.https;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import cc.qzone.config.ApplicationConfig;
import cc.qzone.listener.HttpResultListener;
import cc.qzone.utils.ACache;
import cc.qzone.base.utils.SecurityUtils;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.widget.MyToast;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class HttpRequestData {
    /**
     * Values under these keys are sent as file parts in POST, read from local paths;
     * isParamFileType matches them ignoring case.
     */
    public final static String[] file_params = {"avatar","background","image","images"};

    public static final String CACHE_NAME = "LocalOffLineCache";
    /**
     * The retry helpers loop this many times in total, so the default of 1 means a single attempt
     * and no retry.
     */
    public static final int DEFAULT_RETRY_TIMES = 1;

    /**
     * Passed only to setConnectionTimeout, so it limits connection setup to 20000 ms, not the wait
     * for the response.
     */
    private static int TIME_OUT = 20 * 1000;
    /**
     * Returned on failure; the retry loops treat any body equal to this text as a failure, even
     * one the server sent.
     */
    public final static String NETWORK_ERROR = "网速不给力!";
    /**
     * httpPost returns this instead of sending, and because it is not NETWORK_ERROR the POST loop
     * returns it at once.
     */
    public final static String REPEATED_SUBMISSION = "30秒内不能提交重复内容！";
    /**
     * Any non-null value under this key turns on the duplicate check; a String value is also sent
     * as an ordinary form field.
     */
    public static final String CHECK_REPEATED = "check_repeated";
    /**
     * Reassigned by ACache.get on each cache call; if that call throws, the previous value,
     * possibly null, stays.
     */
    public static ACache localOfflineCache;

    /**
     * Holds the exact map object from the last duplicate-checked POST that got 200, so later
     * changes to that map by the caller also change this comparison.
     */
    public static Map<String ,Object> last_post_topic=new HashMap<String ,Object>();
    public static long last_post_topic_time=0;

    /**
     * 网络检查
     */
    public static boolean checkNetwork(Context context) {
        // getActiveNetworkInfo gives null when no network is active, which is why both later uses
        // check for null.
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net;

        net = conn.getActiveNetworkInfo();
        if (net != null) {
            Log.d("NetInfo", net.getTypeName().toString());
        }
        return (net != null && net.isConnected());
    }

    public static boolean checkNetworkAndMakeToast(Context context) {
        if (!checkNetwork(context)) {
            MyToast.showToast("无网络链接，请检查网络设置！", Toast.LENGTH_SHORT);
            return false;
        } else {
            return true;
        }
    }

    public static boolean isParamFileType(String key)
    {
        for (int i=0;i<file_params.length;i++)
        {
            if(file_params[i].equalsIgnoreCase(key))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断再缓存时间区间内提交了重复内容
     */
    public static boolean isPostTopicRepeatedInCachedTime(Map<String, Object> params) {
        long now=System.currentTimeMillis();
        // Both tests must pass: less than 30000 ms since the last recorded post, and Map.equals on
        // the key/value pairs. Example: recorded at 1000, now 25000 gives 24000, blocked if the
        // maps match; at 32000 the gap is 31000, allowed. Since the start value is 0, nothing is
        // blocked before the first recorded post.
        if((now-last_post_topic_time<30*1000) && last_post_topic.equals(params))
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * 通用接口HttpGet，获取指定URL返回的数据
     */
    public static String httpGetData(String url) {
        return httpGetData(url, DEFAULT_RETRY_TIMES);
    }

    /**
     * 通用接口HttpGet，获取指定URL返回的数据
     */
    public static String httpGetData(String url,Map<String, Object> params) {
        return httpGetData(url, params, DEFAULT_RETRY_TIMES);
    }

    /**
     * 通用接口HttpPost，获取指定URL返回的数据
     */
    public static String httpPostData(String url, Map<String, Object> params) {
        return httpPostData(url, params, DEFAULT_RETRY_TIMES);
    }

    /**
     * HttpPost接口，重试max_retry_times次
     */
    private static String httpPostData(String url, Map<String, Object> params,int max_retry_times) {
        // An exception or a NETWORK_ERROR result uses up one attempt; any other result, including
        // REPEATED_SUBMISSION, ends the loop.
        for (int i = 0 ; i < max_retry_times; ++i) {
            try {
                String result = httpPost(url, params);
                if (result != null && !result.equals(NETWORK_ERROR)) {
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return NETWORK_ERROR;
    }

    /**
     * 从本地缓存读取指定URL的数据，并交给listener
     */
    public static void httpGetLocalCache(String url, Map<String, Object> params,HttpResultListener listener) {
        // Uses the plain URL, before encryption, as the key, which matches the key the cached
        // httpGetData writes.
        String keyUrl = makeURL(url, params);
        String value="";
        try
        {
            // Opens the store with the same arguments as httpGetData, so both use the same cache.
            localOfflineCache = ACache.get(ApplicationConfig.getInstance(), CACHE_NAME, 1024*1024*10, 30);
            value = localOfflineCache.getAsString(keyUrl);
            // A missing entry and a thrown exception both reach the listener as an empty string;
            // the listener is called on the caller's thread before this method returns.
            if(value==null)
            {
                value="";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        listener.httpGetResult(value);
    }

    /**
     * 获取指定URL返回的数据，如果网络请求失败，使用缓存，重试max_retry_times次
     */
    public static String httpGetData(String url, Map<String, Object> params,int max_retry_times) {

        // The key is built from the unencrypted URL, so the same url and params always map to the
        // same entry.
        String keyUrl = makeURL(url, params);
        try {
            localOfflineCache = ACache.get(ApplicationConfig.getInstance(), CACHE_NAME, 1024*1024*10, 30);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < max_retry_times; ++i) {
            try {
                String value = httpGet(url, params);
                if (value != null && !value.equals(NETWORK_ERROR)) {
                    try {
                        // A failed cache write is only printed, and the body is still returned.
                        localOfflineCache.put(keyUrl,value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return value;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        try
        {
            // Reached only after every attempt has failed; a cached body is returned as is, with
            // nothing to show it came from cache.
            String value = localOfflineCache.getAsString(keyUrl);
            if(value!=null)
            {
                return value;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return NETWORK_ERROR;

    }

    /**
     * 通用接口HttpGet，重试max_retry_times次
     */
    public static String httpGetData(String url, int max_retry_times) {
        // This overload neither reads nor writes the offline cache.
        for (int i = 0 ; i < max_retry_times; ++i) {
            try {
                String result = httpGet(url);
                if (result != null && !result.equals(NETWORK_ERROR)) {
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return NETWORK_ERROR;
    }

    private static String httpGet(String url) {
        return httpGet(url, null);
    }

    /**
     * HttpPost方式提交数据
     */
    private static String httpPost(String url, Map<String, Object> params) {
        Log.d("URL", "POST---->before-->" + url);
        // Only the URL is encrypted; the parameters go in the multipart body.
        url = SecurityUtils.getEncryptedUrl(url);
        Log.d("URL", "POST---->" + url);
        String result;
        // Because of short-circuit evaluation, the duplicate check runs only when params is
        // non-null and holds the check key.
        if(params!=null&&params.get(CHECK_REPEATED)!=null&&isPostTopicRepeatedInCachedTime(params)){
            result= REPEATED_SUBMISSION;
        } else {
            // A new client is built on each call and shut down in finally, so connections are
            // never reused between calls.
            HttpClient client = new DefaultHttpClient();
            HttpConnectionParams.setConnectionTimeout(client.getParams(),
                    TIME_OUT);
            HttpContext localContext = new BasicHttpContext();
            HttpPost httpPost = new HttpPost(url);

            if (params != null) {
                Log.d("POST_PARAMS", params.toString());
            }
            try {
                // Every parameter is sent as multipart form data, even when there are no files.
                MultipartEntity p_entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                // 正向迭代
                if (params != null) {
                    Set<String> keys = params.keySet();
                    for (Iterator<String> i = keys.iterator(); i.hasNext(); ) {
                        String key = i.next();
                        Object value = params.get(key);

                        // ArrayList values become repeated key[] parts; values that are neither
                        // ArrayList nor String are skipped without being sent.
                        if ( value instanceof ArrayList<?>) {
                            //multi entity
                            try {
                                // The cast is unchecked, so a non-String element throws
                                // ClassCastException in the loop; the catch below then drops the
                                // rest of that list, but parts already added stay.
                                if(!isParamFileType(key)){
                                    ArrayList<String> paraArrayList = (ArrayList<String>)value;

                                    for( int j=0; j<paraArrayList.size(); j++ ){
                                        StringBody body = new StringBody(paraArrayList.get(j), Charset.forName("UTF-8"));
                                        //参数处理
                                        p_entity.addPart(key+"[]", body);
                                    }
                                } else{
                                    //参数图片
                                    ArrayList<String> images = (ArrayList<String>)value;
                                    for( int j=0; j<images.size(); j++ ){
                                        // Empty paths are skipped: images ["a.jpg","","b.jpg"]
                                        // adds two image[] file parts.
                                        if(!images.get(j).equals("")){
                                            FileBody filebody = new FileBody(new File(images.get(j)));
                                            p_entity.addPart(key+"[]", filebody);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (value instanceof String) {
                            //string entity
                            if(isParamFileType(key)&&!value.equals("")&&!StringUtils.isRemoteUrL(value.toString())){
                                //单个照片
                                FileBody filebody = new FileBody(new File((String)value));
                                p_entity.addPart(key,filebody);
                            } else {
                                StringBody body = new StringBody((String)value, Charset.forName("UTF-8"));
                                p_entity.addPart(key, body);
                            }
                        }
                    }
                }


                httpPost.setEntity(p_entity);
                HttpResponse response = client.execute(httpPost, localContext);

                // Only status 200 counts as success; any other status falls through to
                // NETWORK_ERROR.
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    if(params!=null&&params.get(CHECK_REPEATED)!=null){
                        // The duplicate-check state is recorded only after a 200, so a failed send
                        // does not block a retry.
                        last_post_topic=params;
                        last_post_topic_time=System.currentTimeMillis();
                    }
                    HttpEntity entity = response.getEntity();
                    result = EntityUtils.toString(entity, "UTF-8");
                    Log.d("HttpReturn", result);
                    return result;
                } else{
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
                // Runs on every path, including the early return, before the method actually
                // returns.
                client.getConnectionManager().shutdown();
            }
            // Reached after a non-200 status or one of the three caught exceptions; other runtime
            // exceptions go up to the retry loop.
            result = NETWORK_ERROR;
        }
        return result;

    }

    /**
     * HttpGet方式获取数据
     */
    private static String httpGet(String url, Map<String, Object> params) {
        //添加加密key
        url = SecurityUtils.getEncryptedUrl(makeURL(url, params));
        // Parameters are appended and URL-encoded by makeURL before the whole URL is encrypted.
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(),
                TIME_OUT);

        HttpGet httpGet = new HttpGet(url);

        Log.d("URL", url);

        try {
            HttpResponse response = client.execute(httpGet);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                String result = EntityUtils.toString(entity, "UTF-8");
                Log.d("HttpReturn", result);
                return result;
            } else {
                return NETWORK_ERROR;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }

        // Reached only when one of the caught exceptions occurred, since both status branches
        // return directly.
        return NETWORK_ERROR;
    }

    public static String makeURL(String p_url, Map<String, Object> params) {
        StringBuilder url = new StringBuilder(p_url);
        // Every parameter is written with a leading '&', and the final replace removes the stray
        // one after '?'. Example: "/list" with a=1 and b="x y" becomes "/list?&a=1&b=x+y", then
        // "/list?a=1&b=x+y"; a base URL that already has "?ver=2" simply gets "&a=1…" added.
        if (url.indexOf("?") < 0) url.append('?');

        if (params != null) {
            for (String name : params.keySet()) {
                // String.valueOf turns a null value into the text "null".
                String value = String.valueOf(params.get(name));
                url.append('&');
                url.append(name);
                url.append('=');
                // URL编码
                try {
                    value = URLEncoder.encode(value, "utf-8");
                } catch (UnsupportedEncodingException e) {

                    e.printStackTrace();
                }
                url.append(value);
            }
        }

        return url.toString().replace("?&", "?");
    }

    /**
     * Same steps as makeURL, but for a map whose values are Strings.
     */
    public static String makeTryUrl(String p_url, Map<String, String> params) {
        StringBuilder url = new StringBuilder(p_url);
        if (url.indexOf("?") < 0) url.append('?');

        if (params != null) {
            for (String name : params.keySet()) {
                String value = String.valueOf(params.get(name));
                url.append('&');
                url.append(name);
                url.append('=');
                // URL编码
                try {
                    value = URLEncoder.encode(value, "utf-8");
                } catch (UnsupportedEncodingException e) {

                    e.printStackTrace();
                }
                url.append(value);
            }
        }

        return url.toString().replace("?&", "?");
    }
}
