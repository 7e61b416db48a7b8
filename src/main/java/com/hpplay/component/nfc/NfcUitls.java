/*
 * Helpers for writing NFC data: building a URI NDEF record whose payload starts with a one-byte
 * prefix code, converting bit strings and ints to bytes, deriving a four-byte value from a
 * password's MD5 hex digest, and writing an NDEF message to a tag. Every method is static and
 * stateless, so they can be called in any order.
 */
package com.hpplay.component.nfc;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.Tag;
import android.nfc.tech.Ndef;

import com.hpplay.component.common.utils.CLog;

import java.math.BigInteger;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Set;

public class NfcUitls {

    private static final String TAG = "NfcUitls";

    /**
     * Accepts only 4- or 8-character binary strings; any other length returns 0, and a non-binary
     * character makes parseInt throw. For 8 bits a leading '1' is read as two's complement, so
     * "10000001" parses to 129 and becomes 129 - 256 = -127.
     */
    public static byte bitToByte(String bit) {
        int bitSize = bit.length();
        if (bitSize != 8 && bitSize != 4) {
            return 0;
        }
        int result = Integer.parseInt(bit, 2);
        if (bitSize == 8) {
            result = bit.charAt(0) == '0' ? result : result - 256;
        }
        return (byte) result;
    }

    /**
     * Looks for the first non-empty prefix in UriPrefix.URI_PREFIX_MAP, in the map's iteration
     * order, that the url starts with, ignoring case. It strips that prefix and stores its code as
     * payload byte 0. With no match the code stays 0 and the whole url follows. The rest of the
     * url is encoded with the platform default charset.
     */
    public static NdefRecord createUriRecord(String url) {
        byte prefixCode = 0x00;
        Set<Byte> uriPrefixSet = UriPrefix.URI_PREFIX_MAP.keySet();
        for (Byte code : uriPrefixSet) {
            String prefixStr = UriPrefix.URI_PREFIX_MAP.get(code).toLowerCase();
            if (!"".equals(prefixStr) && url.toLowerCase().startsWith(prefixStr)) {
                prefixCode = code;
                url = url.substring(prefixStr.length());
                break;
            }
        }
        byte[] urlBytes = url.getBytes();
        byte[] data = new byte[1 + urlBytes.length];
        data[0] = prefixCode;
        System.arraycopy(urlBytes, 0, data, 1, urlBytes.length);
        return new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_URI,
                new byte[0], data);
    }

    /**
     * Encodes the chars as UTF-8 and copies the first four bytes of the encoder's backing array,
     * so callers pass four single-byte characters, as pwdConvert does with hex digits.
     */
    public static byte[] getBytes(char[] chars) {
        Charset cs = Charset.forName("UTF-8");
        CharBuffer cb = CharBuffer.allocate(chars.length);
        cb.put(chars);
        ((Buffer) cb).flip();
        ByteBuffer bb = cs.encode(cb);
        byte[] temp = bb.array();
        byte[] data = new byte[]{temp[0], temp[1], temp[2], temp[3]};
        return data;
    }

    /**
     * Packs the int little-endian, so 0x12345678 becomes {0x78, 0x56, 0x34, 0x12}; the byte cast
     * keeps only the low eight bits of each shifted value.
     */
    public static byte[] intToByteArray(int value) {
        byte[] data = new byte[4];
        data[0] = (byte) (value & 0xff);
        data[1] = (byte) ((value & 0xff00) >> 8);
        data[2] = (byte) ((value & 0xff0000) >> 16);
        data[3] = (byte) ((value & 0xff000000) >> 24);
        return data;
    }

    /**
     * Returns the ASCII bytes of the first two and last two hex digits of the password's MD5
     * digest. A null password, or any exception (logged), returns null.
     */
    public static byte[] pwdConvert(String password) {
        if (password == null) {
            return null;
        } else {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(password.getBytes("UTF-8"));
                byte[] md5Bytes = md5.digest();
                BigInteger bi = new BigInteger(1, md5Bytes);
                String md5Str = bi.toString(16);
                // BigInteger.toString drops leading zeros, so a digest starting with 0x0f would
                // give 31 characters; padding restores 32 so that indexes 0, 1, 30 and 31 always
                // point at the same digest positions.
                while (md5Str.length() < 32) {
                    md5Str = "0" + md5Str;
                }
                char int1 = md5Str.charAt(0);
                char int2 = md5Str.charAt(1);
                char int3 = md5Str.charAt(30);
                char int4 = md5Str.charAt(31);
                return getBytes(new char[]{int1, int2, int3, int4});
            } catch (Exception e) {
                CLog.w(TAG, e);
            }
        }
        return null;
    }

    /**
     * Returns true only after writeNdefMessage completes. A tag without NDEF support, a read-only
     * tag, a message larger than getMaxSize, or any exception (logged) returns false. The finally
     * block closes the connection on every path, including exceptions.
     */
    public static boolean writeTag(NdefMessage message, Tag tag) {
        int size = message.toByteArray().length;
        Ndef ndef = Ndef.get(tag);
        try {
            if (ndef != null) {
                ndef.connect();
                if (ndef.isWritable()) {
                    CLog.i(TAG, "ndef getMaxSize : " + ndef.getMaxSize() + " data len " + size);
                    if (ndef.getMaxSize() < size) {
                        ndef.close();
                        return false;
                    } else {
                        ndef.writeNdefMessage(message);
                        CLog.i(TAG, "write Ndef Message success");
                        ndef.close();
                        return true;
                    }
                }
            } else {
                CLog.i(TAG, "ndef is null ");
            }
        } catch (Exception e) {
            CLog.w(TAG, e);
        } finally {
            try {
                if (ndef != null) {
                    ndef.close();
                }
            } catch (Exception e) {
                CLog.w(TAG, e);
            }
        }
        return false;
    }
}
