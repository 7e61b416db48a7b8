/*
 * Holds the children of a chart element: title, autoTitleDeleted, pivotFmts, view3D, three
 * CT_Surface walls, plotArea, legend and display flags. Each recognised child name creates a
 * record, stores it in its field and returns it. There are no lists here, so a repeated child
 * replaces the earlier one.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Chart extends ElementRecord {
	public CT_Title title;
	public CT_Boolean autoTitleDeleted;
	public CT_PivotFmts pivotFmts;
	public CT_View3D view3D;
	public CT_Surface floor;
	/**
	 * floor, sideWall and backWall all use CT_Surface, so only the element name keeps them apart.
	 */
	public CT_Surface sideWall;
	public CT_Surface backWall;
	public CT_PlotArea plotArea;
	public CT_Legend legend;
	public CT_Boolean plotVisOnly;
	public CT_DispBlanksAs dispBlanksAs;
	public CT_Boolean showDLblsOverMax;
	public CT_ExtensionList extLst;
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String name)
	{
		if("title".equals(name)) {
			title = new CT_Title();
			return title;
		}
		if("autoTitleDeleted".equals(name)) {
			autoTitleDeleted = new CT_Boolean();
			return autoTitleDeleted;
		}
		if("pivotFmts".equals(name)) {
			pivotFmts = new CT_PivotFmts();
			return pivotFmts;
		}
		if("view3D".equals(name)) {
			view3D = new CT_View3D();
			return view3D;
		}
		if("floor".equals(name)) {
			floor = new CT_Surface();
			return floor;	
		}
		if("sideWall".equals(name)) {
			sideWall = new CT_Surface();
			return sideWall;	
		}
		if("backWall".equals(name)) {
			backWall = new CT_Surface();
			return backWall;	
		}
		if("plotArea".equals(name)) {
			plotArea = new CT_PlotArea();
			return plotArea;	
		}
		if("legend".equals(name)) {
			legend = new CT_Legend();
			return legend;	
		}
		// plotVisOnly and showDLblsOverMax are CT_Boolean fields set independently; each is null
		// until its child appears.
		if("plotVisOnly".equals(name)) {
			plotVisOnly = new CT_Boolean();
			return plotVisOnly;	
		}
		if("dispBlanksAs".equals(name)) {
			dispBlanksAs = new CT_DispBlanksAs();
			return dispBlanksAs;	
		}
		if("showDLblsOverMax".equals(name)) {
			showDLblsOverMax = new CT_Boolean();
			return showDLblsOverMax;	
		}
		if("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;	
		}
		// An unknown child name throws rather than being ignored.
		throw new RuntimeException("Element 'CT_Chart' sholdn't have child element '" + name + "'!");
	}
}
