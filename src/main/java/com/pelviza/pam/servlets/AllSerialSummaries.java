/*
 * Fetches status for every serial port of one adapter with command 103 and splits it into per-port
 * arrays. parseData reads the adapter number, type and port count, then one comma-separated
 * SUMMARIES entry per port, and spreads its 18 numbers over parallel arrays indexed by the 0-based
 * channel. Each per-port getter calls getData and returns 0 when there are no ports. The state,
 * flow and test-mode values feed the text and LED helpers used for display.
 */
package com.pelviza.pam.servlets;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class AllSerialSummaries extends MgmtChannelCommand {
    private static final int AllSerialSummariesCmd = 103;
    private int adapternumber;
    private int adaptertype;
    private int portcount;
    /**
     * All arrays below have portcount elements, or are all null when portcount is 0 or less. A
     * channel index must lie in 0..portcount-1.
     */
    private int[] state;
    private long[] tx_bytes;
    private long[] rx_bytes;
    private int[] rts;
    private int[] cts;
    private int[] dtr;
    private int[] dsr;
    private int[] dcd;
    private int[] in_flow_xonxoff;
    private int[] in_flow_rts;
    private int[] in_flow_dtr;
    private int[] out_flow_xonxoff;
    private int[] out_flow_cts;
    private int[] out_flow_dsr;
    private long[] parity_errors;
    private long[] overrun_errors;
    private long[] framing_errors;

    private int[] testmode;

    /**
     * Values of the state token. A state of 0, as in the all-zero fallback summary, matches none
     * of them.
     */
    public static final int SERIAL_CLOSED = 1;
    public static final int SERIAL_OPEN = 2;
    public static final int SERIAL_ACTIVE = 3;

    /**
     * Values of the flow-control tokens. Only ASSERTED changes the flow LEDs.
     */
    public static final int SERIAL_FLOW_DEASSERTED = 1;
    public static final int SERIAL_FLOW_ASSERTED = 2;

    public AllSerialSummaries(SNMPConnection connection, int adapter_number) {
        super(connection, AllSerialSummariesCmd, adapter_number, 0, 0);
    }

    protected void parseData(String data) {
        adapternumber = connection.parseInt(data, "ADAPTER_NUMBER", "0");
        adaptertype = connection.parseInt(data, "TYPE", "0");
        portcount = connection.parseInt(data, "CHANNEL_COUNT", "0");
        // Arrays are allocated anew on each parse, so nothing from an earlier reply survives.
        if (portcount > 0) {
            state = new int[portcount];
            tx_bytes = new long[portcount];
            rx_bytes = new long[portcount];
            rts = new int[portcount];
            cts = new int[portcount];
            dtr = new int[portcount];
            dsr = new int[portcount];
            dcd = new int[portcount];
            in_flow_xonxoff = new int[portcount];
            in_flow_rts = new int[portcount];
            in_flow_dtr = new int[portcount];
            out_flow_xonxoff = new int[portcount];
            out_flow_cts = new int[portcount];
            out_flow_dsr = new int[portcount];
            parity_errors = new long[portcount];
            overrun_errors = new long[portcount];
            framing_errors = new long[portcount];
            testmode = new int[portcount];
        } else {
            state = null;
            tx_bytes = null;
            rx_bytes = null;
            rts = null;
            cts = null;
            dtr = null;
            dsr = null;
            dcd = null;
            in_flow_xonxoff = null;
            in_flow_rts = null;
            in_flow_dtr = null;
            out_flow_xonxoff = null;
            out_flow_cts = null;
            out_flow_dsr = null;
            parity_errors = null;
            overrun_errors = null;
            framing_errors = null;
            testmode = null;
        }

        for (int i = 0; i < portcount; i++) {
            // Summaries are looked up with a 1-based index, so channel i reads entry i+1, with an
            // 18-zero string as the fallback.
            String tmp = connection.parseString(data, "SUMMARIES", i+1, "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0");

            StringTokenizer st = new StringTokenizer(tmp, ",");
            // a short summary leaves the remaining values of the port at 0
            try {
                // Token order differs from field order. After the state, the byte counts and the
                // five modem lines come the in and out XON/XOFF flags, then the three error
                // counters and the test mode. In-flow RTS and DTR and out-flow CTS and DSR come
                // last. Flag values are parsed as long and narrowed to int.
                state[i] = (int)Long.parseLong(st.nextToken());
                tx_bytes[i] = Long.parseLong(st.nextToken());
                rx_bytes[i] = Long.parseLong(st.nextToken());
                rts[i] = (int)Long.parseLong(st.nextToken());
                cts[i] = (int)Long.parseLong(st.nextToken());
                dtr[i] = (int)Long.parseLong(st.nextToken());
                dsr[i] = (int)Long.parseLong(st.nextToken());
                dcd[i] = (int)Long.parseLong(st.nextToken());
                in_flow_xonxoff[i] = (int)Long.parseLong(st.nextToken());
                out_flow_xonxoff[i] = (int)Long.parseLong(st.nextToken());
                parity_errors[i] = Long.parseLong(st.nextToken());
                overrun_errors[i] = Long.parseLong(st.nextToken());
                framing_errors[i] = Long.parseLong(st.nextToken());

                testmode[i] = (int)Long.parseLong(st.nextToken());

                in_flow_rts[i] = (int)Long.parseLong(st.nextToken());
                in_flow_dtr[i] = (int)Long.parseLong(st.nextToken());

                out_flow_cts[i] = (int)Long.parseLong(st.nextToken());
                out_flow_dsr[i] = (int)Long.parseLong(st.nextToken());
            } catch (NoSuchElementException nsee) {
            }
        }
    }

    public int getAdapterNumber() {
        getData();
        return adapternumber;
    }

    public int getAdapterType() {
        getData();
        return adaptertype;
    }

    /**
     * Only SERIAL_CLOSED counts as idle, so a port in an unknown state counts as in use.
     */
    public boolean isIdle(int channel) {
        return getState(channel) == SERIAL_CLOSED;
    }

    public int getPortCount() {
        getData();
        return portcount;
    }

    /**
     * For example, states Closed, Open, Active and Closed give 2 ports in use.
     */
    public int getPortsInUseCount() {
        int l_portcount = getPortCount();
        int inuse = 0;
        for (int i = 0; i < l_portcount; i++) {
            if (!isIdle(i))
                inuse++;
        }
        return inuse;
    }

    /**
     * When parsing found no ports, the null check returns 0 instead of failing. With ports
     * present, an index outside the port range still throws.
     */
    public int getState(int channel) {
        getData();
        return state == null ? 0 : state[channel];
    }

    /**
     * A reported test mode replaces the state text. Otherwise the state code maps to Closed, Open,
     * Active or Unknown.
     */
    public String getStateString(int channel) {
        String str = "";
        int l_test_mode = getTestMode(channel);
        if (SerialTestChannelMode.isTestMode(l_test_mode)) {
            str = SerialTestChannelMode.convertModeToString(l_test_mode);
        } else {
            switch (getState(channel)) {
                case SERIAL_CLOSED: 	str = "Closed";	break;
                case SERIAL_OPEN: 		str = "Open";	break;
                case SERIAL_ACTIVE: 	str = "Active";	break;
                default:				str = "Unknown";	break;
            }
        }
        return str;
    }

    public int getTestMode(int channel) {
        getData();
        return testmode == null ? 0 : testmode[channel];
    }

    public long getTxBytes(int channel) {
        getData();
        return tx_bytes == null ? 0 : tx_bytes[channel];
    }

    public long getRxBytes(int channel) {
        getData();
        return rx_bytes == null ? 0 : rx_bytes[channel];
    }

    public int getRTS(int channel) {
        getData();
        return rts == null ? 0 : rts[channel];
    }

    public int getCTS(int channel) {
        getData();
        return cts == null ? 0 : cts[channel];
    }

    public int getDTR(int channel) {
        getData();
        return dtr == null ? 0 : dtr[channel];
    }

    public int getDSR(int channel) {
        getData();
        return dsr == null ? 0 : dsr[channel];
    }

    public int getDCD(int channel) {
        getData();
        return dcd == null ? 0 : dcd[channel];
    }

    /**
     * Static, so it needs no fetched summary. SERIAL_OPEN picks LED image 1, and every other
     * state, SERIAL_ACTIVE included, picks image 2.
     */
    public static String getHardwareLED(int state) {
        return LED.getImageString(state == SERIAL_OPEN ? 1 : 2);
    }

    /**
     * LED image 0, used when the state is not known.
     */
    public static String getHardwareLEDUnknown() {
        return LED.getImageString(0);
    }

    public int getInFlowXOnXOff(int channel) {
        getData();
        return in_flow_xonxoff == null ? 0 : in_flow_xonxoff[channel];
    }

    public int getInFlowRTS(int channel) {
        getData();
        return in_flow_rts == null ? 0 : in_flow_rts[channel];
    }

    public int getInFlowDTR(int channel) {
        getData();
        return in_flow_dtr == null ? 0 : in_flow_dtr[channel];
    }

    public int getOutFlowXOnXOff(int channel) {
        getData();
        return out_flow_xonxoff == null ? 0 : out_flow_xonxoff[channel];
    }

    public int getOutFlowCTS(int channel) {
        getData();
        return out_flow_cts == null ? 0 : out_flow_cts[channel];
    }

    public int getOutFlowDSR(int channel) {
        getData();
        return out_flow_dsr == null ? 0 : out_flow_dsr[channel];
    }

    /**
     * Image 4 if any of the three in-flow signals equals SERIAL_FLOW_ASSERTED, else image 2. A
     * deasserted signal and 0 give the same image.
     */
    public String getInFlowLED(int channel) {
        boolean paused = getInFlowXOnXOff(channel) == SERIAL_FLOW_ASSERTED || getInFlowRTS(channel) == SERIAL_FLOW_ASSERTED || getInFlowDTR(channel) == SERIAL_FLOW_ASSERTED;
        return LED.getImageString(paused ? 4 : 2);
    }

    /**
     * Same rule as getInFlowLED, applied to the XON/XOFF, CTS and DSR out-flow signals.
     */
    public String getOutFlowLED(int channel) {
        boolean paused = getOutFlowXOnXOff(channel) == SERIAL_FLOW_ASSERTED || getOutFlowCTS(channel) == SERIAL_FLOW_ASSERTED || getOutFlowDSR(channel) == SERIAL_FLOW_ASSERTED;
        return LED.getImageString(paused ? 4 : 2);
    }

    public long getFramingErrors(int channel) {
        getData();
        return framing_errors == null ? 0 : framing_errors[channel];
    }

    public long getOverrunErrors(int channel) {
        getData();
        return overrun_errors == null ? 0 : overrun_errors[channel];
    }

    public long getParityErrors(int channel) {
        getData();
        return parity_errors == null ? 0 : parity_errors[channel];
    }
}
