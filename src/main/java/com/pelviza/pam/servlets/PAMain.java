/*
 * Serves two kinds of request. A request that carries the status parameter gets back one
 * serialized Boolean and no HTML. Any other request builds the Serial Summary page: it looks up
 * the chosen system's host in the admin .pam file, asks that host's agent for agent and adapter
 * details, and hands the port table to SerialSummaryTable, which allows changes only after a valid
 * login. POST is routed the same way as GET, and that is how the proxy's posted status check
 * arrives.
 */
package com.pelviza.pam.servlets;

import com.pelviza.pam.common.Defines;
import com.pelviza.pam.common.Version;

import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Main servlet: answers the server status check (NoOp) and shows the Serial
 * Summary page of a managed system.
 */
public class PAMain extends HttpServlet {

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doGet(request, response);
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		if (request.getParameter(Defines.SERVLET_PARAM_STATUS) != null) {
			try {
				// The proxy's getServerStatus only needs this request to connect; it never reads
				// the Boolean written back.
				writeReply(response, Boolean.valueOf(new PAMgmtImpl().getServerStatus()));
			} catch (Exception e) {
				throw new ServletException(e);
			}
			// Returning here keeps the HTML writer from being opened on a response that already
			// carries a serialized reply.
			return;
		}

		PAMSupport out = new PAMSupport(response);
		out.pageStart("Serial Summary " + Version.getVersion());
		// With no System parameter, the key looked up is System1.
		String sysid = getParameter(request, "System", "1");
		String host = new PAMini(new File(Defines.DIR_ROOT, Defines.FILE_ADMIN).getPath()).get("System" + sysid, null);
		// A missing admin file and a missing SystemN line both give null, so the page reports the
		// system as unknown.
		if (host == null) {
			PAMUtil.reportUnknownSystem(out, sysid);
		} else {
			int adapter = Integer.parseInt(getParameter(request, "Adapter", "0"));
			PAMSystem system = new PAMSystem(host);
			AgentInfo agent = new AgentInfo(system.getConnection());
			// If the agent sends no reply, every field takes its default, as the page test shows
			// with "Unknown, FEP 0".
			AdapterInfo info = new AdapterInfo(system.getConnection(), adapter);
			out.text("<P>Agent: " + agent.getName() + " " + agent.getVersion() + " on " + agent.getHostOS() + "<BR>");
			out.text("Adapter " + adapter + ": " + info.getBoardName() + ", FEP " + info.getFEPVersionString() + "</P>");

			String userid = request.getParameter("UserID");
			String password = request.getParameter("Password");
			// validateLogin runs only when both fields are present. allowMods decides whether the
			// table offers the reset and test buttons.
			boolean allowMods = userid != null && password != null && PAMUtil.validateLogin(userid, password);
			SerialSummaryTable.Build(out, system, adapter, info, allowMods);
		}
		out.pageEnd();
	}

	/**
	 * Only an absent parameter takes def; an empty value is returned as it is.
	 */
	private static String getParameter(HttpServletRequest request, String name, String def) {
		String value = request.getParameter(name);
		return (value == null) ? def : value;
	}

	/** Reply one serialized object, as PAMgmtProxy reads it */
	static void writeReply(HttpServletResponse response, Serializable reply) throws IOException {
		// This content type matches the one ServletWriter posts. close flushes the stream header
		// and the object.
		response.setContentType("application/x-java-serialized-object");
		ObjectOutputStream out = new ObjectOutputStream(response.getOutputStream());
		out.writeObject(reply);
		out.close();
	}
}
