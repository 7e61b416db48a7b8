/*
 * Holds a VML element with an optional point list, style and fill or stroke attributes, plus
 * ordered children. appendMember records every child and keeps the most recent path, fill, stroke
 * or textbox in typed fields; serialize writes the VML start tag, each non-null attribute with no
 * namespace, then the children through members, then the end tag. Unlike most of these element
 * classes, a failure during serialization is rethrown after printing.
 */
package com.lanrobex.office.opc.vml;

import com.lanrobex.office.opc.OfficeElement;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * A VML polyline.
 */
public class CT_PolyLine extends OfficeElement {

	private static final long serialVersionUID = -1L;

	private static final String NAMESPACE = "urn:schemas-microsoft-com:vml";

	public String id;
	public String style;
	/**
	 * Passed through unchanged as the points attribute; null omits it.
	 */
	public String points;
	public String filled;
	public String fillcolor;
	public String stroked;
	public String strokecolor;
	public String strokeweight;
	public CT_Path ct_path;
	public CT_Fill ct_fill;
	public CT_Stroke ct_stroke;
	public CT_Textbox ct_textbox;

	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
		// Typed fields are for reading; only members drives output, so setting a field without
		// appendMember leaves it unserialized.
		if (member instanceof CT_Path) ct_path = (CT_Path) member;
		if (member instanceof CT_Fill) ct_fill = (CT_Fill) member;
		if (member instanceof CT_Stroke) ct_stroke = (CT_Stroke) member;
		if (member instanceof CT_Textbox) ct_textbox = (CT_Textbox) member;
	}

	public boolean isValidateMember(OfficeElement member) {
		return member != null;
	}

	@Override
	public void serialize(OfficeElement mySelf, XmlSerializer xmlSer, String tagName) {
		try {
			CT_PolyLine element = (CT_PolyLine) mySelf;
			xmlSer.startTag(NAMESPACE, tagName);
			if (element.id != null) xmlSer.attribute("", "id", element.id.toString());
			if (element.style != null) xmlSer.attribute("", "style", element.style.toString());
			if (element.points != null) xmlSer.attribute("", "points", element.points.toString());
			if (element.filled != null) xmlSer.attribute("", "filled", element.filled.toString());
			if (element.fillcolor != null) xmlSer.attribute("", "fillcolor", element.fillcolor.toString());
			if (element.stroked != null) xmlSer.attribute("", "stroked", element.stroked.toString());
			if (element.strokecolor != null) xmlSer.attribute("", "strokecolor", element.strokecolor.toString());
			if (element.strokeweight != null) xmlSer.attribute("", "strokeweight", element.strokeweight.toString());
			Iterator<OfficeElement> children = element.getMembers();
			while (children.hasNext()) {
				OfficeElement child = children.next();
				child.serialize(child, xmlSer, child.getTagName());
			}
			xmlSer.endTag(NAMESPACE, tagName);
		} catch (Exception e) {
			// The exception is printed and then wrapped in a RuntimeException, so it reaches the
			// caller; an exception that a nested child catches itself without rethrowing never
			// arrives here.
			System.err.println("CT_PolyLine");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
