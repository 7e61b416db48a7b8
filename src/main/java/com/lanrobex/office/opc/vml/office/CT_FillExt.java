/*
 * Writes a fill-extension element in the Office namespace with an optional VML-namespace ext
 * attribute and an optional unqualified type attribute, then each appended child in insertion
 * order; appendMember accepts children without validation.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_FillExt extends OfficeElement
{
	private static final long serialVersionUID = -1L;
	// ATTRIBUTE
	@Nullable
	public String ext;
	@Nullable
	public String type;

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
		// A null argument throws NullPointerException at getClass(); every other element is
		// reported as invalid.
		ele.getClass();
		return false;
	}

	@Override
	public void serialize(final OfficeElement ele, XmlSerializer s,
			final String nodeName)
	{
		try
		{
			CT_FillExt ele2 = (CT_FillExt) ele;
			// Flushes pending output before the tag so that earlier content reaches the stream
			// first.
			s.flush();
			s.startTag("urn:schemas-microsoft-com:office:office", nodeName);

			String attri = null;
			attri = ele2.ext;
			if (attri != null)
				s.attribute("urn:schemas-microsoft-com:vml", "ext",
						attri.toString());

			attri = ele2.type;
			if (attri != null)
				s.attribute("", "type", attri.toString());

			// Children are written only after both attributes, because XmlSerializer accepts
			// attributes only directly after startTag and before any content.
			for (Iterator<OfficeElement> iter = ele2.getMembers(); iter
					.hasNext();)
			{
				OfficeElement ele3 = iter.next();
				ele3.serialize(ele3, s, ele3.getTagName());
			}
			s.endTag("urn:schemas-microsoft-com:office:office", nodeName);

		} catch (Exception e)
		{
			System.err.println("CT_Fill");
			System.err.println(e);
		}
	}
}
