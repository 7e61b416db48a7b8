/*
 * Stores lat, lon and rev as integers and writes them, in that order, as attributes of one
 * DrawingML element ahead of any appended children.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;

import org.xmlpull.v1.XmlSerializer;

public class CT_SphereCoords extends OfficeElement {

	private static final long serialVersionUID = -1L;
	/**
	 * lat, lon and rev are each converted with toString without a null check, so all three must be
	 * set before serialize runs.
	 */
	@Nonnull
	public Integer   lat;
	@Nonnull
	public Integer  lon;
	@Nonnull
	public Integer  rev;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	/**
	 * No child type is accepted here, while appendMember stores any member regardless.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		return false;
	}
    
	/**
	 * The attributes follow startTag directly, as XmlSerializer requires attributes before
	 * content. A null coordinate throws after the start tag, leaving it unclosed when the error is
	 * printed.
	 */
	@Override
	public void serialize(OfficeElement mySelf,XmlSerializer xmlSer,String tagName) {
		try {
			CT_SphereCoords coords = (CT_SphereCoords) mySelf;
			xmlSer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
			xmlSer.attribute("", "lat", coords.lat.toString());
			xmlSer.attribute("", "lon", coords.lon.toString());
			xmlSer.attribute("", "rev", coords.rev.toString());
			Iterator<OfficeElement> children = coords.getMembers();
			while (children.hasNext()) {
				OfficeElement child = children.next();
				child.serialize(child, xmlSer, child.getTagName());
			}
			xmlSer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		 } catch (Exception e) {
			 System.err.println("CT_SphereCoords");
			 System.err.println(e);
		}
	}
}
