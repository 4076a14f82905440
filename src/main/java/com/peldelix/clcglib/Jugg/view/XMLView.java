/*
 * Serialises a dom4j Document with asXML and writes the text as a UTF-8 text/xml response, after
 * BaseView's common rendering.
 */
package com.peldelix.clcglib.Jugg.view;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.dom4j.Document;

public class XMLView extends BaseView implements View
{
	private Document document;

	/**
	 * Not public; views are built through Jugg.createXMLView.
	 */
	protected XMLView(Document document)
	{
		this.document = document;
	}

	@Override
	public void render(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		super.render(request, response);
		// Must come before getWriter, or the writer would not pick up UTF-8 from it.
		response.setContentType("text/xml;charset=UTF-8");
		PrintWriter out = response.getWriter();
		out.write(document.asXML());
		out.flush();
		// Closing the writer ends the body with the document text.
		out.close();
	}

}
