/*
 * Holds the run formatting recorded before a tracked change, built the same way as CT_RPr: each
 * recognized child name gets a new record, which is stored in its single field and returned. Other
 * names go to the ElementRecord base. The property list matches CT_RPr except that rPrChange is
 * absent, so a change element nested here is kept in no field. Fields stay null for properties the
 * element did not carry.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * The run properties before a tracked change.
 */
public class CT_RPrOriginal extends ElementRecord {

	/**
	 * The fields mirror CT_RPr one for one, including the w2 name. A property added to CT_RPr
	 * needs the same field and branch here, or it will not be kept for the earlier formatting.
	 */
	public CT_String rStyle;
	public CT_Fonts rFonts;
	public CT_OnOff b;
	public CT_OnOff bCs;
	public CT_OnOff i;
	public CT_OnOff iCs;
	public CT_OnOff caps;
	public CT_OnOff smallCaps;
	public CT_OnOff strike;
	public CT_OnOff dstrike;
	public CT_OnOff outline;
	public CT_OnOff shadow;
	public CT_OnOff emboss;
	public CT_OnOff imprint;
	public CT_OnOff noProof;
	public CT_OnOff snapToGrid;
	public CT_OnOff vanish;
	public CT_OnOff webHidden;
	public CT_Color color;
	public CT_SignedTwipsMeasure spacing;
	/**
	 * w2 is filled from the child element named w, as in CT_RPr.
	 */
	public CT_TextScale w2;
	public CT_HpsMeasure kern;
	public CT_SignedHpsMeasure position;
	public CT_HpsMeasure sz;
	public CT_HpsMeasure szCs;
	public CT_Highlight highlight;
	public CT_Underline u;
	public CT_TextEffect effect;
	public CT_Border bdr;
	public CT_Shd shd;
	public CT_FitText fitText;
	public CT_VerticalAlignRun vertAlign;
	public CT_OnOff rtl;
	public CT_OnOff cs;
	public CT_Em em;
	public CT_Language lang;
	public CT_EastAsianLayout eastAsianLayout;
	public CT_OnOff specVanish;
	public CT_OnOff oMath;

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Branch order has no effect on the result, since each name matches at most one literal. A
		// null name matches none, because each literal is the receiver of equals.
		if ("rStyle".equals(name)) {
			rStyle = new CT_String();
			return rStyle;
		} else if ("rFonts".equals(name)) {
			rFonts = new CT_Fonts();
			return rFonts;
		} else if ("b".equals(name)) {
			b = new CT_OnOff();
			return b;
		} else if ("bCs".equals(name)) {
			bCs = new CT_OnOff();
			return bCs;
		} else if ("i".equals(name)) {
			i = new CT_OnOff();
			return i;
		} else if ("iCs".equals(name)) {
			iCs = new CT_OnOff();
			return iCs;
		} else if ("caps".equals(name)) {
			caps = new CT_OnOff();
			return caps;
		} else if ("smallCaps".equals(name)) {
			smallCaps = new CT_OnOff();
			return smallCaps;
		} else if ("strike".equals(name)) {
			strike = new CT_OnOff();
			return strike;
		} else if ("dstrike".equals(name)) {
			dstrike = new CT_OnOff();
			return dstrike;
		} else if ("outline".equals(name)) {
			outline = new CT_OnOff();
			return outline;
		} else if ("shadow".equals(name)) {
			shadow = new CT_OnOff();
			return shadow;
		} else if ("emboss".equals(name)) {
			emboss = new CT_OnOff();
			return emboss;
		} else if ("imprint".equals(name)) {
			imprint = new CT_OnOff();
			return imprint;
		} else if ("noProof".equals(name)) {
			noProof = new CT_OnOff();
			return noProof;
		} else if ("snapToGrid".equals(name)) {
			snapToGrid = new CT_OnOff();
			return snapToGrid;
		} else if ("vanish".equals(name)) {
			vanish = new CT_OnOff();
			return vanish;
		} else if ("webHidden".equals(name)) {
			webHidden = new CT_OnOff();
			return webHidden;
		} else if ("color".equals(name)) {
			color = new CT_Color();
			return color;
		} else if ("spacing".equals(name)) {
			spacing = new CT_SignedTwipsMeasure();
			return spacing;
		} else if ("w".equals(name)) {
			// Example: a w child yields a CT_TextScale in w2, and a second w child replaces it
			// with a new one.
			w2 = new CT_TextScale();
			return w2;
		} else if ("kern".equals(name)) {
			kern = new CT_HpsMeasure();
			return kern;
		} else if ("position".equals(name)) {
			position = new CT_SignedHpsMeasure();
			return position;
		} else if ("sz".equals(name)) {
			sz = new CT_HpsMeasure();
			return sz;
		} else if ("szCs".equals(name)) {
			szCs = new CT_HpsMeasure();
			return szCs;
		} else if ("highlight".equals(name)) {
			highlight = new CT_Highlight();
			return highlight;
		} else if ("u".equals(name)) {
			u = new CT_Underline();
			return u;
		} else if ("effect".equals(name)) {
			effect = new CT_TextEffect();
			return effect;
		} else if ("bdr".equals(name)) {
			// bdr and shd reuse the record types that paragraph properties use for borders and
			// shading.
			bdr = new CT_Border();
			return bdr;
		} else if ("shd".equals(name)) {
			shd = new CT_Shd();
			return shd;
		} else if ("fitText".equals(name)) {
			fitText = new CT_FitText();
			return fitText;
		} else if ("vertAlign".equals(name)) {
			vertAlign = new CT_VerticalAlignRun();
			return vertAlign;
		} else if ("rtl".equals(name)) {
			rtl = new CT_OnOff();
			return rtl;
		} else if ("cs".equals(name)) {
			cs = new CT_OnOff();
			return cs;
		} else if ("em".equals(name)) {
			em = new CT_Em();
			return em;
		} else if ("lang".equals(name)) {
			lang = new CT_Language();
			return lang;
		} else if ("eastAsianLayout".equals(name)) {
			eastAsianLayout = new CT_EastAsianLayout();
			return eastAsianLayout;
		} else if ("specVanish".equals(name)) {
			specVanish = new CT_OnOff();
			return specVanish;
		} else if ("oMath".equals(name)) {
			// oMath is the last branch, so after it only the base class can handle the name.
			oMath = new CT_OnOff();
			return oMath;
		}
		// This record has no rPrChange branch, so that element name arrives here too.
		return super.getHandlerWithSetMember(name);
	}
}
