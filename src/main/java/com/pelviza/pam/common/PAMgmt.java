package com.pelviza.pam.common;

/**
 *
 * PAMgmt is the management interface of the server: PAMgmtProxy calls it
 * remotely, PAMgmtImpl answers it inside the server.
 *
 */
public interface PAMgmt {
	/** Return true if server is running **/
	public boolean getServerStatus() throws Exception;

	/** Force the server to shutdown **/
	public void serverShutdown() throws Exception;
}
