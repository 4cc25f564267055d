package com.pelviza.pam.servlets;

/**
 * Base of the commands sent to the agent over the management channel. The
 * reply is fetched once, on the first getData(), and handed to parseData().
 */
public abstract class MgmtChannelCommand {
	protected SNMPConnection	connection;
	private int					command;
	private int					adapter;
	private int					line;
	private int					port;
	private boolean				fetched	= false;

	public MgmtChannelCommand(SNMPConnection connection, int command, int adapter, int line, int port) {
		this.connection = connection;
		this.command = command;
		this.adapter = adapter;
		this.line = line;
		this.port = port;
	}

	/** With no reply, parseData gets an empty text and every field takes its default */
	protected void getData() {
		if (!fetched) {
			fetched = true;
			String data = connection.sendCommand(command, adapter, line, port);
			parseData(data == null ? "" : data);
		}
	}

	protected abstract void parseData(String data);
}
