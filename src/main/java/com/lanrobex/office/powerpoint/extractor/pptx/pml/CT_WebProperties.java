/*
 * Records web properties: six boolean flags and three text attributes are read in setAttributes,
 * and an optional extLst child is read into a CT_ExtensionList. Each attribute is independent, and
 * an absent one leaves its field at the declared default.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_WebProperties extends ElementRecord {

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// Each flag is true for "1" or any casing of "true" and false for anything else, so "0"
		// clears resizeGraphics even though its default is true.
		String showAnimationS = attributes.getValue("showAnimation");
		if (showAnimationS != null)
			showAnimation = Boolean.parseBoolean(showAnimationS) || ("1".equals(showAnimationS));
		String resizeGraphicsS = attributes.getValue("resizeGraphics");
		if (resizeGraphicsS != null)
			resizeGraphics = Boolean.parseBoolean(resizeGraphicsS) || ("1".equals(resizeGraphicsS));
		String allowPngS = attributes.getValue("allowPng");
		if (allowPngS != null)
			allowPng = Boolean.parseBoolean(allowPngS) || ("1".equals(allowPngS));
		String relyOnVmlS = attributes.getValue("relyOnVml");
		if (relyOnVmlS != null)
			relyOnVml = Boolean.parseBoolean(relyOnVmlS) || ("1".equals(relyOnVmlS));
		String organizeInFoldersS = attributes.getValue("organizeInFolders");
		if (organizeInFoldersS != null)
			organizeInFolders = Boolean.parseBoolean(organizeInFoldersS) || ("1".equals(organizeInFoldersS));
		String useLongFilenamesS = attributes.getValue("useLongFilenames");
		if (useLongFilenamesS != null)
			useLongFilenames = Boolean.parseBoolean(useLongFilenamesS) || ("1".equals(useLongFilenamesS));
		// imgSz is kept as text, with default "800x600", and is not split into numbers.
		String imgSzS = attributes.getValue("imgSz");
		if (imgSzS != null)
			imgSz = new String(imgSzS);
		// encoding has no default, so it stays null unless the attribute is present; clr falls
		// back to "whiteTextOnBlack".
		String encodingS = attributes.getValue("encoding");
		if (encodingS != null)
			encoding = new String(encodingS);
		String clrS = attributes.getValue("clr");
		if (clrS != null)
			clr = new String(clrS);
	}

	public boolean showAnimation = false;

	public boolean resizeGraphics = true;

	public boolean allowPng = false;

	public boolean relyOnVml = false;

	public boolean organizeInFolders = true;

	public boolean useLongFilenames = true;

	public String imgSz = "800x600";

	public String encoding;

	public String clr = "whiteTextOnBlack";

	public CT_ExtensionList extLst;

	@Override
	public ElementRecord getHandlerWithSetMember(String ln) {
		// extLst is the only accepted child; a second one replaces the first, and any other name
		// throws.
		if ("extLst".equals(ln)) {
			extLst = new CT_ExtensionList();
			return extLst;
		} else
			throw new RuntimeException("Element 'CT_WebProperties' sholdn't have child element '" + ln + "'!");
	}

}
