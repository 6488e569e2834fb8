package com.ixvetix.home.util;

/**
 * Conversions of robot data values for display.
 */
public class DataConverterHelper {
    /** A byte-sized value as two hex digits, e.g. 10 as "0A". */
    public static String intToHex(int value) {
        return String.format("%02X", value & 0xFF);
    }
}
