package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Record for one pivot format entry: index, shape and text properties, marker and a single data
 * label.
 */
public class CT_PivotFmt extends ElementRecord {

	public CT_UnsignedInt   idx;
	public CT_ShapeProperties   spPr;
	public CT_TextBody   txPr;
	public CT_Marker   marker;
	public CT_DLbl   dLbl;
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
		if ("spPr".equals(name)) {
			spPr = new CT_ShapeProperties();
			return spPr;
		}
		// txPr is parsed with the shared DrawingML text body record, not a chart-specific type.
		if ("txPr".equals(name)) {
			txPr = new CT_TextBody();
			return txPr;
		}
		if ("marker".equals(name)) {
			marker = new CT_Marker();
			return marker;
		}
		// Holds a single label record; a second "dLbl" replaces the first.
		if ("dLbl".equals(name)) {
			dLbl = new CT_DLbl();
			return dLbl;
		}
		if ("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		}
		// Unknown children abort parsing with an unchecked exception.
		throw new RuntimeException("Element 'CT_PivotFmt' sholdn't have child element '" + name + "'!");
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

}
