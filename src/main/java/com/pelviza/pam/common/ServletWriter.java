package com.pelviza.pam.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 *
 * ServletWriter posts serialized objects to a servlet and hands back its
 * serialized reply.
 *
 */
public class ServletWriter {
	/**
	 * POST data as one serialized array; a refused connection throws
	 * java.net.ConnectException.
	 */
	public static ObjectInputStream postObjects(URL servlet, Serializable[] data) throws IOException {
		HttpURLConnection con = (HttpURLConnection) servlet.openConnection();
		con.setDoOutput(true);
		con.setUseCaches(false);
		// Not a form type, so the servlet reads its parameters from the query string alone.
		con.setRequestProperty("Content-Type", "application/x-java-serialized-object");
		ObjectOutputStream out = new ObjectOutputStream(con.getOutputStream());
		out.writeObject(data);
		out.close();
		return new ObjectInputStream(con.getInputStream());
	}
}
