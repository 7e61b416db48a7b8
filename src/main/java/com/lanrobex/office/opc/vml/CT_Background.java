package com.lanrobex.office.opc.vml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

/**
 * <p>
 * A CT_Background element specifies a background for a drawing page which is a VML shape.
 */
public class CT_Background extends OfficeElement
{
	/**
	 * Serialization version is fixed at -1, so any serialized instances are tied to this exact
	 * field layout.
	 */
	private static final long serialVersionUID = -1L;

	/** Unique identifier, recommended to be used within a document to reference a specific background shape uniquely. */
	@Nullable
	public String id;

	/** Filled attribute. */
	@Nullable
	public String filled;

	/** Fill Color of Background. */
	@Nullable
	public String fillcolor;

	/** Black and white rendering mode. */
	@Nullable
	public String bwmode;

	/** Pure black and white rendering mode. */
	@Nullable
	public String bwpure;

	/** Normal black and white rendering mode. */
	@Nullable
	public String bwnormal;

	/** Fit background shape to the target screen size. */
	@Nullable
	public String targetscreensize;

	public CT_Fill ct_fill;


	/**
	 * Holds child elements in the order they were appended; serialize writes them back in that
	 * same order.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();


	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}


	/**
	 * Adds the child to the member list and, if it is a CT_Fill, also exposes it through ct_fill.
	 * If a second fill is appended, ct_fill points to the later one, but both are still
	 * serialized.
	 */
	public void appendMember(OfficeElement member)
	{

		members.add(member);

		if (CT_Fill.class.isInstance(member))
			ct_fill = (CT_Fill) member;

	}


	public boolean isValidateMember(OfficeElement member)
	{

		if (CT_Fill.class.isInstance(member))
			return true;

		return false;
	}


	/**
	 * Writes the element described by _element, not necessarily this instance, under _tag_name in
	 * the VML namespace. Exceptions are printed to standard error and not rethrown, so the caller
	 * gets no failure signal and the output may be left partly written.
	 */
	@Override
	public void serialize(OfficeElement _element, XmlSerializer ser, String _tag_name)
	{

		try
		{

			CT_Background superThis = (CT_Background) _element;
			ser.startTag("urn:schemas-microsoft-com:vml", _tag_name);

			// All attributes must be written before any child, because XmlSerializer accepts
			// attributes only right after startTag. Null fields are left out; an empty namespace
			// puts an attribute in no namespace.
			if (superThis.id != null)
				ser.attribute("", "id", superThis.id.toString());

			if (superThis.filled != null)
				ser.attribute("", "filled", superThis.filled.toString());

			if (superThis.fillcolor != null)
				ser.attribute("", "fillcolor", superThis.fillcolor.toString());

			// The black-and-white attributes belong to the office namespace, not the VML one.
			if (superThis.bwmode != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "bwmode", superThis.bwmode.toString());

			if (superThis.bwpure != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "bwpure", superThis.bwpure.toString());

			if (superThis.bwnormal != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "bwnormal", superThis.bwnormal.toString());

			if (superThis.targetscreensize != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "targetscreensize", superThis.targetscreensize.toString());

			// Children write their own start and end tags using their own tag names.
			Iterator<OfficeElement> memberIterator = superThis.getMembers();
			while (memberIterator.hasNext())
			{

				OfficeElement o = memberIterator.next();
				o.serialize(o, ser, o.getTagName());
			}

			ser.endTag("urn:schemas-microsoft-com:vml", _tag_name);

		}
		catch (Exception _ex)
		{
			System.err.println("CT_Background");
			System.err.println(_ex);
		}
	}


}
