/*
 * Checks that RequestProxy sets its charset before getParameter only when the wrapped request
 * declares none. It does so with a fake request that is itself a dynamic proxy.
 */
package com.peldelix.clcglib.Jugg.core;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

public class RequestProxyTest
{
	/**
	 * A request whose parameter "encoding" answers the character encoding it holds when read.
	 */
	private static HttpServletRequest request(String declared)
	{
		// A one-element array lets the lambda change the value; every call, getParameter included,
		// answers the current encoding, so reading a parameter shows which charset was in force.
		String[] encoding = { declared };
		return (HttpServletRequest) Proxy.newProxyInstance(RequestProxyTest.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> {
					if (method.getName().equals("setCharacterEncoding"))
					{
						encoding[0] = (String) args[0];
					}
					return encoding[0];
				});
	}

	@Test
	public void charsetIsSetBeforeParametersOnlyWhenNoneIsDeclared()
	{
		assertEquals("UTF-8", RequestProxy.getProxy(request(null), "UTF-8").getInstance().getParameter("encoding"));
		// An encoding the request already declares is kept, not replaced.
		assertEquals("GBK", RequestProxy.getProxy(request("GBK"), "UTF-8").getInstance().getParameter("encoding"));
	}
}
