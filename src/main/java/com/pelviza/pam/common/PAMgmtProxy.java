package com.pelviza.pam.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.ConnectException;
import java.net.URL;

/**
 *
 * PAMgmtProxy is the proxy client class for PAMgmt. Each public method
 * represents a remote call to the server.
 *
 */
public class PAMgmtProxy implements PAMgmt {
	URL							codebase;
	URL							servlet;
	ObjectInputStream		in;

	public PAMgmtProxy(URL codebase) {
		this.codebase = codebase;
	}

	/** Return true if server is running **/
	public boolean getServerStatus() throws Exception {
		// The absolute path replaces any path in codebase, so only its scheme, host and port are
		// used.
		servlet = new URL(codebase, Defines.SERVLET_BASELINK_STATUS);
		Serializable[] data = {};
		boolean status = true;
		try {
			in = ServletWriter.postObjects(servlet, data);
		} catch (ConnectException e) {
			// Only a refused connection counts as down; any other IOException leaves status true.
			status = false;
		} catch (IOException e) {
		} finally {
			if (in != null) {
				in.close();
			}
		}
		return status;
	}

	/** Force the server to shutdown **/
	public void serverShutdown() throws Exception {
		servlet = new URL(codebase, "/PAMgmtShutdown");
		Serializable[] data = {};
		in = ServletWriter.postObjects(servlet, data);
		// The reply stream is closed without being read.
		in.close();
	}

	public static void main(String[] args) {
		PAMgmtProxy mngr = null;
		try {
			URL url = new URL("http", "localhost", 8080, "/");
			mngr = new PAMgmtProxy(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mngr != null) {
			try {
				boolean status;
				System.out.println("PAMgmtProxy.main testing for server...");
				status = mngr.getServerStatus();
				System.out.println("PAMgmtProxy.main server running=" + status);
				if (status == true) {
					System.out.println("PAMgmtProxy.main starting shutdown...");
					mngr.serverShutdown();
					// Polls every 100 ms until getServerStatus sees a refused connection.
					while (true) {
						Thread.sleep(100);
						status = mngr.getServerStatus();
						System.out.println("PAMgmtProxy.main still shutting down...");
						if (status == false) {
							break;
						}
					}
				}
				System.out.println("PAMgmtProxy.main server is dead!");
			} catch (Exception e) {
				System.out.println("PAMgmtProxy.main EX=" + e);
			}
		}
	}
}
