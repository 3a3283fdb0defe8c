/*
 * Drives LoginAction through struts.xml with mock requests, checking the cookies each action
 * writes and the page text it renders. Each run starts a fresh request and response, so a test
 * carries login state only by replaying cookies from an earlier response. Sessions sit in one
 * in-memory map shared across the JVM, and the token refresh age comes from a system property that
 * one test lowers and then clears.
 */
package com.zalbevex.web.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.opensymphony.xwork2.ActionContext;
import com.zalbevex.cookie.UserCookieDecoration;
import com.zalbevex.cookie.util.CookiesConfig;
import com.zalbevex.web.model.UserLoginBean;

import javax.servlet.http.Cookie;

import org.apache.struts2.StrutsJUnit4TestCase;
import org.apache.struts2.dispatcher.Dispatcher;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * <p>
 * Description: 经struts.xml执行登录、登录检查、刷新与注销
 * </p>
 */
public class LoginActionTest extends StrutsJUnit4TestCase<LoginAction> {

	private static final String TOKEN = CookiesConfig.getUserTokenName();

	private static final String KEY = CookiesConfig.getUserTokenKeyCacheName();

	/**
	 * 以新请求经struts.xml执行action，返回页面内容
	 */
	private String run(String uri, String userName, Cookie... cookies) throws Exception {
		// Replaces request and response, so afterwards the response field holds only this run's
		// cookies and output.
		initServletMockObjects();
		request.setParameter("userName", userName);
		request.setCookies(cookies);
		Dispatcher.getInstance().serviceAction(request, response, getActionMapping(uri));
		return response.getContentAsString().trim();
	}

	/**
	 * 登录，返回写入的cookie
	 */
	private Cookie[] login(String userName) throws Exception {
		run("/login.action", userName);
		return response.getCookies();
	}

	private String home(Cookie... cookies) throws Exception {
		return run("/home.action", null, cookies);
	}

	private void assertTokenCookiesCleared() {
		// Zero age is how clearCookie deletes a cookie, so both token cookies must carry it.
		assertEquals(0, response.getCookie(TOKEN).getMaxAge());
		assertEquals(0, response.getCookie(KEY).getMaxAge());
	}

	@Test
	public void loginWritesTheCookies() throws Exception {
		login("alice b");
		for (String name : new String[] { TOKEN, KEY }) {
			assertEquals(CookiesConfig.getDomain(), response.getCookie(name).getDomain());
			assertEquals("/", response.getCookie(name).getPath());
		}
		assertEquals("alice%20b", response.getCookie("uname").getValue());
		// The login service rejects a blank name; the fresh response then has no token cookies.
		login(" ");
		assertNull(response.getCookie(TOKEN));
		assertNull(response.getCookie(KEY));
	}

	@Test
	public void homeShowsTheLoggedInUser() throws Exception {
		// The cast makes the whole cookie array null, as for a request with no cookies, rather
		// than an array holding one null cookie.
		assertEquals("nobody is logged in", home((Cookie[]) null));
		assertEquals("logged in as alice", home(login("alice")));
		assertEquals("alice", getAction().getUserToken().getUserName());
	}

	@Test
	public void unknownTokenClearsTheCookies() throws Exception {
		login("alice");
		// The KEY cookie is read from the login response before run replaces it; it still finds
		// alice's session, but the token is neither its current nor its replaced one, so the check
		// answers 0.
		assertEquals("nobody is logged in", home(new Cookie(TOKEN, "forged"), response.getCookie(KEY)));
		assertTokenCookiesCleared();
	}

	@Test
	public void everyActionRenewsAnOldToken() throws Exception {
		Cookie[] cookies = login("alice");
		String oldToken = response.getCookie(TOKEN).getValue();
		// With a refresh age of 0 seconds, every check of a current token renews it and answers 2.
		System.setProperty("uams.refreshSeconds", "0");
		try {
			// A rejected login checks no login itself: its new token cookies come from the interceptor.
			run("/login.action", " ", cookies);
			assertNotEquals(oldToken, response.getCookie(TOKEN).getValue());
			// The renewed token is current for the session, so this check still finds alice.
			assertEquals("logged in as alice", home(response.getCookies()));
		} finally {
			// The property is JVM-wide; clearing it restores the 600-second default for other
			// tests.
			System.clearProperty("uams.refreshSeconds");
		}
	}

	@Test
	public void logoutEndsTheSession() throws Exception {
		Cookie[] cookies = login("alice");
		assertEquals("nobody is logged in", run("/logout.action", null, cookies));
		assertTokenCookiesCleared();
		// Logout removed the session from the map, so the old cookies no longer resolve.
		assertEquals("nobody is logged in", home(cookies));
	}

	@Test
	public void buildCookieOutsideAnActionUsesTheBeansResponse() {
		// Without an action context the cookies can only go to the bean's response.
		ActionContext.setContext(null);
		MockHttpServletResponse beanResponse = new MockHttpServletResponse();
		LoginCookie.buildCookie(new UserLoginBean("bob", new MockHttpServletRequest(), beanResponse));
		assertNotNull(beanResponse.getCookie(TOKEN));
		assertNotNull(beanResponse.getCookie(KEY));
	}

	@Test
	public void setUserTokenWritesBothCookiesWithTheExpiry() {
		new UserCookieDecoration(request, response).setUserToken(new UserLoginBean("carol", null, null).buildToken(), 60,
				CookiesConfig.getDomain());
		assertEquals(60, response.getCookie(TOKEN).getMaxAge());
		assertEquals(60, response.getCookie(KEY).getMaxAge());
		// A login call that throws (here on a missing token) writes no cookie, as a rejected one.
		MockHttpServletResponse failed = new MockHttpServletResponse();
		new UserCookieDecoration(request, failed).setUserToken(null, CookiesConfig.getDomain());
		assertEquals(0, failed.getCookies().length);
	}
}
