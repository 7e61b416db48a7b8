/*
 * Represents a solid color fill whose children are color elements of six kinds. It keeps them in
 * an ordered list and exposes the last appended one of each kind through its own field. serialize
 * writes one DrawingML element containing the children in append order; the fields serve only
 * callers that look up a color.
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
public class CT_SolidColorFillProperties extends OfficeElement {

	private static final long serialVersionUID = -1L;
	public CT_ScRgbColor scrgbClr;
	public CT_SRgbColor srgbClr;
	public CT_HslColor hslClr;
	public CT_SystemColor sysClr;
	public CT_SchemeColor schemeClr;
	public CT_PresetColor prstClr;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * The else-if chain assigns at most one field per member, and a member of none of the six
	 * kinds is stored in the list but sets no field. Appending two CT_SRgbColor members leaves
	 * both in the list, with srgbClr pointing at the second.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
		if (CT_ScRgbColor.class.isInstance(member)) {
            scrgbClr=(CT_ScRgbColor)member;
		}else if (CT_SRgbColor.class.isInstance(member)) {
			srgbClr=(CT_SRgbColor)member;
		}else if (CT_HslColor.class.isInstance(member)) {
			hslClr=(CT_HslColor)member;
		}else if (CT_SystemColor.class.isInstance(member)) {
			sysClr=(CT_SystemColor)member;
		}else if (CT_SchemeColor.class.isInstance(member)) {
			schemeClr=(CT_SchemeColor)member;
		}else if (CT_PresetColor.class.isInstance(member)) {
			prstClr=(CT_PresetColor)member;
		}
	}

	/**
	 * Accepts exactly the six color types that appendMember maps to fields, checked with
	 * isInstance so subclasses also pass.
	 */
	public boolean isValidateMember(OfficeElement member) {
		if (CT_ScRgbColor.class.isInstance(member)) {
			return true;
		}
		if (CT_SRgbColor.class.isInstance(member)) {
			return true;
		}
		if (CT_HslColor.class.isInstance(member)) {
			return true;
		}
		if (CT_SystemColor.class.isInstance(member)) {
			return true;
		}
		if (CT_SchemeColor.class.isInstance(member)) {
			return true;
		}
		if (CT_PresetColor.class.isInstance(member)) {
			return true;
		}
		return false;
	}
	
	/**
	 * The element has no attributes, so only a failing cast or child reaches the catch, which
	 * prints the exception and swallows it.
	 */
	@Override
	public void serialize(OfficeElement mySelf, XmlSerializer xmlSer,
			String tagName) {
		try {
			CT_SolidColorFillProperties properties = (CT_SolidColorFillProperties) mySelf;
			xmlSer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			Iterator<OfficeElement> children = properties.getMembers();
			while (children.hasNext()) {
				OfficeElement child = children.next();
				child.serialize(child, xmlSer, child.getTagName());
			}
			xmlSer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_SolidColorFillProperties");
			System.err.println(e);
		}
	}
}
