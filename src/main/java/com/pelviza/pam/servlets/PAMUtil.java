package com.pelviza.pam.servlets;

import com.pelviza.pam.common.Defines;

import java.io.File;

/**
 * utility method for filtering strings
 */
public final class PAMUtil
{
	/**
	 * format milli seconds to string dd h mm ss
	 *
	 * @param msecs long millisecond value
	 * @return formatted string
	 */
	static public String formatMilliSeconds (long msecs)
	{
		return formatSeconds(msecs / 1000);
	}

	/**
	 * format seconds to string dd h mm ss
	 *
	 * @param secs number of seconds
	 * @return string dhms
	 */
	static public String formatSeconds (long secs)
	{
		long minutes = secs / 60;
		secs = secs % 60;
		long hours = minutes / 60;
		minutes = minutes % 60;
		long days = hours / 24;
		hours = hours % 24;
		StringBuffer buf = new StringBuffer();
		buf.append(days).append("d&nbsp;");
		if( hours < 10 ) buf.append("0");
		buf.append(hours).append("h&nbsp;");
		if( minutes < 10 ) buf.append("0");
		buf.append(minutes).append("m&nbsp;");
		if( secs < 10 ) buf.append("0");
		buf.append(secs).append("s");
		return buf.toString();
	}

	/**
	 * format minutes to string dd h mm ss
	 *
	 * @param minutes number of minutes
	 * @return formated string
	 */
	static public String formatMinutes (long minutes)
	{
		return formatSeconds(minutes * 60);
	}


	/**
	 * report unknown system error
	 *
	 * @param out focus for normal output
	 * @param sysid string id of system that was unknown
	 */
	public static void reportUnknownSystem(PAMSupport out, String sysid)
	{
		System.out.println("Error: Accessing unknown sys "+sysid);
		out.text("Unknown system "+sysid);
	}

	// private as can not construct this object
	private PAMUtil() { }


	// reversible character scrambling of stored login data
	static public String hashLogin(String dataString)
	{
		if (dataString != null) {
			char data[] = dataString.toCharArray();

			for (int i = 0; i < data.length; ) {
				data[i] ^= (7 - ((++i & 5) + 1));
			}
			return new String(data);
		}
		return dataString;
	}

	static public boolean validateLogin(String userid, String password)
	{
		String iniName = userid+Defines.FILE_USER_EXTENSION;
		if (!new File(iniName).getName().equals(iniName))
			return false;
		PAMini ini = new PAMini(iniName);
		String pwd = ini.get("Password",null);
		if (pwd != null) {
			if (password.equals(hashLogin(pwd)))
				return true;
		}
		return false;
	}

	public final static String NbspToPercent20(String in)
	{
		String Nbsp   = "&nbsp;";
		StringBuffer OutputBuffer =
				new StringBuffer(64);

		try {
			for (int i = 0; i < in.length(); i++) {
				if ((i + 2 < in.length()) &&
					((in.charAt(i)) == (Nbsp.charAt(0))) &&
					((in.charAt(i+1)) == (Nbsp.charAt(1))) &&
					((in.charAt(i+2)) == (Nbsp.charAt(2)))) {
					OutputBuffer.append("%20");
					i += 5;
				}
				else
					OutputBuffer.append(in.charAt(i));
			}
		}
		catch (StringIndexOutOfBoundsException e) { /* Do nothing */ }
		return (OutputBuffer.toString());
	}
}
