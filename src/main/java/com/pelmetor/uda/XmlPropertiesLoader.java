/*
 * Variant of `AssetPropertiesLoader` that reads configuration from XML resources instead of asset
 * files. It keeps the inherited name list and placeholder expansion. For each config name it finds
 * `R.xml.config_<name>` by reflection, falling back to `config_common`. It then copies the key and
 * value attributes of each `<config>` element into the properties, with later files overriding
 * earlier keys.
 */
package com.pelmetor.uda;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Properties;

public class XmlPropertiesLoader extends AssetPropertiesLoader{

	/**
	 * Any exception while parsing is caught and ends this file. Entries copied before the error
	 * stay in the properties.
	 */
	protected void loadXmlConfig(int configResId, Properties properties){
		
		try {
			UdaApplication app = UdaApplication.getInstance();
			Resources resources = app.getResources();
			XmlResourceParser xp = resources.getXml(configResId);
			
			String name;
			int eventType = xp.getEventType();
			while (eventType != XmlResourceParser.END_DOCUMENT){
				
				if(eventType == XmlResourceParser.START_TAG){
					name = xp.getName();
					if ("config".equals(name)){
						Object key = xp.getAttributeValue(null, "key");
						Object value = xp.getAttributeValue(null, "value");
						properties.setProperty((String)key, (String)value);
					}
				}
				eventType = xp.next();
			}
		}
		catch (Exception e) {
		}
		
	}
	
	@Override
	protected void loadAssetFiles(Properties properties, List configNames){
		for(Object _configName : configNames){
			loadXmlConfig(getConfigResId((String)_configName), properties);
		}
    }
	
	/**
	 * For example, "beta" resolves the field `config_beta`. If that field does not exist, the
	 * `config_common` id is returned, so that file is read again.
	 */
	protected int getConfigResId(String configName){
		int resId = R.xml.config_common;
		try {
			Class R_xml = Class.forName("com.pelmetor.uda.R$xml");
			Field R_xml_field = R_xml.getField("config_" + configName);
			resId = R_xml_field.getInt(R_xml);
			
		} catch (Exception e) {
		}
		
		return resId;
	}
}
