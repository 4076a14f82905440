/*
 * Checks that MappingScanner.scan handles a comma-separated package list: it trims the space after
 * the comma, a package with no classes adds nothing, and every example @At uri is mapped. The keys
 * are sorted through a TreeSet, so map order doesn't matter.
 */
package com.peldelix.clcglib.Jugg.init;

import static org.junit.Assert.assertEquals;

import java.util.Map;
import java.util.TreeSet;

import com.peldelix.clcglib.Jugg.core.Controller;

import org.junit.Test;

public class MappingScannerTest
{
	@Test
	public void eachListedPackageIsTrimmedAndScanned() throws Exception
	{
		Map<String, Controller> mapping = MappingScanner.scan("com.peldelix.clcglib.none, com.peldelix.clcglib.example");
		assertEquals("[/cookie, /forbidden, /hello, /html, /json, /redirect, /xml]", new TreeSet<>(mapping.keySet()).toString());
	}
}
