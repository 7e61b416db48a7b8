/*
 * Records the children of a chart trendline: its name, formatting, type, order and period, the
 * forward and backward extension and intercept values, the R-squared and equation display flags,
 * its label and extensions. Every child maps to a single field, so repeats overwrite earlier
 * records. The only work happens in getHandlerWithSetMember, because setAttributes reads nothing.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.stringType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Trendline extends ElementRecord {

	public stringType name;
	public CT_ShapeProperties spPr;
	public CT_TrendlineType trendlineType;
	public CT_Order order;
	public CT_Period period;
	/**
	 * forward, backward and intercept share one record type and are told apart only by the child
	 * name that created them.
	 */
	public CT_Double forward;
	public CT_Double backward;
	public CT_Double intercept;
	public CT_Boolean dispRSqr;
	public CT_Boolean dispEq;
	public CT_TrendlineLbl trendlineLbl;
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("name".equals(name)) {
			// Assigning through this stores the new record in the field and leaves the parameter
			// holding the child name.
			this.name = new stringType();
			return this.name;
		} else if("spPr".equals(name)) {
			spPr = new CT_ShapeProperties();
			return spPr;
		} else if("trendlineType".equals(name)) {
			trendlineType = new CT_TrendlineType();
			return trendlineType;
		} else if("order".equals(name)) {
			order = new CT_Order();
			return order;
		} else if("period".equals(name)) {
			period = new CT_Period();
			return period;
		} else if("forward".equals(name)) {
			forward = new CT_Double();
			return forward;
		} else if("backward".equals(name)) {
			backward = new CT_Double();
			return backward;
		} else if("intercept".equals(name)) {
			intercept = new CT_Double();
			return intercept;
		} else if("dispRSqr".equals(name)) {
			dispRSqr = new CT_Boolean();
			return dispRSqr;
		} else if("dispEq".equals(name)) {
			dispEq = new CT_Boolean();
			return dispEq;
		} else if("trendlineLbl".equals(name)) {
			// The label record is separate from the trendline's own name, so text set here does
			// not affect the name field.
			trendlineLbl = new CT_TrendlineLbl();
			return trendlineLbl;
		} else if("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		} else {
			// Here name is the parameter again, so the message quotes the unexpected child
			// element, or null.
			throw new RuntimeException("Element 'CT_Trendline' sholdn't have child element '" + name	+ "'!");
		}
	}

}
