/*
 * Builds a table from its tblPr and tblGrid children and an ordered list of rows.
 * getHandlerWithSetMember creates each child record, and setAttributes reads nothing.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Table
 */
public class CT_Table extends ElementRecord {

	/**
	 * Table Properties
	 */
	public CT_TableProperties tblPr;

	/**
	 * Table Columns
	 */
	public CT_TableGrid tblGrid;

	/**
	 * Table Row
	 */
	public List<CT_TableRow> tr = new ArrayList<CT_TableRow>();

	public CT_Table() {
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		if ("tblPr".equals(lname)) {
			return this.tblPr = new CT_TableProperties();
		}
		if ("tblGrid".equals(lname)) {
			return this.tblGrid = new CT_TableGrid();
		}
		// Unlike the single-valued children, each tr appends a new row, so rows keep document
		// order. A table with no rows leaves tr empty rather than null.
		if ("tr".equals(lname)) {
			CT_TableRow temp = new CT_TableRow();
			this.tr.add(temp);
			return temp;
		}
		throw new RuntimeException("Element 'CT_Table' sholdn't have child element '" + lname + "'!");
	}

}
