package com.pelviza.pam.servlets;

/**
 * The LED images of the install folder's images directory.
 */
public class LED {
	public static String getImageString(int led) {
		return "<IMG SRC=\"/images/led" + led + ".gif\" WIDTH=\"12\" HEIGHT=\"12\" BORDER=\"0\">";
	}
}
