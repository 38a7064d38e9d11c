package cn.zalretro.materialutil.imagehash;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The sign of a file's bytes: their MD5 digest as 32 lowercase hex digits.
 */
public class FileSignUtil {

    public static String getSign(byte[] bytes) {
        try {
            StringBuilder sign = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sign.append(String.format("%02x", b));
            }
            return sign.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
