/*
 * Runs a sample SNMP agent and a real server whose admin1.pam holds a hashed password, then
 * fetches pages over HTTP and checks their markup, the buttons that appear after a login, an
 * unknown system and an adapter the agent has no data for.
 */
package com.pelviza.pam.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import agent.Agent;
import com.pelviza.pam.TestServer;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.Snmp;

public class SerialSummaryPageTest {
	private static Snmp		snmpAgent;
	private static Process	server;
	private static int		port;

	@BeforeClass
	public static void start() throws Exception {
		// The agent listens on Defines.SOCKET_PORT_INT, the port SNMPConnection sends to.
		snmpAgent = Agent.start("stubs/agent/sample.data");
		port = TestServer.freePort();
		File dir = TestServer.install(port);
		// The login test depends on this file: admin1 with secret passes, while a wrong password
		// or the user nobody gets no Reset button.
		Files.writeString(dir.toPath().resolve("admin1.pam"), "Password=" + PAMUtil.hashLogin("secret") + "\n");
		server = TestServer.start(dir, port);
	}

	@AfterClass
	public static void stop() throws Exception {
		server.destroyForcibly();
		snmpAgent.close();
	}

	private static String get(String path) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL("http", "localhost", port, path).openConnection();
		// The response code is checked first, so an error page fails here instead of in a contains
		// check.
		assertEquals(200, con.getResponseCode());
		try (InputStream in = con.getInputStream()) {
			return new String(in.readAllBytes());
		}
	}

	@Test
	public void showsAgentAdapterAndPorts() throws Exception {
		String page = get("/PAMain");
		assertTrue(page, page.contains("<TITLE>Serial Summary v2.0.2</TITLE>"));
		assertTrue(page, page.contains("Sample&nbsp;Agent 65543 on Linux"));
		assertTrue(page, page.contains("AccelePort&nbsp;4p, FEP 1.2.3"));
		assertTrue(page, page.contains("<TD>Closed</TD>") && page.contains("<TD>Open</TD>") && page.contains("<TD>Active</TD>"));
		assertTrue(page, page.contains("<TD>Loopback&nbsp;Test</TD>\n<TD><FONT COLOR=\"#808080\">Unavailable</FONT></TD>"));
		assertTrue(page, page.contains("<TD>2</TD>\n<TD>RS232</TD>\n<TD>Open</TD>\n<TD>1024</TD>\n<TD>2048</TD>"));
		// No login was given, so the table offers no reset buttons.
		assertFalse(page, page.contains("Reset"));
		get("/images/led4.gif");
	}

	@Test
	public void loginAllowsResetAndTest() throws Exception {
		String page = get("/PAMain?UserID=admin1&Password=secret");
		assertTrue(page, page.contains("confirm('Reset Port 1?')"));
		assertTrue(page, page.contains("location.href='/PAMain?DisplayMode=29&ViewIndex=3'"));
		assertFalse(get("/PAMain?UserID=admin1&Password=wrong").contains("Reset"));
		assertFalse(get("/PAMain?UserID=nobody&Password=secret").contains("Reset"));
	}

	@Test
	public void unknownSystemAndSilentAdapter() throws Exception {
		// The admin file in the copied install folder has no System2 line.
		assertTrue(get("/PAMain?System=2").contains("Unknown system 2"));
		// the agent has no data for adapter 1: every field takes its default
		String page = get("/PAMain?Adapter=1");
		assertTrue(page, page.contains("Adapter 1: Unknown, FEP 0"));
		// With no port data, no row for port 1 is written.
		assertFalse(page, page.contains("<TD>1</TD>"));
	}
}
