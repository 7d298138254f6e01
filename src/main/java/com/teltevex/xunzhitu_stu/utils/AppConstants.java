/*
 * Holds app-wide static values: a debug flag, preference keys that the login classes read and
 * write (login name, last study info, current user id), other cache keys, and a base URL for
 * bundled asset files.
 */
package com.teltevex.xunzhitu_stu.utils;

public class AppConstants {
	public static Boolean debugEnabled = true;         //调试模式
	
	public static String buyResourceKey = "BuyResource";  //请求所有可购买资源缓存key
	public static String lastStudyInfoKey = "last_study_info";
	public static String imageUrlKey = "image_url";
	public static String assetFilesUrl = "file:///android_asset/files/";
	public static String currentUserIdKey = "";  //当前登录用户id
	
	/**
	 * 用户登录名
	 */
	public static String loginNameKey = "LONGIN_NAME";
}
