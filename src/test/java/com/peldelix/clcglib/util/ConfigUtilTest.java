/*
 * Checks that ConfigUtil.readFromFile fills a class's public static String, int and list fields
 * from a properties file. It also checks that a missing file gives false from readFromFile and
 * null from getPropertiesConfig, and that print copes with a null field.
 */
package com.peldelix.clcglib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ConfigUtilTest {

	public static class TestConfig {
		public static String name;
		public static int port;
		/**
		 * The lists start empty, not null; after reading, each must hold two elements, typed as
		 * String and as Integer.
		 */
		public static List<String> hosts = new ArrayList<String>();
		public static List<Integer> ids = new ArrayList<Integer>();
	}

	public static class UnsetConfig {
		public static String unset;
	}

	@Test
	public void readFromFileFillsEachFieldType() {
		assertTrue(ConfigUtil.readFromFile(TestConfig.class, "configutil-test.properties"));
		assertEquals("clcg", TestConfig.name);
		assertEquals(8080, TestConfig.port);
		assertEquals(Arrays.asList("a", "b"), TestConfig.hosts);
		assertEquals(Arrays.asList(1, 2), TestConfig.ids);
	}

	@Test
	public void readFromFileGivesFalseForMissingFile() {
		assertFalse(ConfigUtil.readFromFile(TestConfig.class, "missing.properties"));
		assertNull(ConfigUtil.getPropertiesConfig("missing.properties"));
	}

	@Test
	public void printTakesNullField() {
		ConfigUtil.print(UnsetConfig.class);
	}
}
