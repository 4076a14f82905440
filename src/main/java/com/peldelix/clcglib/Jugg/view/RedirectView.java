/*
 * Answers with a redirect to a uri inside the web app, after BaseView's common rendering. The
 * request's context path goes before the uri, so under /app the uri /hello?name=redirected sends
 * the client to /app/hello?name=redirected.
 */
package com.peldelix.clcglib.Jugg.view;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RedirectView extends BaseView implements View
{
	private String uri;

	/**
	 * Not public; views are built through Jugg.createRedirectView.
	 */
	protected RedirectView(String uri)
	{
		this.uri = uri;
	}

	@Override
	public void render(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		super.render(request, response);
		// The uri is relative to the web app, as @At uris are.
		response.sendRedirect(request.getContextPath() + uri);
	}

}
