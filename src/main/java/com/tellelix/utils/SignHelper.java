/*
 * Puts four parameters into a TreeMap so they iterate sorted by name, joins them into a
 * query-style string, hashes it wrapped in the chosen key, and adds all five parameters, sign
 * included, to the builder. The screen size is read once and cached in a static field; the
 * millisecond timestamp makes the signature differ from call to call.
 */
package com.tellelix.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cc.qzone.base.utils.DeviceUuidFactory;

import com.tellelix.base.Constant;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Adds the device parameters (udid, screen, ver, ts) to a GET or form request and signs them:
 * sign = lowercase MD5 of key + "name=value" pairs sorted by name and joined with '&' + key.
 */
public class SignHelper {

    /**
     * Set on the first getScreenParams call and kept for the life of the process.
     */
    private static String screenParams;

    /**
     * Screen size as "width*height" pixels, read once and kept.
     */
    public static String getScreenParams(Context context) {
        if (screenParams == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenParams = dm.widthPixels + "*" + dm.heightPixels;
        }
        return screenParams;
    }

    /**
     * Signs with the common key (Constant.commenKey).
     */
    public static OkHttpRequestBuilder getSignRequestBuilder(OkHttpRequestBuilder builder, Context context) {
        return sign(builder, context, Constant.commenKey);
    }

    /**
     * Signs with keyType (the user's token) as the key, or the common key while it is empty.
     */
    public static OkHttpRequestBuilder getQzoneSignRequestBuilder(OkHttpRequestBuilder builder, Context context, String keyType) {
        return sign(builder, context, TextUtils.isEmpty(keyType) ? Constant.commenKey : keyType);
    }

    private static OkHttpRequestBuilder sign(OkHttpRequestBuilder builder, Context context, String key) {
        // TreeMap iterates keys in natural order, which the signed string relies on: screen, ts,
        // udid, ver.
        Map<String, String> params = new TreeMap<>();
        params.put("udid", new DeviceUuidFactory(context).uuid.toString());
        params.put("screen", getScreenParams(context));
        params.put("ver", versionName(context));
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // The first pair gets no leading '&', giving screen=W*H&ts=...&udid=...&ver=... with
            // no trailing separator.
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        // sign is put after the string is built, so it is not part of what it signs; when adding,
        // the TreeMap places it between screen and ts.
        params.put("sign", md5(key + sb + key));
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Builders other than GetBuilder and PostFormBuilder get no parameters and are
            // returned as they came.
            if (builder instanceof GetBuilder) {
                ((GetBuilder) builder).addParams(e.getKey(), e.getValue());
            } else if (builder instanceof PostFormBuilder) {
                ((PostFormBuilder) builder).addParams(e.getKey(), e.getValue());
            }
        }
        return builder;
    }

    private static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package leaves ver as an empty string, which still takes part in the
            // signature.
            return "";
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                // For a negative byte, %02x formats it as unsigned, so each byte gives exactly two
                // digits and the digest becomes 32 lowercase hex characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
