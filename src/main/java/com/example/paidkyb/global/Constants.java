/*
 * Logging settings: a numeric log level and the tag for adaptation messages.
 */
package com.example.paidkyb.global;

public class Constants {
	//log相关信息
	//日志级别
	public static final int DEBUGLEVEL = 7;
	//打印NAdaption信息
	public static final String LOG_TAG_NAME = "AndroidNAdaption";

}
