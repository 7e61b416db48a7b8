package com.lanrobex.office.wio.docmodel.properties;

/**
 * Properties of one list level (ids 900..999: 901 start, 902 format, 903 text, 904 ...).
 */
public class LvlProperties extends HashMapElementProperties {

	private static final long serialVersionUID = 1L;

	/**
	 * Int: the number the level starts at.
	 */
	public static final int StartAt = 901;

	/**
	 * Int: the numbering format (0 decimal, 1 upper roman, 2 lower roman, 3 upper letter, 4
	 * lower letter, 23 bullet, ...).
	 */
	public static final int NumberingFormat = 902;

	/**
	 * String: the label text, with %1..%9 standing for the levels' numbers.
	 */
	public static final int NumberingText = 903;

	/**
	 * Int: the paragraph style linked to the level.
	 */
	public static final int ParagraphStyle = 904;

	/**
	 * Container: the run properties of the label (its font among them, id 101).
	 */
	public static final int SpanProperties = 909;

	@Override
	public LvlProperties clone() throws CloneNotSupportedException {
		return (LvlProperties) super.clone();
	}
}
