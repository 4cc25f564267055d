/*
 * Gives tests a real server process: it copies the install folder to a temporary directory, sets
 * its port, starts the server with the test classpath and waits until it answers.
 */
package com.pelviza.pam;

import com.pelviza.pam.common.PAMgmtProxy;
import com.pelviza.pam.setup.VqServerCfgFile;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/** Runs the server stand-in in its own process, in a copy of the install folder */
public class TestServer {
	public static int freePort() throws IOException {
		// Port 0 lets the system pick a free port. The socket is closed on return, so nothing
		// listens on that port afterwards.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/** A copy of install/ whose server.cfg names port */
	public static File install(int port) throws IOException {
		Path from = Paths.get("install");
		Path to = Files.createTempDirectory("pam");
		try (Stream<Path> files = Files.walk(from)) {
			// Files.walk lists a directory before its contents, so each directory is copied
			// (created empty) before the files inside it.
			for (Path file : (Iterable<Path>) files::iterator) {
				if (!file.equals(from)) {
					Files.copy(file, to.resolve(from.relativize(file).toString()));
				}
			}
		}
		// If server.cfg has no port line, setPortString leaves the file unchanged.
		new VqServerCfgFile(to.toString(), 0).setPortString(String.valueOf(port));
		return to.toFile();
	}

	/** Start the server in dir and wait until it answers on port */
	public static Process start(File dir, int port) throws Exception {
		String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		// The server's output and errors go to server.log in the copied folder, which is read back
		// if startup fails.
		Process server = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "vq.server.console", "-nogui")
				.directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "server.log")).start();
		PAMgmtProxy proxy = new PAMgmtProxy(new URL("http", "localhost", port, "/"));
		long deadline = System.currentTimeMillis() + 30000;
		// getServerStatus is false only while the connection is refused. The loop polls every 100
		// ms and gives up after 30 s, or sooner if the process exits; in both cases it kills the
		// process and throws with the log text.
		while (!proxy.getServerStatus()) {
			if (!server.isAlive() || System.currentTimeMillis() > deadline) {
				server.destroyForcibly();
				throw new IllegalStateException("server did not start: " + Files.readString(dir.toPath().resolve("server.log")));
			}
			Thread.sleep(100);
		}
		return server;
	}
}
