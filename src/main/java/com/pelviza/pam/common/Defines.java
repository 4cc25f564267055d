package com.pelviza.pam.common;

/**
 *
 * Defines provides constant values used across the entire system.
 *
 */
public final class Defines {
	// File details
	public static final String	DIR_ROOT					= ".";				// Root directory
	public static final String	FILE_ADMIN					= "admin.pam";		// Admin configuration file name
	public static final String	FILE_CONTROL_EXTENSION		= ".ini";			// Control file extension
	public static final String	FILE_USER_EXTENSION			= ".pam";			// User configuration file extension

	// Datagram details
	public static final int		DATAGRAM_MAX_LENGTH			= 4096;				// Max length of a datagram in bytes

	// Socket details
	public static final String	SOCKET_PORT					= "2362";
	/**
	 * Must stay equal to SOCKET_PORT, its string form; neither value is derived from the other.
	 */
	public static final int		SOCKET_PORT_INT				= 2362;
	public static final int		SOCKET_TIMEOUT_HIGH			= 10000;	// Longest timeout duration for sockets
	public static final int		SOCKET_TIMEOUT_DEFAULT		= 5000;		// Default timeout duration in milli-seconds
	/**
	 * String form of SOCKET_TIMEOUT_DEFAULT; keep the two in step.
	 */
	public static final String	SOCKET_TIMEOUT				= "5000";
	public static final int		SOCKET_TIMEOUT_LOW			= 3000;		// Shorter timeout duration for sockets

	// Servlet details
	public static final String	SERVLET_BASELINK_HEADER		= "/PAMain?GetHeader=";
	public static final String	SERVLET_BASELINK_MAIN		= "/PAMain?DisplayMode=";
	public static final String	SERVLET_BASELINK_FOOTER		= "/PAMain?GetFooter=";
	/**
	 * Built from SERVLET_PARAM_STATUS with value 1, so renaming the parameter means changing both
	 * constants.
	 */
	public static final String	SERVLET_BASELINK_STATUS		= "/PAMain?NoOp=1";
	public static final String	SERVLET_PARAM_STATUS		= "NoOp";

	// SNMP
	public static final String	OID_AGENTINFO				= ".1.0";
	public static final String	OID_COMMAND					= ".2.1.";
	/**
	 * The prefix has no trailing dot, while OID_AGENTINFO and OID_COMMAND each start with one.
	 */
	public static final String	OID_PREFIX					= "1.3.6.1.4.1.332.57";

	// Pam Constants
	public static final int		PAM_NOOP					= 0;		// No-op command; used to check the server status

	public static final String	PUBLIC_COMMUNITY			= "public";

	// Limits and refresh settings
	public static final int		MAX_SYSTEMS					= 16;
	public static final int		MAX_USERS					= 32;
	/**
	 * Refresh values keep MIN_REFRESH <= DEFAULT_REFRESH <= MAX_REFRESH.
	 */
	public static final short	MIN_REFRESH					= 10;		// Minimum refresh interval
	public static final short	DEFAULT_REFRESH				= 15;		// Standard refresh interval
	public static final short	MAX_REFRESH					= 30;		// Max refresh interval

	/**
	 * Zero sits below MIN_REFRESH, so it cannot be mistaken for an interval in the allowed range.
	 */
	public static final short	MANUAL_REFRESH				= 0;

	// Table cell settings
	public static final int		CELL_BORDER					= 1;		// table border
	public static final String	CELL_DK_BG					= "#cccccc";// dark background color
	public static final String	CELL_LT_BG					= "#e0e0e0";// light background color
	public static final int		CELL_PADDING				= 3;
	public static final int		CELL_SPACING				= 0;

	// HTML color defines
	public static final String	COLOR_BG					= "white";
	public static final String	COLOR_FG					= "black";
	public static final String	COLOR_FG_DISABLED			= "#808080";

	// Font settings
	public static final int		DEFAULT_FONT_POINT_SIZE		= 11;
	public static final int		DEFAULT_FONT_SIZE			= 3;

	/**
	 * With DEFAULT_FONT_SIZE 3 this is <BASEFONT SIZE="3">.
	 */
	public static final String	BASEFONT					= "<BASEFONT SIZE=\"" + DEFAULT_FONT_SIZE + "\">";
	/**
	 * Uses the same size as BASEFONT, giving <FONT SIZE="3">; changing DEFAULT_FONT_SIZE changes
	 * both tags.
	 */
	public static final String	FONTFACE					= "<FONT SIZE=\"" + DEFAULT_FONT_SIZE + "\">";

	// Navigation dimensions on the main screen
	public static final int		NAVIGATION_HEIGHT			= 30;
	public static final int		NAVIGATION_INDENT			= 20;
	public static final int		NAVIGATION_SHORT			= 100;
	public static final int		NAVIGATION_WIDTH			= 620;
}
