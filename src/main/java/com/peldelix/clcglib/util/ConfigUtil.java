/*
 * Copies settings from a classpath properties file into the public static fields of a config
 * class, logs those fields, and loads properties files. Each property key must match a public
 * field name, and the field's type decides how its text is converted. Failures are logged and
 * reported through a boolean or a null result rather than thrown.
 */
package com.peldelix.clcglib.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

public class ConfigUtil {

	private static Logger logger = Logger.getLogger(ConfigUtil.class);

	/**
	 * Passes the Class object as the instance, which Field.get ignores for static fields.
	 */
	public static void print(Class<?> c) {
		logger.info("===== Config Print Begin =====");

		Field fields[] = c.getFields();
		if (fields == null) {
			logger.error("Config has none field.");
			return;
		}

		for (Field f : fields) {
			try {
				logger.info(f.getName() + ": " + String.valueOf(f.get(c)));
			} catch (IllegalArgumentException e) {
				logger.error("", e);
			} catch (IllegalAccessException e) {
				logger.error("", e);
			}
		}
	}

	/**
	 * Read config from config file
	 * 
	 * @param config
	 *            The class stored config
	 * @return If read success return true else false
	 */
	public static boolean readFromFile(Class<?> config, String filename) {
		// The file is resolved through the config class's loader; a missing resource makes
		// getResource return null, and the resulting NullPointerException returns false.
		Properties p = null;
		FileInputStream fis = null;
		try {
			p = new Properties();
			fis = new FileInputStream(config.getClassLoader()
					.getResource(filename).getPath());
			p.load(fis);

			// read all config name
			Enumeration<String> keys = (Enumeration<String>) p.propertyNames();
			while (keys.hasMoreElements()) {
				String key = keys.nextElement();

				try {
					// Keys without a matching public field throw NoSuchFieldException, which is
					// logged before moving on to the next key.
					Field f = config.getField(key);
					String typeName = f.getType().getName();

					// Fields of types other than String, int, Integer or List are skipped without
					// a log entry.
					String valueStr = p.get(key).toString().trim();
					if (typeName.equals("java.lang.String")) {
						// String type
						f.set(config, valueStr);
						logger.info(String.format("Read config \"%s\": %s", key,
								valueStr));
					} else if (typeName.equals("java.lang.Integer")
							|| typeName.equals("int")) {
						// Integer type
						int value = Integer.parseInt(valueStr);
						// Setting an int through reflection autoboxes the value, and Field.set
						// unboxes it for primitive fields.
						f.set(config, value);
						logger.info(String.format("Read config \"%s\": %d",
								key, value));
					} else if (typeName.equals("java.util.List")) {
						// List type
						String[] params = valueStr.split(",");
						// Only lists whose element type is String or Integer are filled; other
						// element types are ignored.
						ParameterizedType pType = (ParameterizedType) f
								.getGenericType();
						String argumentType = pType.getActualTypeArguments()[0]
								.toString();

						if (argumentType.equals("class java.lang.String")) {
							// String
							@SuppressWarnings("unchecked")
							List<String> list = (List<String>) f.get(config);
							// Items are appended to the list the field already holds, so that list
							// must be non-null; with a null list the NullPointerException reaches
							// the outer handler and stops all remaining keys. For example, "a, ,b"
							// adds "a" and "b".
							for (String param : params) {
								String realParam = param.trim();
								if (realParam.length() != 0) {
									list.add(realParam);
								}
							}
							logger.info(String.format("Read config \"%s\": %s",
									key, valueStr));
						} else if (argumentType.equals("class java.lang.Integer")) {
							// Integer
							@SuppressWarnings("unchecked")
							List<Integer> list = (List<Integer>) f.get(config);
							for (String param : params) {
								String realParam = param.trim();
								if (realParam.length() != 0) {
									list.add(Integer.parseInt(realParam));
								}
							}
							logger.info(String.format("Read config \"%s\": %s",
									key, valueStr));
						}
					}
				} catch (SecurityException e) {
					logger.error("", e);
				} catch (NoSuchFieldException e) {
					logger.error("", e);
				} catch (IllegalArgumentException e) {
					// NumberFormatException is a subclass of IllegalArgumentException, so a bad
					// number only skips its own key.
					logger.error("", e);
				} catch (IllegalAccessException e) {
					logger.error("", e);
				}
			}
			// Returns true even when individual keys failed.
			return true;
		} catch (NullPointerException e) {
			logger.error("", e);
			return false;
		} catch (FileNotFoundException e) {
			logger.warn("", e);
			logger.info("No config file found. Use default config");
			return false;
		} catch (IOException e) {
			logger.error("", e);
			return false;
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
			}
		}

	}

	/**
	 * Returns the loaded Properties, or null if the resource is missing or unreadable;
	 * try-with-resources closes the stream.
	 */
	public static Properties getPropertiesConfig(String fileName) {
		Properties p = new Properties();
		try (FileInputStream fis = new FileInputStream(ConfigUtil.class
				.getClassLoader().getResource(fileName).getPath())) {
			p.load(fis);
			return p;
		} catch (FileNotFoundException | NullPointerException e) {
			logger.error(fileName + " is not exist");
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
		}
		return null;
	}
}
