/*
 * Models a textpath element with eight optional string attributes and a list of children, written
 * to XML the same way as the other vml elements: start tag, non-null attributes, children in
 * order, end tag. Any failure is printed to standard error and the method returns normally.
 */
package com.lanrobex.office.opc.vml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_TextPath extends OfficeElement {

	private static final long serialVersionUID = -1L;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Adds any element, regardless of what isValidateMember would say.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);

	}
	/**
	 * Returns false for every member, so a caller that checks first never appends.
	 */
	public boolean isValidateMember(OfficeElement member){
		Class lclass = member.getClass();
	
		return false;
	}
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>(); // pointer
																			// to
																			// memory
																			// for
																			// children
																			// elements
	@Nullable
	public String id;
	@Nullable
	public String style;
	@Nullable
	public String on;
	@Nullable
	public String fitshape;
	@Nullable
	public String fitpath;
	@Nullable
	public String trim;
	@Nullable
	public String xscale;
	/**
	 * Stored as string2 but written under the attribute name "string".
	 */
	@Nullable
	public String string2;
	
	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String name) {
		try {
			// A non-CT_TextPath argument throws ClassCastException here, which the catch below
			// prints.
			CT_TextPath o = (CT_TextPath) element;
			serializer.flush();
			serializer.startTag("urn:schemas-microsoft-com:vml", name);
	
			if (o.id != null)
				serializer.attribute("", "id", o.id.toString());
			if (o.style != null)
				serializer.attribute("", "style", o.style.toString());
			if (o.on != null)
				serializer.attribute("", "on", o.on.toString());
			if (o.fitshape != null)
				serializer.attribute("", "fitshape", o.fitshape.toString());
			if (o.fitpath != null)
				serializer.attribute("", "fitpath", o.fitpath.toString());
			if (o.trim != null)
				serializer.attribute("", "trim", o.trim.toString());
			if (o.xscale != null)
				serializer.attribute("", "xscale", o.xscale.toString());
			if (o.string2 != null)
				serializer.attribute("", "string", o.string2.toString());
	
			// Children are written after all attributes, each under its own tag name.
			Iterator<OfficeElement> ito = o.getMembers();
			while (ito.hasNext()) {
				OfficeElement object = ito.next();
				object.serialize(object, serializer, object.getTagName());
			}
	
			serializer.endTag("urn:schemas-microsoft-com:vml", name);
		} catch (Exception ex) {
			System.err.println("CT_TextPath");
			System.err.println(ex);
		}



	}

}
