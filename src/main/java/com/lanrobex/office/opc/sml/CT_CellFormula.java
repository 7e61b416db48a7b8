/*
 * Holds formula attributes, the formula text in unnamed, and an ordered child list, and writes
 * them as one element without a namespace. The Boolean flags start from a value built through
 * ITypeFormatter and appear as "1" only when true, while t is written whenever it is non-null.
 * serialize writes every attribute, then the text, then the children. XmlSerializer requires this
 * order, because it rejects attributes once content has begun.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_CellFormula extends OfficeElement {

	private static final long serialVersionUID = -1L;

	public @Nullable
	String t = ITypeFormatter.StringFormatter.valueOf("normal");

	public @Nullable
	Boolean aca = ITypeFormatter.BooleanFormatter.valueOf("false");

	public @Nullable
	String ref;

	public @Nullable
	Boolean dt2D = ITypeFormatter.BooleanFormatter.valueOf("false");

	public @Nullable
	Boolean dtr = ITypeFormatter.BooleanFormatter.valueOf("false");

	public @Nullable
	Boolean del1 = ITypeFormatter.BooleanFormatter.valueOf("false");

	public @Nullable
	Boolean del2 = ITypeFormatter.BooleanFormatter.valueOf("false");

	public @Nullable
	String r1;

	public @Nullable
	String r2;

	public @Nullable
	Boolean ca = ITypeFormatter.BooleanFormatter.valueOf("false");

	public @Nullable
	Long si;

	public @Nullable
	Boolean bx = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * Carries the element's text content, which serialize writes between the attributes and any
	 * children; a null value writes no text.
	 */
	public @Nonnull
	String unnamed;

	private @Nonnull
	List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement next) {

		return false;

	}

	@Override
	public void serialize(OfficeElement m, XmlSerializer serializer,
			String tagName) {
		try {
			CT_CellFormula element = (CT_CellFormula) m;

			serializer
					.startTag(null, tagName);

			if (t != null) {
				serializer.attribute("", "t", element.t.toString());
			}

			if (aca != null && aca) {
				serializer.attribute("", "aca", "1");
			}

			if (ref != null) {
				serializer
						.attribute("", "ref", element.ref.toString());
			}

			if (dt2D != null && dt2D) {
				serializer.attribute("", "dt2D", "1");
			}

			if (dtr != null && dtr) {
				serializer.attribute("", "dtr", "1");
			}

			if (del1 != null && del1) {
				serializer.attribute("", "del1", "1");
			}

			if (del2 != null && del2) {
				serializer.attribute("", "del2", "1");
			}

			if (r1 != null) {
				serializer
						.attribute("", "r1", element.r1.toString());
			}

			if (r2 != null) {
				serializer
						.attribute("", "r2", element.r2.toString());
			}

			if (ca != null && ca) {
				serializer.attribute("", "ca", "1");
			}

			// si is a Long written through Long.toString, so 0 becomes "0". It has no initial
			// value, so it appears only after it has been assigned.
			if (si != null) {
				serializer.attribute("", "si", element.si.toString());
			}

			if (bx != null && bx) {
				serializer.attribute("", "bx", "1");
			}

			// The text must follow every attribute call, because XmlSerializer closes the start
			// tag on text output. A later attribute call would throw IllegalStateException, which
			// the catch would print.
			if (unnamed != null) {
				serializer.text(element.unnamed.toString());
			}

			Iterator<OfficeElement> it = element.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				e.serialize(e, serializer, e.getTagName());
			}
			
			serializer.endTag(null, tagName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
