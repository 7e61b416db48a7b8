/*
 * Models one schema entry of a schema library and writes it as XML through an XmlPull serializer.
 * Attributes are public fields that callers set directly, and child elements go into an ordered
 * list through appendMember. serialize opens the tag, writes uri and each non-null location or
 * language attribute, and then asks each child to serialize itself under its own tag name before
 * closing the tag.
 */
package com.lanrobex.office.opc.schemaLibrary;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_Schema extends OfficeElement{

    private static final long serialVersionUID = -1L;

	public @Nullable
			String manifestLocation, schemaLocation;

	public @Nullable
	String schemaLanguage;

	public @Nullable
	String uri = ITypeFormatter.StringFormatter.valueOf("");

	/**
	 * Children stay in insertion order. appendMember adds without consulting isValidateMember, so
	 * any element type and any duplicates are kept.
	 */
	private @Nonnull
	List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement e) {
		members.add(e);
	}

	/**
	 * Returns false for every non-null argument, so no child type is accepted; a null argument
	 * throws NullPointerException from getClass.
	 */
	public boolean isValidateMember(OfficeElement e) {
		e.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement offElement, XmlSerializer out,
						  String tagName) {

		try {
			CT_Schema model = (CT_Schema) offElement;
			out.startTag("http://schemas.openxmlformats.org/schemaLibrary/2006/main", tagName);
			// uri is written with no null test, so a null uri throws here and the catch below
			// prints it before the end tag is reached.
			out.attribute("http://schemas.openxmlformats.org/schemaLibrary/2006/main", "uri", model.uri.toString());
			if (model.manifestLocation != null)
				out.attribute("http://schemas.openxmlformats.org/schemaLibrary/2006/main", "manifestLocation",
					model.manifestLocation.toString());
			if (model.schemaLocation != null)
				out.attribute("http://schemas.openxmlformats.org/schemaLibrary/2006/main", "schemaLocation",
					model.schemaLocation.toString());
			if (model.schemaLanguage != null)
				out.attribute("http://schemas.openxmlformats.org/schemaLibrary/2006/main", "schemaLanguage",
					model.schemaLanguage.toString());

			for (Iterator<OfficeElement> itr = model.getMembers(); itr
					.hasNext();) {
				OfficeElement e = itr.next();
				// Each child is passed itself as the model, so the cast inside its own serialize
				// matches its class.
				e.serialize(e, out, e.getTagName());
			}

			out.endTag("http://schemas.openxmlformats.org/schemaLibrary/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_Schema");
			System.err.println(e);
		}

	}
}
