/*
 * Records a stock chart group. Its series append to a list of CT_LineSer records, the line, bar
 * and label children fill single fields, and axis ids append in order. Attributes are ignored and
 * unknown children throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_StockChart extends ElementRecord {
	
	/**
	 * Stock series are stored as CT_LineSer records rather than as a stock-specific type.
	 */
	public List<CT_LineSer> ser = new ArrayList<CT_LineSer>();
	public CT_DLbls dLbls;
	/**
	 * dropLines and hiLowLines share CT_ChartLines but are separate fields, so the child's name
	 * decides which field is set.
	 */
	public CT_ChartLines dropLines;
	public CT_ChartLines hiLowLines;
	public CT_UpDownBars upDownBars;
	public List<CT_UnsignedInt> axId = new ArrayList<CT_UnsignedInt>();
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("ser".equals(name)) {
			CT_LineSer item = new CT_LineSer();
			ser.add(item);
			return item;
		} else if ("dLbls".equals(name)) {
			dLbls = new CT_DLbls();
			return dLbls;
		} else if ("dropLines".equals(name)) {
			dropLines = new CT_ChartLines();
			return dropLines;
		} else if ("hiLowLines".equals(name)) {
			hiLowLines = new CT_ChartLines();
			return hiLowLines;
		} else if ("upDownBars".equals(name)) {
			upDownBars = new CT_UpDownBars();
			return upDownBars;
		} else if ("axId".equals(name)) {
			CT_UnsignedInt item = new CT_UnsignedInt();
			axId.add(item);
			return item;
		} else if ("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		}
		
		// Any other child aborts with a RuntimeException.
		throw new RuntimeException("Element 'CT_StockChart' sholdn't have child element '" + name + "'!");
	}

}
