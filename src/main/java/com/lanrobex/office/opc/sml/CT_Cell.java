/*
 * Holds the attributes r, s, t, cm, vm and ph with an ordered list of children, and writes them as
 * one element without a namespace. Every field except r starts with a value built through
 * ITypeFormatter, so a new instance writes s, t, cm and vm unless they are set to null. The
 * children follow the attributes in the order they were appended.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_XstringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_Cell extends OfficeElement {

	private static final long serialVersionUID = -1L;

	public @Nullable
	String r;

	public @Nullable
	Long s = ITypeFormatter.LongFormatter.valueOf("0");

	public @Nullable
	String t = ITypeFormatter.StringFormatter.valueOf("n");

	public @Nullable
	Long cm = ITypeFormatter.LongFormatter.valueOf("0");

	public @Nullable
	Long vm = ITypeFormatter.LongFormatter.valueOf("0");

	public @Nullable
	Boolean ph = ITypeFormatter.BooleanFormatter.valueOf("false");


	private @Nonnull
	List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement next) {
		// Each test is whether the child itself is an instance of one of these types.
		if (CT_CellFormula.class.isInstance(next)) {
			return true;
		}

		if (ST_XstringType.class.isInstance(next)) {
			return true;
		}

		if (CT_Rst.class.isInstance(next)) {
			return true;
		}

		if (CT_ExtensionList.class.isInstance(next)) {
			return true;
		}

		return false;

	}

	@Override
	public void serialize(OfficeElement m, XmlSerializer serializer,
			String tagName) {
		try {
			CT_Cell element = (CT_Cell) m;
			// A null namespace makes XmlSerializer write the bare tag name with no prefix.
			serializer
					.startTag(null, tagName);

			if (r != null) {
				serializer.attribute("", "r", element.r.toString());
			}

			if (s != null) {
				serializer.attribute("", "s", element.s.toString());
			}

			if (t != null) {
				serializer.attribute("", "t", element.t.toString());
			}

			if (cm != null) {
				serializer.attribute("", "cm", element.cm.toString());
			}

			if (vm != null) {
				serializer.attribute("", "vm", element.vm.toString());
			}

			// When ph is true this writes ph="1"; false or null writes nothing.
			if (ph != null && ph) {
				serializer.attribute("", "ph", "1");
			}

			Iterator<OfficeElement> it = element.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				e.serialize(e, serializer, e.getTagName());
			}
			
			serializer.endTag(null, tagName);
		} catch (Exception e) {
			// Failures here print the full stack trace rather than just the message, and the
			// exception is still not rethrown.
			e.printStackTrace();
		}
	}

}
