/*
 * Turns the configured package list into a path-to-Controller map. It collects classes from each
 * package, makes one instance per class with its no-argument constructor, and registers every
 * public method carrying At under its uri.
 */
package com.peldelix.clcglib.Jugg.init;

import com.peldelix.clcglib.Jugg.anno.At;
import com.peldelix.clcglib.Jugg.core.Controller;
import com.peldelix.clcglib.util.PackageScanUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class MappingScanner
{
	private static Logger logger = Logger.getLogger(MappingScanner.class);
	
	public static Map<String,Controller> scan(String mappingPackages) throws InstantiationException, IllegalAccessException
	{
		logger.info("[Naga] scan mapping packages:"+mappingPackages);
		Map<String,Controller> controllerMap = new HashMap<>();
		Set<Class<?>> controllerBeans = selectClasses(mappingPackages);
		for(Class<?> clazz : controllerBeans)
		{
			// All annotated methods of a class share this single instance, so any fields it holds
			// are shared across their requests.
			Object controllerBean = clazz.newInstance();
			Method[] methods = clazz.getMethods();
			for (Method method : methods)
			{
				At mapping = method.getAnnotation(At.class);
				if(mapping != null)
				{
					// A uri claimed twice keeps whichever method is put last, and an At with no
					// uri registers under the empty string.
					controllerMap.put(mapping.uri(), new Controller(controllerBean,method));
				}
			}
		}
		return controllerMap;
	}
	
	
	private static Set<Class<?>> selectClasses(String scanPackages)
	{
		Set<Class<?>> classSet = new LinkedHashSet<Class<?>>();
		if (scanPackages == null)
		{
			return classSet;
		}
		String[] packages = scanPackages.split(",");
		for(String packageName : packages)
		{
			// Each name is trimmed, so "a, b" scans the packages a and b.
			Set<Class<?>> classes = PackageScanUtil.scanPackage(packageName.trim());
			classSet.addAll(classes);
		}
		return classSet;
	}
}
