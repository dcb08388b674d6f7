/*
 * Gathers app-wide constants: channel labels, third-party and ad identifiers, paging sizes, web
 * page addresses and numeric codes 0 to 13. Every member is static, so callers read values without
 * creating an instance. Two fields, appName and debugMode, are not final, so any caller can change
 * them at runtime.
 */
package cc.qzone.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 常量类
 */
public class Constant {
    /* apk渠道值*/
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChannelValue {
        /**
         * Fields declared in an annotation type are implicitly public static final, so these
         * labels can be read as ChannelValue.qq and so on. SOURCE retention drops the annotation
         * itself after compiling.
         */
        String _360 = "_360";
        String qq = "应用宝";
        String baidu = "百度";
        String xiaomi = "小米";
        String huawei = "华为";
        String vivo = "vivo";
        String oppo = "oppo";
        String meizu = "魅族";
        String qzone = "QZONE";
        String pps = "豌豆荚";
    }

    /*apk项目名*/
    public static String appName = "sampleApp";

    /*app是否在debug模式*/
    public static boolean debugMode;
    /* qq sdk appId*/
    public static final String qqSdkAppId = "YOUR_QQ_SDK_APP_ID";
    /* 广告 对接id*/
    public static final String adAppId = "YOUR_AD_APP_ID";
    public static final String mapAppId = "YOUR_MAP_APP_ID";
    public static final String adPlacementId = "YOUR_AD_PLACEMENT_ID";

    /* 视屏 对接id*/
    public static final String videoAppId = "YOUR_VIDEO_APP_ID";

    /* 第三方登陆id*/
    public static final String qqAppId = "YOUR_QQ_APP_ID";
    public static final String wechatAppId = "YOUR_WECHAT_APP_ID";
    public static final String thirdPartyAppId = "YOUR_THIRD_PARTY_APP_ID";
    /* 请求数据，一页多少条*/
    public static final int pageSize = 36;
    /** 每次请求多少条数据*/
    public static final int requestLimit = 100;
    /**
     * feedbackUrl is built from this base by string concatenation; because both are final
     * literals, the result is fixed at compile time.
     */
    public static final String homeUrl = "http://www.app.example";

    /*意见反馈H5*/
    public static final String feedbackUrl =homeUrl+ "/about/feedback/";

    /*店铺id*/
    public static final String shopId ="YOUR_SHOP_ID";
    /*淘宝店铺页面*/
    public static final String taobaoShopUrl = "taobao://shop.m.taobao.com/shop/shop_index.htm?shop_id="+shopId;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ELEMENT {
    }

    /*隐私政策页面*/
    public static final String privacyUrl = "http://hd.app.example/h5/privacy";
    /*规则页面*/
    public static final String rulesUrl = "http://hd.app.example/h5/rules";

    /**
     * Each codeN constant simply equals N, from codeZero = 0 up to codeThirteen = 13.
     */
    public static final int codeZero = 0;
    public static final int codeOne = 1;
    public static final int codeTwo = 2;
    public static final int codeThree = 3;
    public static final int codeFour = 4;
    public static final int codeFive = 5;
    public static final int codeSix = 6;
    public static final int codeSeven = 7;
    public static final int codeEight = 8;
    public static final int codeNine = 9;
    public static final int codeTen = 10;
    public static final int codeEleven = 11;
    public static final int codeTwelve = 12;
    public static final int codeThirteen = 13;

    /**
     * Kept as the String "-1" rather than an int, so it is compared with equals against string
     * ids.
     */
    public static final String invalidId = "-1";
}
