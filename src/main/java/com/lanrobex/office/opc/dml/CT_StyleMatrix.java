/*
 * Groups the fill, line, effect and background fill style lists under a name attribute and writes
 * them as one DrawingML element. Unlike the reference classes, it keeps no typed fields: children
 * live only in the member list and are written in append order.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

/**
 * STYLESMEMBER
 * 
 */
public class CT_StyleMatrix extends OfficeElement {

	private static final long serialVersionUID = -1L;
	/**
	 * Marked nullable, yet serialize calls toString on it, so a null name sends serialize to its
	 * catch block after the start tag is written.
	 */
	@Nullable
	public String name = ITypeFormatter.StringFormatter.valueOf("");
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * The four list types checked here are the only ones reported valid; appendMember does not
	 * consult this check.
	 */
	public boolean isValidateMember(OfficeElement member) {
		if (CT_FillStyleList.class.isInstance(member)) {
			return true;
		}
		if (CT_LineStyleList.class.isInstance(member)) {
			return true;
		}
		if (CT_EffectStyleList.class.isInstance(member)) {
			return true;
		}
		if (CT_BackgroundFillStyleList.class.isInstance(member)) {
			return true;
		}
		return false;
	}

	@Override
	public void serialize(OfficeElement mySelf, XmlSerializer xmlSer,
			String tagName) {
		try {
			CT_StyleMatrix matrix = (CT_StyleMatrix) mySelf;
			xmlSer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			xmlSer.attribute("", "name", matrix.name.toString());
			Iterator<OfficeElement> children = matrix.getMembers();
			while (children.hasNext()) {
				OfficeElement child = children.next();
				child.serialize(child, xmlSer, child.getTagName());
			}
			xmlSer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);

		} catch (Exception e) {
			System.err.println("CT_StyleMatrix");
			System.err.println(e);
		}
	}
}
