/*
 * Parses a graphic frame in a chart drawing. It reads the macro and published attributes, then
 * stores its non-visual properties, 2-D transform and graphical object children. The attribute
 * handling matches CT_Connector.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chartDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GraphicalObject;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Transform2D;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GraphicFrame extends ElementRecord {

	public String macro;
	/**
	 * Defaults to false and changes only when fPublished is present.
	 */
	public boolean fPublished = false;
	public CT_GraphicFrameNonVisual nvGraphicFramePr;
	public CT_Transform2D xfrm;
	public CT_GraphicalObject graphic;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// Only an attribute with no namespace and this local name is read; if it is missing, macro
		// keeps its earlier value.
		String tmpStr = attributes.getValue("", "macro");
		if(tmpStr != null) {
			this.macro = new String(tmpStr);
		}
		tmpStr = attributes.getValue("", "fPublished");
		if(tmpStr != null) {
			// parseBoolean accepts "true" in any case, and "1" is accepted too; any other text,
			// such as "0", leaves the flag false.
			this.fPublished = (Boolean.parseBoolean(tmpStr)|| "1".equals(tmpStr));
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("nvGraphicFramePr".equals(name)) {
			this.nvGraphicFramePr = new CT_GraphicFrameNonVisual();
			return nvGraphicFramePr;
		} else if("xfrm".equals(name)) {
			xfrm = new CT_Transform2D();
			return xfrm;
		} else if("graphic".equals(name)) {
			graphic = new CT_GraphicalObject();
			return graphic;
		} else {
			throw new RuntimeException("Element 'CT_GraphicFrame' sholdn't have child element '" + name	+ "'!");
		}
	}

}
