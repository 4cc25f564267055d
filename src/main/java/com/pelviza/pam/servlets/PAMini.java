package com.pelviza.pam.servlets;

import com.pelviza.pam.common.ParseTextFile;

import java.io.IOException;

/**
 * The NAME=VALUE lines of a .pam file; a missing file gives the defaults.
 */
public class PAMini {
	private ParseTextFile	file;

	public PAMini(String fileName) {
		try {
			file = new ParseTextFile(fileName);
		} catch (IOException e) {
		}
	}

	public String get(String key, String def) {
		int line = (file == null) ? ParseTextFile.LineNotFound : file.findLineStart(key + "=");
		return (line == ParseTextFile.LineNotFound) ? def : file.getLine(line).substring(key.length() + 1);
	}
}
