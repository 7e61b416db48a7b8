/*
 * Static byte helpers for the protocol module: joining and slicing arrays, splitting an HTTP/RTSP
 * message at the blank line that ends its headers, little- and big-endian number conversion,
 * uppercase hex and Base64 text, and random bytes from one shared SecureRandom. getBody and
 * readBodyLength both locate that blank line through indexOf. The store methods reach
 * SharedPreferences through ModuleLinker's application context. When no context can be found,
 * saving does nothing and reading returns null or 0. Byte arrays are kept as NO_WRAP Base64
 * strings, and readBytes decodes them with the same flag.
 */
package com.hpplay.component.protocol;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.modulelinker.api.ModuleLinker;

import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Byte helpers of the protocol module: slicing, joining, number and hex conversion, the body of an
 * HTTP/RTSP message, and the module's small store (keys of paired devices, counters), kept in the
 * app's SharedPreferences.
 */
public class ByteArrayUtils {
    private static final String TAG = "ByteArrayUtils";
    private static final String PREFS_NAME = "hpplay_protocol";
    /**
     * CRLF CRLF, the empty line that closes a header block; only its first occurrence is used.
     */
    private static final byte[] HEADER_END = {'\r', '\n', '\r', '\n'};
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * Shared by all threads through getSeq; the atomic increment keeps each returned value
     * distinct within the process.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();

    public static byte[] concat(byte[] first, byte[] second) {
        // Null inputs count as empty, so concat(null, {1,2}) gives {1,2} and the result is never
        // null.
        if (first == null) {
            first = new byte[0];
        }
        if (second == null) {
            second = new byte[0];
        }
        byte[] result = new byte[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * length bytes from start.
     */
    public static byte[] subBytes(byte[] data, int start, int length) {
        // No checks of its own: a negative length, or a range past the end of data, throws; length
        // 0 gives an empty array.
        byte[] result = new byte[length];
        System.arraycopy(data, start, result, 0, length);
        return result;
    }

    public static byte[] subArray(byte[] data, int start, int length) {
        return subBytes(data, start, length);
    }

    public static byte[] copyRange(byte[] data, int start, int length) {
        return subBytes(data, start, length);
    }

    /**
     * The bytes after the blank line that ends the headers; empty when there is none.
     */
    public static byte[] getBody(byte[] message) {
        if (message == null) {
            return new byte[0];
        }
        // Example: for "A: 1\r\n\r\nxy" the blank line starts at index 4, so start is 8 and the
        // body is the 2 bytes "xy".
        int end = indexOf(message, HEADER_END);
        if (end < 0) {
            return new byte[0];
        }
        int start = end + HEADER_END.length;
        return subBytes(message, start, message.length - start);
    }

    public static byte[] extractBody(byte[] message) {
        return getBody(message);
    }

    public static byte[] extractPayload(byte[] message) {
        return getBody(message);
    }

    /**
     * The Content-Length that the message's headers announce, or 0.
     */
    public static int readBodyLength(byte[] message) {
        int end = indexOf(message, HEADER_END);
        // Only the header part is scanned, or the whole message when no blank line exists, so a
        // Content-Length inside the body is never read.
        String headers = new String(message, 0, end < 0 ? message.length : end);
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            // colon > 0 skips lines with no name; the name is trimmed and compared ignoring case,
            // and the first matching line decides the result.
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                try {
                    return Integer.parseInt(line.substring(colon + 1).trim());
                } catch (NumberFormatException e) {
                    // An unparsable value reads as 0, the same as a missing header.
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * The message without its headers.
     */
    public static byte[] stripLengthHeader(byte[] message) {
        return getBody(message);
    }

    public static int indexOf(byte[] data, byte[] pattern) {
        outer:
        for (int i = 0; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * The first size bytes as an unsigned number, little-endian.
     */
    public static Long bytesToNumber(byte[] data, int size) {
        return bytesToNumber(data, size, false);
    }

    public static Long bytesToNumber(byte[] data, int size, boolean bigEndian) {
        long value = 0;
        for (int i = 0; i < size; i++) {
            // Little-endian reads the last byte first so that it ends in the high bits. Example:
            // {0x34,0x12} with size 2 gives 0x1234 = 4660, and with bigEndian true gives 0x3412.
            int index = bigEndian ? i : size - 1 - i;
            // & 0xFF stops negative bytes from sign-extending; with size above 8 the earliest
            // bytes shift out of the long.
            value = (value << 8) | (data[index] & 0xFF);
        }
        return value;
    }

    /**
     * value in size bytes, little-endian.
     */
    public static byte[] numberToBytes(long value, int size) {
        byte[] result = new byte[size];
        for (int i = 0; i < size; i++) {
            // Byte i holds bits 8i to 8i+7, so 0x1234 with size 2 gives {0x34, 0x12}, the inverse
            // of bytesToNumber; higher bits are dropped.
            result[i] = (byte) (value >>> (8 * i));
        }
        return result;
    }

    /**
     * value in 4 bytes, big-endian (network order).
     */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static String toHex(byte[] data) {
        if (data == null) {
            return "";
        }
        char[] chars = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // Two uppercase digits per byte, high nibble first; & 0x0F undoes sign extension, so
            // (byte) 0xAB gives "AB".
            chars[i * 2] = HEX[(data[i] >> 4) & 0x0F];
            chars[i * 2 + 1] = HEX[data[i] & 0x0F];
        }
        return new String(chars);
    }

    public static String toHexString(byte[] data) {
        return toHex(data);
    }

    public static String bytesToString(byte[] data) {
        // NO_WRAP adds no line breaks, which matches how readBytes decodes stored values.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * 32 random bytes, a seed for a key pair.
     */
    public static byte[] randomBytes() {
        byte[] seed = new byte[32];
        RANDOM.nextBytes(seed);
        return seed;
    }

    /**
     * A fresh session token for a request line.
     */
    public static byte[] generateKey() {
        byte[] key = new byte[16];
        RANDOM.nextBytes(key);
        return key;
    }

    /**
     * A number that rises with each call, for the sessions this process opens.
     */
    public static int getSeq() {
        // The first call returns 1; after Integer.MAX_VALUE calls the value wraps to negative.
        return SEQ.incrementAndGet();
    }

    public static Object loadModule(String clazzId) {
        // Passes no constructor arguments, and ModuleLinker keeps the created object, so later
        // calls return the same one.
        return ModuleLinker.getInstance().loadModule(clazzId);
    }

    private static SharedPreferences prefs() {
        Context context = ModuleLinker.getInstance().getContext();
        // A null context here turns every store method into a no-op or a default.
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores data under key; null removes it.
     */
    public static void saveBytes(String key, byte[] data) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            CLog.w(TAG, "no context, cannot save " + key);
            return;
        }
        if (data == null) {
            // apply writes in the background: reads see the change at once, but the file may be
            // written later.
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, bytesToString(data)).apply();
        }
    }

    public static byte[] readBytes(String key) {
        SharedPreferences prefs = prefs();
        // A missing key or no context gives null.
        String value = prefs == null ? null : prefs.getString(key, null);
        return value == null ? null : Base64.decode(value, Base64.NO_WRAP);
    }

    public static void saveInt(String key, int value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public static int getInt(String key) {
        SharedPreferences prefs = prefs();
        // A missing key and a stored 0 both read as 0.
        return prefs == null ? 0 : prefs.getInt(key, 0);
    }

    public static String getString(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(key, null);
    }
}
