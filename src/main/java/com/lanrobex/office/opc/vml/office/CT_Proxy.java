/*
 * Writes a proxy element in the Office namespace. start and end are always written, idref and
 * connectloc only when set, and then each appended child follows in order.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_Proxy extends OfficeElement
{
	private static final long serialVersionUID = -1L;
	// ATTRIBUTE
	@Nullable
	public String start = ITypeFormatter.StringFormatter.valueOf("false"); // TRUE/FALSE
	@Nullable
	public String end = ITypeFormatter.StringFormatter.valueOf("false"); // TRUE/FALSE
	@Nullable
	public String idref;
	@Nullable
	public Integer connectloc;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	public void appendMember(final OfficeElement ele)
	{
		this.members.add(ele);
	}

	public boolean isValidateMember(final OfficeElement ele)
	{
		// Null throws NullPointerException; every other element gets false.
		ele.getClass();
		return false;
	}

	@Override
	public void serialize(final OfficeElement ele, XmlSerializer s,
			final String nodeName)
	{
		try
		{
			CT_Proxy ele2 = (CT_Proxy) ele;
			s.startTag("urn:schemas-microsoft-com:office:office", nodeName);

			String attri = null;
			// start and end have no null check: if either field was set to null, toString() throws
			// NullPointerException, the catch prints it and the element is left without its end
			// tag.
			attri = ele2.start;
			s.attribute("", "start", attri.toString());

			attri = ele2.end;
			s.attribute("", "end", attri.toString());

			attri = ele2.idref;
			if (attri != null)
				s.attribute("", "idref", attri.toString());

			Integer attri2 = null;
			// The Integer is written via toString, so a connectloc of 3 becomes connectloc="3".
			attri2 = ele2.connectloc;
			// connectloc has no default, so it is written only when set.
			if (attri2 != null)
				s.attribute("", "connectloc", attri2.toString());

			for (Iterator<OfficeElement> iter = ele2.getMembers(); iter
					.hasNext();)
			{
				OfficeElement ele3 = iter.next();
				// Children follow all attributes and are written under their own tag names.
				ele3.serialize(ele3, s, ele3.getTagName());
			}
			s.endTag("urn:schemas-microsoft-com:office:office", nodeName);

		} catch (Exception e)
		{
			System.err.println("CT_Proxy");
			System.err.println(e);
		}
	}
}
