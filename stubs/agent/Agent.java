package agent;

import com.pelviza.pam.common.Defines;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Stand-in for the agent on a managed system's device host: an SNMP agent on
 * Defines.SOCKET_PORT_INT that answers each GET with the reply text that its
 * data file lists for the OID ("OID NAME=VALUE", one reply line a row), and
 * with no value for an OID that the file does not list.
 * java agent.Agent [data file]
 */
public class Agent implements CommandResponder {
	private Map<String, String>	replies	= new HashMap<String, String>();

	public Agent(String dataFile) throws IOException {
		for (String line : Files.readAllLines(Paths.get(dataFile))) {
			int space = line.indexOf(' ');
			if (space > 0 && !line.startsWith("#")) {
				this.replies.merge(line.substring(0, space), line.substring(space + 1), (a, b) -> a + "\n" + b);
			}
		}
	}

	/** Start answering; close() of the returned session stops it */
	public static Snmp start(String dataFile) throws IOException {
		Snmp snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("0.0.0.0/" + Defines.SOCKET_PORT_INT)));
		snmp.addCommandResponder(new Agent(dataFile));
		snmp.listen();
		return snmp;
	}

	public void processPdu(CommandResponderEvent event) {
		PDU response = event.getPDU();
		if (response == null || response.getType() != PDU.GET) {
			return;
		}
		response.setType(PDU.RESPONSE);
		for (VariableBinding binding : response.getVariableBindings()) {
			String text = this.replies.get(binding.getOid().toString());
			binding.setVariable(text == null ? Null.noSuchObject : new OctetString(text));
		}
		try {
			event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(), event.getSecurityModel(),
					event.getSecurityName(), event.getSecurityLevel(), response, event.getMaxSizeResponsePDU(),
					event.getStateReference(), new StatusInformation());
		} catch (Exception e) {
			e.printStackTrace();
		}
		event.setProcessed(true);
	}

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? args[0] : "stubs/agent/sample.data");
		System.out.println("agent listening on UDP port " + Defines.SOCKET_PORT_INT);
		Thread.currentThread().join();
	}
}
