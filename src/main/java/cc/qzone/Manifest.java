/*
 * Holds custom permission names as string constants, so code can refer to them through these
 * fields instead of repeating the literal text.
 */
package cc.qzone;

public final class Manifest {
  public static final class permission {
    public static final String PROCESS_PUSH_MSG = "cc.qzone.permission.PROCESS_PUSH_MSG";
    public static final String MIPUSH_RECEIVE = "cc.qzone.permission.MIPUSH_RECEIVE";
    public static final String qzone = "getui.permission.GetuiService.cc.qzone";
    public static final String RECEIVE_MSG = "com.netease.nim.demo.permission.RECEIVE_MSG";
  }
}
