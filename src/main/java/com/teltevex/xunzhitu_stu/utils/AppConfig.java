package com.teltevex.xunzhitu_stu.utils;

public class AppConfig {
	/** preferences key: "1" until the guide has been shown once, then "0" */
	public static String APP_FIRST_LAUNCH = "appFirstLaunch";
	public static String DB_NAME = AppConstants.buyResourceKey;
}
