package dev.briralin.ykit;

import java.security.MessageDigest;

/**
 * One-way, deterministic encoding: the SHA-256 of the UTF-8 bytes, as lowercase hex.
 */
public class StringEncrypt {
    public static String encrypt(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8"))) {
                sb.append(Integer.toHexString(b & 0xff | 0x100).substring(1, 3));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
