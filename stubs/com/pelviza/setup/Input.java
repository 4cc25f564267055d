package com.pelviza.setup;

import java.io.IOException;

/** Stand-in for the installer's console input: the user's answer from standard input */
public class Input {
	/** Return the first character of the answer, or -1 at the end of input */
	public static int getInput() throws IOException {
		return System.in.read();
	}
}
