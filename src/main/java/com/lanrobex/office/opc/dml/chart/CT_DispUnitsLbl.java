/*
 * Models a CT_DispUnitsLbl chart element as an ordered list of child elements. serialize writes
 * them between an opening and a closing tag in the chart namespace, each child named by its own
 * getTagName().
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

public class CT_DispUnitsLbl extends OfficeElement{
	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members;
	
	public CT_DispUnitsLbl() {
		members = new LinkedList<OfficeElement>();
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}
	
	/**
	 * True for instances of CT_Layout, CT_Tx, CT_ShapeProperties or CT_TextBody, subclasses
	 * included. member.getClass() runs first, so a null member throws NullPointerException.
	 */
	public boolean isValidateMember(OfficeElement member) {
		Class<?> clazz = member.getClass();
		
		
		if ( CT_Layout.class.isInstance(member)) return true; 
		 
		
		if ( CT_Tx.class.isInstance(member)) return true; 
		 
		
		if ( CT_ShapeProperties.class.isInstance(member)) return true; 
		 
		
		if ( CT_TextBody.class.isInstance(member)) return true; 
		 
		return false;
	}
	
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer , String tag) {
		try {
			// Casting obj rather than using this lets one instance write another. A non-matching
			// obj throws ClassCastException before startTag, so nothing is written.
			CT_DispUnitsLbl ele=(CT_DispUnitsLbl)obj;
			
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);
			
			Iterator<OfficeElement> members=ele.getMembers();
			while (members.hasNext()) {
				OfficeElement member = members.next();
				member.serialize(member, serializer, member.getTagName());
			}
	
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);
		} catch (Exception e) {
			System.err.println("CT_DispUnitsLbl");
			System.err.println(e);
		}
	}
}
