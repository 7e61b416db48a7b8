/*
 * Plain holder for one codec entry: its name, MIME type and maximum size string, with a readable
 * dump for logs.
 */
package com.hpplay.common.utils.codec;

public class CodecBean {
    public String name;
    public String type;
    public String resolution;


    @Override
    public String toString() {
        return "CodecBean{" +
                "name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", resolution='" + resolution + '\'' +
                '}';
    }
}
