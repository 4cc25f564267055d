package com.pelviza.pam.setup;

import com.pelviza.pam.common.ParseTextFile;

import java.io.File;
import java.io.IOException;

/**
 * VqServerCfgFile reads and writes the port line of the server.cfg file in
 * the install directory.
 */
public class VqServerCfgFile {
	private static final String	PORT	= "port=";
	private ParseTextFile		cfgFile;	// null when the file could not be read

	/** osValue is taken as the installer passes it; server.cfg has the same place on every OS */
	public VqServerCfgFile(String destDir, int osValue) {
		try {
			this.cfgFile = new ParseTextFile(new File(destDir, "server.cfg").getPath());
		} catch (IOException e) {
		}
	}

	/** Return the port, or null if the file or its port line is missing */
	public String getPortString() {
		int line = findPortLine();
		if (line == ParseTextFile.LineNotFound) {
			return null;
		}
		return this.cfgFile.getLine(line).substring(PORT.length()).trim();
	}

	/** Replace the port line and write the file */
	public void setPortString(String port) throws IOException {
		int line = findPortLine();
		if (line == ParseTextFile.LineNotFound) {
			return;
		}
		this.cfgFile.deleteLine(line);
		this.cfgFile.insertLine(PORT + port, line);
		this.cfgFile.flush();
	}

	private int findPortLine() {
		return (this.cfgFile == null) ? ParseTextFile.LineNotFound : this.cfgFile.findLineStart(PORT);
	}
}
