package com.lanrobex.office.opc.vml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.vml.office.CT_FillExt;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

/**
 * <p>
 * A CT_Fill element specifies fill properties for a VML shape.
 */
public class CT_Fill extends OfficeElement
{
	/**
	 * Serialization version is fixed at -1, so any serialized instances are tied to this exact
	 * field layout.
	 */
	private static final long serialVersionUID = -1L;

	/** Unique identifier, recommended to be used within a document to reference a specific fill uniquely. */
	@Nullable
	public String id;

	/** Fill style. */
	@Nullable
	public String type;

	/** Fill toggle. */
	@Nullable
	public String on;

	/** Primary solid color. */
	@Nullable
	public String color;

	/** Fill opacity. */
	@Nullable
	public String opacity;

	/** Second solid color. */
	@Nullable
	public String color2;

	/** Link to a third party binary, typically an image. */
	@Nullable
	public String src;

	/** Original image reference. */
	@Nullable
	public String href;

	/** Specifies the URL used for references to alternate versions of the linked 3rd party binary. */
	@Nullable
	public String althref;

	/** Gradient fill rectangle size. */
	@Nullable
	public String size;

	/** Origin of the gradient fill. */
	@Nullable
	public String origin;

	/** Specifies the position of the gradients in relation to the shape. */
	@Nullable
	public String position;

	/** Specifies the relationship between the dimensions of an image and the way that it is placed within the shape. */
	@Nullable
	public String aspect;

	/** Specifies maps between color values (from the binary image) and the color of the shape. */
	@Nullable
	public String colors;

	/** Specifies the gradient vector angle in degrees. */
	@Nullable
	public BigDecimal angle;

	/** Specifies whether the gradient angle should scale with the shape size. */
	@Nullable
	public String alignshape;

	/** Gradient center. */
	@Nullable
	public String focus;

	/** Size of light area of gradient in percent. */
	@Nullable
	public String focussize;

	/** Position of the light area of gradient in percent. */
	@Nullable
	public String focusposition;

	/** Gradient blend method. */
	@Nullable
	public String method;

	/** Specifies whether clicking on transparent parts of the shape will register as an event. */
	@Nullable
	public String detectmouseclick;

	/** Title of object. */
	@Nullable
	public String title;

	/** Second color opacity. */
	@Nullable
	public String opacity2;

	/** Specifies whether to recolor the image(s) used for the fill. */
	@Nullable
	public String recolor;

	/** Specifies how to rotate the image(s) used for the fill. */
	@Nullable
	public String rotate;

	/** Relationship to part. */
	@Nullable
	public String id2;

	/** Relationship ID. */
	@Nullable
	public String relid;

	/** Fill extension properties. */
	public CT_FillExt ct_fillExt;

	/**
	 * Holds child elements in append order; serialize writes them back in that same order.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();


	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}


	/**
	 * Adds the child to members and, if it is a CT_FillExt, also exposes it through ct_fillExt. A
	 * later extension replaces the field, but all appended extensions are still serialized.
	 */
	public void appendMember(OfficeElement member)
	{

		members.add(member);

		if (CT_FillExt.class.isInstance(member))
			ct_fillExt = (CT_FillExt) member;

	}


	public boolean isValidateMember(OfficeElement member)
	{

		if (CT_FillExt.class.isInstance(member))
			return true;

		return false;
	}


	/**
	 * Writes the element described by _element under _tag_name in the VML namespace. Exceptions
	 * are printed to standard error and not rethrown, so the output may be left partly written.
	 */
	@Override
	public void serialize(OfficeElement _element, XmlSerializer ser, String _tag_name)
	{

		try
		{

			CT_Fill superThis = (CT_Fill) _element;
			// Pending output is pushed to the underlying writer before the fill's start tag.
			ser.flush();
			ser.startTag("urn:schemas-microsoft-com:vml", _tag_name);

			if (superThis.id != null)
				ser.attribute("", "id", superThis.id.toString());

			if (superThis.type != null)
				ser.attribute("", "type", superThis.type.toString());

			if (superThis.on != null)
				ser.attribute("", "on", superThis.on.toString());

			if (superThis.color != null)
				ser.attribute("", "color", superThis.color.toString());

			if (superThis.opacity != null)
				ser.attribute("", "opacity", superThis.opacity.toString());

			if (superThis.color2 != null)
				ser.attribute("", "color2", superThis.color2.toString());

			if (superThis.src != null)
				ser.attribute("", "src", superThis.src.toString());

			// href, althref, detectmouseclick, title, opacity2 and relid go in the office
			// namespace; the other plain attributes have no namespace.
			if (superThis.href != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "href", superThis.href.toString());

			if (superThis.althref != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "althref", superThis.althref.toString());

			if (superThis.size != null)
				ser.attribute("", "size", superThis.size.toString());

			if (superThis.origin != null)
				ser.attribute("", "origin", superThis.origin.toString());

			if (superThis.position != null)
				ser.attribute("", "position", superThis.position.toString());

			if (superThis.aspect != null)
				ser.attribute("", "aspect", superThis.aspect.toString());

			if (superThis.colors != null)
				ser.attribute("", "colors", superThis.colors.toString());

			// angle is a BigDecimal, so it is written in its toString form, which can be in
			// scientific notation for some scales.
			if (superThis.angle != null)
				ser.attribute("", "angle", superThis.angle.toString());

			if (superThis.alignshape != null)
				ser.attribute("", "alignshape", superThis.alignshape.toString());

			if (superThis.focus != null)
				ser.attribute("", "focus", superThis.focus.toString());

			if (superThis.focussize != null)
				ser.attribute("", "focussize", superThis.focussize.toString());

			if (superThis.focusposition != null)
				ser.attribute("", "focusposition", superThis.focusposition.toString());

			if (superThis.method != null)
				ser.attribute("", "method", superThis.method.toString());

			if (superThis.detectmouseclick != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "detectmouseclick", superThis.detectmouseclick.toString());

			if (superThis.title != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "title", superThis.title.toString());

			if (superThis.opacity2 != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "opacity2", superThis.opacity2.toString());

			if (superThis.recolor != null)
				ser.attribute("", "recolor", superThis.recolor.toString());

			if (superThis.rotate != null)
				ser.attribute("", "rotate", superThis.rotate.toString());

			// id2 is written in the relationships namespace under the local name "id".
			if (superThis.id2 != null)
				ser.attribute("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id", superThis.id2.toString());

			if (superThis.relid != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "relid", superThis.relid.toString());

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
			System.err.println("CT_Fill");
			System.err.println(_ex);
		}
	}


}
