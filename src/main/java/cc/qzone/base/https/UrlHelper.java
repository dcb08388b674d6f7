/*
 * Builds request URLs for the app and signs them. `getSignUrl` appends udid, screen, ver and ts
 * through `makeURL`. `getSignParam` then reparses the query with `getNameValuePair`, sorts the
 * pairs by name with `ComparatorValues`, and joins them. It wraps the joined text with
 * `Config.commenKey` on both sides and appends the lowercase MD5 as sign. `getCacheUrl` builds a
 * sorted query string from the same device fields but without ts. Most methods log exceptions and
 * return null.
 */
package cc.qzone.base.https;

import android.content.Context;

import cc.qzone.base.MyApplication;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.DeviceUuidFactory;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.MD5;
import cc.qzone.base.utils.ScreenUtils;
import cc.qzone.config.Config;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 组装 URL的帮助类
 *
 */
public class UrlHelper {
    private static final CommonLog log = LogFactory.createLog("UrlHelper");

    //组装出cache对应的url
    public static String getCacheUrl(String baseUrl,Context context){
        try {
            // The result keeps only the query pairs; the base path is dropped. For example,
            // "h/p?b=2&a=1" becomes "a=1&b=2&screen=…&udid=…&ver=…" after sorting. Because no
            // timestamp is added, repeated calls on the same device and version give the same
            // string.
            ArrayList<BasicNameValuePair> params = getNameValuePair(baseUrl);
            if (params.size() == 0) {
                params = new ArrayList<BasicNameValuePair>();
            }
            DeviceUuidFactory u = new DeviceUuidFactory(context);
            String uuid = u.uuid.toString();
            String screen_params = ScreenUtils.getScreenParams(context);
            String ver = MyApplication.getInstance().getVersionName();
            params.add(new BasicNameValuePair("udid", uuid));
            params.add(new BasicNameValuePair("screen", screen_params));
            params.add(new BasicNameValuePair("ver", ver));
            Collections.sort(params, new ComparatorValues());
            StringBuilder sb = new StringBuilder();
            for (BasicNameValuePair s : params) {
                sb.append(String.format("%s=%s&", s.getName(), s.getValue()));
            }
            // Removes the trailing "&". Three pairs are always added before this, so the builder
            // is never empty here.
            sb.deleteCharAt(sb.length() - 1);
            String url = sb.toString();
            return url;
        }catch (Exception e){
            log.e(e);
        }
        return null;
    }


    //为url 添加ts 设备相关信息
   //url 可能是连接中的地址 也可能是cache 对应的地址
    public static String getSignUrl(String url, Context context) {
       try {
           // A millisecond timestamp, so two signed URLs for the same address differ between
           // calls.
           Date date = new Date();
           String timeStamp = String.format("%s", date.getTime());
           DeviceUuidFactory u = new DeviceUuidFactory(context);
           String uuid = u.uuid.toString();
           String screen_params = ScreenUtils.getScreenParams(context);
           String ver = MyApplication.getInstance().getVersionName();
           HashMap<String, Object> params = new HashMap<String, Object>();

           //需要发送的参数
           params.put("udid", uuid);
           params.put("screen", screen_params);
           params.put("ver", ver);
           params.put("ts", timeStamp);

           // `makeURL` URL-encodes the values, and the signature is computed over this encoded
           // text exactly as it appears in the URL.
           url = makeURL(url, params);
           //签名
           String sign = getSignParam(url);

           // The sign goes last; `getSignParam` skips any pair named "sign", so an existing one is
           // left out of the digest.
           String finalUrl = String.format("%s&sign=%s", url, sign);
           return finalUrl;
       }catch (Exception e){
           log.e(e);
       }
        return null;
    }

    private static String getSignParam(String url) {
        try {
            ArrayList<BasicNameValuePair> params = getNameValuePair(url);
            Collections.sort(params, new UrlHelper.ComparatorValues());
            int i = 0;
            // i counts every sorted pair, skipped ones included, so that the pair at the final
            // position is written without a trailing "&".
            int count = params.size() - 1;
            StringBuilder sb = new StringBuilder();
            for (BasicNameValuePair s : params) {
                // Pairs named "sign", "data_type" and "debug" are left out of the signed text.
                if (s.getName().equals("sign") || s.getName().equals("data_type") || s.getName().equals("debug")) {
                    i++;
                    continue;
                }
                if (i == count) {
                    sb.append(String.format("%s=%s", s.getName(), s.getValue()));
                } else {
                    sb.append(String.format("%s=%s&", s.getName(), s.getValue()));
                }
                i++;
            }
            // The key surrounds the joined pairs, and the MD5 is then lowercased so the sign
            // always has one letter case.
            String sign = String.format("%s%s%s", Config.commenKey, sb.toString(), Config.commenKey);
            String md5CodeStr = MD5.encode(sign);
            return md5CodeStr.toLowerCase();
        }catch (Exception e){
            log.e(e);
        }
        return null;
    }


    //获得base 地址，去掉问号后面的get参数
    public static String getBasicUrl(String url){
        try {
            String currentQueryBasicUrl = url;
            // Keeps everything before the first "?"; a URL without "?" comes back unchanged, as in
            // "a/b?x=1" → "a/b".
            int len = currentQueryBasicUrl.indexOf("?");
            if(len >= 0){
                currentQueryBasicUrl = currentQueryBasicUrl.substring(0, len);
            }
            return currentQueryBasicUrl;
        }catch (Exception e){
            log.e("pair error" + e.toString());
        }
        return null;
    }

    //gen list of basic name value pair from url
    public static ArrayList<BasicNameValuePair> getNameValuePair(String baseUrl) {
        ArrayList<BasicNameValuePair> pairList = new ArrayList<BasicNameValuePair>();
        try {

            // Pairs are read only when the URL splits into exactly two parts on "?". A pair is
            // kept only if it splits into exactly two parts on "=", so "x?a=1&b=&c=2=3" yields
            // only a=1. Values are not decoded.
            String tempUrlParam[] = baseUrl.split("\\?");
            if (tempUrlParam.length == 2) {
                String params[] = tempUrlParam[1].split("&");
                for (String str : params) {
                    String strParam[] = str.split("=");
                    if (strParam.length == 2) {
                        BasicNameValuePair pair = new BasicNameValuePair(strParam[0], strParam[1]);
                        pairList.add(pair);
                    }
                }

            }
        }catch(Exception e) {
            log.e("pair error" + e.toString());
        }
        return pairList;
    }

    public static final class ComparatorValues implements Comparator<BasicNameValuePair> {
        public int compare(BasicNameValuePair object1, BasicNameValuePair object2) {
            String m1 = object1.getName();
            String m2 = object2.getName();
            // Plain `String.compareTo`, which is case-sensitive, so uppercase names sort before
            // lowercase ones.
            return m1.compareTo(m2);
        }
    }

    public static String makeURL(String p_url, Map<String, Object> params)  {
        StringBuilder url = new StringBuilder(p_url);
        // Each parameter is prefixed with "&". The final replace turns "?&" into "?", so "h/p"
        // with {ts: 5} becomes "h/p?ts=5", while "h/p?a=1" becomes "h/p?a=1&ts=5". The order
        // follows the map's iteration order.
        if (url.indexOf("?") < 0)
            url.append('?');

        if (params != null) {
            for (String name : params.keySet()) {
                String v = String.valueOf(params.get(name));
                url.append('&');
                url.append(name);
                url.append('=');
                try {
                    // Only values are encoded, in UTF-8; names are appended as given.
                    v = URLEncoder.encode(v,"utf-8");
                } catch (UnsupportedEncodingException e) {
                    log.e(e);
                }
                url.append(v);
            }
        }
        return url.toString().replace("?&", "?");
    }


}
