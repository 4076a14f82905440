/*
 * Wraps an HttpServletRequest in a JDK dynamic proxy that forwards every call to the real request.
 * Before forwarding any method whose name starts with getParameter, it sets the given charset if
 * the request declares none. getProxy builds the handler and getInstance builds the proxy, so
 * callers must use the object getInstance returns for the default to apply.
 */
package com.peldelix.clcglib.Jugg.core;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.servlet.http.HttpServletRequest;

/**
 * Wraps a request so that its parameters are decoded with the given charset when the request
 * declares none.
 */
public class RequestProxy implements InvocationHandler
{
	private HttpServletRequest request;
	private String charset;

	private RequestProxy(HttpServletRequest request, String charset)
	{
		this.request = request;
		this.charset = charset;
	}

	public static RequestProxy getProxy(HttpServletRequest request, String charset)
	{
		return new RequestProxy(request, charset);
	}

	public HttpServletRequest getInstance()
	{
		return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, this);
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
	{
		// The encoding only counts if it is set before the parameters are first parsed.
		if (method.getName().startsWith("getParameter") && request.getCharacterEncoding() == null)
		{
			request.setCharacterEncoding(charset);
		}
		try
		{
			return method.invoke(request, args);
		}
		catch (InvocationTargetException e)
		{
			// Rethrow what the request itself threw, so callers see its own exception rather than
			// the reflection wrapper.
			throw e.getCause();
		}
	}
}
