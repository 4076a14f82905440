/*
 * Front servlet that builds a table from request path to Controller on init, then serves each GET
 * and POST. It strips the context path, looks up the exact path, wraps the request in a UTF-8
 * proxy, runs the controller and renders the View it returns. Any exception from that chain
 * becomes an HTTP error status.
 */
package com.peldelix.clcglib.Jugg.core;

import com.peldelix.clcglib.Jugg.init.Config;
import com.peldelix.clcglib.Jugg.init.MappingScanner;
import com.peldelix.clcglib.Jugg.view.View;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.ws.http.HTTPException;

import org.apache.log4j.Logger;

public class ServletDispatcher extends HttpServlet
{
	private Logger logger = Logger.getLogger(this.getClass());
	
	/**
	 * Static and replaced wholesale by init, while requests only read it.
	 */
	private static Map<String, Controller> controllerMapping = new HashMap<>();
	
	public void init()
	{
		logger.info("[Jugg] init jugg mvc dispatcher");
		try
		{
			controllerMapping = MappingScanner.scan(Config.CONTROLLER_PACKAGES);
		}
		catch (InstantiationException e)
		{
			logger.error("[Jugg] scan error!", e);
			// A class that cannot be instantiated halts the JVM, so the servlet never starts
			// serving without its table.
			System.exit(1);
		}
		catch (IllegalAccessException e)
		{
			logger.error("[Jugg] scan error!", e);
			System.exit(1);
		}
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response)
	{
		try
		{
			// The context path is removed only as the leading prefix of the URI.
			String uri = request.getRequestURI().substring(request.getContextPath().length());
			// Keys must match exactly: with context path /app, a request for /app/user/list looks
			// up /user/list, and /user/list/ would miss.
			Controller controller = controllerMapping.get(uri);
			if (controller == null)
			{
				response.sendError(HttpServletResponse.SC_NOT_FOUND);
				return;
			}
			HttpServletRequest proxyRequest = RequestProxy.getProxy(request,"UTF-8").getInstance();
			View view = controller.process(proxyRequest);
			view.render(proxyRequest, response);
		}
		catch (Exception e)
		{
			try
			{
				handleException(e, response);
			}
			catch (IOException e1)
			{
				
			}
		}
	}
	
	private void handleException(Exception e, HttpServletResponse response) throws IOException
	{
		// Exceptions thrown inside a controller method reach this point wrapped in
		// InvocationTargetException; an HTTPException among them still gets its own status.
		Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
		if(cause instanceof HTTPException)
		{
			HTTPException httpException = (HTTPException)cause;
			// A controller can throw HTTPException(403), for example, to answer with that status
			// instead of 500.
			response.sendError(httpException.getStatusCode());
		}
		else
		{
			logger.error(e.getMessage(),e);
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		doGet(request, response);
	}
}
