/*
 * Holds the children of a pie chart that splits some slices into a secondary pie or bar, as public
 * fields. getHandlerWithSetMember builds a record for each recognised child name, keeps it and
 * returns it to receive that child's nested content. Series and series lines may repeat and are
 * appended in document order. Any other repeated child replaces its earlier record, and an unknown
 * name throws. The chart element's own attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_OfPieChart extends ElementRecord {

	public CT_OfPieType   ofPieType;
	public CT_Boolean   varyColors;
	/**
	 * Parsed with CT_PieSer, the same series type that CT_PieChart and CT_Pie3DChart use.
	 */
	public List<CT_PieSer>  ser = new ArrayList<CT_PieSer>();
	public CT_DLbls   dLbls;
	public CT_GapAmount   gapWidth;
	public CT_SplitType   splitType;
	/**
	 * splitType, splitPos and custSplit are stored independently; nothing here checks that they
	 * are consistent or that only the one matching the split type is present.
	 */
	public CT_Double   splitPos;
	public CT_CustSplit   custSplit;
	public CT_SecondPieSize   secondPieSize;
	/**
	 * Unlike the single dropLines and hiLowLines fields of a line chart, series lines may occur
	 * more than once, and each occurrence is appended here.
	 */
	public List<CT_ChartLines>  serLines = new ArrayList<CT_ChartLines>();
	public CT_ExtensionList   extLst;

	/**
	 * Creates the record for the named child element and stores it in the matching member.
	 * @param name the element name
	 * @return the handler to process inner elements of this element
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name){
		if ("ofPieType".equals(name)) {
			ofPieType = new CT_OfPieType();
			return ofPieType;
		}
		if ("varyColors".equals(name)) {
			varyColors = new CT_Boolean();
			return varyColors;
		}
		if ("ser".equals(name)) {
			CT_PieSer item = new CT_PieSer();
			ser.add(item);
			return item;
		}
		if ("dLbls".equals(name)) {
			dLbls = new CT_DLbls();
			return dLbls;
		}
		if ("gapWidth".equals(name)) {
			gapWidth = new CT_GapAmount();
			return gapWidth;
		}
		if ("splitType".equals(name)) {
			splitType = new CT_SplitType();
			return splitType;
		}
		if ("splitPos".equals(name)) {
			splitPos = new CT_Double();
			return splitPos;
		}
		if ("custSplit".equals(name)) {
			custSplit = new CT_CustSplit();
			return custSplit;
		}
		if ("secondPieSize".equals(name)) {
			secondPieSize = new CT_SecondPieSize();
			return secondPieSize;
		}
		if ("serLines".equals(name)) {
			CT_ChartLines item = new CT_ChartLines();
			serLines.add(item);
			return item;
		}
		if ("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		}
		// A name outside the eleven handled above, including null, is rejected with an unchecked
		// exception naming the child.
		throw new RuntimeException("Element 'CT_OfPieChart' sholdn't have child element '" + name + "'!");
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

}
