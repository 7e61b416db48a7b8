/*
 * Builds small binary frames with DataOutputStream in big-endian order: a four-byte int header, a
 * type byte, then payload bytes. Where the header value matches the bytes written, it counts the
 * whole frame including itself (4 + 1 + payload). The widest overload writes length-prefixed UTF-8
 * strings followed by three one-byte fields, each preceded by a length byte of 1. Exceptions
 * caught by an overload's catch are logged and yield null.
 */
package com.hpplay.common.util;

import com.hpplay.common.logcollector.LePlayLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ParamUtils {

    private static String TAG = "ParamUtils";

    /**
     * getByteStream 获取一个byte流
     * @param paramter 参数的内容
     * @return
     */
    public static byte[] getByteStream(byte paramter) {
        // 5 = four header bytes plus one payload byte.
        int length = 5;
        byte[] bt = null;

        ByteArrayOutputStream btTemp = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(btTemp);
        try {
            out.writeInt(length);
            out.writeByte(paramter);
            bt = btTemp.toByteArray();
            return bt;
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            return null;
        }
    }

    /**
     * getByteStream 获取一个byte流
     * @param paramter1 类型
     * @param paramter2 参数的内容
     * @return
     */
    public static byte[] getByteStream(byte paramter1, byte paramter2) {
        // 6 = four header bytes plus two single bytes.
        int length = 6;
        byte[] bt = null;

        ByteArrayOutputStream btTemp = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(btTemp);
        try {
            out.writeInt(length);
            out.writeByte(paramter1);
            out.writeByte(paramter2);
            bt = btTemp.toByteArray();
            return bt;
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            return null;
        }
    }

    /**
     * getByteStream 获取一个byte流
     * @param paramter1 类型
     * @param paramter2 参数的内容
     * @return
     */
    public static byte[] getByteStream(byte paramter1, byte[] paramter2) {
        int length = 7;
        byte[] bt = null;

        ByteArrayOutputStream btTemp = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(btTemp);
        try {
            out.writeInt(length);
            out.writeByte(paramter1);
            // Writes the array's bytes as given, with no length prefix of their own.
            out.write(paramter2);
            bt = btTemp.toByteArray();
            return bt;
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            return null;
        }
    }

    /**
     * getByteStream 获取一个byte流
     * @param paramter1 类型
     * @return
     */
    public static byte[] getByteStream(byte paramter1, byte paramter2, byte paramter3, byte paramter4, byte paramter5) {
        // 9 = four header bytes plus five single bytes.
        int length = 9;
        byte[] bt = null;

        ByteArrayOutputStream btTemp = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(btTemp);
        try {
            out.writeInt(length);
            out.writeByte(paramter1);
            out.writeByte(paramter2);
            out.writeByte(paramter3);
            out.writeByte(paramter4);
            out.writeByte(paramter5);
            bt = btTemp.toByteArray();
            return bt;
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            return null;
        }
    }

    /**
     * getByteStream 获取一个byte流
     * @param paramter1 类型
     * @return
     */
    public static byte[] getByteStream(byte paramter1, byte paramter2, byte paramter3) {
        // 7 = four header bytes plus three single bytes.
        int length = 7;
        byte[] bt = null;

        ByteArrayOutputStream btTemp = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(btTemp);
        try {
            out.writeInt(length);
            out.writeByte(paramter1);
            out.writeByte(paramter2);
            out.writeByte(paramter3);
            bt = btTemp.toByteArray();
            return bt;
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            return null;
        }
    }

    /**
     * getByteStream 获取一个byte流
     * @param paramter1 类型
     * @return
     */
    public static byte[] getByteStream(byte paramter1, String paramter2, String paramter3, String paramter4,
                                       String paramter5, String paramter6, int paramter7) {
        int length = 0;
        byte[] bt = null;
        ByteArrayOutputStream btTemp = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(btTemp);
        LePlayLog.i(TAG, "security = " + paramter5 + ",hindden = " + paramter6);
        try {
            byte[] paramter2String = paramter2.getBytes("UTF8");
            byte[] paramter3String = paramter3.getBytes("UTF8");
            byte[] paramter4String = paramter4.getBytes("UTF8");
            // The security and hindden values arrive as decimal strings and are narrowed to one
            // byte. A non-numeric or null string throws an exception that the catch turns into
            // null.
            byte paramter5value = (byte) Integer.parseInt(paramter5);
            byte paramter6value = (byte) Integer.parseInt(paramter6);
            int paramter2length = paramter2String.length;
            int paramter3length = paramter3String.length;
            int paramter4length = paramter4String.length;
            //                  4          1               1+?             1+?            1+?              1+1          1+1      1+1
            length = 4 + 1 + (1 + paramter2length) + (1 + paramter3length) + (1 + paramter4length) + (1 + 1) + (1 + 1) + (1 + 1);
            // The header is 14 fixed bytes plus the three UTF-8 lengths. Example: ssid "abc" (3),
            // empty auth (0) and third string "xy" (2) give 14 + 5 = 19, which matches the bytes
            // written.
            out.writeInt(length);
            out.writeByte(paramter1);//type
            // Each string length is stored in one byte, so writeByte keeps only the low eight bits
            // of the count.
            out.writeByte(paramter2length);//length
            out.write(paramter2String);//ssid
            out.writeByte(paramter3length);//length
            // An empty auth still emits its zero length byte, so the field is present with no
            // content.
            if (paramter3length != 0) {
                out.write(paramter3String);//auth
            }
            out.writeByte(paramter4length);//length
            out.write(paramter4String);

            // Each trailing field is a length byte of 1 followed by its value; paramter7 is an int
            // that writeByte narrows to its low byte.
            out.writeByte(1);//length
            out.writeByte(paramter5value);//security
            out.writeByte(1);//length
            out.writeByte(paramter6value);//hindden
            out.writeByte(1);//length
            out.writeByte(paramter7);//hotelMode

            bt = btTemp.toByteArray();
            return bt;
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            return null;
        }
    }

    /**
     * getByteStream 获取一个byte流
     *
     * @param type
     * @param parameter
     * @return
     */
    public static byte[] getByteStream(byte type, String parameter) {
        /*
         * 4个字节长度 1个字节类型 n个字节UTF8格式的参数内容
         */
        ByteArrayOutputStream byteArraysoutputStream = new ByteArrayOutputStream();
        DataOutputStream dataoutputStream = new DataOutputStream(byteArraysoutputStream);
        byte[] bytes = null;
        try {
            bytes = parameter.getBytes("UTF8");
            int length = bytes.length;
            LePlayLog.i(TAG, "num =" + length);
            // The size counts itself: "ab" encodes to two UTF-8 bytes, so the header is 4 + 1 + 2
            // = 7 and the array returned is 7 bytes long.
            dataoutputStream.writeInt(4 + 1 + length);
            dataoutputStream.writeByte(type);
            dataoutputStream.write(bytes);
            return byteArraysoutputStream.toByteArray();
        } catch (IOException e) {
            LePlayLog.w(TAG, e);
            return null;
        }
    }

    /**
     * getByteStream 获取一个byte流
     * @param paramter1 类型
     * @param paramter2 参数的内容
     * @return
     */
    public static byte[] getByteStream(byte paramter1, int paramter2) {
        // 9 = 4 header + 1 type + 4 for the big-endian int payload.
        int length = 9;
        byte[] bt = null;

        ByteArrayOutputStream btTemp = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(btTemp);
        try {
            out.writeInt(length);
            out.writeByte(paramter1);
            out.writeInt(paramter2);
            out.flush();
            bt = btTemp.toByteArray();
            return bt;
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            return null;
        }

    }
}
