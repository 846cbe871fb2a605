/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lower-case hex characters.
 */
package com.taldalia.game.utils.encryption;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a UTF-8 string as lower-case hex (used for request signs).
 */
public class MD5Utils {

    public static String md5(String str) throws UnsupportedEncodingException {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(str.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            // Wrapped unchecked so callers only handle the encoding exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Masking with 0xff turns a signed byte such as -1 into 255, written as "ff". %02x pads 10 to
     * "0a", giving two characters per byte.
     */
    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
