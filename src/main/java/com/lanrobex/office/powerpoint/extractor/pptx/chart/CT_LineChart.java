/*
 * Holds the parsed children of a line chart element as public fields, one field per allowed child
 * name. getHandlerWithSetMember matches a child element name exactly and case-sensitively, builds
 * a fresh record for it, stores it and returns it so that element's nested content is parsed into
 * that record. Series and axis ids may repeat and are appended to lists in document order. Every
 * other child is a single field, so a repeated element replaces the earlier record. Attributes on
 * the element itself are not read.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_LineChart extends ElementRecord {

	public CT_Grouping   grouping;
	public CT_Boolean   varyColors;
	/**
	 * Created empty with the object, so readers never see null here, while single-valued fields
	 * stay null when their element is absent.
	 */
	public List<CT_LineSer>  ser = new ArrayList<CT_LineSer>();
	public CT_DLbls   dLbls;
	public CT_ChartLines   dropLines;
	public CT_ChartLines   hiLowLines;
	public CT_UpDownBars   upDownBars;
	public CT_Boolean   marker;
	public CT_Boolean   smooth;
	public List<CT_UnsignedInt>  axId = new ArrayList<CT_UnsignedInt>();
	public CT_ExtensionList   extLst;

	/**
	 * Creates the record for the named child element and stores it in the matching member.
	 * @param name the element name
	 * @return the handler to process inner elements of this element
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name){
		if ("grouping".equals(name)) {
			grouping = new CT_Grouping();
			return grouping;
		}
		if ("varyColors".equals(name)) {
			varyColors = new CT_Boolean();
			return varyColors;
		}
		if ("ser".equals(name)) {
			CT_LineSer item = new CT_LineSer();
			ser.add(item);
			return item;
		}
		if ("dLbls".equals(name)) {
			dLbls = new CT_DLbls();
			return dLbls;
		}
		if ("dropLines".equals(name)) {
			dropLines = new CT_ChartLines();
			return dropLines;
		}
		if ("hiLowLines".equals(name)) {
			hiLowLines = new CT_ChartLines();
			return hiLowLines;
		}
		if ("upDownBars".equals(name)) {
			upDownBars = new CT_UpDownBars();
			return upDownBars;
		}
		if ("marker".equals(name)) {
			marker = new CT_Boolean();
			return marker;
		}
		if ("smooth".equals(name)) {
			smooth = new CT_Boolean();
			return smooth;
		}
		if ("axId".equals(name)) {
			CT_UnsignedInt item = new CT_UnsignedInt();
			axId.add(item);
			return item;
		}
		if ("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		}
		// Any unmatched name is rejected here with an unchecked exception carrying the child name;
		// a null name fails every equals test and lands here too.
		throw new RuntimeException("Element 'CT_LineChart' sholdn't have child element '" + name + "'!");
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

}
