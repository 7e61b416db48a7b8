/*
 * Parses the style string once, when built, into a map of lower-cased names to trimmed values;
 * each getter then reads one name back as text, or null when the style lacked it.
 */
package com.lanrobex.office.wio.convert.docx;

import java.util.HashMap;
import java.util.Map;

/**
 * The properties of a VML shape's style attribute ("position:absolute;margin-left:10pt;width:100pt;
 * ..."), by name.
 */
public class ExtractStyle {

	private final Map<String, String> values = new HashMap<String, String>();

	public ExtractStyle(String style) {
		for (String item : style.split(";")) {
			int colon = item.indexOf(':');
			// Each item splits at its first colon, so "a: b:c" keeps "b:c"; an item without a
			// colon, or starting with one, is skipped, and a repeated name keeps its last value.
			if (colon > 0) {
				values.put(item.substring(0, colon).trim().toLowerCase(), item.substring(colon + 1).trim());
			}
		}
	}

	public String getRotation() {
		return values.get("rotation");
	}

	public String getFlip() {
		return values.get("flip");
	}

	public String getLeft() {
		return values.get("left");
	}

	public String getTop() {
		return values.get("top");
	}

	public String getMarginLeft() {
		return values.get("margin-left");
	}

	public String getMarginTop() {
		return values.get("margin-top");
	}

	public String getZIndex() {
		return values.get("z-index");
	}

	public String getWidth() {
		return values.get("width");
	}

	public String getHeight() {
		return values.get("height");
	}
}
