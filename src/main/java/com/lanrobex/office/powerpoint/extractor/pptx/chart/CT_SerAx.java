/*
 * Builds the record of a series axis from parsing callbacks: setAttributes reads nothing, and
 * getHandlerWithSetMember runs once per child element, creating the record for that child, storing
 * it in the field of the same name and returning it so its own attributes and children can be
 * filled in. Each field stays null until its element appears. Names are matched exactly, including
 * case, and an unknown name throws a RuntimeException instead of being skipped.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A series axis of a 3-D chart.
 */
public class CT_SerAx extends ElementRecord {

	/**
	 * axId and crossAx both use CT_UnsignedInt, whose val is a long, so an id above
	 * Integer.MAX_VALUE still parses.
	 */
	public CT_UnsignedInt axId;
	public CT_Scaling scaling;
	public CT_Boolean delete;
	public CT_AxPos axPos;
	public CT_ChartLines majorGridlines;
	public CT_ChartLines minorGridlines;
	public CT_Title title;
	public CT_NumFmt numFmt;
	/**
	 * majorTickMark and minorTickMark share CT_TickMark, whose val stays "cross" when the element
	 * carries no val.
	 */
	public CT_TickMark majorTickMark;
	public CT_TickMark minorTickMark;
	public CT_TickLblPos tickLblPos;
	public CT_ShapeProperties spPr;
	public CT_TextBody txPr;
	public CT_UnsignedInt crossAx;
	public CT_Crosses crosses;
	public CT_Double crossesAt;
	/**
	 * tickLblSkip and tickMarkSkip both use CT_Skip; a skip element present without val leaves its
	 * val at 0.
	 */
	public CT_Skip tickLblSkip;
	public CT_Skip tickMarkSkip;
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// If a child name occurs twice, the later element's new record replaces the earlier one in
		// the field; nothing is merged.
		if ("axId".equals(name)) {
			return axId = new CT_UnsignedInt();
		}
		if ("scaling".equals(name)) {
			return scaling = new CT_Scaling();
		}
		if ("delete".equals(name)) {
			return delete = new CT_Boolean();
		}
		if ("axPos".equals(name)) {
			return axPos = new CT_AxPos();
		}
		if ("majorGridlines".equals(name)) {
			return majorGridlines = new CT_ChartLines();
		}
		if ("minorGridlines".equals(name)) {
			return minorGridlines = new CT_ChartLines();
		}
		if ("title".equals(name)) {
			return title = new CT_Title();
		}
		if ("numFmt".equals(name)) {
			return numFmt = new CT_NumFmt();
		}
		if ("majorTickMark".equals(name)) {
			return majorTickMark = new CT_TickMark();
		}
		if ("minorTickMark".equals(name)) {
			return minorTickMark = new CT_TickMark();
		}
		if ("tickLblPos".equals(name)) {
			return tickLblPos = new CT_TickLblPos();
		}
		// spPr and txPr are built by classes from the dml package rather than this chart package.
		if ("spPr".equals(name)) {
			return spPr = new CT_ShapeProperties();
		}
		if ("txPr".equals(name)) {
			return txPr = new CT_TextBody();
		}
		if ("crossAx".equals(name)) {
			return crossAx = new CT_UnsignedInt();
		}
		if ("crosses".equals(name)) {
			return crosses = new CT_Crosses();
		}
		// crosses and crossesAt are separate fields; if both occur both are stored, and this
		// method does not choose between them.
		if ("crossesAt".equals(name)) {
			return crossesAt = new CT_Double();
		}
		if ("tickLblSkip".equals(name)) {
			return tickLblSkip = new CT_Skip();
		}
		if ("tickMarkSkip".equals(name)) {
			return tickMarkSkip = new CT_Skip();
		}
		if ("extLst".equals(name)) {
			return extLst = new CT_ExtensionList();
		}
		throw new RuntimeException("Element 'CT_SerAx' sholdn't have child element '" + name + "'!");
	}

}
