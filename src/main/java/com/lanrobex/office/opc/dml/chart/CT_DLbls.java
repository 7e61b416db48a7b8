/*
 * Collects the child elements of a CT_DLbls chart element in an ordered list and writes them as
 * XML. Callers append children in output order, may use isValidateMember to test a child's type,
 * and then call serialize. serialize opens the tag in the chart namespace, lets each child write
 * itself under its own tag name, and closes the tag.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.dml.CT_TextBody;
import com.lanrobex.office.opc.xsd.stringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;

import org.xmlpull.v1.XmlSerializer;

public class CT_DLbls extends OfficeElement{
	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members;
	
	public CT_DLbls() {
		members = new LinkedList<OfficeElement>();
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	/**
	 * Stores any element, null included, without calling isValidateMember, so type checks are up
	 * to the caller.
	 */
	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}
	
	/**
	 * True when the member is an instance of any listed type or a subclass of one; null matches
	 * none and gives false. Any hit returns at once, so the order and repeats of the checks don't
	 * change the result.
	 */
	public boolean isValidateMember(OfficeElement member) {
		Object clazz = member;
		
		
		if ( CT_DLbl.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_Boolean.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_NumFmt.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_ShapeProperties.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_TextBody.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_DLblPos.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_Boolean.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_Boolean.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_Boolean.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_Boolean.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_Boolean.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_Boolean.class.isInstance(clazz)) return true; 
		 
		
		if ( stringType.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_Boolean.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_ChartLines.class.isInstance(clazz)) return true; 
		 
		
		if ( CT_ExtensionList.class.isInstance(clazz)) return true; 
		 
		return false;
	}
	
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer , String tag) {
		try {
			CT_DLbls ele=(CT_DLbls)obj;
			
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);
			
			Iterator<OfficeElement> members=ele.getMembers();
			while (members.hasNext()) {
				OfficeElement member = members.next();
				member.serialize(member, serializer, member.getTagName());
			}
	
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);
		} catch (Exception e) {
			// Any failure is printed here and swallowed, including a ClassCastException when obj
			// is not a CT_DLbls; if it came after startTag, the element stays unclosed in the
			// output.
			System.err.println("CT_DLbls");
			System.err.println(e);
		}
	}
}
