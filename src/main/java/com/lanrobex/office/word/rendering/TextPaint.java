/*
 * Anti-aliased text paint with extra fields for a global color override, an original-size flag and
 * a raw text size.
 */
package com.lanrobex.office.word.rendering;

import android.graphics.Paint;

public class TextPaint extends android.text.TextPaint {

	public boolean useGlobalColor;
	public boolean useOriginalSize;

	public int globalBgColor;
	public int globalTextColor;

	public int rawTextSize;

	public TextPaint() {
		super(Paint.ANTI_ALIAS_FLAG);
	}
}
