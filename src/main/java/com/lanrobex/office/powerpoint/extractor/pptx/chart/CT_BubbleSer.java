/*
 * Collects the children of one bubble series. getHandlerWithSetMember creates a record for each
 * known child name, keeping dPt, trendline and errBars in lists and everything else in single
 * fields, and returns the new record.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BubbleSer extends ElementRecord {
	public CT_UnsignedInt idx;
	public CT_UnsignedInt order;
	public CT_SerTx tx;
	public CT_ShapeProperties spPr;
	public CT_Boolean invertIfNegative;
	public List<CT_DPt> dPt= new ArrayList<CT_DPt>();
	public CT_DLbls dLbls;
	public List<CT_Trendline> trendline = new ArrayList<CT_Trendline>();
	public List<CT_ErrBars> errBars = new ArrayList<CT_ErrBars>();
	/**
	 * xVal is a CT_AxDataSource, while yVal and bubbleSize are CT_NumDataSource, so the x values
	 * are read through the five-way child choice that CT_AxDataSource handles.
	 */
	public CT_AxDataSource xVal;
	public CT_NumDataSource yVal;
	public CT_NumDataSource bubbleSize;
	public CT_Boolean bubble3D;
	public CT_ExtensionList extLst;
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String name)
	{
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
		// invertIfNegative and bubble3D are both CT_Boolean and are stored separately by child
		// name.
		if("invertIfNegative".equals(name)) {
			invertIfNegative = new CT_Boolean();
			return invertIfNegative;
		}
		// Each dPt, trendline or errBars child appends to its list; for example, three dPt
		// children leave dPt with three records in call order.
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
		if("xVal".equals(name)) {
			xVal = new CT_AxDataSource();
			return xVal;
		}
		if("yVal".equals(name)) {
			yVal = new CT_NumDataSource();
			return yVal;
		}
		if("bubbleSize".equals(name)) {
			bubbleSize = new CT_NumDataSource();
			return bubbleSize;
		}
		if("bubble3D".equals(name)) {
			bubble3D = new CT_Boolean();
			return bubble3D;
		}
		if("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		}
		// A name matching none of these fourteen throws an unchecked exception.
		throw new RuntimeException("Element 'CT_BubbleSer' sholdn't have child element '" + name + "'!");
	}
}
