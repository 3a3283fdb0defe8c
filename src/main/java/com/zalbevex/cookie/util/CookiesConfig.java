/*
 * Reads cookie settings from the classpath bundle config/cookies/cookiescommon, loaded once when
 * the class initialises. Each getter looks up its key on every call, so a missing key throws
 * MissingResourceException and a non-numeric loginTimeOut throws NumberFormatException.
 */
package com.zalbevex.cookie.util;

import java.util.ResourceBundle;

/**
 * <p>
 * Title: CookiesConfig：用于读取Cookies的配置
 * </p>
 */
public class CookiesConfig {

	private static ResourceBundle config = ResourceBundle
			.getBundle("config/cookies/cookiescommon");

	/**
	 * 返回Cookies存活的域名
	 */
	public static String getDomain() {
		return config.getString("domain");
	}

	/**
	 * 返回UserToken在Cookies中的名称
	 */
	public static String getUserTokenName() {
		return config.getString("userTokenName");
	}

	/**
	 * 返回登录Token的失效时间
	 */
	public static int getLoginTimeOut() {
		return Integer.parseInt(config.getString("loginTimeOut"));
	}

	/**
	 * 返回Token主键的名称
	 */
	public static String getUserTokenKeyCacheName() {
		return config.getString("userTokenKeyCacheName");
	}
}
