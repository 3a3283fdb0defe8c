/*
 * Keeps a user's single sign-on login in two cookies, a token and its cache key, whose names and
 * domain come from CookiesConfig. setUserToken logs in through UamsClient and writes both cookies
 * from the server's reply. isLogin reads them back, has the server check them, and then keeps,
 * rewrites or clears them by result. userLogOut logs out and then clears them.
 */
package com.zalbevex.cookie;

import com.zalbevex.cookie.util.CookiesConfig;
import com.zalbevex.uams.client.UamsClient;
import com.zalbevex.uams.dto.UserToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * <p>
 * Description: 产品开发中Cookie基本信息工具类：提供基本的页面用户Cookie信息
 * </p>
 */
public class UserCookieDecoration {
	private final Logger logger = Logger.getLogger(UserCookieDecoration.class);

	private CookieDecoration cookieDecoration;

	/**
	 * Holds the last token this instance saw: the caller's token after setUserToken, the server
	 * reply after isLogin or userLogOut, and null after any clear.
	 */
	private UserToken userToken;

	public UserCookieDecoration(HttpServletRequest req, HttpServletResponse res) {
		cookieDecoration = new CookieDecoration(req, res);
	}

	/**
	 * 保存token
	 */
	public void setUserToken(UserToken userToken, String domain) {
		setUserToken(userToken, -1, domain);
	}

	/**
	 * 保存token
	 */
	public void setUserToken(UserToken userToken, int expire, String domain) {

		this.userToken = userToken;

		UserToken loginResult;

		try {
			loginResult = UamsClient.createFactory().userSSOLogin(userToken);
			// Only operator result 1 counts as a successful login. A null or different result, or
			// an exception, leaves both cookies unwritten.
			if (loginResult == null
					|| loginResult.getOperatorResult() != 1)
				return;
		} catch (Exception e) {
			logger.error(e);
			return;
		}

		// Both values come from the server reply, not the passed-in token, and are URL-encoded as
		// UTF-8.
		try {
			cookieDecoration.setCookie(CookiesConfig.getUserTokenName(),
					URLEncoder.encode(loginResult.getToken(), "UTF-8"), domain, expire);
			cookieDecoration.setCookie(CookiesConfig.getUserTokenKeyCacheName(),
					URLEncoder.encode(loginResult.getTokenKey_Cache_Key(), "UTF-8"), domain, expire);
		} catch (UnsupportedEncodingException e) {
			// Both cookies are cleared so that only one of the pair is never left behind.
			clearUserToken();
			logger.error(e);
		}
	}

	/**
	 * 检查Cookies的信息对应的服务器上Session上信息是否足够产生有效的Token
	 */
	public boolean isLogin() {
		// If either cookie is missing, the server is not contacted and nothing is cleared.
		if (!validate())
			return false;

		// 根据Cookie封装token
		getUserCookiesToken(CookiesConfig.getDomain());

		// 与服务器的UserToken信息进行匹配
		try {
				// The token built from the cookies is replaced by the server's reply, which may be
				// null.
				userToken = UamsClient.createFactory().tokenSSOCheck(userToken);
			if (userToken != null) {
				if (userToken.getOperatorResult() == 1) {
					return true;
				} else if (userToken.getOperatorResult() == 2) {
					// 服务器已更新token，同步更新Cookie中的token信息
					cookieDecoration.setCookie(CookiesConfig
							.getUserTokenName(), URLEncoder.encode(userToken
							.getToken(), "UTF-8"), CookiesConfig
							.getDomain(), -1);
					cookieDecoration.setCookie(
							CookiesConfig.getUserTokenKeyCacheName(),
							URLEncoder.encode(userToken
									.getTokenKey_Cache_Key(), "UTF-8"),
							CookiesConfig.getDomain(), -1);
					return true;
				}
			}
		} catch (Exception e) {
			logger.error(e);
		}
		// Reached on a null reply, on a result other than 1 or 2, or on an exception; clearing
		// makes the next check stop at validate.
		clearUserToken();
		return false;
	}

	/**
	 * 用户注销操作
	 */
	public void userLogOut() {
		// Logout is tried with whatever the cookies hold, nulls included, and the cookies are
		// cleared whether or not the call succeeds.
		getUserCookiesToken(CookiesConfig.getDomain());
		try {
			userToken = UamsClient.createFactory().userSSOLogout(userToken);
		} catch (Exception e) {
			logger.error(e);
		}
		clearUserToken();
	}

	/**
	 * 清空客户端的TOKEN信息
	 */
	public void clearUserToken(String cookieName, String domain) {
		cookieDecoration.clearCookie(cookieName, domain);
		this.userToken = null;
	}

	/**
	 * 清空客户端的多个TOKEN信息
	 */
	public void clearUserToken() {
		clearUserToken(CookiesConfig.getUserTokenName());
		clearUserToken(CookiesConfig.getUserTokenKeyCacheName());
	}

	/**
	 * 清空客户端的TOKEN信息
	 */
	public void clearUserToken(String cookieName) {
		cookieDecoration.clearCookie(cookieName, CookiesConfig.getDomain());
		this.userToken = null;
	}

	/**
	 * 验证页面中是否有token信息:有一个不存在都不行
	 */
	public boolean validate() {
		String token = cookieDecoration.getCookieValue(CookiesConfig.getUserTokenName());
		String tokenKey = cookieDecoration.getCookieValue(CookiesConfig.getUserTokenKeyCacheName());
		// Only a missing cookie fails this check; an empty value passes.
		if (token == null || tokenKey == null) {
			return false;
		}
		return true;
	}

	public UserToken getUserToken() {
		return userToken;
	}

	/**
	 * 根据Cookie封装token
	 */
	public UserToken getUserCookiesToken(String domain) {
		String token = cookieDecoration.getCookieValue(CookiesConfig
				.getUserTokenName());
		String tokenKeyCacheKey = cookieDecoration
				.getCookieValue(CookiesConfig
						.getUserTokenKeyCacheName());
		// An existing token object is reused, so any other fields it holds are kept and only the
		// token and cache key are overwritten.
		if (userToken == null)
			userToken = new UserToken();
		userToken.setToken(token);
		userToken.setTokenKey_Cache_Key(tokenKeyCacheKey);
		return userToken;
	}
	
}
