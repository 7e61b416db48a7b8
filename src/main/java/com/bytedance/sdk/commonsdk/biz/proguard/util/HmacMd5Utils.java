/*
 * Signs a string with HMAC-MD5 under a key built inside the class and returns the digest as hex
 * text. sign gets the key from getSecretKey, and hmacHex runs hmacMd5 on the bytes of key and
 * content, then turns the 16-byte result into 32 characters with toHex. Failures are logged and
 * give a fixed fallback string instead of an exception.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HmacMd5Utils {
	
	private static final char[] HEX_DIGITS = {(char) 0x30, (char) 0x31, (char) 0x32, (char) 0x33, (char) 0x34, (char) 0x35, (char) 0x36, (char) 0x37, (char) 0x38, (char) 0x39, (char) 0x61, (char) 0x62, (char) 0x63, (char) 0x64, (char) 0x65, (char) 0x66};
	
	private static String hmacHex(String key, String value) {
		try {
			byte[] sign = hmacMd5(key.getBytes(), value.getBytes());
			if (sign != null) {
				return toHex(sign);
			}
		} catch (Exception e) {
			LogUtil.logException("", e);
		}
		return "0000000000000000";
	}
	
	/**
	 * 二进制转十六进制
	 *
	 * @param bytes
	 * @return String
	 */
	private static String toHex(byte[] bytes) {
		if (bytes == null) {
			return "";
		}
		final StringBuilder ret = new StringBuilder(bytes.length << 1);
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xF0 before the unsigned shift keeps the index in 0..15 for negative
			// bytes: a byte of -1 gives index 15 twice.
			ret.append(HEX_DIGITS[(bytes[i] & 0xF0) >>> 4]);
			ret.append(HEX_DIGITS[bytes[i] & 0x0F]);
		}
		return ret.toString();
	}
	
	/**
	 * md5摘要算法
	 *
	 * @param text
	 * @return
	 */
	private static byte[] md5(byte[] text) {
		try {
			if (text != null) {
				MessageDigest msgDigest = MessageDigest.getInstance("MD5");
				
				msgDigest.update(text);
				return msgDigest.digest();
			}
		} catch (Exception e) {
			LogUtil.logError("", e);
		}
		return null;
	}
	
	/**
	 * Hmac_MD5算法
	 *
	 * @param key
	 * @param text
	 * @return
	 * @throws NoSuchAlgorithmException
	 */
	private static byte[] hmacMd5(byte[] key, byte[] text) throws NoSuchAlgorithmException {
		// 64 is the MD5 block size; the key is fitted to exactly this length.
		int b = 64; //    byte-length in SHA1 or MD5 is 64;
		byte[] ipad = new byte[b];
		byte[] opad = new byte[b];
		
		for (int i = 0; i < b; ++i) {
			ipad[i] = 0x36;
			opad[i] = 0x5c;
		}
		
		byte[] new_key = new byte[b];
		
		byte[] tmpkey = key;
		// A key over 64 bytes is hashed first, so an 80-byte key becomes 16 bytes and is then
		// zero-padded. The key from getSecretKey is 64 hex characters, so it is used as is.
		if (key.length > b) {
			tmpkey = md5(key);
		}
		
		for (int i = 0; i < tmpkey.length; ++i) {
			new_key[i] = tmpkey[i];
		}
		if (tmpkey.length < b) {
			for (int i = tmpkey.length; i < b; ++i) {
				new_key[i] = (byte) 0x00;
			}
		}
		byte[] innerkey = new byte[b];
		for (int i = 0; i < b; ++i) {
			innerkey[i] = (byte) (new_key[i] ^ ipad[i]);
		}
		
		// The inner input is the key xor ipad followed by the text, 64 + text.length bytes; its
		// MD5 gives 16 bytes.
		byte[] newBytes = new byte[text.length + innerkey.length];
		
		for (int i = 0; i < innerkey.length; i++) {
			newBytes[i] = innerkey[i];
		}
		
		for (int i = 0; i < text.length; i++) {
			newBytes[i + b] = text[i];
		}
		
		byte[] tmp = md5(newBytes);
		
		byte[] outerkey = new byte[b];
		for (int i = 0; i < b; ++i) {
			outerkey[i] = (byte) (new_key[i] ^ opad[i]);
		}
		
		// The outer input is 64 + 16 = 80 bytes, and its MD5 is the final 16-byte signature.
		newBytes = new byte[tmp.length + outerkey.length];
		for (int i = 0; i < outerkey.length; i++) {
			newBytes[i] = outerkey[i];
		}
		for (int i = 0; i < tmp.length; i++) {
			newBytes[i + b] = tmp[i];
		}
		
		text = md5(newBytes);
		
		return text;
	}
	
	public static String sign(String content) {
		String key = getSecretKey();
		String sign = hmacHex(key, content);
		return sign;
	}
	
	/**
	 * 此处还原SecretKey
	 *
	 * @return SecretKey
	 */
	private static String getSecretKey() {
		try {
			String secretKey = "QrEzl1ZDLQ4A64EL4QkizutPqz9vylAu";
			byte[] keyByte = secretKey.getBytes();
			// Adds each index to its byte, wrapping within the byte range; the loop expects
			// exactly 32 bytes.
			for (byte i = 0; i < 32; i++) {
				keyByte[i] += i;
			}
			return toHex(keyByte);
		} catch (Exception e) {
			return null;
		}
	}
}
