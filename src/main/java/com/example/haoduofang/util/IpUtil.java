/*
 * Converts between dotted IPv4 text and a packed long, and masks the first two parts of a dotted
 * address for display.
 */
package com.example.haoduofang.util;

public class IpUtil {

    public static long ipToLong(String ipAddress) {
        long result = 0;
        String[] ipAddressInArray = ipAddress.split("\\.");
        for (int i = 0; i < ipAddressInArray.length; i++) {
            // Part i is shifted left by (3 - i) * 8 bits, so parts 1, 2, 3 and 4 give 16777216 +
            // 131072 + 768 + 4 = 16909060; a non-numeric part throws NumberFormatException.
            int power = 3 - i;
            long ip = Long.parseLong(ipAddressInArray[i]);
            result |= (ip << (power * 8));
        }
        return result;
    }

    public static String longToIp(long ip) {
        return ((ip >> 24) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                (ip & 0xFF);
    }

    public static String maskIp(String ipAddress) {
        String[] ipAddressInArray = ipAddress.split("\\.");
        if (ipAddressInArray.length == 4) {
            // Only input with exactly four parts is masked; anything else comes back unchanged.
            return "*.*." + ipAddressInArray[2] + "." + ipAddressInArray[3];
        }
        return ipAddress;
    }
}
