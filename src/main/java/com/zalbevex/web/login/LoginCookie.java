/*
 * Turns a UserLoginBean into login cookies. The bean's token is registered through
 * UserCookieDecoration, which logs in with the SSO service and writes the token cookies. A
 * separate uname cookie then holds the encoded user name. The one-argument overload takes the
 * request and response from the Struts context, or else from the bean.
 */
package com.zalbevex.web.login;

import com.opensymphony.xwork2.ActionContext;
import com.zalbevex.cookie.CookieDecoration;
import com.zalbevex.cookie.UserCookieDecoration;
import com.zalbevex.cookie.util.CookiesConfig;
import com.zalbevex.uams.dto.UserToken;
import com.zalbevex.web.model.UserLoginBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

/**
 * <p>Title: 登录状态cookie设置</p>
 */
public class LoginCookie {
    
	private final static Logger logger = Logger.getLogger(LoginCookie.class);
	
	/**
	 * 用于Action使用
	 */
	public static void buildCookie(UserLoginBean loginBean, HttpServletRequest request,HttpServletResponse response){
	        UserToken userToken = loginBean.buildToken();

	        //建立UserToken信息
	        UserCookieDecoration userCookieDecoration = new UserCookieDecoration(request,response);
	        // No outcome is returned here, so the uname cookie is written even when the login left
	        // the token cookies unset.
	        userCookieDecoration.setUserToken(userToken, CookiesConfig.getDomain());

	        CookieDecoration cookieWrapper = new CookieDecoration(request,response);
	        try {
	            setCookies(loginBean,cookieWrapper);
	        } catch (UnsupportedEncodingException e) {
	        	logger.error(e);
	        }
	    }
	/**
	 * 用于非Action使用（需要用户把Request与Response传入到UserLoginBean实例中）
	 */
    public static void buildCookie(UserLoginBean loginBean){
        // Checking for a context first avoids asking ServletActionContext for a request when no
        // context is bound.
        boolean inAction = ActionContext.getContext() != null;
        HttpServletRequest request = inAction ? ServletActionContext.getRequest() : null;
        HttpServletResponse response = inAction ? ServletActionContext.getResponse() : null;
        // Outside a Struts action there is no ActionContext on the thread (or it holds no request
        // and response), so the request and response carried by the bean are used instead.
        if (request==null || response==null){
        	request = loginBean.getRequest();
        	response = loginBean.getResponse();
        }
        LoginCookie.buildCookie(loginBean, request, response);
    }	
	
	
    private static void setCookies(UserLoginBean loginBean,
            CookieDecoration cookieWrapper) throws UnsupportedEncodingException {
        String uname = loginBean.getUserName();

        if (uname != null) {
            uname = URLEncoder.encode(uname, "UTF-8");
            // URLEncoder turns spaces into "+", and this line replaces them with "%20", so "a b"
            // becomes "a+b" and then "a%20b". A literal plus is already "%2B", so this replacement
            // leaves it unchanged.
            uname = uname.replaceAll("[+]", "%20");
            cookieWrapper.setCookie("uname", uname, CookiesConfig.getDomain(), -1);
        }       
    }
    
}
