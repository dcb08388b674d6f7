package cc.qzone.bean.config;

import cc.qzone.bean.BannerBean;

/**
 * A home banner (the same record as BannerBean): its picture and the link a tap opens.
 */
public class HomeBanner extends BannerBean {
}
