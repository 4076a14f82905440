/*
 * Finds the classes of a package and its subpackages. It asks the context class loader for every
 * resource URL of the package path, then walks folders for file URLs and entry names for jar URLs.
 * Every class name is loaded through that loader into one LinkedHashSet, so a class found twice
 * appears once, in order of discovery. Errors are logged, not thrown: an IO error stops the scan
 * with what was found so far, and a class that won't load is skipped.
 */
package com.peldelix.clcglib.util;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.log4j.Logger;

public class PackageScanUtil {

	private static Logger logger = Logger.getLogger(PackageScanUtil.class);

	/**
	 * Find every class of a package and its subpackages, in class folders and in jars, through the
	 * context class loader.
	 * 
	 * @param packageName
	 *            The package, such as com.example.controller
	 * @return The classes found; empty when none could be read
	 */
	public static Set<Class<?>> scanPackage(String packageName) {
		Set<Class<?>> classes = new LinkedHashSet<Class<?>>();
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		String path = packageName.replace('.', '/');
		try {
			Enumeration<URL> urls = loader.getResources(path);
			while (urls.hasMoreElements()) {
				URL url = urls.nextElement();
				if ("file".equals(url.getProtocol())) {
					// URL paths percent-encode characters such as spaces, so the path is decoded
					// before it becomes a File.
					scanDirectory(new File(URLDecoder.decode(url.getFile(), "UTF-8")), packageName, loader, classes);
				} else if ("jar".equals(url.getProtocol())) {
					JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
					Enumeration<JarEntry> entries = jar.entries();
					while (entries.hasMoreElements()) {
						String name = entries.nextElement().getName();
						// The trailing slash keeps a sibling such as com/a/bc from matching
						// package com/a/b; entry names are full paths, so subpackage entries match
						// too.
						if (name.startsWith(path + "/") && name.endsWith(".class")) {
							// Example: com/a/b/C.class loses its six-character .class suffix and
							// becomes com.a.b.C.
							addClass(name.substring(0, name.length() - 6).replace('/', '.'), loader, classes);
						}
					}
				}
			}
		} catch (IOException e) {
			logger.error("Cannot scan package " + packageName, e);
		}
		return classes;
	}

	private static void scanDirectory(File directory, String packageName, ClassLoader loader, Set<Class<?>> classes) {
		File[] files = directory.listFiles();
		// listFiles gives null when the path is not a readable folder, which then adds nothing.
		if (files == null) {
			return;
		}
		for (File file : files) {
			String name = file.getName();
			if (file.isDirectory()) {
				// A subfolder extends the package name, so folder c under package a.b is scanned
				// as a.b.c.
				scanDirectory(file, packageName + "." + name, loader, classes);
			} else if (name.endsWith(".class")) {
				addClass(packageName + "." + name.substring(0, name.length() - 6), loader, classes);
			}
		}
	}

	private static void addClass(String className, ClassLoader loader, Set<Class<?>> classes) {
		try {
			classes.add(loader.loadClass(className));
		} catch (ClassNotFoundException e) {
			logger.error("Cannot load class " + className, e);
		}
	}
}
