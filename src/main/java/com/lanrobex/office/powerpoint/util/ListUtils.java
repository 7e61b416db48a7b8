/*
 * Builds a bullet's text from the paragraph's bullet property. A character bullet gives its
 * character and a space. An auto-number bullet takes the last entry of item.indexs and writes it
 * as letters, roman or decimal digits. The number type's enum name chooses the system, the case
 * and the punctuation. Any other bullet gives an empty string. The width is measured in the
 * context's current font.
 */
package com.lanrobex.office.powerpoint.util;

import com.lanrobex.office.powerpoint.properties.TextBulletProperty;
import com.lanrobex.office.powerpoint.properties.ext.TextBulletNumberType;
import com.lanrobex.office.powerpoint.properties.getter.ParagraphPropertiesGetter;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.screenbox.ListItemInfo;

/**
 * The text of a list item's bullet (its character, or its number in the list's scheme followed by
 * a space) and its width in the context's font.
 */
public final class ListUtils {

	/**
	 * Pairs with ROMAN_VALUES by index, largest first, so roman() can subtract greedily; letters
	 * are lowercase until an UpperCase type raises them.
	 */
	private static final String[] ROMAN = { "m", "cm", "d", "cd", "c", "xc", "l", "xl", "x", "ix", "v", "iv", "i" };
	private static final int[] ROMAN_VALUES = { 1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1 };

	private ListUtils() {
	}

	public static String getListItemText(ListItemInfo item, ParagraphPropertiesGetter parProps) {
		TextBulletProperty bullet = parProps.getTextBullet();
		if (bullet instanceof TextBulletProperty.CharBullet) {
			return ((TextBulletProperty.CharBullet) bullet).getCharacter() + " ";
		}
		if (!(bullet instanceof TextBulletProperty.AutoNumberBullet) || item.indexs == null) {
			return "";
		}
		TextBulletNumberType type = ((TextBulletProperty.AutoNumberBullet) bullet).getNumberType();
		// The last index is this item's own number at its level.
		int number = item.indexs[item.indexs.length - 1];
		String name = type.name();
		String text;
		// For a type whose name starts with Roman, contains UpperCase and ends with Period, number
		// 4 gives "IV. ".
		if (name.startsWith("Alpha")) {
			text = alpha(number);
		} else if (name.startsWith("Roman")) {
			text = roman(number);
		} else {
			text = String.valueOf(number);
		}
		if (name.contains("UpperCase")) {
			text = text.toUpperCase();
		}
		// ParenBoth is tested first, so a name ending in it takes both parentheses.
		if (name.endsWith("ParenBoth")) {
			text = "(" + text + ")";
		} else if (name.endsWith("ParenR") || name.endsWith("ParenRight")) {
			text = text + ")";
		} else if (name.endsWith("Period")) {
			text = text + ".";
		}
		return text + " ";
	}

	/**
	 * The width in pixels of the bullet text, in the font the context holds (the list's span
	 * properties set in it).
	 */
	public static float getListItemTextWidth(ListItemInfo item, GraphicsContext gc,
			ParagraphPropertiesGetter parProps) {
		return gc.getFont().getTextWidth(getListItemText(item, parProps));
	}

	private static String alpha(int number) {
		StringBuilder text = new StringBuilder();
		// Letters run a to z, then aa; 27 gives "aa" and 28 gives "ab". Numbers below 1 count as
		// 1.
		for (int n = Math.max(number, 1); n > 0; n = (n - 1) / 26) {
			text.insert(0, (char) ('a' + (n - 1) % 26));
		}
		return text.toString();
	}

	private static String roman(int number) {
		StringBuilder text = new StringBuilder();
		// Numbers below 1 count as 1; 14 takes x, then iv, giving "xiv".
		int n = Math.max(number, 1);
		for (int i = 0; i < ROMAN.length; i++) {
			for (; n >= ROMAN_VALUES[i]; n -= ROMAN_VALUES[i]) {
				text.append(ROMAN[i]);
			}
		}
		return text.toString();
	}
}
