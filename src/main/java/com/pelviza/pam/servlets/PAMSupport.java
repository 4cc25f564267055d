/*
 * Wraps the response writer in small HTML builders. pageStart opens the page with the shared
 * colors and font, the form, table, row and cell calls write paired tags, and pageEnd closes the
 * page and flushes it. Nothing tracks nesting, so each opening call must be matched by its End
 * call in the right order.
 */
package com.pelviza.pam.servlets;

import com.pelviza.pam.common.Defines;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

/**
 * Writes the HTML of a page to the servlet's response.
 */
public class PAMSupport {
	private PrintWriter	out;

	/**
	 * The content type is set before getWriter because a writer that has already been obtained
	 * keeps the response's character encoding.
	 */
	public PAMSupport(HttpServletResponse response) throws IOException {
		response.setContentType("text/html");
		this.out = response.getWriter();
	}

	public void pageStart(String title) {
		out.println("<HTML><HEAD><TITLE>" + title + "</TITLE></HEAD>");
		out.println("<BODY BGCOLOR=\"" + Defines.COLOR_BG + "\" TEXT=\"" + Defines.COLOR_FG + "\">" + Defines.BASEFONT);
	}

	public void pageEnd() {
		out.println("</BODY></HTML>");
		// The flush pushes the buffered page to the client, so pageEnd belongs last.
		out.flush();
	}

	public void form() {
		out.println("<FORM>");
	}

	public void formEnd() {
		out.println("</FORM>");
	}

	public void table(String attributes) {
		out.println("<TABLE " + attributes + ">");
	}

	public void tableEnd() {
		out.println("</TABLE>");
	}

	public void tableRow() {
		out.println("<TR>");
	}

	public void tableRowEnd() {
		out.println("</TR>");
	}

	public void tableData(String attributes) {
		// This uses print, not println, so the cell content follows on the same line and
		// tableDataEnd ends that line.
		out.print("<TD " + attributes + ">");
	}

	public void tableDataEnd() {
		out.println("</TD>");
	}

	public void strong() {
		out.print("<STRONG>");
	}

	public void strongEnd() {
		out.print("</STRONG>");
	}

	public void text(String text) {
		out.print(text);
	}

	/** attributes may be null */
	public void tableColumnHeading(String text, String attributes) {
		// With attributes null, the text Port gives <TH BGCOLOR="..">Port</TH>; otherwise a space
		// and the attributes go inside the tag.
		out.println("<TH BGCOLOR=\"" + Defines.CELL_LT_BG + "\"" + (attributes == null ? "" : " " + attributes) + ">" + text + "</TH>");
	}

	public void tableCellText(String text) {
		// Each cell ends its own line, which is why the page test can match cells joined by a
		// newline.
		out.println("<TD>" + text + "</TD>");
	}

	public void tableCellImage(String image, String attributes) {
		out.println("<TD " + attributes + ">" + image + "</TD>");
	}

	public void tableCellButton(String label, String anchor) {
		button(label, "location.href='" + anchor + "'");
	}

	/** The link is followed only when the user confirms the question */
	public void tableCellButtonWithConfirmation(String label, String anchor, String question) {
		// question and anchor sit inside single-quoted script strings, which gives markup such as
		// confirm('Reset Port 1?') in the page.
		button(label, "if (confirm('" + question + "')) location.href='" + anchor + "'");
	}

	private void button(String label, String script) {
		out.println("<TD><INPUT TYPE=\"button\" VALUE=\"" + label + "\" onClick=\"" + script + "\"></TD>");
	}
}
