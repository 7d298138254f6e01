package com.teltevex.xunzhitu_stu.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user, as the login stored it in the "xunzhitu_stu" preferences.
 */
public class UserUtils {

	public static String getUserId(Context context) {
		return prefs(context).getString("userId", "");
	}

	/** A user id is stored and the user has not logged out since. */
	public static boolean isLoggedIn(Context context) {
		SharedPreferences prefs = prefs(context);
		return !prefs.getString("userId", "").equals("") && !prefs.getBoolean("isLoginOut", false);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("xunzhitu_stu", Context.MODE_PRIVATE);
	}
}
