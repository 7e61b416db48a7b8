/*
 * Holds a DrawingML HSL colour element, its hue, sat and lum attributes as text and its transform
 * children, and writes them back as XML. Attributes are written in that fixed order before any
 * child, and a failure while writing is printed to standard error and the call returns normally.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * A colour by hue (60000ths of a degree), saturation and luminance (1000ths of a percent); transforms are its children.
 */
public class CT_HslColor extends OfficeElement {

	private static final long serialVersionUID = -1L;

	private static final String NAMESPACE = "http://schemas.openxmlformats.org/drawingml/2006/main";

	/**
	 * Texts are kept as read and not range-checked: hue "5400000" is 90 degrees, lum "50000" is
	 * 50%.
	 */
	public String hue;
	public String sat;
	public String lum;

	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		return member != null;
	}

	@Override
	public void serialize(OfficeElement mySelf, XmlSerializer xmlSer, String tagName) {
		try {
			CT_HslColor element = (CT_HslColor) mySelf;
			xmlSer.startTag(NAMESPACE, tagName);
			// Each null attribute is left out.
			if (element.hue != null) xmlSer.attribute("", "hue", element.hue.toString());
			if (element.sat != null) xmlSer.attribute("", "sat", element.sat.toString());
			if (element.lum != null) xmlSer.attribute("", "lum", element.lum.toString());
			Iterator<OfficeElement> children = element.getMembers();
			while (children.hasNext()) {
				OfficeElement child = children.next();
				child.serialize(child, xmlSer, child.getTagName());
			}
			xmlSer.endTag(NAMESPACE, tagName);
		} catch (Exception e) {
			System.err.println("CT_HslColor");
			System.err.println(e);
		}
	}
}
