package com.pelviza.pam.servlets;

/**
 * One managed system, reached through the agent on its host.
 */
public class PAMSystem {
	private SNMPConnection	connection;

	public PAMSystem(String host) {
		this.connection = new SNMPConnection(host);
	}

	public SNMPConnection getConnection() {
		return connection;
	}
}
