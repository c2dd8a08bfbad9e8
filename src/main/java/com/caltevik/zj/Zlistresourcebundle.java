package com.caltevik.zj;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;

public abstract class Zlistresourcebundle extends ListResourceBundle {

	/**
	 * The bundle's text for key, the key itself where the bundle has none.
	 */
	public String zget(String key) {
		try {
			return getString(key);
		}
		catch (MissingResourceException e) {
			return key;
		}
	}

}
