/*
 * Models a picture in a chart drawing. setAttributes copies the macro name and the published flag.
 * getHandlerWithSetMember is called once per child element; it creates a record for the non-visual
 * properties, blip fill, shape properties or style, stores it in the matching field and returns
 * it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chartDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_BlipFillProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeStyle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Picture extends ElementRecord {

	public CT_PictureNonVisual nvPicPr;
	public CT_BlipFillProperties blipFill;
	public CT_ShapeProperties spPr;
	public CT_ShapeStyle style;
	public String macro;
	public boolean fPublished = false;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String macro = attrs.getValue("", "macro");
		if (macro != null)
			this.macro = new String(macro);
		String fPublished = attrs.getValue("", "fPublished");
		// The flag is true for "true" in any letter case or for "1". Any other value, such as "0"
		// or "yes", gives false. An absent attribute leaves the default false.
		if (fPublished != null)
			this.fPublished = Boolean.parseBoolean(fPublished)
					|| "1".equals(fPublished);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// A repeated child replaces the earlier record. An unlisted name throws a
		// RuntimeException.
		if ("nvPicPr".equals(name)) {
			nvPicPr = new CT_PictureNonVisual();
			return nvPicPr;
		} else if ("blipFill".equals(name)) {
			blipFill = new CT_BlipFillProperties();
			return blipFill;
		} else if ("spPr".equals(name)) {
			spPr = new CT_ShapeProperties();
			return spPr;
		} else if ("style".equals(name)) {
			style = new CT_ShapeStyle();
			return style;
		} else
			throw new RuntimeException("Element 'CT_Picture' sholdn't have child element '"
					+ name + "'!");
	}

}
