package com.dalderix.lwl.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5Util {

    /** MD5 of the text's UTF-8 bytes as 32 lowercase hex digits. */
    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // %032x restores the leading zeros that BigInteger drops, so the result is always 32
            // digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Java requires MD5 and UTF-8 to be present, so this throw is not expected.
            throw new RuntimeException(e);
        }
    }
}
