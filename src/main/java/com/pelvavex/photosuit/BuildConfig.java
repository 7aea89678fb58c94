package com.pelvavex.photosuit;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ais.mehndi.app.offline";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 18;
  public static final String VERSION_NAME = "2.7";
}
