/*
 * Keeps the child elements of a CT_DoughnutChart, such as CT_PieSer and CT_DLbls objects, in an
 * ordered list and writes them as XML. serialize emits the start tag in the chart namespace, then
 * calls each child's own serialize in the order the children were appended, then writes the end
 * tag.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;

import org.xmlpull.v1.XmlSerializer;

public class CT_DoughnutChart extends OfficeElement{
	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members;
	
	public CT_DoughnutChart() {
		members = new LinkedList<OfficeElement>();
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}
	
	/**
	 * Accepts instances of CT_Boolean, CT_PieSer, CT_DLbls, CT_FirstSliceAng, CT_HoleSize and
	 * CT_ExtensionList; a null member throws NullPointerException at getClass().
	 */
	public boolean isValidateMember(OfficeElement member) {
		Class<?> clazz = member.getClass();
		
		
		if ( CT_Boolean.class.isInstance(member)) return true; 
		 
		
		if ( CT_PieSer.class.isInstance(member)) return true; 
		 
		
		if ( CT_DLbls.class.isInstance(member)) return true; 
		 
		
		if ( CT_FirstSliceAng.class.isInstance(member)) return true; 
		 
		
		if ( CT_HoleSize.class.isInstance(member)) return true; 
		 
		
		if ( CT_ExtensionList.class.isInstance(member)) return true; 
		 
		return false;
	}
	
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer , String tag) {
		try {
			CT_DoughnutChart ele=(CT_DoughnutChart)obj;
			
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);
			
			// getMembers is called on the cast obj, not on this, so the list written is obj's.
			Iterator<OfficeElement> members=ele.getMembers();
			while (members.hasNext()) {
				OfficeElement member = members.next();
				member.serialize(member, serializer, member.getTagName());
			}
	
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);
		} catch (Exception e) {
			System.err.println("CT_DoughnutChart");
			System.err.println(e);
		}
	}
}
