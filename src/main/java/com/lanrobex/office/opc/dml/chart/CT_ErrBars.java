/*
 * Gathers the child elements of a CT_ErrBars chart element in an ordered list and writes them as
 * XML in the chart namespace. serialize places the children between one start tag and one end tag,
 * in the order appendMember added them, and each child writes its own element.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;

import org.xmlpull.v1.XmlSerializer;

public class CT_ErrBars extends OfficeElement{
	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members;
	
	public CT_ErrBars() {
		members = new LinkedList<OfficeElement>();
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}
	
	/**
	 * Returns true for an instance of CT_ErrDir, CT_ErrBarType, CT_ErrValType, CT_Boolean,
	 * CT_NumDataSource, CT_Double, CT_ShapeProperties or CT_ExtensionList; null fails each
	 * isInstance test and returns false. Accepting a type says nothing about how many of that type
	 * the list holds.
	 */
	public boolean isValidateMember(OfficeElement member) {
		OfficeElement clazz = member;
		
		
		if ( CT_ErrDir.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_ErrBarType.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_ErrValType.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_Boolean.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_NumDataSource.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_NumDataSource.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_Double.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_ShapeProperties.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_ExtensionList.class.isInstance(clazz)) return true; 
		 
		return false;
	}
	
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer , String tag) {
		try {
			CT_ErrBars ele=(CT_ErrBars)obj;
			
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);
			
			Iterator<OfficeElement> members=ele.getMembers();
			while (members.hasNext()) {
				OfficeElement member = members.next();
				member.serialize(member, serializer, member.getTagName());
			}
	
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);
		} catch (Exception e) {
			// Printing the class name before the exception identifies which element's serialize
			// failed in the standard error log.
			System.err.println("CT_ErrBars");
			System.err.println(e);
		}
	}
}
