/*
 * Holds the attributes of a three-dimensional extrusion element and writes them as an
 * Office-namespace XML element through an XmlPull serializer. Callers fill the public fields, add
 * child elements with appendMember, then call serialize. serialize writes ext in the VML
 * namespace, then every other non-null field as an unqualified attribute in declaration order, and
 * finally the children in the order they were appended. String fields are written as given; the
 * three Float fields are formatted with Float.toString.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_Extrusion extends OfficeElement
{

	private static final long serialVersionUID = -1L;
	// ATTRIBUTE
	@Nullable
	public String ext;
	@Nullable
	public String on;
	@Nullable
	public String type;
	@Nullable
	public String render;
	@Nullable
	public String viewpointorigin;
	@Nullable
	public String viewpoint;
	@Nullable
	public String plane;
	/**
	 * Float fields are emitted via Float.toString, so 45f is written as skewangle="45.0" and 0.5f
	 * as "0.5".
	 */
	@Nullable
	public Float skewangle;
	@Nullable
	public String skewamt;
	@Nullable
	public String foredepth;
	@Nullable
	public String backdepth;
	@Nullable
	public String orientation;
	@Nullable
	public Float orientationangle;
	@Nullable
	public String lockrotationcenter;
	@Nullable
	public String autorotationcenter;
	@Nullable
	public String rotationcenter;
	@Nullable
	public String rotationangle;
	@Nullable
	public String colormode;
	@Nullable
	public String color;
	@Nullable
	public Float shininess;
	@Nullable
	public String specularity;
	@Nullable
	public String diffusity;
	@Nullable
	public String metal;
	@Nullable
	public String edge;
	@Nullable
	public String facet;
	@Nullable
	public String lightface;
	@Nullable
	public String brightness;
	@Nullable
	public String lightposition;
	@Nullable
	public String lightlevel;
	@Nullable
	public String lightharsh;
	@Nullable
	public String lightposition2;
	@Nullable
	public String lightlevel2;
	@Nullable
	public String lightharsh2;

	/**
	 * Children are kept in insertion order; serialize walks this list after the attributes, so the
	 * child order in the output equals the order of appendMember calls.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	public void appendMember(final OfficeElement ele)
	{
		// No check is made here and isValidateMember is not consulted, so any element is stored; a
		// null entry would make serialize fail when it reaches that child.
		this.members.add(ele);
	}

	public boolean isValidateMember(final OfficeElement ele)
	{
		// Throws NullPointerException for null; every non-null element is rejected.
		ele.getClass();
		return false;
	}

	@Override
	public void serialize(final OfficeElement ele, XmlSerializer s,
			final String nodeName)
	{
		try
		{
			CT_Extrusion ele2 = (CT_Extrusion) ele;
			// Pushes any pending serializer output to the underlying writer before the start tag.
			s.flush();
			s.startTag("urn:schemas-microsoft-com:office:office", nodeName);

			String attri = null;
			attri = ele2.ext;
			// ext is the only attribute placed in the VML namespace; the rest use the empty
			// namespace, so they appear unprefixed.
			if (attri != null)
				s.attribute("urn:schemas-microsoft-com:vml", "ext",
						attri.toString());

			attri = ele2.on;
			if (attri != null)
				s.attribute("", "on", attri.toString());

			attri = ele2.type;
			if (attri != null)
				s.attribute("", "type", attri.toString());

			attri = ele2.render;
			if (attri != null)
				s.attribute("", "render", attri.toString());

			attri = ele2.viewpointorigin;
			if (attri != null)
				s.attribute("", "viewpointorigin", attri.toString());
			attri = ele2.viewpoint;
			if (attri != null)
				s.attribute("", "viewpoint", attri.toString());

			attri = ele2.plane;
			if (attri != null)
				s.attribute("", "plane", attri.toString());

			// A separate Float holder covers the numeric attributes skewangle, orientationangle
			// and shininess, since attri is typed String.
			Float attr = null;
			attr = ele2.skewangle;
			if (attr != null)
				s.attribute("", "skewangle", attr.toString());

			attri = ele2.skewamt;
			if (attri != null)
				s.attribute("", "skewamt", attri.toString());

			attri = ele2.foredepth;
			if (attri != null)
				s.attribute("", "foredepth", attri.toString());

			attri = ele2.backdepth;
			if (attri != null)
				s.attribute("", "backdepth", attri.toString());

			attri = ele2.orientation;
			if (attri != null)
				s.attribute("", "orientation", attri.toString());

			attr = ele2.orientationangle;
			if (attr != null)
				s.attribute("", "orientationangle", attr.toString());

			attri = ele2.lockrotationcenter;
			if (attri != null)
				s.attribute("", "lockrotationcenter", attri.toString());

			attri = ele2.autorotationcenter;
			if (attri != null)
				s.attribute("", "autorotationcenter", attri.toString());

			attri = ele2.rotationcenter;
			if (attri != null)
				s.attribute("", "rotationcenter", attri.toString());

			attri = ele2.rotationangle;
			if (attri != null)
				s.attribute("", "rotationangle", attri.toString());

			attri = ele2.colormode;
			if (attri != null)
				s.attribute("", "colormode", attri.toString());

			attri = ele2.color;
			if (attri != null)
				s.attribute("", "color", attri.toString());

			attr = ele2.shininess;
			if (attr != null)
				s.attribute("", "shininess", attr.toString());

			attri = ele2.specularity;
			if (attri != null)
				s.attribute("", "specularity", attri.toString());

			attri = ele2.diffusity;
			if (attri != null)
				s.attribute("", "diffusity", attri.toString());

			attri = ele2.metal;
			if (attri != null)
				s.attribute("", "metal", attri.toString());

			attri = ele2.edge;
			if (attri != null)
				s.attribute("", "edge", attri.toString());

			attri = ele2.facet;
			if (attri != null)
				s.attribute("", "facet", attri.toString());

			attri = ele2.lightface;
			if (attri != null)
				s.attribute("", "lightface", attri.toString());

			attri = ele2.brightness;
			if (attri != null)
				s.attribute("", "brightness", attri.toString());

			attri = ele2.lightposition;
			if (attri != null)
				s.attribute("", "lightposition", attri.toString());

			attri = ele2.lightlevel;
			if (attri != null)
				s.attribute("", "lightlevel", attri.toString());

			attri = ele2.lightharsh;
			if (attri != null)
				s.attribute("", "lightharsh", attri.toString());

			attri = ele2.lightposition2;
			if (attri != null)
				s.attribute("", "lightposition2", attri.toString());

			attri = ele2.lightlevel2;
			if (attri != null)
				s.attribute("", "lightlevel2", attri.toString());

			attri = ele2.lightharsh2;
			if (attri != null)
				s.attribute("", "lightharsh2", attri.toString());

			// Each child serializes itself under its own tag name, so nested elements decide their
			// own namespace and attributes.
			for (Iterator<OfficeElement> iter = ele2.getMembers(); iter
					.hasNext();)
			{
				OfficeElement ele3 = iter.next();
				ele3.serialize(ele3, s, ele3.getTagName());
			}
			// The end tag must use the same namespace and nodeName as the start tag for the
			// serializer to accept it.
			s.endTag("urn:schemas-microsoft-com:office:office", nodeName);

		} catch (Exception e)
		{
			// Any failure, such as a ClassCastException from the cast or an IOException from the
			// serializer, is only printed here, so the caller sees a normal return.
			System.err.println("CT_Extrusion");
			System.err.println(e);
		}
	}

}
