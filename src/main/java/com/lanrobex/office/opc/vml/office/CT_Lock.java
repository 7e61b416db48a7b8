/*
 * Models a lock element whose fields are optional string attributes and writes it as an
 * Office-namespace XML element. serialize flushes the serializer and opens the tag. It writes ext
 * in the VML namespace and every other non-null field unqualified, in a fixed order from position
 * to shapetype. It then serializes the appended children and closes the tag. Fields are stored and
 * written verbatim, with no conversion or range check.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_Lock extends OfficeElement
{

	private static final long serialVersionUID = -1L;
	// ATTRIBUTE
	@Nullable
	public String ext;
	@Nullable
	public String position;
	@Nullable
	public String selection;
	@Nullable
	public String grouping;
	@Nullable
	public String ungrouping;
	@Nullable
	public String rotation;
	@Nullable
	public String cropping;
	@Nullable
	public String verticies;
	@Nullable
	public String adjusthandles;
	@Nullable
	public String text;
	@Nullable
	public String aspectratio;
	@Nullable
	public String shapetype;
	/**
	 * Appended children in order; there are no typed shortcut fields, so this list is the only
	 * record of them.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	public void appendMember(final OfficeElement ele)
	{
		// Stores any element as given; validity is not checked here.
		this.members.add(ele);
	}

	public boolean isValidateMember(final OfficeElement ele)
	{
		// Null throws NullPointerException; any non-null element yields false.
		ele.getClass();
		return false;
	}

	@Override
	public void serialize(final OfficeElement ele, XmlSerializer s,
			final String nodeName)
	{
		try
		{
			CT_Lock ele2 = (CT_Lock) ele;
			s.flush();
			s.startTag("urn:schemas-microsoft-com:office:office", nodeName);

			String attri = null;
			attri = ele2.ext;
			if (attri != null)
				s.attribute("urn:schemas-microsoft-com:vml", "ext",
						attri.toString());

			attri = ele2.position;
			// A field left null produces no attribute at all, so that attribute is simply absent
			// from the output.
			if (attri != null)
				s.attribute("", "position", attri.toString());

			attri = ele2.selection;
			if (attri != null)
				s.attribute("", "selection", attri.toString());

			attri = ele2.grouping;
			if (attri != null)
				s.attribute("", "grouping", attri.toString());

			attri = ele2.ungrouping;
			if (attri != null)
				s.attribute("", "ungrouping", attri.toString());

			attri = ele2.rotation;
			if (attri != null)
				s.attribute("", "rotation", attri.toString());

			attri = ele2.cropping;
			if (attri != null)
				s.attribute("", "cropping", attri.toString());

			attri = ele2.verticies;
			if (attri != null)
				s.attribute("", "verticies", attri.toString());

			attri = ele2.adjusthandles;
			if (attri != null)
				s.attribute("", "adjusthandles", attri.toString());

			attri = ele2.text;
			if (attri != null)
				s.attribute("", "text", attri.toString());

			attri = ele2.aspectratio;
			if (attri != null)
				s.attribute("", "aspectratio", attri.toString());

			attri = ele2.shapetype;
			if (attri != null)
				s.attribute("", "shapetype", attri.toString());

			for (Iterator<OfficeElement> iter = ele2.getMembers(); iter
					.hasNext();)
			{
				OfficeElement ele3 = iter.next();
				ele3.serialize(ele3, s, ele3.getTagName());
			}
			s.endTag("urn:schemas-microsoft-com:office:office", nodeName);

		} catch (Exception e)
		{
			// Exceptions end here with a message on standard error; the method returns normally,
			// and a tag that was already started is not closed.
			System.err.println("CT_Lock");
			System.err.println(e);
		}
	}

}
