package com.lanrobex.office.env;

import android.graphics.Typeface;

/**
 * Finds the typeface for a font name of a document.
 */
public final class TypefaceManager {

	private TypefaceManager() {
	}

	/**
	 * The system typeface of that family name in that style (the default family when the system
	 * has none of that name).
	 */
	public static Typeface create(String familyName, int style) {
		return Typeface.create(familyName, style);
	}
}
