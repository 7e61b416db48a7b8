/*
 * Represents a VML element with geometry attributes (type, adj, path, coordsize, coordorigin),
 * fill and stroke attributes, and an optional spt attribute in the Office namespace. appendMember
 * stores every child in order and also tracks the latest path, formulas, handles, fill, stroke,
 * textbox or image data child in typed fields. serialize writes the start tag, the non-null
 * attributes, all members in append order and the end tag, and rethrows any failure wrapped in a
 * RuntimeException.
 */
package com.lanrobex.office.opc.vml;

import com.lanrobex.office.opc.OfficeElement;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * A VML shape: its own path or a shape type with adjust values.
 */
public class CT_Shape extends OfficeElement {

	private static final long serialVersionUID = -1L;

	private static final String NAMESPACE = "urn:schemas-microsoft-com:vml";

	public String id;
	public String style;
	public String type;
	public String adj;
	public String path;
	public String coordsize;
	public String coordorigin;
	/**
	 * A boxed Float so that null can mean absent; its value is written with Float.toString, so 3f
	 * becomes "3.0", not "3".
	 */
	public Float spt;
	public String filled;
	public String fillcolor;
	public String stroked;
	public String strokecolor;
	public String strokeweight;
	public CT_Path ct_path;
	public CT_Formulas ct_formulas;
	public CT_Handles ct_handles;
	public CT_Fill ct_fill;
	public CT_Stroke ct_stroke;
	public CT_Textbox ct_textbox;
	public CT_ImageData ct_imageData;

	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
		if (member instanceof CT_Path) ct_path = (CT_Path) member;
		// Formulas and handles children are tracked like the others, but only members is walked
		// when serializing, so these fields never affect output order.
		if (member instanceof CT_Formulas) ct_formulas = (CT_Formulas) member;
		if (member instanceof CT_Handles) ct_handles = (CT_Handles) member;
		if (member instanceof CT_Fill) ct_fill = (CT_Fill) member;
		if (member instanceof CT_Stroke) ct_stroke = (CT_Stroke) member;
		if (member instanceof CT_Textbox) ct_textbox = (CT_Textbox) member;
		if (member instanceof CT_ImageData) ct_imageData = (CT_ImageData) member;
	}

	public boolean isValidateMember(OfficeElement member) {
		return member != null;
	}

	@Override
	public void serialize(OfficeElement mySelf, XmlSerializer xmlSer, String tagName) {
		try {
			CT_Shape element = (CT_Shape) mySelf;
			xmlSer.startTag(NAMESPACE, tagName);
			if (element.id != null) xmlSer.attribute("", "id", element.id.toString());
			if (element.style != null) xmlSer.attribute("", "style", element.style.toString());
			if (element.type != null) xmlSer.attribute("", "type", element.type.toString());
			if (element.adj != null) xmlSer.attribute("", "adj", element.adj.toString());
			if (element.path != null) xmlSer.attribute("", "path", element.path.toString());
			if (element.coordsize != null) xmlSer.attribute("", "coordsize", element.coordsize.toString());
			if (element.coordorigin != null) xmlSer.attribute("", "coordorigin", element.coordorigin.toString());
			// spt alone is placed in the Office namespace rather than left unqualified, so its
			// prefix depends on what the serializer has bound for that URI.
			if (element.spt != null) xmlSer.attribute("urn:schemas-microsoft-com:office:office", "spt", element.spt.toString());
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
			System.err.println("CT_Shape");
			System.err.println(e);
			// Wrapping with the class name as message keeps the original exception as cause while
			// marking which element failed.
			throw new RuntimeException("CT_Shape", e);
		}
	}
}
