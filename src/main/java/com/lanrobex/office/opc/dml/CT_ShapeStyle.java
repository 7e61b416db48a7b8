/*
 * Holds a shape's style references as an ordered child list, with shortcut fields for lookup, and
 * writes them back as one DrawingML element. appendMember stores each child and also points the
 * matching field at line, fill and effect matrix references and at the font reference. serialize
 * writes only the list, in append order, so the fields play no part in output.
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
public class CT_ShapeStyle extends OfficeElement {

	private static final long serialVersionUID = -1L;
	/**
	 * Set only by appendMember and never read by serialize; it stays null until a
	 * CT_StyleMatrixReference tagged "lnRef" is appended.
	 */
	@Nonnull
	public CT_StyleMatrixReference lnRef;
	public CT_StyleMatrixReference fillRef;
	public CT_StyleMatrixReference effectRef;
	public CT_FontReference fontRef;
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Every member is kept, even a reference whose tag name is not lnRef, fillRef or effectRef;
	 * such a reference sets no field. A second "fillRef" replaces the fillRef field, yet both stay
	 * in the list and both are written.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
		if (CT_StyleMatrixReference.class.isInstance(member)) {
			CT_StyleMatrixReference matrixRef = (CT_StyleMatrixReference) member;
			if ("lnRef".equals(matrixRef.getTagName())) {
				lnRef = matrixRef;
			} else if ("fillRef".equals(matrixRef.getTagName())) {
				fillRef = matrixRef;
			} else if ("effectRef".equals(matrixRef.getTagName())) {
				effectRef = matrixRef;
			}
		} else if (CT_FontReference.class.isInstance(member)) {
			fontRef = (CT_FontReference) member;
		}
	}

	public boolean isValidateMember(OfficeElement member) {
		if (CT_StyleMatrixReference.class.isInstance(member)) {
			return true;
		}
		if (CT_StyleMatrixReference.class.isInstance(member)) {
			return true;
		}
		if (CT_StyleMatrixReference.class.isInstance(member)) {
			return true;
		}
		if (CT_FontReference.class.isInstance(member)) {
			return true;
		}
		return false;
	}

	/**
	 * The cast comes before startTag, so a mySelf of the wrong type writes nothing; any exception
	 * is printed to standard error and not rethrown.
	 */
	@Override
	public void serialize(OfficeElement mySelf, XmlSerializer xmlSer,
			String tagName) {
		try {
			CT_ShapeStyle style = (CT_ShapeStyle) mySelf;
			xmlSer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			Iterator<OfficeElement> children = style.getMembers();
			while (children.hasNext()) {
				OfficeElement child = children.next();
				child.serialize(child, xmlSer, child.getTagName());
			}
			xmlSer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_ShapeStyle");
			System.err.println(e);
		}
	}
}
