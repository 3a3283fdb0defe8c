/*
 * Struts action for login, the home page and logout: each method takes the current servlet request
 * and response from the action context, hands them to the cookie helpers and returns SUCCESS
 * unless it throws, leaving the result page to show the outcome.
 */
package com.zalbevex.web.login;

import com.opensymphony.xwork2.ActionSupport;
import com.zalbevex.cookie.LoginHelper;
import com.zalbevex.cookie.UserCookieDecoration;
import com.zalbevex.uams.dto.UserToken;
import com.zalbevex.web.model.UserLoginBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;

/**
 * <p>
 * Description: 登录、登录检查与注销的Action
 * </p>
 */
public class LoginAction extends ActionSupport {

	private static final long serialVersionUID = 1L;

	private String userName;

	/** 登录检查通过时由LoginHelper放入valueStack */
	private UserToken userToken;

	/**
	 * 登录：写入登录状态cookie
	 */
	public String login() {
		HttpServletRequest request = ServletActionContext.getRequest();
		HttpServletResponse response = ServletActionContext.getResponse();
		// The login outcome is not checked here; as the tests show, a blank name just leaves the
		// token cookies unwritten.
		LoginCookie.buildCookie(new UserLoginBean(userName, request, response), request, response);
		return SUCCESS;
	}

	/**
	 * 首页：判断用户是否登陆
	 */
	public String home() throws Exception {
		// The return value is ignored; what matters is the cookies and the token the check leaves
		// on the action.
		LoginHelper.isLogin(ServletActionContext.getRequest(), ServletActionContext.getResponse());
		return SUCCESS;
	}

	/**
	 * 注销
	 */
	public String logout() {
		new UserCookieDecoration(ServletActionContext.getRequest(), ServletActionContext.getResponse()).userLogOut();
		return SUCCESS;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public UserToken getUserToken() {
		return userToken;
	}

	public void setUserToken(UserToken userToken) {
		this.userToken = userToken;
	}
}
