/*
 * Renders a FreeMarker template from WEB-INF/template/ into an HTML response. Before processing,
 * the model is merged with every session attribute and with a reqparams map of request parameters.
 * One FreeMarker Configuration, built lazily from the first request's servlet context, is shared
 * by all instances.
 */
package com.peldelix.clcglib.Jugg.view;

import freemarker.cache.MruCacheStorage;
import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class HtmlView extends BaseView implements View
{
	private Map<?, ?> model;
	private String templateName;
	
	private static Configuration cfg;
	/**
	 * The MRU cache keeps up to 100 templates strongly and 200 softly referenced, and templates
	 * are checked for changes at most every 5 seconds.
	 */
	private static int strong = 100, soft = 200, delay = 5;
	
	private static synchronized Configuration getConfiguration(HttpServletRequest request)
	{
		if(cfg==null)
		{
			cfg = new Configuration();
			cfg.setCacheStorage(new MruCacheStorage(strong, soft));
			cfg.setTemplateUpdateDelay(delay);
			cfg.setServletContextForTemplateLoading(request.getSession().getServletContext(), "WEB-INF/template/");
			cfg.setEncoding(Locale.CHINA, "UTF-8");
			// Numbers print with at most three decimals and no grouping, so 3.14159 renders as
			// 3.142.
			cfg.setNumberFormat("####.###");
			cfg.setDateTimeFormat("yyyy-MM-dd HH:mm:ss");
			cfg.setClassicCompatible(true);       //设置使Freemarker为空时输出空字符串而不是报错
		}
		return cfg;
	}
	
	public HtmlView(String templateName)
	{
		this.templateName = templateName;
	}
	
	public HtmlView(String templateName, Map<?, ?> model)
	{
		this.templateName = templateName;
		this.model = model;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void render(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		super.render(request, response);
		response.setContentType("text/html;charset=UTF-8");
		if(model == null)
		{
			model = new HashMap<Object, Object>();
		}
		Map<Object, Object> param = (Map<Object, Object>) model;
		//Session中参数
		HttpSession session = request.getSession();
		Enumeration<String> sessionNames = session.getAttributeNames();
		while(sessionNames.hasMoreElements())
		{
			String name = sessionNames.nextElement();
			// Session attributes overwrite model entries of the same name, and the caller's map is
			// modified in place.
			param.put(name, session.getAttribute(name));
		}
		//请求URL中参数
		Map<String, Object> reqparams = new HashMap<>();
		Enumeration<String> names = request.getParameterNames();
		while(names.hasMoreElements())
		{
			String name = names.nextElement();
			// getParameter keeps only the first value of a repeated parameter: ?id=1&id=2 gives
			// reqparams.id = 1.
			reqparams.put(name, request.getParameter(name));
		}
		// Written after the session loop, so this entry wins over a session attribute named
		// reqparams.
		param.put("reqparams", reqparams);
		
		Template template = getConfiguration(request).getTemplate(templateName);
		PrintWriter out = response.getWriter();
		try
		{
			template.process(model, out);
		}
		catch (TemplateException e)
		{
			// Template errors surface as an IOException with a fixed message and the error as its cause.
			throw new IOException("freemarker error!", e);
		}
		out.flush();
		out.close();
	}

}
