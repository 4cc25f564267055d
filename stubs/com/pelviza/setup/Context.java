package com.pelviza.setup;

import java.util.Hashtable;

/**
 * Stand-in for the installer's context: the named values that it hands to its
 * modules. A name that was never set throws.
 */
public class Context {
	private Hashtable<String, String>	values	= new Hashtable<String, String>();

	public void put(String name, String value) {
		this.values.put(name, value);
	}

	public String getString(String name) throws Exception {
		String value = this.values.get(name);
		if (value == null) {
			throw new Exception("No value for " + name);
		}
		return value;
	}

	public int getInt(String name) throws Exception {
		return Integer.parseInt(getString(name));
	}
}
