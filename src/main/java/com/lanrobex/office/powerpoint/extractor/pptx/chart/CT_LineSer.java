/*
 * Collects the children of one series of a line chart into public fields. getHandlerWithSetMember
 * creates a record for each recognised child name, stores it and returns it as the handler for
 * that child's nested content. Data points and trendlines may appear several times and are
 * appended in order. Any other repeated child overwrites the previous record. The element's own
 * attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_LineSer extends ElementRecord {

	public CT_UnsignedInt   idx;
	public CT_UnsignedInt   order;
	public CT_SerTx   tx;
	public CT_ShapeProperties   spPr;
	/**
	 * The marker child of a series is a full CT_Marker with symbol, size and shape properties,
	 * whereas the chart-level element of the same name is parsed as a plain CT_Boolean.
	 */
	public CT_Marker   marker;
	public List<CT_DPt>   dPt = new ArrayList<CT_DPt>();
	public CT_DLbls   dLbls;
	public List<CT_Trendline>   trendline = new ArrayList<CT_Trendline>();
	public CT_ErrBars   errBars;
	public CT_AxDataSource   cat;
	/**
	 * Parsed by CT_NumDataSource, which accepts only a numRef or numLit child and throws on
	 * anything else.
	 */
	public CT_NumDataSource   val;
	public CT_Boolean   smooth;
	public CT_ExtensionList   extLst;

	/**
	 * Creates the record for the named child element and stores it in the matching member.
	 * @param name the element name
	 * @return the handler to process inner elements of this element
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name){
		if ("idx".equals(name)) {
			idx = new CT_UnsignedInt();
			return idx;
		}
		if ("order".equals(name)) {
			order = new CT_UnsignedInt();
			return order;
		}
		if ("tx".equals(name)) {
			tx = new CT_SerTx();
			return tx;
		}
		if ("spPr".equals(name)) {
			spPr = new CT_ShapeProperties();
			return spPr;
		}
		if ("marker".equals(name)) {
			marker = new CT_Marker();
			return marker;
		}
		if ("dPt".equals(name)) {
			CT_DPt item = new CT_DPt();
			dPt.add(item);
			return item;
		}
		if ("dLbls".equals(name)) {
			dLbls = new CT_DLbls();
			return dLbls;
		}
		if ("trendline".equals(name)) {
			CT_Trendline item = new CT_Trendline();
			trendline.add(item);
			return item;
		}
		if ("errBars".equals(name)) {
			errBars = new CT_ErrBars();
			return errBars;
		}
		if ("cat".equals(name)) {
			cat = new CT_AxDataSource();
			return cat;
		}
		if ("val".equals(name)) {
			val = new CT_NumDataSource();
			return val;
		}
		if ("smooth".equals(name)) {
			smooth = new CT_Boolean();
			return smooth;
		}
		if ("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		}
		// Reached by unrecognised or null names; the exception is unchecked, which is why the
		// method declares nothing.
		throw new RuntimeException("Element 'CT_LineSer' sholdn't have child element '" + name + "'!");
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

}
