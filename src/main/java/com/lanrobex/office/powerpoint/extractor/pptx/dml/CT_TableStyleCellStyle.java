/*
 * Holds the cell part of a table part style: a border set, a fill, a fill reference and 3D
 * settings, each created only when its child element appears. It reads no attributes, and other
 * child names throw RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TableStyleCellStyle extends ElementRecord {

	
	public CT_TableCellBorderStyle tcBdr;
	public CT_FillProperties fill;
	public CT_StyleMatrixReference fillRef;
	public CT_Cell3D cell3D;
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("tcBdr".equals(name))
		{
			this.tcBdr = new CT_TableCellBorderStyle();
			return this.tcBdr;
		}
		else if("fill".equals(name))
		{
			this.fill = new CT_FillProperties();
			return this.fill;
		}
		else if("fillRef".equals(name))
		{
			this.fillRef = new CT_StyleMatrixReference();
			return this.fillRef;
		}
		else if("cell3D".equals(name))
		{
			this.cell3D = new CT_Cell3D();
			return this.cell3D;
		}
		else
			throw new RuntimeException("Element 'CT_TableStyleCellStyle' sholdn't have child element '" + name  + "'!");
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

	}
	

}
