/*
 * Holds the top-level children of a chart space: settings such as date1904, lang and
 * roundedCorners, the chart itself, formatting and text properties, external data, print settings,
 * user shapes and extensions. getHandlerWithSetMember creates the record for each known child
 * name, stores it and returns it. Unknown names throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.compact.CT_AlternateContent;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ColorMapping;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ChartSpace extends ElementRecord {
	public CT_Boolean date1904;
	public CT_TextLanguageID lang;
	public CT_Boolean roundedCorners;
	public CT_AlternateContent alternateContent;
	public CT_Style style;
	public CT_ColorMapping clrMapOvr;
	public CT_PivotSource pivotSource;
	public CT_Protection protection;
	public CT_Chart chart;
	public CT_ShapeProperties spPr;
	public CT_TextBody txPr;
	public CT_ExternalData externalData;
	public CT_PrintSettings printSettings;
	public CT_RelId userShapes;
	public CT_ExtensionList extLst;
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String name)
	{
		if("date1904".equals(name)) {
			date1904 = new CT_Boolean();
			return date1904;
		}
		if("lang".equals(name)) {
			lang = new CT_TextLanguageID();
			return lang;
		}
		if("roundedCorners".equals(name)) {
			roundedCorners = new CT_Boolean();
			return roundedCorners;
		}
		// The match is case-sensitive, so AlternateContent must arrive capitalised, while every
		// other name here starts lowercase; the record comes from the compact package.
		if("AlternateContent".equals(name)) {
			alternateContent = new CT_AlternateContent();
			return alternateContent;
		}
		if("style".equals(name)) {
			style = new CT_Style();
			return style;
		}
		// clrMapOvr is parsed with the dml package's CT_ColorMapping type, and spPr and txPr
		// likewise use dml records rather than chart ones.
		if("clrMapOvr".equals(name)) {
			clrMapOvr = new CT_ColorMapping();
			return clrMapOvr;
		}	
		if("pivotSource".equals(name)) {
			pivotSource = new CT_PivotSource();
			return pivotSource;
		}
		if("protection".equals(name)) {
			protection = new CT_Protection();
			return protection;
		}
		// chart holds the CT_Chart record, which in turn collects the title, plotArea and legend
		// children.
		if("chart".equals(name)) {
			chart = new CT_Chart();
			return chart;
		}
		if("spPr".equals(name)) {
			spPr = new CT_ShapeProperties();
			return spPr;
		}
		if("txPr".equals(name)) {
			txPr = new CT_TextBody();
			return txPr;
		}	
		if("externalData".equals(name)) {
			externalData = new CT_ExternalData();
			return externalData;
		}
		if("printSettings".equals(name)) {
			printSettings = new CT_PrintSettings();
			return printSettings;
		}
		// Each of these fields stays null until its child is seen, and a repeated child replaces
		// the earlier record.
		if("userShapes".equals(name)) {
			userShapes = new CT_RelId();
			return userShapes;
		}
		if("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;	
		}
		throw new RuntimeException("Element 'CT_ChartSpace' sholdn't have child element '" + name + "'!");
	}
}
