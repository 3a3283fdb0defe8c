/*
 * Declares CookiesConstant, an empty class with no fields or methods.
 */
package com.zalbevex.cookie.util;

public class CookiesConstant {
}
