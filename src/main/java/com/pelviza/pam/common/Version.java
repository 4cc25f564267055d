package com.pelviza.pam.common;

public class Version {
    public static final int Major = 2;
    public static final int Minor = 0;
    public static final int Build = 2;
    public static final int Devel = 0;

    /**
     * Omits Devel, e.g. v2.0.2; the display string below adds it: 2.0.2.0.
     */
    public static String getVersion() {
        return "v" + Major + "." + Minor + "." + Build;
    }

    public static String getVersionDisplayString() {
        return "" + Major + "." + Minor + "." + Build + "." + Devel;
    }
}
