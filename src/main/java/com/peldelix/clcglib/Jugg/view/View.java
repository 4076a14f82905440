/*
 * Contract for what a controller method returns: the dispatcher calls render once per request, and
 * setCookies supplies cookies to add.
 */
package com.peldelix.clcglib.Jugg.view;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface View
{

	void render(HttpServletRequest request, HttpServletResponse response) throws ServletException,IOException;

	void setCookies(Cookie[] cookies);

}
