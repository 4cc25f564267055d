/*
 * Implements the PAMgmt management interface: the status query always reports true, and a shutdown
 * request logs a line to standard output before calling console.shutdown.
 */
package com.pelviza.pam.servlets;

import com.pelviza.pam.common.PAMgmt;

import vq.server.console;

/**
 * management interface
 *
 */
public class PAMgmtImpl
	implements PAMgmt
{

	/////////////////////////////////////////////////////////////////////////
	//
	// PAMgmt interface implementation
	//
	/////////////////////////////////////////////////////////////////////////
	public boolean getServerStatus() throws Exception { return true; }

	public void serverShutdown() throws Exception
	{
		System.out.println("PAMgmtImpl - serverShutdown()");
		console.shutdown();
	}
}
