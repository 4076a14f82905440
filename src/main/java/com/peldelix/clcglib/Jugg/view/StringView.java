/*
 * Writes a fixed string as a UTF-8 plain-text response, after BaseView's common rendering.
 */
package com.peldelix.clcglib.Jugg.view;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class StringView extends BaseView implements View
{
	private String str;

	/**
	 * Not public; views are built through Jugg.createStringView.
	 */
	protected StringView(String str)
	{
		this.str = str;
	}

	@Override
	public void render(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		super.render(request, response);
		// Set before getWriter, because a charset given after the writer exists no longer changes
		// how the writer encodes.
		response.setContentType("text/plain;charset=UTF-8");
		PrintWriter out = response.getWriter();
		out.write(str);
		out.flush();
		// The writer is closed here, so this string is the whole body.
		out.close();
	}

}
