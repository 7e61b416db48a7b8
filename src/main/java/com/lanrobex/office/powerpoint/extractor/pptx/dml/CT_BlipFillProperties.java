/*
 * Parses a picture fill: the dpi and rotWithShape attributes, a blip child holding the picture
 * reference, an optional source rectangle, and tile or stretch children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BlipFillProperties extends ElementRecord {
	public long dpi;
	public boolean rotWithShape;
	public CT_Blip blip;
	public CT_RelativeRect srcRect;
	public CT_StretchInfoProperties stretch;
	public CT_TileInfoProperties tile;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String strDpi = attributes.getValue("dpi");
		if (strDpi != null) {
			// dpi stays 0 when absent. A value that is not a decimal long makes parseLong throw
			// NumberFormatException.
			dpi = Long.parseLong(strDpi);
		}

		String strRotWithShape = attributes.getValue("rotWithShape");
		if (strRotWithShape != null) {
			// Treats "true" in any letter case, or "1", as true. For example, "1" fails
			// parseBoolean but matches the literal, giving true, while "0" or "false" give false.
			// If the attribute is absent, the field stays false.
			rotWithShape = (Boolean.parseBoolean(strRotWithShape) || "1"
					.equals(strRotWithShape));
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("blip".equals(localName)) {
			return blip = new CT_Blip();
		} else if ("srcRect".equals(localName)) {
			return srcRect = new CT_RelativeRect();
		} else if ("tile".equals(localName)) {
			return tile = new CT_TileInfoProperties();
		} else if ("stretch".equals(localName)) {
			return stretch = new CT_StretchInfoProperties();
		} else {
			throw new RuntimeException(
					"Element 'CT_BlipFillProperties' sholdn't have child element '"
							+ localName + "'!");
		}
	}

}
