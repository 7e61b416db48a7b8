/*
 * Models a shape in a chart drawing. setAttributes copies the macro and text-link strings and two
 * flags. getHandlerWithSetMember creates records for the non-visual properties, shape properties,
 * style and text body as those children appear. A name outside these four throws a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chartDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeStyle;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Shape extends ElementRecord {

	public CT_ShapeNonVisual nvSpPr;
	public CT_ShapeProperties spPr;
	public CT_ShapeStyle style;
	public CT_TextBody txBody;
	public String macro;
	public String textlink;
	/**
	 * Defaults to true, so only an attribute present on the element can turn it off.
	 */
	public boolean fLocksText = true;
	public boolean fPublished = false;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String macro = attrs.getValue("", "macro");
		if (macro != null)
			this.macro = new String(macro);
		String textlink = attrs.getValue("", "textlink");
		if (textlink != null)
			this.textlink = new String(textlink);
		String fLocksText = attrs.getValue("", "fLocksText");
		// Either flag is true for "true" in any case or for "1". So "0" yields false, as does an
		// unexpected value such as "yes".
		if (fLocksText != null)
			this.fLocksText = Boolean.parseBoolean(fLocksText)
					|| "1".equals(fLocksText);
		String fPublished = attrs.getValue("", "fPublished");
		if (fPublished != null)
			this.fPublished = Boolean.parseBoolean(fPublished)
					|| "1".equals(fPublished);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// A second child of the same name replaces the first record.
		if ("nvSpPr".equals(name)) {
			nvSpPr = new CT_ShapeNonVisual();
			return nvSpPr;
		} else if ("spPr".equals(name)) {
			spPr = new CT_ShapeProperties();
			return spPr;
		} else if ("style".equals(name)) {
			style = new CT_ShapeStyle();
			return style;
		} else if ("txBody".equals(name)) {
			txBody = new CT_TextBody();
			return txBody;
		} else
			throw new RuntimeException("Element 'CT_Shape' sholdn't have child element '"
					+ name + "'!");
	}

}
