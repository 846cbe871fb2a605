package com.taldalia.game.utils.encryption;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 of a UTF-8 string as lower-case hex (used for request signs).
 */
public class Sha1Utils {

    public static String encrypt(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            return MD5Utils.toHex(digest.digest(str.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
