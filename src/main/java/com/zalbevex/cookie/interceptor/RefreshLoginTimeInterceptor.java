/*
 * A Struts interceptor that re-checks the login cookies through LoginHelper.refreshLoginTime
 * before each action it wraps, then runs the action whatever the check found.
 */
package com.zalbevex.cookie.interceptor;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.Interceptor;
import com.zalbevex.cookie.LoginHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

public class RefreshLoginTimeInterceptor implements Interceptor {

	private final Logger logger=Logger.getLogger(RefreshLoginTimeInterceptor.class);

	private static final long serialVersionUID = -1559183324986340613L;

	public void destroy() {
	}

	public void init() {
	}

	public String intercept(ActionInvocation invocation) throws Exception {
		logger.info("RefreshLoginTimeInterceptor is start");
		HttpServletRequest request = ServletActionContext.getRequest();
		HttpServletResponse response = ServletActionContext.getResponse();
		// If this throws, the exception propagates and the action is not invoked.
		LoginHelper.refreshLoginTime(request, response) ;
		logger.info("RefreshLoginTimeInterceptor is end");
		return invocation.invoke();
	}

}
