/*
 * Records the manual placement of a chart element. Each child is single-valued, so
 * getHandlerWithSetMember overwrites a field if the same element occurs twice. It returns the new
 * record so that the record receives the element's content. Unknown names throw, and attributes on
 * this element are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ManualLayout extends ElementRecord {

	public CT_LayoutTarget   layoutTarget;
	public CT_LayoutMode   xMode;
	public CT_LayoutMode   yMode;
	public CT_LayoutMode   wMode;
	public CT_LayoutMode   hMode;
	/**
	 * Each coordinate pairs with the mode field of the same letter, so x goes with xMode and w
	 * with wMode. Both are stored as parsed records, and nothing here checks that a value has its
	 * mode or that the two agree.
	 */
	public CT_Double   x;
	public CT_Double   y;
	public CT_Double   w;
	public CT_Double   h;
	public CT_ExtensionList   extLst;

	/**
	 * Creates the record for the named child element and stores it in the matching member.
	 * @param name the element name
	 * @return the handler to process inner elements of this element
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name){
		if ("layoutTarget".equals(name)) {
			layoutTarget = new CT_LayoutTarget();
			return layoutTarget;
		}
		if ("xMode".equals(name)) {
			xMode = new CT_LayoutMode();
			return xMode;
		}
		if ("yMode".equals(name)) {
			yMode = new CT_LayoutMode();
			return yMode;
		}
		if ("wMode".equals(name)) {
			wMode = new CT_LayoutMode();
			return wMode;
		}
		if ("hMode".equals(name)) {
			hMode = new CT_LayoutMode();
			return hMode;
		}
		if ("x".equals(name)) {
			x = new CT_Double();
			return x;
		}
		if ("y".equals(name)) {
			y = new CT_Double();
			return y;
		}
		if ("w".equals(name)) {
			w = new CT_Double();
			return w;
		}
		if ("h".equals(name)) {
			h = new CT_Double();
			return h;
		}
		if ("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		}
		// A child outside the ten names above, including null, stops handling of this element with
		// an unchecked exception.
		throw new RuntimeException("Element 'CT_ManualLayout' sholdn't have child element '" + name + "'!");
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

}
