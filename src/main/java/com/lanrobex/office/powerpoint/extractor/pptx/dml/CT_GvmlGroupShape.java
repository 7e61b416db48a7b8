/*
 * Builds an in-memory record of a group shape element as its XML is read. setAttributes ignores
 * the element's attributes. getHandlerWithSetMember is called with each child element name,
 * creates the matching child record, stores it and returns it so the caller can fill it next. The
 * single children nvGrpSpPr, grpSpPr and extLst get one field each, while the six repeatable child
 * kinds are appended to lists in document order. grpSp nests further records of this same class,
 * and any other child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GvmlGroupShape extends ElementRecord {

	public CT_GvmlGroupShapeNonVisual nvGrpSpPr ;
	public CT_GroupShapeProperties grpSpPr ;
	public List<CT_GvmlTextShape> txSp ;
	public List<CT_GvmlShape> sp ;
	public List<CT_GvmlConnector> cxnSp ;
	public List<CT_GvmlPicture> pic ;
	public List<CT_GvmlGraphicalObjectFrame> graphicFrame ;
	public List<CT_GvmlGroupShape> grpSp ;
	public CT_OfficeArtExtensionList extLst ;

	/**
	 * Creates all six lists up front so callers can iterate them without null checks; a group with
	 * no children of a kind leaves that list empty.
	 */
	public CT_GvmlGroupShape()
	{
		txSp = new ArrayList<CT_GvmlTextShape>() ;
		sp = new ArrayList<CT_GvmlShape>() ;
		cxnSp = new ArrayList<CT_GvmlConnector>() ;
		pic = new ArrayList<CT_GvmlPicture>() ;
		graphicFrame = new ArrayList<CT_GvmlGraphicalObjectFrame>() ;
		grpSp = new ArrayList<CT_GvmlGroupShape>() ;
	}
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// A repeated single child such as a second nvGrpSpPr overwrites the earlier record rather
		// than failing.
		if( "nvGrpSpPr".equals(name) )
		{
			nvGrpSpPr = new CT_GvmlGroupShapeNonVisual() ;
			return nvGrpSpPr ;
		}
		if( "grpSpPr".equals(name) )
		{
			grpSpPr = new CT_GroupShapeProperties() ;
			return grpSpPr ;
		}
		if( "txSp".equals(name) )
		{
			CT_GvmlTextShape thisObj = new CT_GvmlTextShape() ;
			txSp.add(thisObj) ;
			return thisObj ;
			
		}
		if( "sp".equals(name) )
		{
			CT_GvmlShape thisObj = new CT_GvmlShape() ;
			sp.add(thisObj) ;
			return thisObj ;
			
		}
		if( "cxnSp".equals(name) )
		{
			CT_GvmlConnector thisObj = new CT_GvmlConnector() ;
			cxnSp.add(thisObj) ;
			return thisObj ;
			
		}
		if( "pic".equals(name) )
		{
			CT_GvmlPicture thisObj = new CT_GvmlPicture() ;
			pic.add(thisObj) ;
			return thisObj ;
			
		}
		if( "graphicFrame".equals(name) )
		{
			CT_GvmlGraphicalObjectFrame thisObj = new CT_GvmlGraphicalObjectFrame() ;
			graphicFrame.add(thisObj) ;
			return thisObj ;
			
		}
		// Nested groups recurse to whatever depth the document has, one record per grpSp element,
		// each with its own fresh lists.
		if( "grpSp".equals(name) )
		{
			CT_GvmlGroupShape thisObj = new CT_GvmlGroupShape() ;
			grpSp.add(thisObj) ;
			return thisObj ;
			
		}
		if( "extLst".equals(name) )
		{
			extLst = new CT_OfficeArtExtensionList() ;
			return extLst ;
		}
		throw new RuntimeException("Element 'CT_GvmlGroupShape' sholdn't have child element '"+name+"'!") ;
			
	}

}
