package cc.qzone;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cc.qzone";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "qzone";
  public static final long BUILD_DATE = 20200310L;
  public static final int VERSION_CODE = 65;
  public static final String VERSION_NAME = "4.0.25";
  public static final boolean LOG_DEBUG = false;
}
