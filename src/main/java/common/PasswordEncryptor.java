/*
 * Hashes a password with MD5 over its UTF-8 bytes and returns the 32-character lowercase hex
 * digest. Each byte becomes one "%02x" pair, so leading zeros are kept and negative bytes print
 * unsigned (for example, -1 becomes "ff"). A null password throws NullPointerException.
 */
package common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** 密码加密：登录、注册和修改密码时发给服务器的密码（MD5，小写十六进制） */
public class PasswordEncryptor {

    public static String encrypt(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
