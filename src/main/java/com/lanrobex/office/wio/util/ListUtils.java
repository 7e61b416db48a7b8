/*
 * Builds list-related property objects and renders the label text shown before a list paragraph.
 * getListItemText reads the numbering text and format from the paragraph's list properties and
 * fills each level placeholder through makeLevelString, which picks decimal, Roman, letter or
 * Chinese numerals by format code. Paragraph indents are written as IntProperty values.
 */
package com.lanrobex.office.wio.util;

import com.lanrobex.office.SymbolFontsMappins;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ListProperties;
import com.lanrobex.office.wio.docmodel.properties.ListPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;

/**
 * Utils for lists functionality.
 */
public class ListUtils {
/**
	 * Creates the List document property for new list element.
	 * @param abstractListID The abstract list identifier.
	 * @return the List document property for new list element.
	 */
	public static ElementProperties createListFromAbstract(
			int abstractListID) {
		ListProperties lp = new ListProperties();
		lp.setProperty(800, IntProperty.create(abstractListID));
		return lp;
	}

	/**
	 * Retrieves abstract list id for given list id
	 * @return The abstract list identifier of given list.
	 */
	public static int getAbstractListId(IWordDocument doc, int listID) {

		// Property 800 holds the abstract list id, and a list without it counts as its own
		// abstract list, so its own id comes back.
		IntProperty abstractListIDProp = (IntProperty) doc.getListProperties(listID).getProperty(800);
		if (abstractListIDProp == null)
			return listID;
		else {
			int abstractListID = abstractListIDProp.getValue();
			return abstractListID;
		}

	}

	/**
	 * counters holds one count per level from the top down to the paragraph's own level, which is
	 * the last entry. A paragraph with no list properties gets a single space.
	 */
	public static String getListItemText(IWordDocument doc, int[] counters,
			ParagraphPropertiesGetter ppg) {
		ListPropertiesGetter lpg = ppg.getListProps();
		if (lpg == null)
			return " ";

		int fmt = lpg.getNumberingFormat();
		StringProperty sp = lpg.getNumberingText();

		String ret = "";

		int level = counters.length - 1;
		if (sp != null) {
			// 23: symbol bullet text
			if(fmt == 23){
				String sourceFileName = lpg.getFontName();
				ret = SymbolFontsMappins.convertString(sp.getValue(),sourceFileName);
			}else{
				ret = sp.getValue();
				// Placeholders %1 to %9 stand for levels 0 to 8. Levels deeper than the current
				// one become empty, the current level uses fmt, and shallower ones use their own
				// level format. With text "%1.%2." and counters {3, 2} at level 1, both in the
				// default decimal format, the result is "3.2.".
				for (int i = 0; i <= 8; i++) {
					String pattern = "%" + Integer.toString(i + 1);
					if (ret.contains(pattern)) {
						String level_txt = "";
						if (i >= level) {
							level_txt = (i == level ? makeLevelString(
									counters[i], fmt) : "");
						} else {
							int current_fmt = lpg.getNumberingFormat(i);
							level_txt = makeLevelString(counters[i], current_fmt);
						}

						ret = ret.replaceAll(pattern, level_txt);
					}
				}
			}
		} else {
			ret = makeLevelString(counters[level], fmt);
		}

		return ret;
	}

	private static String makeLevelString(int number, int format) {
		String ret;
		switch (format) {
		case 3:
			ret = numToUpperLetter(number);
			break;
		case 4:

			ret = numToLowerLetter(number);
			break;
		case 1:
			ret = RomanNumerals.numToRoman(number).toUpperCase();
			break;
		case 2:
			ret = RomanNumerals.numToRoman(number);
			break;
		case 37:
		case 39: {
			ret = IntToSmallChineseNumber.toChinese(number);
			break;
		}
		// Any unlisted format, including 0, falls back to decimal digits. Format 23 gives the
		// replacement character U+FFFD.
		default:
			ret = Integer.toString(number);
			break;
		case 23:
			ret = "\ufffd";
			break;

		}

		return ret;
	}

	public static ParagraphProperties makeParagraphProperties(int indent,
			int hanging) {
		ParagraphProperties ret = new ParagraphProperties();
		ret.setProperty(209,
				IntProperty.create(indent));

		// Property 209 is always set, but 210 only when hanging is zero or more, so a negative
		// value leaves it unset.
		if (hanging >= 0)
			ret.setProperty(210,
					IntProperty.create(hanging));

		return ret;
	}

	/**
	 * Letters count in bijective base 26: 1 is a, 26 is z, and 28 gives rn 27, which yields b and
	 * then a, so ab. Values below 1 are clamped to a.
	 */
	private static String numToLowerLetter(int number) {
		int rn = number;
		if (rn < 1)
			rn = 1;
		rn--;
		if (rn >= 26) {
			StringBuilder builder = new StringBuilder();
			while (rn >= 0) {
				int b = rn;
				rn = b % 26;
				builder.insert(0, (char) (97 + rn));
				rn = b / 26 - 1;
			}
			return builder.toString();
		}
		return Character.toString((char) (rn + 97));
	}

	private static String numToUpperLetter(int number) {
		int rn = number;
		if (rn < 1)
			rn = 1;
		rn--;
		if (rn >= 26) {
			StringBuilder builder = new StringBuilder();
			while (rn >= 0) {
				int b = rn;
				rn = b % 26;
				builder.insert(0, (char) (65 + rn));
				rn = b / 26 - 1;
			}
			return builder.toString();
		}
		return Character.toString((char) (rn + 65));
	}
}
