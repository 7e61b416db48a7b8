/* Stand-in for the SVGAPlayer library (not the vendor's code): a loaded SVGA file. Its frames are not decoded here
 * (the vector renderer is not rebuilt); it keeps the file's name and bytes and plays as a one-second loop. */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    static final long LOOP_MS = 1000;

    private final String name;
    private final byte[] data;

    public SVGAVideoEntity(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }
}
