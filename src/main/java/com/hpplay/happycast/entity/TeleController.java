/*
 * Holds a length, an int body, a byte body and a byte type, each with a getter and setter; the
 * fields are package-private, so code in this package can bypass the accessors.
 */
package com.hpplay.happycast.entity;

public class TeleController {
    int length;
    int body;
    byte bBody;
    byte type;

    public byte getbBody() {
        return bBody;
    }

    public void setbBody(byte bBody) {
        this.bBody = bBody;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getBody() {
        return body;
    }

    public void setBody(int body) {
        this.body = body;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

}
