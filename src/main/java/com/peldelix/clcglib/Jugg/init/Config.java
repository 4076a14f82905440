/*
 * Loads Jugg.properties once, when the class is first used, and exposes its comma-separated
 * controller_packages value; a missing file ends the process.
 */
package com.peldelix.clcglib.Jugg.init;

import com.peldelix.clcglib.util.ConfigUtil;

import java.util.Properties;

import org.apache.log4j.Logger;

public class Config
{

	private static Logger logger = Logger.getRootLogger();
	
	public static final String CONTROLLER_PACKAGES;

	static
	{
		Properties properties = ConfigUtil.getPropertiesConfig("Jugg.properties");
		if(properties == null)
		{
			logger.error("config error : Jugg.properties is not exist");
			System.exit(0);
		}
		CONTROLLER_PACKAGES = properties.getProperty("controller_packages");
	}
}
