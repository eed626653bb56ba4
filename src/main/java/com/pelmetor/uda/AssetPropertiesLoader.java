/*
 * Loads configuration properties from asset files and then expands `${key}` placeholders in every
 * value. `loadProperties` builds the list of file names, which is "common" followed by each
 * comma-separated app mode. It loads the files in that order, so a key in a later file overrides
 * the same key from an earlier one. It then walks every property name through `resolveKey`, which
 * resolves referenced keys first and writes the expanded value back into the same `Properties`.
 */
package com.pelmetor.uda;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.pelmetor.uda.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AssetPropertiesLoader implements PropertiesLoader{

	/**
	 * The match is non-greedy, so "${a}/${b}" yields two placeholders, "${a}" and "${b}", rather
	 * than one match spanning from the first "${" to the last "}".
	 */
	protected static final Pattern placeholderPattern = Pattern.compile("\\$\\{.+?\\}");
	
	/**
	 * For example, "beta, debug" gives [common, beta, debug] after trimming. A null or empty mode
	 * gives just [common].
	 */
	protected List buildConfigNames(String appMode){
		List names = new LinkedList();
		names.add("common");
		if (!TextUtils.isEmpty(appMode)){
			String[] modes = appMode.split("[,]");
			for (String mode_ : modes){
				names.add(mode_.trim());
			}
		}
		return names;
	}
	
	@Override
	public void loadProperties(UdaApplication application, Properties properties){
		List configNames = buildConfigNames(application.getAppMode());
		loadAssetFiles(properties, configNames);
		
		Enumeration names = properties.propertyNames();
		while(names.hasMoreElements()){
			String key = (String)names.nextElement();
			resolveKey(key, properties);
		}
	}
	
	protected void resolveKey(String key, Properties value){
		
		String originValue = value.getProperty(key);
		if (originValue == null){
			return;
		}
		boolean found = false;
		
		Matcher m = placeholderPattern.matcher(originValue);
		while(m.find()){  
			String _placeholder = m.group();
			// Strips the leading "${" and the trailing "}". For example, "${url.root}" becomes
			// "url.root".
			String _key = _placeholder.substring(2, _placeholder.length() - 1);
			// Expands the referenced key before reading it, so a value that itself holds
			// placeholders is substituted already expanded.
			resolveKey(_key, value);
			
			String _value = value.getProperty(_key);
			// The value is put in as it is, so $ and \ stay literal. A placeholder naming a
			// missing key is left in place.
			if (_value == null){
				continue;
			}
			originValue = originValue.substring(0, m.start()) + _value + originValue.substring(m.end());
			// The offsets changed with the substitution, so matching restarts on the new string. A
			// placeholder left in place for a missing key is found again and skipped by the
			// continue above.
			m = placeholderPattern.matcher(originValue);
			
			found = true;
		}
		// The property is rewritten only when at least one placeholder was replaced.
		if (found){
			value.put(key, originValue);
		}
	}
	
	protected void loadAssetFiles(Properties properties, List configNames){
		UdaApplication app = UdaApplication.getInstance();
		AssetManager assets = app.getAssets();
		
		if (properties == null || assets == null || configNames == null || configNames.size() <= 0)
			return;
		
		InputStream in;
		String path;
		for(Object configName : configNames){
			
			// For example, the mode "beta" reads "config/beta.properties".
			path = "config/" + configName + ".properties";
			in = null;
			// A missing or unreadable file throws `IOException`, which is caught, so that name is
			// skipped and loading goes on with the next one.
			try {
				in = assets.open(path);
				properties.load(in);
			} catch (IOException e) {
			}finally{
				IoUtils.closeQuietly(in);
			}
		}
	}
}
