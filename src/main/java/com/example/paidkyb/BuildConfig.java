package com.example.paidkyb;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.example.duanqijkyb";
  public static final String FLAVOR = "";

  // Test模式
  public static final boolean testMode = false;

  // 渠道
  public static final String channelId = "2";

  //应用名
  public static final String app_name = "短期借款";

  // appId
  public static final int appId = 918;

  public static final int VERSION_CODE = 105;
  public static final String VERSION_NAME = "1.0.5";
}
