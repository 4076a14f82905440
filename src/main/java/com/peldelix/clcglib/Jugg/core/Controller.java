/*
 * Binds one controller instance to one annotated method and calls that method reflectively with
 * the request, casting the result to a View.
 */
package com.peldelix.clcglib.Jugg.core;

import com.peldelix.clcglib.Jugg.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.ws.http.HTTPException;

public class Controller
{
	private Object controllerBean;
	private Method controllerMethod;

	public Controller(Object controllerBean, Method method)
	{
		this.controllerBean = controllerBean;
		this.controllerMethod = method;
	}

	public View process(HttpServletRequest request)
			throws HTTPException, IllegalArgumentException, IllegalAccessException, InvocationTargetException
	{
		if(controllerBean == null)
		{
			throw new HTTPException(HttpServletResponse.SC_NOT_FOUND);
		}
		// A method whose parameters do not accept the single request makes invoke throw
		// IllegalArgumentException, and a non-View result throws ClassCastException here.
		return (View) controllerMethod.invoke(controllerBean,request);
	}
}
