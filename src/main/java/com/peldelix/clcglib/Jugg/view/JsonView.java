/*
 * Serializes one bean to JSON with JsonHandler and writes it as an application/json body; code
 * outside this package builds one through Jugg.createJsonView.
 */
package com.peldelix.clcglib.Jugg.view;

import com.peldelix.clcglib.json.JsonException;
import com.peldelix.clcglib.json.JsonHandler;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class JsonView extends BaseView implements View
{
	private Object bean;
	
	protected JsonView(Object bean)
	{
		this.bean = bean;
	}

	@Override
	public void render(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		super.render(request, response);
		response.setContentType("application/json;charset=UTF-8");
		PrintWriter out = response.getWriter();
		String jsonOutput = null;
		try
		{
			jsonOutput = JsonHandler.toJson(bean);
		}
		catch (JsonException e)
		{
			// A serialization failure still sends a normal response whose body is the plain text
			// JsonError.
			jsonOutput = "JsonError";
		}
		out.write(jsonOutput);
		out.flush();
		out.close();
	}

}
