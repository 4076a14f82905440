/*
 * Each method reads at most the name parameter and builds its answer through a Jugg factory
 * method. ServletDispatcherTest calls every uri over HTTP and checks what the view writes.
 */
package com.peldelix.clcglib.example;

import com.peldelix.clcglib.Jugg.anno.At;
import com.peldelix.clcglib.Jugg.view.Jugg;
import com.peldelix.clcglib.Jugg.view.View;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.xml.ws.http.HTTPException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;

/**
 * The example web app's controller: one @At method for each view. It stands alone in its package,
 * because the scanner instantiates every class of the packages in Jugg.properties.
 */
public class ExampleController
{
	@At(uri = "/hello")
	public View hello(HttpServletRequest request)
	{
		return Jugg.createStringView("Hello, " + request.getParameter("name"));
	}

	@At(uri = "/json")
	public View json(HttpServletRequest request)
	{
		Map<String, Object> bean = new HashMap<>();
		bean.put("name", request.getParameter("name"));
		// A number, so the test can read it back with getInt as 18.
		bean.put("age", 18);
		return Jugg.createJsonView(bean);
	}

	@At(uri = "/html")
	public View html(HttpServletRequest request)
	{
		Map<String, Object> model = new HashMap<>();
		// Only the title goes in the model; the name the test also finds in the page is not in
		// this map.
		model.put("title", "Jugg");
		return Jugg.createHtmlView("hello.ftl", model);
	}

	@At(uri = "/xml")
	public View xml(HttpServletRequest request)
	{
		Document document = DocumentHelper.createDocument();
		document.addElement("user").addAttribute("name", request.getParameter("name"));
		return Jugg.createXMLView(document);
	}

	@At(uri = "/redirect")
	public View redirect(HttpServletRequest request)
	{
		// Relative to the web app; RedirectView adds the context path.
		return Jugg.createRedirectView("/hello?name=redirected");
	}

	@At(uri = "/cookie")
	public View cookie(HttpServletRequest request)
	{
		View view = Jugg.createStringView("cookie set");
		// Cookies set on the view travel with its response; the test reads them as Set-Cookie.
		view.setCookies(new Cookie[] { new Cookie("user", "jugg") });
		return view;
	}

	@At(uri = "/forbidden")
	public View forbidden(HttpServletRequest request)
	{
		// No view is returned; the test expects the client to get status 403.
		throw new HTTPException(403);
	}
}
