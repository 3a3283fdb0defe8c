/*
 * Checks a request's login cookies against the single sign-on service through
 * UserCookieDecoration. isLogin also puts the verified token on the current Struts value stack as
 * userToken, while refreshLoginTime runs the same check only for its effect on the cookies.
 */
package com.zalbevex.cookie;

import com.opensymphony.xwork2.util.ValueStack;
import com.zalbevex.uams.dto.UserToken;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;

/**
 * <p>
 * Description: 判断用户是否登陆的工具类
 * </p>
 */

public class LoginHelper {
	
	/**
	 * 用于判断用户是否登陆，并在登陆下放入valueStack中，名为userToken
	 * @throws Exception
	 */
	public static boolean isLogin(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		UserCookieDecoration userTokenManager = new UserCookieDecoration(request,
				response);
		if (!userTokenManager.isLogin())
			return false;
		// This is the server's reply from tokenSSOCheck, not the raw cookie values.
		UserToken userToken = userTokenManager.getUserToken();
		ValueStack stack = ServletActionContext
				.getContext().getValueStack();
		// This needs a Struts ActionContext on the current thread.
		stack.setValue("userToken", userToken);
		return true;
	}
	/**
	 * 刷新用户登陆时间，可供拦截器使用
	 * @throws Exception
	 */
	public static  void refreshLoginTime(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		UserCookieDecoration userTokenManager = new UserCookieDecoration(request,
				response);
		// The result is ignored, but the call still rewrites the cookies when the server issues a
		// new token and clears them when the check fails.
		userTokenManager.isLogin();
	}
}
