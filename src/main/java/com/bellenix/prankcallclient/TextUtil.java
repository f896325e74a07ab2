/*
 * Static text helpers that convert code points to strings, convert dotted IPv4 addresses to and
 * from a long, and format phone numbers.
 */
package com.bellenix.prankcallclient;

public class TextUtil 
{	
	public static int timeSeed() {
		return (int)(System.currentTimeMillis() % Integer.MAX_VALUE);
	}

	public static String codePointToString(int codePoint) {
		return new String(new int[] { codePoint }, 0, 1);
	}

	public static String codePointsToString(int[] codePoints) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < codePoints.length; ++i) {
			sb.append(Character.toChars(codePoints[i]));
		}
		return sb.toString();
	}
	
	public static String ipLongToString(long address)
	{
	    StringBuilder ip = new StringBuilder(15);
	    for (int i = 0; i < 4; i++) {
	        // Takes the low byte first and inserts it at the front, so 0x0A000001 becomes
	        // 10.0.0.1.
	        ip.insert(0, Long.toString(address & 0xff));
	        if (i < 3) {
	            ip.insert(0, '.');
	        }
	        address >>= 8;
	    }
	    return ip.toString();
	}

	public static String formatPhoneNumber(String in)
	{
		// Only 11-character input is split 3-4-4, e.g. 01012345678 to 010-1234-5678; any other
		// length comes back unchanged.
		if (in.length() != 11)
			return in;
		
	    return new StringBuilder().append(in.substring(0, 3)).append("-")
	            .append(in.substring(3, 7)).append("-").append(in.substring(7, 11)).toString();
	}
	
	public static long ipStringToLong(String ip) {
	    long num = 0;
	    String[] addrArray = ip.split("\\.");
	    for (int i = 3; i >= 0; i--) {
	        num |= Long.parseLong(addrArray[3 - i]) << i * 8;
	    }
	    return num;
	}
}
