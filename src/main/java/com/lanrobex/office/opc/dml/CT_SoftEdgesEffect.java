/*
 * Carries a single rad value and writes it as the rad attribute of a DrawingML element, followed
 * by any appended children in append order.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;

import org.xmlpull.v1.XmlSerializer;

public class CT_SoftEdgesEffect extends OfficeElement {

	private static final long serialVersionUID = -1L;
	/**
	 * Written with toString and no null check, so it must be set before serialize runs.
	 */
	@Nonnull
	public Long  rad;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Reports no child type as valid, though appendMember still stores whatever it is given.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		return false;
	}
    
	/**
	 * If rad is null, the start tag has already been written when the exception is caught and
	 * printed, so the element is left open.
	 */
	@Override
	public void serialize(OfficeElement mySelf,XmlSerializer xmlSer,String tagName) {
		try {
			CT_SoftEdgesEffect effect = (CT_SoftEdgesEffect) mySelf;
			xmlSer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			xmlSer.attribute("", "rad", effect.rad.toString());
			Iterator<OfficeElement> children = effect.getMembers();
			while (children.hasNext()) {
				OfficeElement child = children.next();
				child.serialize(child, xmlSer, child.getTagName());
			}
			xmlSer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		 } catch (Exception e) {
			 System.err.println("CT_SoftEdgesEffect");
			 System.err.println(e);
		}
	}
}
