/*
 * Static factory methods that controller methods use to build the View they return; the private
 * constructor prevents instances.
 */
package com.peldelix.clcglib.Jugg.view;

import java.util.Map;

import org.dom4j.Document;

public class Jugg
{
	private Jugg()
	{
		
	}
	
	/**
	 * StringView
	 */
	public static StringView createStringView(String str)
	{
		return new StringView(str);
	}
	
	/**
	 * XMLView
	 */
	public static XMLView createXMLView(Document document)
	{
		return new XMLView(document);
	}

	/**
	 * RedirectView
	 */
	public static RedirectView createRedirectView(String uri)
	{
		return new RedirectView(uri);
	}

	/**
	 * JsonView
	 */
	public static JsonView createJsonView(Object bean)
	{
		// JsonView has only a protected constructor, so controllers in other packages obtain one
		// here.
		return new JsonView(bean);
	}
	
	/**
	 * HtmlView
	 */
	public static HtmlView createHtmlView(String templateName, Map<?, ?> model)
	{
		return new HtmlView(templateName, model);
	}
}
