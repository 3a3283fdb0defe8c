// Stand-in: replaces the client of the UAMS single sign-on service, which no registry serves.
package com.zalbevex.uams.dto;

/**
 * <p>
 * Description: Stand-in for the client of the UAMS single sign-on service: the token that the
 * service and its callers exchange.
 * </p>
 */
public class UserToken {

	private String token;

	private String tokenKey_Cache_Key;

	private int operatorResult;

	private String userName;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTokenKey_Cache_Key() {
		return tokenKey_Cache_Key;
	}

	public void setTokenKey_Cache_Key(String tokenKey_Cache_Key) {
		this.tokenKey_Cache_Key = tokenKey_Cache_Key;
	}

	public int getOperatorResult() {
		return operatorResult;
	}

	public void setOperatorResult(int operatorResult) {
		this.operatorResult = operatorResult;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
