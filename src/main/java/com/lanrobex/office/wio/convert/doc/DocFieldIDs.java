package com.lanrobex.office.wio.convert.doc;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The field types of a .doc file (flt, [MS-DOC] 2.9.90) by the keyword that starts a field's
 * instruction: a field's begin character carries it.
 */
public class DocFieldIDs {

	/** A field whose instruction could not be parsed. */
	public static final byte UNKNOWN = 0x01;

	private static final String[] NAMES = { "REF", "XE", "FTNREF", "SET", "IF", "INDEX", "TC", "STYLEREF", "RD",
			"SEQ", "TOC", "INFO", "TITLE", "SUBJECT", "AUTHOR", "KEYWORDS", "COMMENTS", "LASTSAVEDBY", "CREATEDATE",
			"SAVEDATE", "PRINTDATE", "REVNUM", "EDITTIME", "NUMPAGES", "NUMWORDS", "NUMCHARS", "FILENAME", "TEMPLATE",
			"DATE", "TIME", "PAGE", "=", "QUOTE", "INCLUDE", "PAGEREF", "ASK", "FILLIN", "DATA", "NEXT", "NEXTIF",
			"SKIPIF", "MERGEREC", "DDE", "DDEAUTO", "GLOSSARY", "PRINT", "EQ", "GOTOBUTTON", "MACROBUTTON",
			"AUTONUMOUT", "AUTONUMLGL", "AUTONUM", "IMPORT", "LINK", "SYMBOL", "EMBED", "MERGEFIELD", "USERNAME",
			"USERINITIALS", "USERADDRESS", "BARCODE", "DOCVARIABLE", "SECTION", "SECTIONPAGES", "INCLUDEPICTURE",
			"INCLUDETEXT", "FILESIZE", "FORMTEXT", "FORMCHECKBOX", "NOTEREF", "TOA", "TA", "MERGESEQ", null, null,
			"DATABASE", "AUTOTEXT", "COMPARE", "ADDIN", null, "FORMDROPDOWN", "ADVANCE", "DOCPROPERTY", null,
			"CONTROL", "HYPERLINK", "AUTOTEXTLIST", "LISTNUM", "HTMLCONTROL", "BIDIOUTLINE", "ADDRESSBLOCK",
			"GREETINGLINE", "SHAPE" };

	/** The first flt of NAMES (REF). */
	private static final int FIRST = 0x03;

	private static final Map<String, Byte> IDS = new HashMap<String, Byte>();

	static {
		for (int i = 0; i < NAMES.length; i++) {
			if (NAMES[i] != null) {
				IDS.put(NAMES[i], (byte) (FIRST + i));
			}
		}
	}

	/**
	 * The flt of a field instruction ("HYPERLINK \"http://...\"", " PAGE ", "=2*3"): that of its
	 * first word, or UNKNOWN.
	 */
	public static byte getFieldID(String instruction) {
		String code = instruction.trim();
		if (code.startsWith("=")) {
			return IDS.get("=");
		}
		int end = 0;
		while (end < code.length() && !Character.isWhitespace(code.charAt(end)) && code.charAt(end) != '\\') {
			end++;
		}
		Byte id = IDS.get(code.substring(0, end).toUpperCase(Locale.ROOT));
		return id == null ? UNKNOWN : id;
	}
}
