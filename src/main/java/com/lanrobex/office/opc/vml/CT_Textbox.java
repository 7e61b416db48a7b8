/*
 * Models a textbox element with five optional string attributes and a list of children, written to
 * XML as a vml start tag, its non-null attributes, each child in order, then the end tag.
 * appendMember keeps every child in members and also lists CT_TxbxContent children in
 * ct_txbxContent for direct access. serialize walks only members, so each content block is written
 * once, from members. Unlike the stroke and textpath elements, a failure here is propagated to the
 * caller.
 */
package com.lanrobex.office.opc.vml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.wml.CT_TxbxContent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_Textbox extends OfficeElement {

	private static final long serialVersionUID = -1L;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
		// A CT_TxbxContent child is in both lists; other children are only in members.
		if (CT_TxbxContent.class.isInstance(member)) {
			ct_txbxContent.add(((CT_TxbxContent) member));
		}

	}
	
	/**
	 * Accepts only CT_TxbxContent instances; null and every other type give false.
	 */
	public boolean isValidateMember(OfficeElement member){
		if (CT_TxbxContent.class.isInstance(member)) return true;
	
		return false;
	}
	

	public int startUnknownData;
	public int endUnknownData;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>(); // pointer
																			// to
																			// memory
																			// for
																			// children
																			// elements
	
	public List<CT_TxbxContent> ct_txbxContent = new ArrayList<CT_TxbxContent>(); // wml
	public  @Nullable String id; // attribute
	public  @Nullable String style; // attribute
	public  @Nullable String inset; // attribute
	public  @Nullable String singleclick; // attribute
	public  @Nullable String insetmode; // attribute
	
	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String name) {
		try {
			CT_Textbox o = (CT_Textbox) element;
			serializer.flush();
			serializer.startTag("urn:schemas-microsoft-com:vml", name);
	
			if (o.id != null)
				serializer.attribute("", "id", o.id.toString());
			if (o.style != null)
				serializer.attribute("", "style", o.style.toString());
			if (o.inset != null)
				serializer.attribute("", "inset", o.inset.toString());
			// singleclick and insetmode are written in the office namespace; id, style and inset
			// carry none.
			if (o.singleclick != null)
				serializer.attribute("urn:schemas-microsoft-com:office:office", "singleclick",
						o.singleclick.toString());
			if (o.insetmode != null)
				serializer.attribute("urn:schemas-microsoft-com:office:office", "insetmode",
						o.insetmode.toString());
	
			// Children follow all attributes, because no attribute can be added once a child has
			// been started.
			Iterator<OfficeElement> ito = o.getMembers();
			while (ito.hasNext()) {
				OfficeElement object = ito.next();
				object.serialize(object, serializer, object.getTagName());
			}
	
			serializer.endTag("urn:schemas-microsoft-com:vml", name);
		} catch (Exception ex) {
			// Errors are printed to stderr and rethrown unchecked, so the caller sees the failure.
			System.err.println("CT_Textbox");
			System.err.println(ex);
			throw new RuntimeException(ex);
		}
	
	}
}
