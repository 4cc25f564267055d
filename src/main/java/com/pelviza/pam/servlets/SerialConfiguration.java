/*
 * Reads one serial port's configuration over the management channel using command code 0x11 for a
 * given system and port. Each getter calls the inherited getData before returning its field.
 * parseData fills the port type, clock source and alternate-pin fields from a string keyed by
 * PORT_TYPE, CLOCK_SOURCE and ALTERNATE_PIN. getPortTypeString turns the numeric port type into a
 * display label.
 */
package com.pelviza.pam.servlets;

public class SerialConfiguration
	extends MgmtChannelCommand
{
	private static final int SerialConfigurationCmd = 0x11;

	private int	    port_type;
	private int	    clock_source;
	private int	    alt_pin;

	public static final int
					SERIAL_PORTTYPE_RS232 = 1,
					SERIAL_PORTTYPE_RS422 = 2,
					SERIAL_PORTTYPE_RS423 = 3,
					SERIAL_PORTTYPE_V35 = 4,
					SERIAL_PORTTYPE_RS485_2_M = 5,
					SERIAL_PORTTYPE_RS485_2_E = 6,
					SERIAL_PORTTYPE_RS485_4_M = 7,
					SERIAL_PORTTYPE_RS485_4_E = 8;

    public static final int
					SERIAL_CLOCKSOURCE_INT = 1,
					SERIAL_CLOCKSOURCE_EXT = 2,
					SERIAL_CLOCKSOURCE_SPLIT = 3;

	public static final int SERIAL_ALTPIN_OFF = 1;
	public static final int SERIAL_ALTPIN_ON = 2;


	public SerialConfiguration(SNMPConnection conn, int sys, int port)
	{
		// The fourth argument is fixed at 0, so only the system and port vary between instances.
		super(conn, SerialConfigurationCmd, sys, 0, port);
	}

	protected void parseData(String str)
	{
		// The default "0" matches none of the port type constants, so a port type of 0 is shown as
		// Unknown by getPortTypeString.
		port_type = connection.parseInt(str, "PORT_TYPE", "0");
		clock_source = connection.parseInt(str, "CLOCK_SOURCE", "0");
		alt_pin = connection.parseInt(str, "ALTERNATE_PIN", "0");
	}

	public  int getAltPin()
	{
		getData();
		return alt_pin;
	}

	public  int getClockSource()
	{
		getData();
		return clock_source;
	}

	public int getPortType()
	{
		getData();
		return port_type;
	}

	public String getPortTypeString()
	{
		String typeName = null;
		
		switch( getPortType() )
		{
			case SerialConfiguration.SERIAL_PORTTYPE_RS232:	 typeName = "RS232"; break;
			case SerialConfiguration.SERIAL_PORTTYPE_RS422:	 typeName = "RS422"; break;
			case SerialConfiguration.SERIAL_PORTTYPE_RS423:	 typeName = "RS423"; break;
			case SerialConfiguration.SERIAL_PORTTYPE_V35:	 typeName = "V.35";	 break;
			case SerialConfiguration.SERIAL_PORTTYPE_RS485_2_M:	 typeName = "RS485-2M"; break;
			case SerialConfiguration.SERIAL_PORTTYPE_RS485_2_E:	 typeName = "RS485-2E"; break;
			case SerialConfiguration.SERIAL_PORTTYPE_RS485_4_M:	 typeName = "RS485-4M"; break;
			case SerialConfiguration.SERIAL_PORTTYPE_RS485_4_E:	 typeName = "RS485-4E"; break;
			// Any code outside 1 to 8, including the default 0, lands here.
			default: typeName = "Unknown"; break;
		}
		
		return typeName;
	}


}
