package com.pelviza.pam.servlets;

import com.pelviza.pam.common.Defines;

public class SerialSummaryTable
{

	public static void Build(PAMSupport out,
							   PAMSystem system,
							   int SysNum,
							   AdapterInfo info_2_use,
							   boolean allowMods)
	{

		out.form();

		out.table("CELLPADDING=\"" + Defines.CELL_PADDING + "\" CELLSPACING=\"" + Defines.CELL_SPACING + "\" BORDER=\"" + Defines.CELL_BORDER + "\"");
		out.tableRow();

		StringBuffer buffer = new StringBuffer (64);
		buffer.append("COLSPAN=\"");

		//  15 columns and two for reset and test, left blank without modifications
		buffer.append("17");

		buffer.append("\" BGCOLOR=\"" + Defines.CELL_DK_BG + "\" ALIGN=\"left\"");

		out.tableData(buffer.toString());

		out.strong();
		out.text("Serial Summary");
		out.strongEnd();
		out.tableDataEnd();
		out.tableRowEnd();

		out.tableRow();

		out.tableColumnHeading("Port", "ROWSPAN=\"2\"");
		out.tableColumnHeading("Mode", "ROWSPAN=\"2\"");
		out.tableColumnHeading("State", "ROWSPAN=\"2\"");
		out.tableColumnHeading("Byte&nbsp;Count", "COLSPAN=\"2\"");
		out.tableColumnHeading("RTS", "ROWSPAN=\"2\"");
		out.tableColumnHeading("CTS", "ROWSPAN=\"2\"");
		out.tableColumnHeading("DTR", "ROWSPAN=\"2\"");
		out.tableColumnHeading("DSR", "ROWSPAN=\"2\"");
		out.tableColumnHeading("DCD", "ROWSPAN=\"2\"");
		out.tableColumnHeading("Flow&nbsp;Control", "COLSPAN=\"2\"");
		out.tableColumnHeading("Error&nbsp;Count", "COLSPAN=\"3\"");

		// add two empty cells in the header for status, reset
		out.tableColumnHeading("&nbsp;",
							   "ROWSPAN=\"2\"");
		out.tableColumnHeading("&nbsp;",
							   "ROWSPAN=\"2\"");
		out.tableRowEnd();

			out.tableRow();
			out.tableColumnHeading("Tx", null);
			out.tableColumnHeading("Rx", null);
			out.tableColumnHeading("In", null);
			out.tableColumnHeading("Out", null);
			out.tableColumnHeading("Parity", null);
			out.tableColumnHeading("Overrun", null);
			out.tableColumnHeading("Framing", null);
			out.tableRowEnd();


		// one row per serial port
		AllSerialSummaries ss = new AllSerialSummaries(system.getConnection(), SysNum);

		for (int PortNum = 0; PortNum < ss.getPortCount(); PortNum++)
		{
			out.tableRow();
			out.tableCellText(String.valueOf(PortNum + 1));  // presentation

			SerialConfiguration sc = new SerialConfiguration(system.getConnection(), SysNum, PortNum);
			out.tableCellText(sc.getPortTypeString());

			out.tableCellText(ss.getStateString(PortNum));

			////////////////////////////////////////////////////////////////////
			//
			// is the adapter in test mode?
			boolean hercules = info_2_use.isHercules();
			if (hercules && SerialTestChannelMode.isTestMode(ss.getTestMode(PortNum)))
			{
				// no data transmitted/received by the server
				out.tableCellText(ss.isIdle(PortNum) ? "&nbsp;" : "<FONT COLOR=\"" + Defines.COLOR_FG_DISABLED + "\">Unavailable</FONT>");  // TX bytes
				out.tableCellText(ss.isIdle(PortNum) ? "&nbsp;" : "<FONT COLOR=\"" + Defines.COLOR_FG_DISABLED + "\">Unavailable</FONT>");  // RX bytes
			}
			else {
				out.tableCellText(ss.isIdle(PortNum) ? "&nbsp;" : String.valueOf(ss.getTxBytes(PortNum)));  // TX bytes
				out.tableCellText(ss.isIdle(PortNum) ? "&nbsp;" : String.valueOf(ss.getRxBytes(PortNum)));  // RX bytes
			}

			out.tableCellImage(AllSerialSummaries.getHardwareLED(ss.getRTS(PortNum)), "ALIGN=\"center\"");
			out.tableCellImage(AllSerialSummaries.getHardwareLED(ss.getCTS(PortNum)), "ALIGN=\"center\"");
			out.tableCellImage(AllSerialSummaries.getHardwareLED(ss.getDTR(PortNum)), "ALIGN=\"center\"");
			out.tableCellImage(AllSerialSummaries.getHardwareLED(ss.getDSR(PortNum)), "ALIGN=\"center\"");
			out.tableCellImage(AllSerialSummaries.getHardwareLED(ss.getDCD(PortNum)), "ALIGN=\"center\"");

			out.tableCellImage(ss.getInFlowLED(PortNum), "ALIGN=\"center\"");
			out.tableCellImage(ss.getOutFlowLED(PortNum), "ALIGN=\"center\"");

			out.tableCellText(ss.isIdle(PortNum) ? "&nbsp;" : String.valueOf(ss.getParityErrors(PortNum)));  // parity
			out.tableCellText(ss.isIdle(PortNum) ? "&nbsp;" : String.valueOf(ss.getOverrunErrors(PortNum)));  // overruns
			out.tableCellText(ss.isIdle(PortNum) ? "&nbsp;" : String.valueOf(ss.getFramingErrors(PortNum)));  // framing

			// at the end of the row add two new cells capable of resetting or testing the port
			if (allowMods) {

				//
				// add reset control to the table
				//
				String cellanchor;
				cellanchor = Defines.SERVLET_BASELINK_MAIN + 25 +
						   "&ResetPortAction=OK" +
						   "&ResetMethod=Serial" +
						   "&ResetIndex=" + PortNum;

				out.tableCellButtonWithConfirmation("Reset",
													cellanchor,
													"Reset Port " + (PortNum + 1) + "?");
				//
				// add test cell
				//
				String celltext = null;
				cellanchor = null;

				// is the serial port in test mode ?
				if (SerialTestChannelMode.isTestMode(ss.getTestMode(PortNum))) {

					//
					// serial port is in test mode with ready data,
					// offer a button to display the results
					//
					celltext = "Display Results";
					buffer = new StringBuffer (64);
					buffer.append(Defines.SERVLET_BASELINK_MAIN);

					// loop mode 8 shows the loopback results page, other modes the half duplex one
					buffer.append( ((ss.getTestMode(PortNum) & 0xe) == 8) ?
								   29 :
								   30 );
					buffer.append("&ViewIndex=");
					buffer.append(PortNum);

					cellanchor = buffer.toString();
				}
				else {
					//
					// serial port is NOT in test mode, offer
					// a button to set up the test parameters
					//
					celltext = "Test";
					buffer = new StringBuffer (64);
					buffer.append(Defines.SERVLET_BASELINK_MAIN);
					buffer.append(27);
					buffer.append("&ViewIndex=");
					buffer.append(PortNum);

					cellanchor = buffer.toString();
				}
				out.tableCellButton(celltext, cellanchor);
			}
			else // write two blank columns
			{
				out.tableCellText("&nbsp;");
				out.tableCellText("&nbsp;");
			}
			out.tableRowEnd();
		}

		out.tableEnd();
		out.formEnd();
	}
}
