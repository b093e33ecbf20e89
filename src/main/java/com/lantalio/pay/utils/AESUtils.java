package com.lantalio.pay.utils;

import com.lantalio.tools.log.QLog;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    private static byte[] iv = "01M2w3q4b5c6t7k8".getBytes();

    public static byte[] encrypt(String content, byte[] password) {
        try {
            SecretKeySpec key = new SecretKeySpec(password, "AES");
            AlgorithmParameterSpec paramSpec = new IvParameterSpec(iv);
            Cipher ecipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            ecipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
            return ecipher.doFinal(content.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            QLog.e("AESClientUtil.encrypt() is NoSuchAlgorithmException", e);
        } catch (NoSuchPaddingException e) {
            QLog.e("AESClientUtil.encrypt() is NoSuchPaddingException", e);
        } catch (InvalidKeyException e) {
            QLog.e("AESClientUtil.encrypt() is InvalidKeyException", e);
        } catch (IllegalBlockSizeException e) {
            QLog.e("AESClientUtil.encrypt() is IllegalBlockSizeException", e);
        } catch (BadPaddingException e) {
            QLog.e("AESClientUtil.encrypt() is BadPaddingException", e);
        } catch (InvalidAlgorithmParameterException e) {
            QLog.e("AESClientUtil.encrypt() is InvalidAlgorithmParameterException", e);
        } catch (UnsupportedEncodingException e) {
            QLog.e("AESClientUtil.encrypt() is UnsupportedEncodingException", e);
        }
        return null;
    }

    public static byte[] encryptBytes(byte[] content, byte[] password) {
        try {
            SecretKeySpec key = new SecretKeySpec(password, "AES");
            AlgorithmParameterSpec paramSpec = new IvParameterSpec(iv);
            Cipher ecipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            ecipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
            return ecipher.doFinal(content);
        } catch (NoSuchAlgorithmException e) {
            QLog.e("AESClientUtil.encrypt() is NoSuchAlgorithmException", e);
        } catch (NoSuchPaddingException e) {
            QLog.e("AESClientUtil.encrypt() is NoSuchPaddingException", e);
        } catch (InvalidKeyException e) {
            QLog.e("AESClientUtil.encrypt() is InvalidKeyException", e);
        } catch (IllegalBlockSizeException e) {
            QLog.e("AESClientUtil.encrypt() is IllegalBlockSizeException", e);
        } catch (BadPaddingException e) {
            QLog.e("AESClientUtil.encrypt() is BadPaddingException", e);
        } catch (InvalidAlgorithmParameterException e) {
            QLog.e("AESClientUtil.encrypt() is InvalidAlgorithmParameterException", e);
        }

        return null;
    }

    public static String decrypt(byte[] value, byte[] keyword) {
        String result = "";
        try {
            SecretKeySpec key = new SecretKeySpec(keyword, "AES");
            AlgorithmParameterSpec paramSpec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
            result = new String(cipher.doFinal(value), "UTF-8");
        } catch (Exception e) {
            QLog.e("decrypt() is err", e);
            return null;
        }

        return result;
    }

}
