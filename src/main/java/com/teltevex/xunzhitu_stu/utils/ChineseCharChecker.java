package com.teltevex.xunzhitu_stu.utils;

import java.util.regex.Pattern;

/**
 * Input rules of the account screens.
 */
public class ChineseCharChecker {
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern PASSWORD = Pattern.compile("^[0-9A-Za-z]{6,20}$");
	/** login name: 6~20 digits/letters, not digits only */
	private static final Pattern LOGIN_NAME = Pattern.compile("^(?![0-9]+$)[0-9A-Za-z]{6,20}$");
	/** real name: 2~16 digits/letters/Han characters */
	private static final Pattern REAL_NAME = Pattern.compile("^[0-9A-Za-z\\u4e00-\\u9fa5]{2,16}$");

	/** whether c is a Han character */
	public static boolean isChinese(char c) {
		Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
		return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
				|| block == Character.UnicodeBlock.GENERAL_PUNCTUATION;
	}

	/** a mainland mobile number */
	public static boolean isPhoneNumber(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}

	public static boolean isValidPassword(String password) {
		return password != null && PASSWORD.matcher(password).matches();
	}

	/**
	 * Registration asks this of a login name and the name screen of a real name, each showing its
	 * own rule, so a name passes when it keeps either rule.
	 */
	public static boolean isValidUserName(String name) {
		return name != null
				&& (LOGIN_NAME.matcher(name).matches() || REAL_NAME.matcher(name).matches());
	}
}
