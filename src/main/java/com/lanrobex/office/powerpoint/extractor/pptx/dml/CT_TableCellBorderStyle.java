package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Table Cell Border Style
 */
public class CT_TableCellBorderStyle extends ElementRecord {

	/**
	 * Left Table Border
	 */
	public CT_ThemeableLineStyle left;

	/**
	 * Right Table Border
	 */
	public CT_ThemeableLineStyle right;

	/**
	 * Top Table Border
	 */
	public CT_ThemeableLineStyle top;

	/**
	 * Bottom Table Border
	 */
	public CT_ThemeableLineStyle bottom;

	/**
	 * Horizontal Inside Borders
	 */
	public CT_ThemeableLineStyle insideH;

	/**
	 * Vertical Inside Borders
	 */
	public CT_ThemeableLineStyle insideV;

	/**
	 * Top Left to Bottom Right Table Border
	 */
	public CT_ThemeableLineStyle tl2br;

	/**
	 * Bottom Left to Top Right Table Border
	 */
	public CT_ThemeableLineStyle tr2bl;

	/**
	 * Future Extension List
	 */
	public CT_OfficeArtExtensionList extLst;

	public CT_TableCellBorderStyle() {
	}

	/**
	 * Border styles have no attributes of their own; all the data is in the children.
	 */
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}


	/**
	 * Each of the eight border positions maps to its own field, including the two diagonals tl2br
	 * and tr2bl. A repeated border element replaces the earlier one, and an unknown name throws a
	 * RuntimeException.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		if ("left".equals(lname)) {
			return this.left = new CT_ThemeableLineStyle();
		}
		if ("right".equals(lname)) {
			return this.right = new CT_ThemeableLineStyle();
		}
		if ("top".equals(lname)) {
			return this.top = new CT_ThemeableLineStyle();
		}
		if ("bottom".equals(lname)) {
			return this.bottom = new CT_ThemeableLineStyle();
		}
		if ("insideH".equals(lname)) {
			return this.insideH = new CT_ThemeableLineStyle();
		}
		if ("insideV".equals(lname)) {
			return this.insideV = new CT_ThemeableLineStyle();
		}
		if ("tl2br".equals(lname)) {
			return this.tl2br = new CT_ThemeableLineStyle();
		}
		if ("tr2bl".equals(lname)) {
			return this.tr2bl = new CT_ThemeableLineStyle();
		}
		if ("extLst".equals(lname)) {
			return this.extLst = new CT_OfficeArtExtensionList();
		}
		throw new RuntimeException("Element 'CT_TableCellBorderStyle' sholdn't have child element '" + lname + "'!");
	}

}
