/*
 * Builds and reads a text-framed packet. getByteStream writes a four-digit, zero-padded total
 * length, then the type bytes, then the body bytes, all UTF-8. getString splits a raw byte array
 * through bytesToString into the first four bytes, one type byte and the rest. Set type and body
 * before getByteStream; it ignores the stored bodyLen and recomputes the length from the bytes.
 */
package com.hpplay.happycast.entity;

import java.io.UnsupportedEncodingException;
import java.text.NumberFormat;

public class SocketPacket {

    private String bodyLen;
    private String body;
    private String type;

    public String getBodyLen() {
        return bodyLen;
    }

    public String getBody() {
        return body;
    }

    public String gettype() {
        return type;
    }

    public void setBodyLen(String bodyLen) {
        this.bodyLen = bodyLen;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void settype(String type) {
        this.type = type;
    }

    public byte[] getByteStream() throws UnsupportedEncodingException {
        // A null body or type makes this throw NullPointerException.
        byte[] bodyBytes = body.getBytes("utf-8");
        byte[] typeBytes = type.getBytes("utf-8");

        int bodyLen = bodyBytes.length;
        int typeLen = typeBytes.length;
        int lengthLen = 4;
        // The total includes the four length digits: type "1" and body "abc" give 4+1+3 = 8,
        // written as "0008".
        int totalLen = lengthLen + typeLen + bodyLen;
        byte[] resBytes = new byte[totalLen];
        int index = 0;
        NumberFormat numberFormat = NumberFormat.getNumberInstance( ) ;
        numberFormat.setMinimumIntegerDigits( 4 );//不足4位，前补0
        numberFormat.setGroupingUsed( false );
        // Totals must stay at or below 9999 to fit the four slots; only the first four digit bytes
        // are copied.
        byte[] len = numberFormat.format(totalLen).getBytes();
        for (int i = 0; i < lengthLen; i++) {
            resBytes[index++] = len[i];
        }
        for (int i = 0; i < typeLen; i++) {
            resBytes[index++] = typeBytes[i];
        }
        for (int i = 0; i < bodyLen; i++) {
            resBytes[index++] = bodyBytes[i];
        }
        return resBytes;
    }

    /**
     * msg must be at least 5 bytes; the result rejoins length, type and body in wire order.
     */
    public String getString(byte[] msg) {
        String bodyLen = bytesToString(msg, 0, 4);
        String body = bytesToString(msg, 5, msg.length);
        String type = bytesToString(msg, 4, 5);
        String result = bodyLen + type + body;
        return result;
    }


    public String bytesToString(byte[] b, int start, int end) {
        String res = "";

        byte[] sub;
        // Only the range length is checked against the array length, so the caller must keep end
        // within the array.
        if (b.length < end - start) {
            return res;
        } else {
            sub = new byte[end - start];
            for (int i = 0; i < end - start; i++) {
                sub[i] = b[start++];
            }
            res = new String(sub);
        }
        return res;
    }

    @Override
    public String toString() {
        // Puts type first, unlike the length-type-body order of getString.
        return type + bodyLen + body;
    }
}
