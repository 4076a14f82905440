/*
 * Base for response views that holds optional cookies and adds them to the response; subclasses
 * call super.render first, before writing their body.
 */
package com.peldelix.clcglib.Jugg.view;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

abstract class BaseView implements View
{
	protected Cookie[] cookies;
	
	@Override
	public void setCookies(Cookie[] cookies) {
		this.cookies = cookies;
	}
	
	@Override
	public void render(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		// Null means no cookies were set.
		if(this.cookies!=null)
		{
			for(Cookie c:cookies)
			{
				response.addCookie(c);
			}
		}
	}

}
