package com.pelviza.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for a Windows service: its status, 1 stopped or 4 running, is kept
 * in the file NAME.service in the working directory; a service with no file is
 * stopped.
 */
public class Service {
	public static final int	STOPPED	= 1;
	public static final int	RUNNING	= 4;
	private Path			file;

	public Service(String name) {
		this.file = Paths.get(name + ".service");
	}

	public int status() throws IOException {
		return Files.exists(this.file) ? Integer.parseInt(Files.readString(this.file).trim()) : STOPPED;
	}

	public void start() throws IOException {
		Files.writeString(this.file, String.valueOf(RUNNING));
	}

	public void stop() throws IOException {
		Files.writeString(this.file, String.valueOf(STOPPED));
	}
}
