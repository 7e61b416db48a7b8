/*
 * Collects the children of one area series: getHandlerWithSetMember maps each child name to a new
 * record, keeping it in a single field or, for dPt, trendline and errBars, appending it to a list,
 * and returns it to the caller.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AreaSer extends ElementRecord {
	public CT_UnsignedInt idx;
	public CT_UnsignedInt order;
	public CT_SerTx tx;
	public CT_ShapeProperties spPr;
	public CT_PictureOptions pictureOptions;
	public List<CT_DPt> dPt = new ArrayList<CT_DPt>();
	public CT_DLbls dLbls;
	public List<CT_Trendline> trendline = new ArrayList<CT_Trendline>();
	public List<CT_ErrBars> errBars = new ArrayList<CT_ErrBars>();
	public CT_AxDataSource cat;
	public CT_NumDataSource val;
	public CT_ExtensionList extLst;
	/**
	 * The element's attributes are ignored; only child elements fill this record.
	 */
	@Override
	public void setAttributes(Attributes attributes)
			throws SAXException {
		
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String name)
	{
		// idx and order are both parsed as CT_UnsignedInt but kept in separate fields, so only the
		// child name decides which one is set.
		if("idx".equals(name)) {
			idx = new CT_UnsignedInt();
			return idx;
		}
		if("order".equals(name)) {
			order = new CT_UnsignedInt();
			return order;
		}
		if("tx".equals(name)) {
			tx = new CT_SerTx();
			return tx;
		}
		if("spPr".equals(name)) {
			spPr = new CT_ShapeProperties();
			return spPr;
		}
		if("pictureOptions".equals(name)) {
			pictureOptions = new CT_PictureOptions();
			return pictureOptions;
		}
		// dPt, trendline and errBars accumulate in call order; a series with no such children
		// keeps empty, non-null lists.
		if("dPt".equals(name)) {
			CT_DPt tmp = new CT_DPt();
			dPt.add(tmp);
			return tmp;
		}
		if("dLbls".equals(name)) {
			dLbls = new CT_DLbls();
			return dLbls;
		}
		if("trendline".equals(name)) {
			CT_Trendline tmp = new CT_Trendline();
			trendline.add(tmp);
			return tmp;
		}
		if("errBars".equals(name)) {
			CT_ErrBars tmp = new CT_ErrBars();
			errBars.add(tmp);
			return tmp;
		}
		// cat is a CT_AxDataSource while val is a CT_NumDataSource, so the two children are parsed
		// by different record types.
		if("cat".equals(name)) {
			cat = new CT_AxDataSource();
			return cat;
		}
		if("val".equals(name)) {
			val = new CT_NumDataSource();
			return val;
		}
		if("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		}
		throw new RuntimeException("Element 'CT_AreaSer' sholdn't have child element '" + name + "'!");
	}
}
