/*
 * Answers the proxy's shutdown post by reading the posted array, replying Boolean.TRUE and then
 * stopping the server.
 */
package com.pelviza.pam.servlets;

import java.io.IOException;
import java.io.ObjectInputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Shuts the server down for PAMgmtProxy.serverShutdown(); the reply is sent
 * before the server stops.
 */
public class PAMgmtShutdown extends HttpServlet {

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		try {
			new ObjectInputStream(request.getInputStream()).readObject();
			PAMain.writeReply(response, Boolean.TRUE);
			// The stop comes after the reply, so the proxy's getInputStream receives a response.
			new PAMgmtImpl().serverShutdown();
		} catch (Exception e) {
			throw new ServletException(e);
		}
	}
}
