package com.pelviza.setup;

/** Stand-in for the installer's console output */
public class Output {
	public static void message(String text) {
		System.out.println(text);
	}
}
