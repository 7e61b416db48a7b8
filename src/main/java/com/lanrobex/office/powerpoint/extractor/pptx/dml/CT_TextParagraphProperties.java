/*
 * Holds the formatting of a paragraph. setAttributes parses margins, level, indent, alignment, tab
 * size and line-breaking flags. getHandlerWithSetMember builds records for spacing, bullet
 * settings, tab stops, default run properties and extensions. Absent attributes leave Java
 * defaults: 0 for ints, false for booleans and null for strings, and each child record stays null
 * unless its element appears.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextParagraphProperties extends ElementRecord {
	/**
	 * marL, marR, indent and defTabSz hold the parsed integers as given, with no unit conversion.
	 */
	public int marL;
	public int marR;
	/**
	 * Stored exactly as parsed, with no range check on the level number.
	 */
	public int lvl;
	public int indent;
	/**
	 * algn and fontAlgn keep the attribute text verbatim rather than mapping it to constants.
	 */
	public String algn;
	public int defTabSz;
	public boolean rtl;
	public boolean eaLnBrk;
	public String fontAlgn;
	public boolean latinLnBrk;
	public boolean hangingPunct;
	public CT_TextSpacing lnSpc;
	public CT_TextSpacing spcBef;
	public CT_TextSpacing spcAft;
	public CT_TextBulletColorFollowText buClrTx;
	public CT_Color buClr;
	public CT_TextBulletSizeFollowText buSzTx;
	public CT_TextBulletSizePercent buSzPct;
	public CT_TextBulletSizePoint buSzPts;
	public CT_TextBulletTypefaceFollowText buFontTx;
	public CT_TextFont buFont;
	public CT_TextNoBullet buNone;
	public CT_TextAutonumberBullet buAutoNum;
	public CT_TextCharBullet buChar;
	public CT_TextBlipBullet buBlip;
	public CT_TextTabStopList tabLst;
	public CT_TextCharacterProperties defRPr;
	public CT_OfficeArtExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// Non-integer text in any integer attribute throws NumberFormatException out of this
		// method, and attributes later in the sequence are then not read.
		String valMarL = attributes.getValue("marL");
		if(valMarL != null) {
			marL = Integer.parseInt(valMarL);
		}
		String valMarR = attributes.getValue("marR");
		if(valMarR != null) {
			marR = Integer.parseInt(valMarR);
		}

		String valLvl = attributes.getValue("lvl");
		if(valLvl != null) {
			lvl = Integer.parseInt(valLvl);
		}

		String valIndent = attributes.getValue("indent");
		if(valIndent != null) {
			indent = Integer.parseInt(valIndent);
		}

		String valAlgn = attributes.getValue("algn");
		if(valAlgn != null) {
			algn = new String(valAlgn);
		}

		String valDefTabSz = attributes.getValue("defTabSz");
		if(valDefTabSz != null) {
			defTabSz = Integer.parseInt(valDefTabSz);
		}

		// Boolean attributes here accept "true" in any case, or "1"; "0", "false" or any other
		// present text yields false.
		String valRtl = attributes.getValue("rtl");
		if(valRtl != null) {
			rtl = (Boolean.parseBoolean(valRtl)
					|| "1".equals(valRtl));
		}

		String valEaLnBrk = attributes.getValue("eaLnBrk");
		if(valEaLnBrk != null) {
			eaLnBrk = (Boolean.parseBoolean(valEaLnBrk)
					|| "1".equals(valEaLnBrk));
		}

		String valFontAlgn = attributes.getValue("fontAlgn");
		if(valFontAlgn != null) {
			fontAlgn = new String(valFontAlgn);
		}

		String valLatinLnBrk = attributes.getValue("latinLnBrk");
		if(valLatinLnBrk != null) {
			latinLnBrk = (Boolean.parseBoolean(valLatinLnBrk)
					|| "1".equals(valLatinLnBrk));
		}

		String valHangingPunct = attributes.getValue("hangingPunct");
		if(valHangingPunct != null) {
			hangingPunct = (Boolean.parseBoolean(valHangingPunct)
					|| "1".equals(valHangingPunct));
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// lnSpc, spcBef and spcAft all use CT_TextSpacing; only the element name decides which
		// slot is filled.
		if("lnSpc".equals(name)) {
			return lnSpc = new CT_TextSpacing();
		} else if("spcBef".equals(name)) {
			return spcBef = new CT_TextSpacing();
		} else if("spcAft".equals(name)) {
			return spcAft = new CT_TextSpacing();
		} else if("buClrTx".equals(name)) {
			// Bullet color, size, font and kind each have separate fields. If both buSzPct and
			// buSzPts appear, both become non-null, because nothing here chooses between
			// alternatives.
			return buClrTx = new CT_TextBulletColorFollowText();
		} else if("buClr".equals(name)) {
			return buClr = new CT_Color();
		} else if("buSzTx".equals(name)) {
			return buSzTx = new CT_TextBulletSizeFollowText();
		} else if("buSzPct".equals(name)) {
			return buSzPct = new CT_TextBulletSizePercent();
		} else if("buSzPts".equals(name)) {
			return buSzPts = new CT_TextBulletSizePoint();
		} else if("buFontTx".equals(name)) {
			return buFontTx = new CT_TextBulletTypefaceFollowText();
		} else if("buFont".equals(name)) {
			return buFont = new CT_TextFont();
		} else if("buNone".equals(name)) {
			return buNone = new CT_TextNoBullet();
		} else if("buAutoNum".equals(name)) {
			return buAutoNum = new CT_TextAutonumberBullet();
		} else if("buChar".equals(name)) {
			return buChar = new CT_TextCharBullet();
		} else if("buBlip".equals(name)) {
			return buBlip = new CT_TextBlipBullet();
		} else if("tabLst".equals(name)) {
			return tabLst = new CT_TextTabStopList();
		} else if("defRPr".equals(name)) {
			// Reuses CT_TextCharacterProperties, the same type that holds a run's own rPr.
			return defRPr = new CT_TextCharacterProperties();
		} else if("extLst".equals(name)) {
			return extLst = new CT_OfficeArtExtensionList();
		}
		// Unknown child names throw a RuntimeException.
		throw new RuntimeException(
				"Element 'CT_TextParagraphProperties' sholdn't have child element '" + name + "'!");
	}
}
