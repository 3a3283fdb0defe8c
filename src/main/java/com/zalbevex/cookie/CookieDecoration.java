/*
 * Reads cookies from one request and writes them to its paired response, both fixed at
 * construction; every cookie written has path "/", and clearing writes an empty value with zero
 * age.
 */
package com.zalbevex.cookie;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>
 * Description: Cookie读写工具类：读取请求中的Cookie，向响应写入或清除Cookie
 * </p>
 */
public class CookieDecoration {

	private HttpServletRequest request;

	private HttpServletResponse response;

	public CookieDecoration(HttpServletRequest request, HttpServletResponse response) {
		this.request = request;
		this.response = response;
	}

	/**
	 * 写入Cookie，路径为"/"，expire为存活秒数（-1：浏览器关闭时失效）
	 */
	public void setCookie(String name, String value, String domain, int expire) {
		Cookie cookie = new Cookie(name, value);
		cookie.setDomain(domain);
		cookie.setPath("/");
		cookie.setMaxAge(expire);
		response.addCookie(cookie);
	}

	/**
	 * 返回请求中该名称Cookie经URL解码的值，没有时返回null
	 */
	public String getCookieValue(String name) {
		Cookie[] cookies = request.getCookies();
		// The servlet API gives null, not an empty array, when the request carries no cookies.
		if (cookies == null)
			return null;
		for (Cookie cookie : cookies) {
			// With duplicate names, the first matching cookie wins.
			if (cookie.getName().equals(name))
				return URLDecoder.decode(cookie.getValue(), StandardCharsets.UTF_8);
		}
		return null;
	}

	/**
	 * 清除Cookie：存活时间为0，浏览器随即删除
	 */
	public void clearCookie(String name, String domain) {
		// Removal only hits the cookie with the same name, domain and path, so pass the domain
		// used when setting it.
		setCookie(name, "", domain, 0);
	}
}
