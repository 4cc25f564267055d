/*
 * Fetches the management agent's description with command 0 and exposes its name, versions, build
 * stamp and host OS, with each getter calling getData first. String values fall back to "Unknown",
 * except DUMMY_AGENT, whose fallback is null so that its mere presence can mark a dummy agent.
 * isFeatureSupported reads VERSION as one number and compares it with protocol thresholds to
 * decide whether a named feature is available.
 */
package com.pelviza.pam.servlets;

public class AgentInfo extends MgmtChannelCommand {
    private static final int AgentInfoCmd = 0;
    private String name;
    private String version;
    private String agent_version;
    private String build_date;
    private String build_time;
    private String dummy_agent;
    private String management_channel_rev;
    private String host_os;
    private String os_version;

    /**
     * Feature identifiers accepted by isFeatureSupported. Any other value is reported as
     * unsupported.
     */
    public static final int EXTRA_CHANNEL_INFO_FEATURE = 0;
    public static final int MODEM_RESET_FEATURE = 1;
    public static final int CALL_HANGUP_FEATURE = 2;

    /**
     * 65540 is 1*65536+4 and 65543 is 1*65536+7, matching the names with the minor number in the
     * low 16 bits.
     */
    private static final long VERSION_1_4 = 65540;
    private static final long VERSION_1_7 = 65543;

    public AgentInfo(SNMPConnection connection) {
        super(connection, AgentInfoCmd, 0, 0, 0);
    }

    protected void parseData(String data) {
        this.name = connection.parseString(data, "NAME", "Unknown");
        this.version = connection.parseString(data, "VERSION", "Unknown");
        this.agent_version = connection.parseString(data, "AGENT_VERSION", "Unknown");
        this.build_date = connection.parseString(data, "BUILD_DATE", "Unknown");
        this.build_time = connection.parseString(data, "BUILD_TIME", "Unknown");
        this.dummy_agent = connection.parseString(data, "DUMMY_AGENT", null);
        this.management_channel_rev = connection.parseString(data, "MANAGEMENT_CHANNEL_REV", "Unknown");
        this.host_os = connection.parseString(data, "HOST_OS", "Unknown");
        this.os_version = connection.parseString(data, "OS_VERSION", "Unknown");
    }

    public String getBuildDate() {
        getData();
        return build_date;
    }

    public String getBuildTime() {
        getData();
        return build_time;
    }

    // the agent is a dummy one when it reports a DUMMY_AGENT value
    public boolean isDummyAgent() {
        getData();
        return dummy_agent != null;
    }

    /**
     * VERSION must be decimal text, so "Unknown" or any other non-numeric value makes every
     * feature unsupported. For example, 65543 enables all three features, while 65540 enables only
     * EXTRA_CHANNEL_INFO_FEATURE.
     */
    public boolean isFeatureSupported(int feature) {
        boolean supported = false;
        try {
            long protoversion = Long.parseLong(getVersion());
            switch (feature) {
                case EXTRA_CHANNEL_INFO_FEATURE:
                    supported = protoversion >= VERSION_1_4;
                    break;
                case MODEM_RESET_FEATURE:
                case CALL_HANGUP_FEATURE:
                    supported = protoversion >= VERSION_1_7;
                    break;
            }

        } catch (NumberFormatException nfex) {
        }

        return supported;
    }

    /**
     * Prefixes "Microsoft " to a Windows host name that lacks it, so "Windows NT" becomes
     * "Microsoft Windows NT". The field itself is changed, and the Microsoft check keeps a later
     * call from adding the prefix twice.
     */
    public String getHostOS() {
        getData();
        if (host_os.indexOf("Windows") > -1) {
            if (host_os.indexOf("Microsoft") == -1)
                host_os = "Microsoft " + host_os;
        }
        return host_os;
    }

    public String getManagementChannelRev() {
        getData();
        return management_channel_rev;
    }

    public String getName() {
        getData();
        return name;
    }

    public String getOSVersion() {
        getData();
        return os_version;
    }

    public String getVersion() {
        getData();
        return version;
    }

    public String getAgentVersion() {
        getData();
        return agent_version;
    }
}
