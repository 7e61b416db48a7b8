/*
 * An Android RectF that also carries one character, pairing the character with its bounding box.
 */
package com.lanrobex.office.pdf.core;

import android.graphics.RectF;

public class TextChar extends RectF {
    public char c;

    public TextChar(float l, float t, float r, float b, char c) {
        super(l, t, r, b);
        this.c = c;
    }
}
