/*
 * Represents a CT_Double chart element holding a numeric val attribute, and serializes it plus any
 * appended children in the chart namespace.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;

import org.xmlpull.v1.XmlSerializer;

public class CT_Double extends OfficeElement{
	private static final long serialVersionUID = -1L;
	/**
	 * Has no initial value, so it is null until set, and serialize calls val.toString() without a
	 * null check.
	 */
	@Nonnull
	public  Double val ;
	@Nonnull
	private List<OfficeElement> members;
	
	public CT_Double() {
		members = new LinkedList<OfficeElement>();
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}
	
	public boolean isValidateMember(OfficeElement member) {
		member.getClass();
		return false;
	}
	
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer , String tag) {
		try {
			CT_Double ele=(CT_Double)obj;
			
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);
			
			// Double.toString gives forms such as 1.5 or 1.0E10. With val null this line throws
			// after startTag, and when the catch swallows the error the element is left open.
			serializer.attribute("", "val", ele.val.toString());
	
			
			Iterator<OfficeElement> members=ele.getMembers();
			while (members.hasNext()) {
				OfficeElement member = members.next();
				member.serialize(member, serializer, member.getTagName());
			}
	
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);
		} catch (Exception e) {
			System.err.println("CT_Double");
			System.err.println(e);
		}
	}
}
