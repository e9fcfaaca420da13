package com.fensanix.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.fensanix.sdk";
  public static final String BUILD_TYPE = "release";
  public static final Boolean START_ON_INITIALIZATION = true;
  public static final int CONNECTION_TIMEOUT = 15000;
  public static final Long PING_INTERVAL = 20000L;
  public static final Long PONG_INTERVAL = 30000L;
  public static final String VERSION_NAME = "1.2.0";
  public static final String WSS_DEFAULT_HOST = "node.fensanix.com:443";

}
