/*
 * Describes a virtual background through a source type, a color, an optional source string and a
 * blur degree. All four fields are public and also have getter/setter pairs, so direct writes and
 * setter calls change the same state.
 */
package com.netease.lava.api.model;

public class RTCVirtualBackgroundSource {
    public int backgroundSourceType;
    public int color;
    /**
     * Starts null; toString then prints it as 'null' inside the quotes.
     */
    public String source = null;

    public int getBackgroundSourceType() {
        return backgroundSourceType;
    }

    public void setBackgroundSourceType(int backgroundSourceType) {
        this.backgroundSourceType = backgroundSourceType;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getBlurDegree() {
        return blur_degree;
    }

    public void setBlurDegree(int blur_degree) {
        this.blur_degree = blur_degree;
    }

    /**
     * Declared after the accessors that use it, which Java allows for fields; it defaults to 0.
     */
    public int blur_degree;

    @Override
    public String toString() {
        return "RTCVirtualBackgroundSource{" +
                "backgroundSourceType=" + backgroundSourceType +
                ", color=" + color +
                ", source='" + source + '\'' +
                ", blur_degree=" + blur_degree +
                '}';
    }
}
