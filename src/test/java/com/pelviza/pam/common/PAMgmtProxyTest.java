/*
 * Checks the proxy against a real server process on a free port and against a port with nothing
 * listening.
 */
package com.pelviza.pam.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelviza.pam.TestServer;

import java.net.URL;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class PAMgmtProxyTest {

	@Test
	public void checksAndStopsTheRunningServer() throws Exception {
		int port = TestServer.freePort();
		Process server = TestServer.start(TestServer.install(port), port);
		try {
			PAMgmtProxy proxy = new PAMgmtProxy(new URL("http", "localhost", port, "/"));
			assertTrue(proxy.getServerStatus());
			proxy.serverShutdown();
			assertTrue("server process ended", server.waitFor(20, TimeUnit.SECONDS));
			// Once the process has ended, the connection is refused, so the status is false.
			assertFalse(proxy.getServerStatus());
		} finally {
			server.destroyForcibly();
		}
	}

	@Test
	public void nothingListeningIsNotRunning() throws Exception {
		// freePort has already closed its socket, so the post is refused and getServerStatus
		// returns false.
		assertFalse(new PAMgmtProxy(new URL("http", "localhost", TestServer.freePort(), "/")).getServerStatus());
	}
}
