/*
 * Parses slide-show settings: four boolean attributes with defaults and up to eight child records
 * covering show mode, slide selection, custom show, pen colour and extension list. The mode
 * children present, browse and kiosk are stored in separate fields, so nothing here stops more
 * than one from being set. The same holds for sldAll, sldRg and custShow.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Color;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ShowProperties extends ElementRecord {

	/**
	 * present and sldAll share the same empty type; a non-null field is what records that the
	 * element appeared.
	 */
	public CT_Empty present;

	public CT_ShowInfoBrowse browse;

	public CT_ShowInfoKiosk kiosk;

	public CT_Empty sldAll;

	public CT_IndexRange sldRg;

	public CT_CustomShowId custShow;

	public CT_Color penClr;

	public CT_ExtensionList extLst;

	public boolean loop = false;

	public boolean showNarration = false;

	/**
	 * This defaults to true, so showAnimation="0" or "false" turns it off, while an absent
	 * attribute keeps it on.
	 */
	public boolean showAnimation = true;

	public boolean useTimings = true;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// Each flag treats "1" or case-insensitive "true" as true, and any other present text sets
		// it to false.
		String value = attributes.getValue("loop");
		if (value != null) {
			loop = Boolean.parseBoolean(value) || "1".equals(value);
		}
		value = attributes.getValue("showNarration");
		if (value != null) {
			showNarration = Boolean.parseBoolean(value)
					|| "1".equals(value);
		}
		value = attributes.getValue("showAnimation");
		if (value != null) {
			showAnimation = Boolean.parseBoolean(value)
					|| "1".equals(value);
		}
		value = attributes.getValue("useTimings");
		if (value != null) {
			useTimings = Boolean.parseBoolean(value) || "1".equals(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String inName) {
		// Every matching name replaces the field with a fresh record and returns it, so a
		// duplicated child keeps only its last occurrence.
		if ("present".equals(inName)) {
			present = new CT_Empty();
			return present;
		} else if ("browse".equals(inName)) {
			browse = new CT_ShowInfoBrowse();
			return browse;
		} else if ("kiosk".equals(inName)) {
			kiosk = new CT_ShowInfoKiosk();
			return kiosk;
		} else if ("sldAll".equals(inName)) {
			sldAll = new CT_Empty();
			return sldAll;
		} else if ("sldRg".equals(inName)) {
			sldRg = new CT_IndexRange();
			return sldRg;
		} else if ("custShow".equals(inName)) {
			custShow = new CT_CustomShowId();
			return custShow;
		} else if ("penClr".equals(inName)) {
			penClr = new CT_Color();
			return penClr;
		} else if ("extLst".equals(inName)) {
			extLst = new CT_ExtensionList();
			return extLst;
		} else {
			// This is an unchecked exception that names the unexpected child.
			throw new RuntimeException(
					"Element 'CT_ShowProperties' sholdn't have child element '"
							+ inName + "'!");
		}
	}

}
