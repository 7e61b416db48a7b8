/*
 * Holds the ordered child elements of a CT_DTable chart element and writes them as XML. serialize
 * opens the tag in the chart namespace, has each appended child serialize itself under its
 * getTagName() value in insertion order, and closes the tag.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.dml.CT_TextBody;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;

import org.xmlpull.v1.XmlSerializer;

public class CT_DTable extends OfficeElement{
	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members;
	
	public CT_DTable() {
		members = new LinkedList<OfficeElement>();
	}
	
	/**
	 * Returns an iterator over the live list, so remove() deletes members. Appending while the
	 * iterator is in use makes its next step throw ConcurrentModificationException.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}
	
	/**
	 * Accepts instances of CT_Boolean, CT_ShapeProperties, CT_TextBody and CT_ExtensionList,
	 * subclasses included; any other type or a null member yields false.
	 */
	public boolean isValidateMember(OfficeElement member) {
		OfficeElement clazz = member;
		
		
		if ( CT_Boolean.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_Boolean.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_Boolean.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_Boolean.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_ShapeProperties.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_TextBody.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_ExtensionList.class.isInstance(clazz)) return true; 
		 
		return false;
	}
	
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer , String tag) {
		try {
			CT_DTable ele=(CT_DTable)obj;
			
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);
			
			Iterator<OfficeElement> members=ele.getMembers();
			while (members.hasNext()) {
				OfficeElement member = members.next();
				member.serialize(member, serializer, member.getTagName());
			}
	
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);
		} catch (Exception e) {
			System.err.println("CT_DTable");
			System.err.println(e);
		}
	}
}
