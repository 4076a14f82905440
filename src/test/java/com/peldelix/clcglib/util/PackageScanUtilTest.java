/*
 * Checks that scanPackage finds classes in the subpackages of a class folder. It then checks the
 * same for a jar reached through a swapped context class loader.
 */
package com.peldelix.clcglib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import com.peldelix.clcglib.Jugg.core.ServletDispatcher;
import com.peldelix.clcglib.Jugg.view.StringView;

import org.junit.Test;

public class PackageScanUtilTest {

	@Test
	public void findsClassesOfSubpackagesInFoldersAndJars() throws Exception {
		Set<Class<?>> classes = PackageScanUtil.scanPackage("com.peldelix.clcglib.Jugg");
		assertTrue(classes.contains(ServletDispatcher.class) && classes.contains(StringView.class));

		// A jar as in WEB-INF/lib, holding only the example controller.
		String name = "com/peldelix/clcglib/example/ExampleController.class";
		// The jar holds a directory entry, which lets getResources find the package path in it,
		// and the class copied from the compiled test classes.
		File jar = File.createTempFile("controllers", ".jar");
		jar.deleteOnExit();
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			out.putNextEntry(new JarEntry("com/peldelix/clcglib/"));
			out.putNextEntry(new JarEntry(name));
			out.write(Files.readAllBytes(Paths.get("target/test-classes", name)));
		}
		Thread thread = Thread.currentThread();
		ClassLoader original = thread.getContextClassLoader();
		// With a null parent, the loader sees only the jar besides the bootstrap classes, so the
		// scan below can't reach the class folders.
		try (URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, null)) {
			thread.setContextClassLoader(loader);
			Class<?> found = PackageScanUtil.scanPackage("com.peldelix.clcglib").iterator().next();
			assertEquals("com.peldelix.clcglib.example.ExampleController", found.getName());
			// The class must come from the jar's loader, not from the loader running the test.
			assertEquals(loader, found.getClassLoader());
		} finally {
			// The original loader is restored even when an assertion fails, so later tests scan as
			// usual.
			thread.setContextClassLoader(original);
		}
	}
}
