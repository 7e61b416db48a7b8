package com.lanrobex.office.word.view;

import java.util.EnumMap;
import java.util.Map;

/**
 * Font formats of a text range: those put in are set, those missing are unset (or mixed, when read
 * from a range).
 */
public class FontFormatSet {

	public enum FormatName {
		FONT_SIZE, TEXT_COLOR, BOLD, ITALIC, UNDERLINE_TYPE, STRIKETHROUGH
	}

	private final Map<FormatName, Object> mFormats = new EnumMap<>(FormatName.class);

	public void putInt(FormatName name, int value) {
		mFormats.put(name, value);
	}

	public void putBool(FormatName name, boolean value) {
		mFormats.put(name, value);
	}

	public int getInt(FormatName name) {
		return (Integer) mFormats.get(name);
	}

	public boolean getBool(FormatName name) {
		return (Boolean) mFormats.get(name);
	}

	public boolean contains(FormatName name) {
		return mFormats.containsKey(name);
	}
}
