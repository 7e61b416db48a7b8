/*
 * Models a VML shadow element whose data is held entirely in optional string attributes. It has no
 * typed children, so isValidateMember rejects every child, yet appendMember still stores any child
 * it is given and serialize writes it after the attributes. serialize flushes the writer, then
 * emits the start tag, each non-null attribute in the empty namespace, the stored children and the
 * end tag.
 */
package com.lanrobex.office.opc.vml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

/**
 * (Shadow Effect)
 */
public class  CT_Shadow extends OfficeElement{

	private static final long serialVersionUID = -1L;

	/* ATTRIBUTES */
	@Nullable
	public String id;		/* (Shape ID) */ 
	@Nullable
	public String on;		/* (Shadow On) */ 
	@Nullable
	public String type;		/* (Shadow Type) */ 
	@Nullable
	public String obscured;		/* (Obscured Shadow) */
	@Nullable
	public String color;		/* (Shadow Color) */
	@Nullable
	public String opacity;		/* (Shadow Opacity) */
	@Nullable
	public String offset;		/* (Default Shadow 1 Offset) */
	@Nullable
	public String color2;		/* (Shadow Color 2) */ 
	@Nullable
	public String offset2;		/* (Secondary Shadow Offset) */
	@Nullable
	public String origin;		/* (Origin of Shadow) */ 
	@Nullable
	public String matrix;		/* (Matrix) */ 

	/**
	 * OliveTools OfficeElement Grouping Interface 
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers() {
    	return members.iterator();
    }
	public void appendMember(OfficeElement member) {
    	members.add(member);
   	}

	/**
	 * Returns false for every input, so callers that check before appending accept no children
	 * here.
	 */
	public boolean isValidateMember(OfficeElement member){
		return false;
   	}
		
	
	@Override	
	public void serialize(OfficeElement e,XmlSerializer writer,String qName) {
		try {
			CT_Shadow w_e = (CT_Shadow) e;
			// Pushes any pending writer output through before this element starts. The
			// attribute-before-child order that follows is required by XmlSerializer.
			writer.flush();
			writer.startTag("urn:schemas-microsoft-com:vml",qName);
				if (w_e.id != null) {
					writer.attribute("", "id", w_e.id.toString());
				}
				if (w_e.on != null) {
					writer.attribute("", "on", w_e.on.toString());
				}
				if (w_e.type != null) {
					writer.attribute("", "type", w_e.type.toString());
				}
				if (w_e.obscured != null) {
					writer.attribute("", "obscured", w_e.obscured.toString());
				}
				if (w_e.color != null) {
					writer.attribute("", "color", w_e.color.toString());
				}
				if (w_e.opacity != null) {
					writer.attribute("", "opacity", w_e.opacity.toString());
				}
				if (w_e.offset != null) {
					writer.attribute("", "offset", w_e.offset.toString());
				}
				if (w_e.color2 != null) {
					writer.attribute("", "color2", w_e.color2.toString());
				}
				if (w_e.offset2 != null) {
					writer.attribute("", "offset2", w_e.offset2.toString());
				}
				if (w_e.origin != null) {
					writer.attribute("", "origin", w_e.origin.toString());
				}
				if (w_e.matrix != null) {
					writer.attribute("", "matrix", w_e.matrix.toString());
				}
				Iterator<OfficeElement> iter_member= w_e.getMembers();
				while(iter_member.hasNext()){
					OfficeElement member = iter_member.next();
					member.serialize(member, writer,member.getTagName());
				}
			writer.endTag("urn:schemas-microsoft-com:vml",qName);
		} catch (Exception ex) {
			System.err.println("CT_Shadow");
			System.err.println(ex);
			// Unlike CT_RoundRect, a failure here is printed and then rethrown wrapped in a
			// RuntimeException, so a parent's child loop stops. When the parent is a CT_RoundRect,
			// its own catch prints the exception again and returns normally.
			throw new RuntimeException(ex);
			
		}
		return;
	}
      
}
