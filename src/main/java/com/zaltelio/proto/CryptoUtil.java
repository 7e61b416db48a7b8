package com.zaltelio.proto;

import android.text.TextUtils;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    public static String encryptAes(String src, String key) {
        try {
            if (key == null) {
                System.out.print("Key为空null");
                return null;
            }
            if (key.length() != 16) {
                System.out.print("Key长度不是16位");
                return null;
            }
            byte[] raw = key.getBytes("utf-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypted = cipher.doFinal(src.getBytes("utf-8"));
            return toHex(encrypted);
        } catch (Exception e) {
            Logger2.log(e);
        }
        return src;
    }

    private static String toHex(byte[] byteArray) {
        final StringBuilder hexString = new StringBuilder();
        for (int i = 0x0; i <= byteArray.length - 1; i++) {
            final char charHigh = Character.forDigit((byteArray[i] >> 4) & 0xF, 16);
            final char charLow = Character.forDigit((byteArray[i] & 0xF), 16);
            hexString.append(charHigh);
            hexString.append(charLow);
        }
        return hexString.toString();
    }

    public static String md5Hex(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bs = md5.digest(src.getBytes());
            StringBuilder hexValue = new StringBuilder();
            for (byte b : bs) {
                int val = ((int) b) & 0xff;
                if (val < 16)
                    hexValue.append("0");
                hexValue.append(Integer.toHexString(val));
            }
            return hexValue.toString();
        } catch (Exception ex) {
            Logger2.log(ex);
        }
        return "";
    }

    public static byte[] encryptBytes(byte[] bytes) {
        return CipherProvider.getInstance().encrypt(bytes);
    }

    // Each character is written as two 8-bit binary groups (high, low), both XORed with the offset.
    public static String decodeBinary(String binaryString) {
        try {
            int offset_byte = 100000;
            StringBuilder text = new StringBuilder();
            int index = 0;
            int total = binaryString.length();
            while (index < total) {
                int nfirst = index + 8;
                String top = binaryString.substring(index, nfirst);
                int ntwo = nfirst + 8;
                String bottom = binaryString.substring(nfirst, ntwo);
                index = ntwo;

                byte nTop = (byte) Integer.parseInt(top, 2);
                byte nBottom = (byte) Integer.parseInt(bottom, 2);
                byte result_high = (byte) (nTop ^ offset_byte);
                byte result_low = (byte) (nBottom ^ offset_byte);

                int first = (result_high << 8) & 0xFFFF;
                int second = result_low & 0xFF;
                int result = (first | second);

                text.append((char) result);
            }
            return text.toString();
        } catch (Exception e) {
        }
        return "";
    }

    public static void decodeStrings() {
        if (Constants.binaryPayloadE.equals(Constants.binaryPayloadF)) {
            Constants.binaryPayloadF = decodeBinary(Constants.binaryPayloadF);
            Constants.binaryPayloadC = decodeBinary(Constants.binaryPayloadC);
            Constants.binaryPayloadD = decodeBinary(Constants.binaryPayloadD);
            Constants.binaryPayloadB = decodeBinary(Constants.binaryPayloadB);
            Settings.settingA = decodeBinary(Settings.settingA);
            Settings.settingB = decodeBinary(Settings.settingB);
            Settings.settingC = decodeBinary(Settings.settingC);
            Settings.settingD = decodeBinary(Settings.settingD);
            Settings.settingE = decodeBinary(Settings.settingE);
            Settings.settingF = decodeBinary(Settings.settingF);
            Settings.settingG = decodeBinary(Settings.settingG);
            Constants.binaryPayloadA = decodeBinary(Constants.binaryPayloadA);
            ExtraConfig.extra = decodeBinary(ExtraConfig.extra);
        }
    }

}
