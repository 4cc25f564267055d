/*
 * Queries one adapter's hardware description over an SNMPConnection with management command 5 and
 * turns the reply into board facts. parseData reads each value from the reply text by key, and
 * each field getter calls getData before reading its field. The board type code drives most of the
 * rest: it is mapped to an HTML-ready configuration label and product name, and sorted into
 * families by the is* checks. FEP versions of Hercules boards are decoded into dotted form, while
 * other boards show their part number instead.
 */
package com.pelviza.pam.servlets;

import com.pelviza.pam.common.Defines;

public class AdapterInfo extends MgmtChannelCommand {
    /**
     * Command code passed to the superclass constructor together with the adapter number.
     */
    private static final int AdapterInfoCmd = 5;
    private int board_type;
    /**
     * Filled from the PORT_COUNT key, so each port reported by the adapter is counted here as a
     * line.
     */
    private int line_count;
    /**
     * Filled from CHANNELS_PER_PORT and combined with line_count for logical channel numbers and
     * totals.
     */
    private int channels_per_line;
    private long memory_size;
    private long fep_version;
    private long csc_version;
    private long pump_version;
    private long main_board_revision;
    /**
     * Serial numbers and the part number are kept as strings rather than parsed as numbers.
     */
    private String main_board_serial_number;
    private long daughter_board_revision;
    private String daughter_board_serial_number;
    private String part_number;

    public AdapterInfo(SNMPConnection connection, int adapter_number) {
        super(connection, AdapterInfoCmd, adapter_number, 0, 0);
    }

    /**
     * Reads each field from the reply by key, passing "0" as the fallback text for every key,
     * numeric or string.
     */
    protected void parseData(String data) {
        this.board_type = connection.parseInt(data, "BOARD_TYPE", "0");
        this.line_count = connection.parseInt(data, "PORT_COUNT", "0");
        this.channels_per_line = connection.parseInt(data, "CHANNELS_PER_PORT", "0");
        this.memory_size = connection.parseLong(data, "MEMORY_SIZE", "0");
        this.fep_version = connection.parseLong(data, "FEP_VERSION", "0");
        this.csc_version = connection.parseLong(data, "CSC_VERSION", "0");
        this.pump_version = connection.parseLong(data, "PUMP_VERSION", "0");
        this.main_board_revision = connection.parseLong(data, "MAIN_BOARD_REVISION", "0");
        this.main_board_serial_number = connection.parseString(data, "MAIN_BOARD_SERIAL", "0");
        this.daughter_board_revision = connection.parseLong(data, "DAUGHTER_CARD_REVISION", "0");
        this.daughter_board_serial_number = connection.parseString(data, "DAUGHTER_CARD_SERIAL", "0");
        this.part_number = connection.parseString(data, "PART_NUMBER", "0");
    }

    /**
     * Board types come in pairs that share a label, from 96/97 for Config 1 up to 106/107 for
     * Config 6. Every code that isChaska accepts therefore has a configuration, and any other code
     * gives "Unknown".
     */
    public String getBoardConfiguration() {
        String tmp = null;

        switch (getBoardType()) {
            case 96:
                tmp = "Config&nbsp;1";
                break;
            case 97:
                tmp = "Config&nbsp;1";
                break;
            case 98:
                tmp = "Config&nbsp;2";
                break;
            case 99:
                tmp = "Config&nbsp;2";
                break;
            case 100:
                tmp = "Config&nbsp;3";
                break;
            case 101:
                tmp = "Config&nbsp;3";
                break;
            case 102:
                tmp = "Config&nbsp;4";
                break;
            case 103:
                tmp = "Config&nbsp;4";
                break;
            case 104:
                tmp = "Config&nbsp;5";
                break;
            case 105:
                tmp = "Config&nbsp;5";
                break;
            case 107:
                tmp = "Config&nbsp;6";
                break;
            case 106:
                tmp = "Config&nbsp;6";
                break;
            default:
                tmp = "Unknown";
                break;
        }

        return tmp;
    }

    /**
     * Several codes share a name. Within 96-107, even codes name the 8 variant and odd codes the 4
     * variant, and any unlisted code gives "Unknown".
     */
    public String getBoardName() {
        String tmp = null;

        switch (getBoardType()) {
            case 80:
                // Names use &nbsp; so each stays on one line when shown in HTML.
                tmp = "DataFire&nbsp;RAS&nbsp;30&nbsp;PE1";
                break;
            case 81:
                tmp = "DataFire&nbsp;RAS&nbsp;60&nbsp;PE2";
                break;
            case 82:
                tmp = "DataFire&nbsp;RAS&nbsp;24&nbsp;PT1";
                break;
            case 83:
                tmp = "DataFire&nbsp;RAS&nbsp;48&nbsp;PT2";
                break;
            case 96:
                tmp = "AccelePort&nbsp;RAS&nbsp;8";
                break;
            case 97:
                tmp = "AccelePort&nbsp;RAS&nbsp;4";
                break;
            case 98:
                tmp = "AccelePort&nbsp;RAS&nbsp;8";
                break;
            case 99:
                tmp = "AccelePort&nbsp;RAS&nbsp;4";
                break;
            case 100:
                tmp = "AccelePort&nbsp;RAS&nbsp;8";
                break;
            case 101:
                tmp = "AccelePort&nbsp;RAS&nbsp;4";
                break;
            case 102:
                tmp = "AccelePort&nbsp;RAS&nbsp;8";
                break;
            case 103:
                tmp = "AccelePort&nbsp;RAS&nbsp;4";
                break;
            case 104:
                tmp = "AccelePort&nbsp;RAS&nbsp;8";
                break;
            case 105:
                tmp = "AccelePort&nbsp;RAS&nbsp;4";
                break;
            case 107:
                tmp = "AccelePort&nbsp;RAS&nbsp;4";
                break;
            case 106:
                tmp = "AccelePort&nbsp;RAS&nbsp;8";
                break;
            case 112:
                tmp = "DataFire&nbsp;RAS&nbsp;4&nbsp;B4U";
                break;
            case 132:
                tmp = "DataFire&nbsp;DSP&nbsp;30&nbsp;cPCI";
                break;
            case 133:
                tmp = "DataFire&nbsp;DSP&nbsp;60&nbsp;cPCI";
                break;
            case 134:
                tmp = "DataFire&nbsp;DSP&nbsp;24&nbsp;cPCI";
                break;
            case 135:
                tmp = "DataFire&nbsp;DSP&nbsp;48&nbsp;cPCI";
                break;
            case 113:
                tmp = "DataFire&nbsp;RAS&nbsp;4&nbsp;B4ST";
                break;
            case 385:
                tmp = "AccelePort&nbsp;2p";
                break;
            case 386:
                tmp = "AccelePort&nbsp;4p";
                break;
            case 387:
                tmp = "AccelePort&nbsp;8p";
                break;
            case 388:
                tmp = "AccelePort&nbsp;16p";
                break;
            case 389:
                tmp = "Acceleport&nbsp;4p&nbsp;MEI";
                break;
            case 390:
                tmp = "Acceleport&nbsp;8p&nbsp;MEI";
                break;
            case 391:
                tmp = "Acceleport&nbsp;16p&nbsp;MEI";
                break;
            case 392:
                tmp = "AccelePort&nbsp;32p";
                break;
            default:
                tmp = "Unknown";
                break;
        }

        return tmp;
    }

    /**
     * Every lookup and classification below goes through this call, so each of them triggers
     * getData.
     */
    public int getBoardType() {
        getData();
        return this.board_type;
    }

    /**
     * True for the twelve codes 96-107, the same set that getBoardConfiguration labels.
     */
    public boolean isChaska() {
        boolean chaska = false;

        switch (getBoardType()) {
            case 96:
            case 97:
            case 98:
            case 99:
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 107:
            case 106:
                chaska = true;
                break;
        }

        return chaska;
    }

    /**
     * True for codes 385-392. The MEI codes 389-391 lie inside this range, so isMEI implies
     * isHercules.
     */
    public boolean isHercules() {
        boolean hercules = false;

        switch (getBoardType()) {
            case 385:
            case 386:
            case 387:
            case 388:
            case 389:
            case 390:
            case 391:
            case 392:
                hercules = true;
                break;
        }

        return hercules;
    }

    public boolean isMEI() {
        boolean mei = false;

        switch (getBoardType()) {
            case 389:
            case 390:
            case 391:
                mei = true;
                break;
        }

        return mei;
    }

    /**
     * Codes 80-83 and 132-135. isHoustonE1 accepts only the subset 80, 81, 132 and 133.
     */
    public boolean isHouston() {
        boolean houston = false;

        switch (getBoardType()) {
            case 80:
            case 81:
            case 82:
            case 83:
            case 132:
            case 133:
            case 134:
            case 135:
                houston = true;
                break;
        }

        return houston;
    }

    /**
     * Every code accepted here is also accepted by isHouston.
     */
    public boolean isHoustonE1() {
        boolean houston = false;

        switch (getBoardType()) {
            case 80:
            case 81:
            case 132:
            case 133:
                houston = true;
                break;
        }

        return houston;
    }

    /**
     * Codes 112 and 113 only.
     */
    public boolean isLondon() {
        boolean london = false;

        switch (getBoardType()) {
            case 112:
            case 113:
                london = true;
                break;
        }

        return london;
    }

    public int getChannelsPerLine() {
        getData();
        return this.channels_per_line;
    }

    public long getCSCVersion() {
        getData();
        return csc_version;
    }

    public long getDaughterBoardRevision() {
        getData();
        return daughter_board_revision;
    }

    public String getDaughterBoardSerialNumber() {
        getData();
        return daughter_board_serial_number;
    }

    public long getFEPVersion() {
        getData();
        return this.fep_version;
    }

    /**
     * Only Hercules boards decode the numeric FEP version. Any other board, including one of
     * unknown type, returns the part number string instead.
     */
    public String getFEPVersionString() {
        String tmp = null;

        if (isHercules()) {
            long fep_version = getFEPVersion();
            tmp = convertFEPtoString(fep_version);
        } else
            tmp = getPartNumber();

        return tmp;
    }

    public int getLineCount() {
        getData();
        return this.line_count;
    }

    public int getLogicalChannel(int line, int channel) {
        return ((line - 1) * getChannelsPerLine()) + channel;
    }

    public long getMainBoardRevision() {
        getData();
        return main_board_revision;
    }

    public String getMainBoardSerialNumber() {
        getData();
        return main_board_serial_number;
    }

    public long getMemorySize() {
        getData();
        return this.memory_size;
    }

    public String getPartNumber() {
        getData();
        return this.part_number;
    }

    public long getPumpVersion() {
        getData();
        return pump_version;
    }

    /**
     * For example, 2 lines of 30 channels give 60. The result is 0 if either value is 0.
     */
    public int getTotalChannels() {
        return getChannelsPerLine() * getLineCount();
    }

    // each pair of hex digits of the version is shown as a decimal part, e.g. 01020300 -> 1.2.3
    public String convertFEPtoString(long fep_version) {
        // A version of 0 returns this HTML notice in the disabled foreground colour instead of a
        // number.
        String str = "<FONT COLOR=\"" + Defines.COLOR_FG_DISABLED + "\">Examplecorp Internal Use Only</FONT>";
        if (fep_version != 0) {
            StringBuffer tmp = new StringBuffer(8);
            // The hex text is left-padded with zeros to eight digits: 0x1020300 gives "1020300",
            // then "01020300", and so "1.2.3". Longer hex text is not padded, and the fourth part
            // then takes every digit from position 6 on.
            tmp.append(Long.toHexString(fep_version));

            for (int i = tmp.length(); i < 8; i++)
                tmp.insert(0, "0");

            String data = tmp.toString();
            String s1 = data.substring(0, 2);
            String s2 = data.substring(2, 4);
            String s3 = data.substring(4, 6);
            String s4 = data.substring(6);
            StringBuffer fep = new StringBuffer(12);

            // Each pair is parsed as decimal, so a pair holding a hex letter stops the build
            // there. For example, 0x01021a00 yields "1.2." because parsing "1a" throws and the
            // result keeps only what was already appended.
            try {
                fep.append(Integer.parseInt(s1));
                fep.append(".");
                fep.append(Integer.parseInt(s2));
                fep.append(".");
                fep.append(Integer.parseInt(s3));
                int s4int = Integer.parseInt(s4);
                if (s4int != 0) {
                    fep.append(".");
                    fep.append(s4int);
                }
            } catch (NumberFormatException ex) {
            }

            str = fep.toString();
        }
        return str;
    }
}
