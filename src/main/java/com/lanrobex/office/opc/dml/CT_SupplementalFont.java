/*
 * Pairs a script with a typeface name and writes them as the script and typeface attributes of one
 * DrawingML element, followed by any appended children.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;

import org.xmlpull.v1.XmlSerializer;

public class CT_SupplementalFont extends OfficeElement {

	private static final long serialVersionUID = -1L;
	@Nonnull
	public String script;
	/**
	 * Serialized under the attribute name typeface; like script, it is written with toString and
	 * must be non-null.
	 */
	@Nonnull
	public String  typefacetypeface;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * Reports no valid child type; appendMember stores members without calling this.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		return false;
	}
    
	/**
	 * A null script or typefacetypeface throws after startTag, so the element is left open and the
	 * exception only reaches standard error.
	 */
	@Override
	public void serialize(OfficeElement mySelf,XmlSerializer xmlSer,String tagName) {
		try {
			CT_SupplementalFont font = (CT_SupplementalFont) mySelf;
			xmlSer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			xmlSer.attribute("", "script", font.script.toString());
			xmlSer.attribute("", "typeface", font.typefacetypeface.toString());
			Iterator<OfficeElement> children = font.getMembers();
			while (children.hasNext()) {
				OfficeElement child = children.next();
				child.serialize(child, xmlSer, child.getTagName());
			}
			xmlSer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		 } catch (Exception e) {
			 System.err.println("CT_SupplementalFont");
			 System.err.println(e);
		}
	}
}
