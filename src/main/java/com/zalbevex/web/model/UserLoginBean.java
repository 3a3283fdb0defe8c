/*
 * Carries a login's user name together with the request and response it should use, so cookie code
 * can run outside an action; buildToken turns the name into a fresh UserToken holding only that
 * name.
 */
package com.zalbevex.web.model;

import com.zalbevex.uams.dto.UserToken;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>
 * Description: 用户登录信息：登录的用户名，以及非Action使用时传入的Request与Response
 * </p>
 */
public class UserLoginBean {

	private String userName;

	private HttpServletRequest request;

	private HttpServletResponse response;

	public UserLoginBean(String userName, HttpServletRequest request, HttpServletResponse response) {
		this.userName = userName;
		this.request = request;
		this.response = response;
	}

	/**
	 * 生成交给单点登录的UserToken
	 */
	public UserToken buildToken() {
		// Each call builds a new token and ignores request and response, so both may be null here.
		UserToken userToken = new UserToken();
		userToken.setUserName(userName);
		return userToken;
	}

	public String getUserName() {
		return userName;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public HttpServletResponse getResponse() {
		return response;
	}
}
