/*
 * Fills a bar-series record. For each child element it creates the record type matching the name,
 * stores it in the field of that name and returns it, so the parser fills it next. Single-valued
 * fields stay null until their child appears, and a repeated child replaces the earlier one. dPt
 * and trendline add one item per occurrence, in order. Any other name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A series of a bar chart.
 */
public class CT_BarSer extends ElementRecord {

	public CT_UnsignedInt idx;
	public CT_UnsignedInt order;
	public CT_SerTx tx;
	public CT_ShapeProperties spPr;
	public CT_Boolean invertIfNegative;
	public CT_PictureOptions pictureOptions;
	/**
	 * Holds one entry per dPt child, in document order, so each index is that point's position
	 * among the dPt children.
	 */
	public List<CT_DPt> dPt = new ArrayList<CT_DPt>();
	public CT_DLbls dLbls;
	public List<CT_Trendline> trendline = new ArrayList<CT_Trendline>();
	public CT_ErrBars errBars;
	public CT_AxDataSource cat;
	public CT_NumDataSource val;
	public CT_Shape shape;
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Only the local name is compared; the namespace is dropped by the inherited two-argument
		// overload that calls this one.
		if ("idx".equals(name)) {
			// The assignment's value is the new record, so the field is set and the same object
			// goes back to the parser in one step.
			return idx = new CT_UnsignedInt();
		}
		if ("order".equals(name)) {
			return order = new CT_UnsignedInt();
		}
		if ("tx".equals(name)) {
			return tx = new CT_SerTx();
		}
		if ("spPr".equals(name)) {
			return spPr = new CT_ShapeProperties();
		}
		if ("invertIfNegative".equals(name)) {
			return invertIfNegative = new CT_Boolean();
		}
		if ("pictureOptions".equals(name)) {
			return pictureOptions = new CT_PictureOptions();
		}
		if ("dPt".equals(name)) {
			CT_DPt item = new CT_DPt();
			dPt.add(item);
			return item;
		}
		if ("dLbls".equals(name)) {
			return dLbls = new CT_DLbls();
		}
		if ("trendline".equals(name)) {
			CT_Trendline item = new CT_Trendline();
			trendline.add(item);
			return item;
		}
		if ("errBars".equals(name)) {
			return errBars = new CT_ErrBars();
		}
		if ("cat".equals(name)) {
			return cat = new CT_AxDataSource();
		}
		if ("val".equals(name)) {
			return val = new CT_NumDataSource();
		}
		if ("shape".equals(name)) {
			return shape = new CT_Shape();
		}
		if ("extLst".equals(name)) {
			return extLst = new CT_ExtensionList();
		}
		throw new RuntimeException("Element 'CT_BarSer' sholdn't have child element '" + name + "'!");
	}

}
