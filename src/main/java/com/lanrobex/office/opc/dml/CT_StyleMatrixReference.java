/*
 * Refers to an entry of a style matrix by idx and may carry color children, which it keeps in
 * order and also exposes by color kind. CT_ShapeStyle assigns an instance to its lnRef, fillRef or
 * effectRef field according to the instance's tag name, so the tag name set on it decides which
 * role it fills.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;

import org.xmlpull.v1.XmlSerializer;

/**
 * STYLESMEMBER
 * 
 */
public class CT_StyleMatrixReference extends OfficeElement {

	private static final long serialVersionUID = -1L;
	/**
	 * Written as the idx attribute through toString, so it must be non-null when serialize runs.
	 */
	@Nonnull
	public Long idx;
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
	 * Works as in CT_SolidColorFillProperties: each member is listed, and the first matching color
	 * type in the chain receives it, replacing any earlier color of that kind.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
		if (CT_ScRgbColor.class.isInstance(member)) {
			scrgbClr = (CT_ScRgbColor) member;
		} else if (CT_SRgbColor.class.isInstance(member)) {
			srgbClr = (CT_SRgbColor) member;
		} else if (CT_HslColor.class.isInstance(member)) {
			hslClr = (CT_HslColor) member;
		} else if (CT_SystemColor.class.isInstance(member)) {
			sysClr = (CT_SystemColor) member;
		} else if (CT_SchemeColor.class.isInstance(member)) {
			schemeClr = (CT_SchemeColor) member;
		} else if (CT_PresetColor.class.isInstance(member)) {
			prstClr = (CT_PresetColor) member;
		}
	}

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
	 * Children are written from the member list, not from the color fields, so clearing a field
	 * does not remove its color from the output.
	 */
	@Override
	public void serialize(OfficeElement mySelf, XmlSerializer xmlSer,
			String tagName) {
		try {
			CT_StyleMatrixReference reference = (CT_StyleMatrixReference) mySelf;
			xmlSer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			xmlSer.attribute("", "idx", reference.idx.toString());
			Iterator<OfficeElement> children = reference.getMembers();
			while (children.hasNext()) {
				OfficeElement child = children.next();
				child.serialize(child, xmlSer, child.getTagName());
			}
			xmlSer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_StyleMatrixReference");
			System.err.println(e);
		}
	}
}
