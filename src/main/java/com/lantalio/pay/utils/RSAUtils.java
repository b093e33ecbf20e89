/*
 * Encrypts with an RSA public key built from decimal strings: getPublicKey parses modulus and
 * exponent, and encryptByPublicKey pads with PKCS#1 v1.5 and returns Base64 text.
 */
package com.lantalio.pay.utils;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * RSA公钥加密
 */
public class RSAUtils {

    /**
     * 由十进制的模和指数生成公钥
     */
    public static RSAPublicKey getPublicKey(String modulus, String exponent) throws Exception {
        // BigInteger(String) reads base 10; hex or other non-digit text throws
        // NumberFormatException.
        RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(modulus), new BigInteger(exponent));
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(spec);
    }

    /**
     * 公钥加密，返回Base64文本
     */
    public static String encryptByPublicKey(byte[] data, RSAPublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // doFinal takes one block, so data longer than the key's byte length minus 11 throws.
        return Base64.encode(cipher.doFinal(data));
    }
}
