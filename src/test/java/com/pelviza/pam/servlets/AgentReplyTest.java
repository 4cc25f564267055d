/*
 * Feeds fixed reply text to the parsing helpers and commands through a connection that never sends
 * SNMP.
 */
package com.pelviza.pam.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** How the commands read an agent's reply text */
public class AgentReplyTest {

	/**
	 * Every command sent through this connection gets the same reply text, and null stands for no
	 * reply.
	 */
	private static SNMPConnection replying(final String reply) {
		return new SNMPConnection("localhost") {
			public String sendCommand(int command, int adapter, int line, int port) {
				return reply;
			}
		};
	}

	@Test
	public void parsesKeysWithDefaults() {
		SNMPConnection connection = replying(null);
		String data = "CHANNEL_COUNT=x\r\nTYPE=385\r\nSUMMARIES2=3";
		// "x" is not a number, so the default "0" is parsed instead.
		assertEquals(0, connection.parseInt(data, "CHANNEL_COUNT", "0"));
		assertEquals(385L, connection.parseLong(data, "TYPE", "0"));
		// The index is appended to the key, so SUMMARIES and 2 find the line SUMMARIES2=3;
		// SUMMARIES1 is absent, which gives "none".
		assertEquals("3", connection.parseString(data, "SUMMARIES", 2, "none"));
		assertEquals("none", connection.parseString(data, "SUMMARIES", 1, "none"));
	}

	@Test
	public void shortSummaryLeavesZerosAndTestModeWins() {
		AllSerialSummaries ss = new AllSerialSummaries(replying("CHANNEL_COUNT=2\nSUMMARIES1=2,10,20\n"
				+ "SUMMARIES2=1,0,0,1,1,1,1,1,1,1,0,0,0,2,1,1,1,1"), 0);
		assertEquals(2, ss.getPortCount());
		assertEquals(20, ss.getRxBytes(0));
		assertEquals(0, ss.getRTS(0));
		assertEquals("Open", ss.getStateString(0));
		assertTrue(ss.isIdle(1));
		assertEquals("Half&nbsp;Duplex&nbsp;Test", ss.getStateString(1));
		// 1 & 0xe is 0, so mode 1 is not a test mode.
		assertFalse(SerialTestChannelMode.isTestMode(1));
	}

	@Test
	public void noReplyGivesDefaults() {
		AgentInfo agent = new AgentInfo(replying(null));
		assertEquals("Unknown", agent.getName());
		assertFalse(agent.isDummyAgent());
		// A null reply reaches parseData as empty text, so the in-use count stays 0.
		assertEquals(0, new AllSerialSummaries(replying(null), 0).getPortsInUseCount());
	}
}
