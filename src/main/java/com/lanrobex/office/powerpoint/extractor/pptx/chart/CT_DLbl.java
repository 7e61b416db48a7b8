/*
 * Fills the record of one data label. Each known child creates the matching record, stores it in
 * the field of that name and returns it for the parser to fill. A repeated child replaces the
 * earlier one, and an unknown name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * One data label of a series: its point index and either delete or its own settings.
 */
public class CT_DLbl extends ElementRecord {

	public CT_UnsignedInt idx;
	/**
	 * delete and the display settings are filled independently; nothing here makes them exclusive.
	 */
	public CT_Boolean delete;
	public CT_Layout layout;
	public CT_Tx tx;
	public CT_NumFmt numFmt;
	public CT_ShapeProperties spPr;
	public CT_TextBody txPr;
	public CT_DLblPos dLblPos;
	/**
	 * Each show flag is a CT_Boolean, so an element present without val counts as true, and an
	 * absent one leaves the field null.
	 */
	public CT_Boolean showLegendKey;
	public CT_Boolean showVal;
	public CT_Boolean showCatName;
	public CT_Boolean showSerName;
	public CT_Boolean showPercent;
	public CT_Boolean showBubbleSize;
	/**
	 * The separator child is read by its own record type rather than by a flag or number type.
	 */
	public ST_XstringType separator;
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// idx is the index of the point this label belongs to.
		if ("idx".equals(name)) {
			return idx = new CT_UnsignedInt();
		}
		if ("delete".equals(name)) {
			return delete = new CT_Boolean();
		}
		if ("layout".equals(name)) {
			return layout = new CT_Layout();
		}
		if ("tx".equals(name)) {
			return tx = new CT_Tx();
		}
		if ("numFmt".equals(name)) {
			return numFmt = new CT_NumFmt();
		}
		if ("spPr".equals(name)) {
			return spPr = new CT_ShapeProperties();
		}
		if ("txPr".equals(name)) {
			return txPr = new CT_TextBody();
		}
		if ("dLblPos".equals(name)) {
			return dLblPos = new CT_DLblPos();
		}
		if ("showLegendKey".equals(name)) {
			return showLegendKey = new CT_Boolean();
		}
		if ("showVal".equals(name)) {
			return showVal = new CT_Boolean();
		}
		if ("showCatName".equals(name)) {
			return showCatName = new CT_Boolean();
		}
		if ("showSerName".equals(name)) {
			return showSerName = new CT_Boolean();
		}
		if ("showPercent".equals(name)) {
			return showPercent = new CT_Boolean();
		}
		if ("showBubbleSize".equals(name)) {
			return showBubbleSize = new CT_Boolean();
		}
		if ("separator".equals(name)) {
			return separator = new ST_XstringType();
		}
		if ("extLst".equals(name)) {
			return extLst = new CT_ExtensionList();
		}
		throw new RuntimeException("Element 'CT_DLbl' sholdn't have child element '" + name + "'!");
	}

}
