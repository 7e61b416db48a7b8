/*
 * Represents a CT_ErrBarType chart element holding one optional val attribute, which starts as the
 * formatter's result for "both". It is written as a tag in the chart namespace with any appended
 * children inside.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_ErrBarType extends OfficeElement{
	private static final long serialVersionUID = -1L;
	@Nullable
	public  String val = ITypeFormatter.StringFormatter.valueOf("both");
	@Nonnull
	private List<OfficeElement> members;
	
	public CT_ErrBarType() {
		members = new LinkedList<OfficeElement>();
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement obj) {
		members.add(obj);
	}
	
	/**
	 * Returns false for every non-null member; a null member throws NullPointerException from
	 * getClass().
	 */
	public boolean isValidateMember(OfficeElement member) {
		member.getClass();
		return false;
	}
	
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer , String tag) {
		try {
			CT_ErrBarType ele=(CT_ErrBarType)obj;
			
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);
			
			// Written before the children because XmlSerializer rejects attributes once element
			// content has started; a null val leaves the attribute out.
			if(ele.val!=null) serializer.attribute("", "val", ele.val.toString());
	
			
			Iterator<OfficeElement> members=ele.getMembers();
			while (members.hasNext()) {
				OfficeElement member = members.next();
				member.serialize(member, serializer, member.getTagName());
			}
	
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);
		} catch (Exception e) {
			System.err.println("CT_ErrBarType");
			System.err.println(e);
		}
	}
}
