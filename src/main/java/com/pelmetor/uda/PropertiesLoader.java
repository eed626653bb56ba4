/*
 * Fills a `Properties` object with configuration for the application.
 */
package com.pelmetor.uda;

import java.util.Properties;

public interface PropertiesLoader {
	public void loadProperties(UdaApplication application, Properties properties);
}
