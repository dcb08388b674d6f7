package cc.qzone.bean;

/**
 * 黑名单列表
 */
public class BlacklistBean {
}
