/*
 * Holds one table cell: its text body, cell properties and extensions as child records, plus span
 * and merge attributes. setAttributes parses the four attributes, keeping the defaults when one is
 * absent, and getHandlerWithSetMember stores each recognised child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Table Cell
 */
public class CT_TableCell extends ElementRecord {

	/**
	 * Table Cell Text
	 */
	public CT_TextBody txBody;

	/**
	 * Table Cell Properties
	 */
	public CT_TableCellProperties tcPr;

	/**
	 * Future Extension List
	 */
	public CT_OfficeArtExtensionList extLst;

	/**
	 * Table Cell Row Span
	 */
	public int rowSpan = 1;

	/**
	 * Table Cell Column Span
	 */
	public int gridSpan = 1;

	/**
	 * Horizontally Merged Cell
	 */
	public boolean hMerge = false;

	/**
	 * Vertically Merged Cell
	 */
	public boolean vMerge = false;

	public CT_TableCell() {
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String rowSpan_attr;

		// rowSpan and gridSpan default to 1, so the cell covers one row and one column. A present
		// value like "3" becomes 3, and 0 or negative values are not rejected, while non-numeric
		// text makes Integer.parseInt throw NumberFormatException.
		rowSpan_attr = attrs.getValue("rowSpan");
		if(rowSpan_attr != null) {
			this.rowSpan = Integer.parseInt(rowSpan_attr);
		}
		String gridSpan_attr;

		gridSpan_attr = attrs.getValue("gridSpan");
		if(gridSpan_attr != null) {
			this.gridSpan = Integer.parseInt(gridSpan_attr);
		}
		String hMerge_attr;

		// hMerge and vMerge become true only for "1" or any letter case of "true", so "0" or
		// "false" leaves them false.
		hMerge_attr = attrs.getValue("hMerge");
		if(hMerge_attr != null) {
			this.hMerge = (Boolean.parseBoolean(hMerge_attr) || "1".equals(hMerge_attr));
		}
		String vMerge_attr;

		vMerge_attr = attrs.getValue("vMerge");
		if(vMerge_attr != null) {
			this.vMerge = (Boolean.parseBoolean(vMerge_attr) || "1".equals(vMerge_attr));
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		if ("txBody".equals(lname)) {
			return this.txBody = new CT_TextBody();
		}
		if ("tcPr".equals(lname)) {
			return this.tcPr = new CT_TableCellProperties();
		}
		if ("extLst".equals(lname)) {
			return this.extLst = new CT_OfficeArtExtensionList();
		}
		throw new RuntimeException("Element 'CT_TableCell' sholdn't have child element '" + lname + "'!");
	}

}
