/*
 * Records one table row: its height and its cells, in the order they appear.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TableRow extends ElementRecord {
	
	
	public long h;  // 行高 （高度）
	public List<CT_TableCell> tc= new ArrayList<CT_TableCell>();  // 每行有若干个单元格
	public CT_OfficeArtExtensionList extLst;
	
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Each tc child appends a new cell, so cells keep document order and every repeated tc is
		// kept. The list object itself is never replaced.
		if("tc".equals(name))
		{
			CT_TableCell tableCell = new CT_TableCell();
			tc.add(tableCell);
			return tableCell;
		}
		else if("extLst".equals(name))
		{
			extLst = new CT_OfficeArtExtensionList();
			return extLst;
		}
		else
			throw new RuntimeException("Element 'CT_TableRow' sholdn't have child element '" + name + "'!");
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// h 必须
		h = Long.parseLong(attributes.getValue("h"));
	}
}
