/*
 * Models stretch settings for a fill, holding an optional fill rectangle child and writing itself
 * as a DrawingML element that wraps its children.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;

import org.xmlpull.v1.XmlSerializer;

/**
 * FILLGROUPMEMBER
 * 
 */
public class CT_StretchInfoProperties extends OfficeElement {

	private static final long serialVersionUID = -1L;
	/**
	 * Points at the most recent CT_RelativeRect passed to appendMember, and is null until one is
	 * appended.
	 */
	public CT_RelativeRect fillRect;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Any member is stored and later serialized; only a CT_RelativeRect also updates fillRect, so
	 * two rectangles would both be written.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
	    if (CT_RelativeRect.class.isInstance(member)) {
			fillRect=(CT_RelativeRect)member;
		}
	}

	/**
	 * CT_RelativeRect is the only type reported valid; the check does not stop appendMember from
	 * taking other types.
	 */
	public boolean isValidateMember(OfficeElement member) {
		if (CT_RelativeRect.class.isInstance(member)) {
			return true;
		}
		return false;
	}
	
	@Override
	public void serialize(OfficeElement mySelf, XmlSerializer xmlSer,
			String tagName) {
		// The start and end tags use the DrawingML namespace, as the sibling classes in this
		// package do. The two calls must match so that endTag closes the same element.
		try {
			CT_StretchInfoProperties properties = (CT_StretchInfoProperties) mySelf;
			xmlSer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			Iterator<OfficeElement> children = properties.getMembers();
			while (children.hasNext()) {
				OfficeElement child = children.next();
				child.serialize(child, xmlSer, child.getTagName());
			}
			xmlSer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_StretchInfoProperties");
			System.err.println(e);
	   }
	}
}
