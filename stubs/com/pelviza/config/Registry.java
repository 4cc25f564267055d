/*
 * Each call reloads registry.properties and writes changes back whole, keeping every value under
 * root, key and name joined by backslashes.
 */
package com.pelviza.config;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Stand-in for the Windows registry: the values of every key are kept in the
 * file registry.properties in the working directory.
 */
public class Registry {
	public static final int		LOCAL_MACHINE	= 2;
	private static final String	FILE			= "registry.properties";
	private String				key;

	public Registry(int root, String key) {
		this.key = root + "\\" + key + "\\";
	}

	/** A missing value reads as empty */
	public String getStringValue(String name) throws IOException {
		return load().getProperty(this.key + name, "");
	}

	public void putStringValue(String name, String value) throws IOException {
		Properties values = load();
		values.setProperty(this.key + name, value);
		store(values);
	}

	public void removeValue(String name) throws IOException {
		Properties values = load();
		values.remove(this.key + name);
		store(values);
	}

	private static Properties load() throws IOException {
		Properties values = new Properties();
		try (FileInputStream in = new FileInputStream(FILE)) {
			values.load(in);
		} catch (FileNotFoundException e) {
		}
		return values;
	}

	private static void store(Properties values) throws IOException {
		try (FileOutputStream out = new FileOutputStream(FILE)) {
			values.store(out, "Registry stand-in");
		}
	}
}
