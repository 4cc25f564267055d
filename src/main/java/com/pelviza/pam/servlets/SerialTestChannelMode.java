package com.pelviza.pam.servlets;

/**
 * Test mode of a serial port: mode & 0xe selects the test, 8 is the loopback
 * test, any other non-zero value the half duplex test.
 */
public class SerialTestChannelMode {
	public static boolean isTestMode(int mode) {
		return (mode & 0xe) != 0;
	}

	public static String convertModeToString(int mode) {
		return ((mode & 0xe) == 8) ? "Loopback&nbsp;Test" : "Half&nbsp;Duplex&nbsp;Test";
	}
}
