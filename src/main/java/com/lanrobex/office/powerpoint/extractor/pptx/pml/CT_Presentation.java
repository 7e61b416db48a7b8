/*
 * Gathers the top-level presentation element: fifteen optional child records, each stored in its
 * own field, and eleven attributes parsed into typed fields that start at default values.
 * setAttributes fills the scalar fields from one Attributes object. getHandlerWithSetMember is
 * invoked once per child element name and creates and returns the matching record. Child order is
 * not enforced, and any name outside the fifteen throws RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_PositiveSize2D;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextListStyle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Presentation extends ElementRecord {

	public CT_SlideMasterIdList sldMasterIdLst;

	public CT_NotesMasterIdList notesMasterIdLst;

	public CT_HandoutMasterIdList handoutMasterIdLst;

	public CT_SlideIdList sldIdLst;

	public CT_SlideSize sldSz;

	public CT_PositiveSize2D notesSz;

	public CT_SmartTags smartTags;

	public CT_EmbeddedFontList embeddedFontLst;

	public CT_CustomShowList custShowLst;

	public CT_PhotoAlbum photoAlbum;

	public CT_CustomerDataList custDataLst;

	public CT_Kinsoku kinsoku;

	public CT_TextListStyle defaultTextStyle;

	public CT_ModifyVerifier modifyVerifier;

	public CT_ExtensionList extLst;

	/**
	 * Integer.parseInt accepts only whole decimal numbers within int range. Text such as "50%" or
	 * "1e5" throws NumberFormatException, which setAttributes does not catch.
	 */
	public int serverZoom = 50000;

	public int firstSlideNum = 1;

	/**
	 * This defaults to true, so it is turned off only by an explicit value other than "1" or
	 * case-insensitive "true", such as "0".
	 */
	public boolean showSpecialPlsOnTitleSld = true;

	public boolean rtl = false;

	public boolean removePersonalInfoOnSave = false;

	public boolean compatMode = false;

	public boolean strictFirstAndLastChars = true;

	public boolean embedTrueTypeFonts = false;

	public boolean saveSubsetFonts = false;

	public boolean autoCompressPictures = true;

	/**
	 * Parsed with Long.parseLong, so values above int range, such as 3000000000, are kept;
	 * non-numeric text throws NumberFormatException.
	 */
	public long bookmarkIdSeed = 1;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// Each lookup tests only its own attribute name, so attribute order in the XML does not
		// matter and an absent attribute keeps its default.
		String value = attributes.getValue("serverZoom");
		if (value != null) {
			serverZoom = Integer.parseInt(value);
		}
		value = attributes.getValue("firstSlideNum");
		if (value != null) {
			firstSlideNum = Integer.parseInt(value);
		}
		value = attributes.getValue("showSpecialPlsOnTitleSld");
		if (value != null) {
			showSpecialPlsOnTitleSld = Boolean.parseBoolean(value)
					|| "1".equals(value);
		}
		// For example, rtl="1" gives true, while rtl="0" gives false, the same as leaving the
		// attribute out.
		value = attributes.getValue("rtl");
		if (value != null) {
			rtl = Boolean.parseBoolean(value) || "1".equals(value);
		}
		value = attributes.getValue("removePersonalInfoOnSave");
		if (value != null) {
			removePersonalInfoOnSave = Boolean.parseBoolean(value)
					|| "1".equals(value);
		}
		value = attributes.getValue("compatMode");
		if (value != null) {
			compatMode = Boolean.parseBoolean(value) || "1".equals(value);
		}
		value = attributes.getValue("strictFirstAndLastChars");
		if (value != null) {
			strictFirstAndLastChars = Boolean.parseBoolean(value)
					|| "1".equals(value);
		}
		value = attributes.getValue("embedTrueTypeFonts");
		if (value != null) {
			embedTrueTypeFonts = Boolean.parseBoolean(value)
					|| "1".equals(value);
		}
		value = attributes.getValue("saveSubsetFonts");
		if (value != null) {
			saveSubsetFonts = Boolean.parseBoolean(value) || "1".equals(value);
		}
		value = attributes.getValue("autoCompressPictures");
		if (value != null) {
			autoCompressPictures = Boolean.parseBoolean(value)
					|| "1".equals(value);
		}
		value = attributes.getValue("bookmarkIdSeed");
		if (value != null) {
			bookmarkIdSeed = Long.parseLong(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String inName) {
		// Each branch replaces any earlier record of the same name, so a duplicated child keeps
		// only its last occurrence.
		if ("sldMasterIdLst".equals(inName)) {
			sldMasterIdLst = new CT_SlideMasterIdList();
			return sldMasterIdLst;
		} else if ("notesMasterIdLst".equals(inName)) {
			notesMasterIdLst = new CT_NotesMasterIdList();
			return notesMasterIdLst;
		} else if ("handoutMasterIdLst".equals(inName)) {
			handoutMasterIdLst = new CT_HandoutMasterIdList();
			return handoutMasterIdLst;
		} else if ("sldIdLst".equals(inName)) {
			sldIdLst = new CT_SlideIdList();
			return sldIdLst;
		} else if ("sldSz".equals(inName)) {
			sldSz = new CT_SlideSize();
			return sldSz;
		} else if ("notesSz".equals(inName)) {
			// notesSz uses the shared positive-size type from the dml package, while sldSz uses
			// its own presentation type.
			notesSz = new CT_PositiveSize2D();
			return notesSz;
		} else if ("smartTags".equals(inName)) {
			smartTags = new CT_SmartTags();
			return smartTags;
		} else if ("embeddedFontLst".equals(inName)) {
			embeddedFontLst = new CT_EmbeddedFontList();
			return embeddedFontLst;
		} else if ("custShowLst".equals(inName)) {
			custShowLst = new CT_CustomShowList();
			return custShowLst;
		} else if ("photoAlbum".equals(inName)) {
			photoAlbum = new CT_PhotoAlbum();
			return photoAlbum;
		} else if ("custDataLst".equals(inName)) {
			custDataLst = new CT_CustomerDataList();
			return custDataLst;
		} else if ("kinsoku".equals(inName)) {
			kinsoku = new CT_Kinsoku();
			return kinsoku;
		} else if ("defaultTextStyle".equals(inName)) {
			defaultTextStyle = new CT_TextListStyle();
			return defaultTextStyle;
		} else if ("modifyVerifier".equals(inName)) {
			modifyVerifier = new CT_ModifyVerifier();
			return modifyVerifier;
		} else if ("extLst".equals(inName)) {
			extLst = new CT_ExtensionList();
			return extLst;
		} else {
			// The exception is unchecked, so it passes through callers that declare only
			// SAXException.
			throw new RuntimeException(
					"Element 'CT_Presentation' sholdn't have child element '"
							+ inName + "'!");
		}
	}
}
