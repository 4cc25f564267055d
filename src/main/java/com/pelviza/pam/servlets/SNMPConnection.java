package com.pelviza.pam.servlets;

import com.pelviza.pam.common.Defines;

import java.io.IOException;
import java.net.InetAddress;
import java.util.StringTokenizer;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * SNMP connection to the agent of one managed system. A command is a GET of
 * its OID; the reply is text of NAME=VALUE lines.
 */
public class SNMPConnection {
	private String	host;

	public SNMPConnection(String host) {
		this.host = host;
	}

	/** Return the agent's reply text, or null when it gives none */
	public String sendCommand(int command, int adapter, int line, int port) {
		String oid = Defines.OID_PREFIX + Defines.OID_COMMAND + command + "." + adapter + "." + line + "." + port;
		try {
			Snmp snmp = new Snmp(new DefaultUdpTransportMapping());
			try {
				snmp.listen();
				CommunityTarget target = new CommunityTarget(
						new UdpAddress(InetAddress.getByName(host), Defines.SOCKET_PORT_INT),
						new OctetString(Defines.PUBLIC_COMMUNITY));
				target.setVersion(SnmpConstants.version2c);
				target.setTimeout(Defines.SOCKET_TIMEOUT_DEFAULT);
				target.setRetries(0);
				PDU pdu = new PDU();
				pdu.setType(PDU.GET);
				pdu.add(new VariableBinding(new OID(oid)));
				PDU response = snmp.get(pdu, target).getResponse();
				if (response == null || response.getErrorStatus() != PDU.noError || response.size() == 0) {
					return null;
				}
				Variable value = response.get(0).getVariable();
				return (value instanceof OctetString) ? new String(((OctetString) value).getValue()) : null;
			} finally {
				snmp.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	/** Return the VALUE of the line KEY=VALUE, or def */
	public String parseString(String data, String key, String def) {
		String prefix = key + "=";
		StringTokenizer lines = new StringTokenizer(data, "\r\n");
		while (lines.hasMoreTokens()) {
			String line = lines.nextToken();
			if (line.startsWith(prefix)) {
				return line.substring(prefix.length());
			}
		}
		return def;
	}

	/** The key with its index, e.g. SUMMARIES1 */
	public String parseString(String data, String key, int index, String def) {
		return parseString(data, key + index, def);
	}

	/** def where the key is missing or not a number */
	public int parseInt(String data, String key, String def) {
		try {
			return Integer.parseInt(parseString(data, key, def).trim());
		} catch (NumberFormatException e) {
			return Integer.parseInt(def);
		}
	}

	/** def where the key is missing or not a number */
	public long parseLong(String data, String key, String def) {
		try {
			return Long.parseLong(parseString(data, key, def).trim());
		} catch (NumberFormatException e) {
			return Long.parseLong(def);
		}
	}
}
