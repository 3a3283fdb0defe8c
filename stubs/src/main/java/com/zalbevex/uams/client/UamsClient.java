// Stand-in: replaces the client of the UAMS single sign-on service, which no registry serves.
package com.zalbevex.uams.client;

import com.zalbevex.uams.dto.UserToken;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * <p>
 * Description: Stand-in for the client of the UAMS single sign-on service. It keeps the sessions
 * in memory, shared by every request in this JVM and keyed by the cache key. A token older than
 * the system property uams.refreshSeconds (default 600) is renewed at its next check.
 * </p>
 */
public class UamsClient {

	private static final UamsClient CLIENT = new UamsClient();

	private final Map<String, Session> sessions = new HashMap<>();

	/**
	 * 一个登录会话：用户名、当前token、上次换发前的token及其签发时间
	 */
	private static class Session {
		String userName;
		String token;
		String replacedToken;
		long issuedAt;
	}

	/**
	 * 返回客户端实例
	 */
	public static UamsClient createFactory() {
		return CLIENT;
	}

	/**
	 * 登录：用户名为空时拒绝（结果0），否则建立新会话（结果1）
	 */
	public synchronized UserToken userSSOLogin(UserToken userToken) {
		String userName = userToken.getUserName();
		if (userName == null || userName.trim().isEmpty())
			return answer(0, userName, null, null);
		Session session = new Session();
		session.userName = userName;
		session.token = UUID.randomUUID().toString();
		session.issuedAt = System.currentTimeMillis();
		String key = UUID.randomUUID().toString();
		sessions.put(key, session);
		return answer(1, userName, session.token, key);
	}

	/**
	 * 检查token：当前token结果1，超过刷新时间时换发新token结果2；上次换发前的token结果2；其他结果0
	 */
	public synchronized UserToken tokenSSOCheck(UserToken userToken) {
		String key = userToken.getTokenKey_Cache_Key();
		Session session = sessions.get(key);
		if (session == null)
			return answer(0, userToken.getUserName(), null, key);
		String token = userToken.getToken();
		long now = System.currentTimeMillis();
		int result = 0;
		if (session.token.equals(token)) {
			result = 1;
			if (now - session.issuedAt >= Long.getLong("uams.refreshSeconds", 600) * 1000) {
				session.replacedToken = session.token;
				session.token = UUID.randomUUID().toString();
				session.issuedAt = now;
				result = 2;
			}
		} else if (token != null && token.equals(session.replacedToken)) {
			result = 2;
		}
		return answer(result, session.userName, result == 0 ? null : session.token, key);
	}

	/**
	 * 注销：结束该会话
	 */
	public synchronized UserToken userSSOLogout(UserToken userToken) {
		String key = userToken.getTokenKey_Cache_Key();
		Session session = sessions.remove(key);
		return answer(session == null ? 0 : 1, userToken.getUserName(), null, key);
	}

	/**
	 * 组装服务的应答
	 */
	private static UserToken answer(int result, String userName, String token, String key) {
		UserToken answer = new UserToken();
		answer.setOperatorResult(result);
		answer.setUserName(userName);
		answer.setToken(token);
		answer.setTokenKey_Cache_Key(key);
		return answer;
	}
}
