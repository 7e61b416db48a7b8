/*
 * Models one VML curve element as a mutable set of public attribute fields plus an ordered list of
 * child elements, and writes it out as XML. Children arrive through appendMember, which keeps
 * every child in insertion order and also points the matching typed shortcut field at it.
 * isValidateMember answers whether a child's type is accepted. serialize opens a VML-namespace tag
 * and writes each non-null attribute field in a fixed order, in either no namespace or the office
 * namespace. It then serializes each child in insertion order under that child's own tag name
 * before closing the tag. Output comes only from the member list, so a shortcut field assigned
 * directly without appending does not emit that child.
 */
package com.lanrobex.office.opc.vml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.vml.excel.CT_ClientData;
import com.lanrobex.office.opc.vml.office.CT_Callout;
import com.lanrobex.office.opc.vml.office.CT_ClipPath;
import com.lanrobex.office.opc.vml.office.CT_Extrusion;
import com.lanrobex.office.opc.vml.office.CT_Lock;
import com.lanrobex.office.opc.vml.office.CT_SignatureLine;
import com.lanrobex.office.opc.vml.office.CT_Skew;
import com.lanrobex.office.opc.vml.powerpoint.CT_Rel;
import com.lanrobex.office.opc.vml.word.CT_AnchorLock;
import com.lanrobex.office.opc.vml.word.CT_Border;
import com.lanrobex.office.opc.vml.word.CT_Wrap;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

/**
 * <p>
 * A curve shape defined by a start point, two control points and an end point.
 */
public class CT_Curve extends OfficeElement
{
	private static final long serialVersionUID = -1L;

	/** Unique Identifier, recommended to be used within a document to reference a specific shape uniquely. */
	@Nullable
	public String id;

	/** A destination for hyperlink action of the shape. */
	@Nullable
	public String href;

	/** Hyperlink target. */
	@Nullable
	public String target;

	/** CSS class reference. */
	@Nullable
	public String class2;

	/** Title to be used by the consuming application to identify the shape. */
	@Nullable
	public String title;

	/** Alternative HTML text. */
	@Nullable
	public String alt;

	/** Inset border from path. */
	@Nullable
	public String insetpen;

	/** CSS styling of the shape. */
	@Nullable
	public String style;

	/** Coordinate space size. */
	@Nullable
	public String coordsize;

	/** Coordinate space origin. */
	@Nullable
	public String coordorigin;

	/** Wrapping polygon. */
	@Nullable
	public String wrapcoords;

	/** Print toggle. */
	@Nullable
	public String print;

	@Nullable
	public String gfxdata;

	/** Shape Handles. */
	public CT_Handles ct_handles;

	/** Shape Path. */
	public CT_Path ct_path;

	/** Shape Formulas. */
	public CT_Formulas ct_formulas;

	/** Shape Fill Properties. */
	public CT_Fill ct_fill;

	/** Shape Stroke Properties. */
	public CT_Stroke ct_stroke;

	/** Shadow Properties. */
	public CT_Shadow ct_shadow;

	/** Text Box. */
	public CT_Textbox ct_textbox;

	/** Text Path Definition. */
	public CT_TextPath ct_textPath;

	/** Binary Image Data. */
	public CT_ImageData ct_imageData;

	/** Shape Skewing. */
	public CT_Skew ct_skew;

	/** 3-D Extrusion. */
	public CT_Extrusion ct_extrusion;

	/** Callout Properties. */
	public CT_Callout ct_callout;

	/** Shape Locks. */
	public CT_Lock ct_lock;

	/** Diagram Layout. */
	@Nullable
	public BigInteger dgmlayout;

	/** Diagram node Kind. */
	@Nullable
	public BigInteger dgmnodekind;

	/** Diagram MRU Layout. */
	@Nullable
	public BigInteger dgmlayoutmru;

	/** Text Inset Mode. */
	@Nullable
	public String insetmode = ITypeFormatter.StringFormatter.valueOf("custom");

	/** Image transparency color. */
	@Nullable
	public String chromakey;

	/** Filled attribute. */
	@Nullable
	public String filled;

	/** Fill Color. */
	@Nullable
	public String fillcolor;

	/** Fill Opacity. */
	@Nullable
	public String opacity;

	/** Stroke attribute. */
	@Nullable
	public String stroked;

	/** Stroke Color. */
	@Nullable
	public String strokecolor;

	/** Line width. */
	@Nullable
	public String strokeweight;

	/** Curve starting point. */
	@Nullable
	public String from;

	/** First curve control point. */
	@Nullable
	public String control1;

	/** Second curve control point. */
	@Nullable
	public String control2;

	/** Curve ending point. */
	@Nullable
	public String to;

	/** Regroup ID. */
	@Nullable
	public BigInteger regroupid;

	/** Double-click notification. */
	@Nullable
	public String doubleclicknotify;

	/** Button behavior. */
	@Nullable
	public String button;

	/** Hide shape when edited. */
	@Nullable
	public String userhidden;

	/** Object is a Word bullet. */
	@Nullable
	public String bullet;

	/** Horizontal rule toggle. */
	@Nullable
	public String hr;

	/** Horizontal rule standard display toggle. */
	@Nullable
	public String hrstd;

	/** Display the horizontal rule without shading. */
	@Nullable
	public String hrnoshade;

	/** Horizontal rule length percentage. */
	@Nullable
	public Float hrpct;

	/** Alignment of horizontal rule. */
	@Nullable
	public String hralign = ITypeFormatter.StringFormatter.valueOf("left");

	/** Allow in table cell. */
	@Nullable
	public String allowincell;

	/** Allow shape overlap. */
	@Nullable
	public String allowoverlap;

	/** Shape drawn by user. */
	@Nullable
	public String userdrawn;

	/**
	 * These four border colours are written as office-namespace attributes by serialize,
	 * separately from any CT_Border children held in ct_bordertop and the other side fields.
	 */
	@Nullable
	public String bordertopcolor;

	@Nullable
	public String borderleftcolor;

	@Nullable
	public String borderbottomcolor;

	@Nullable
	public String borderrightcolor;

	/** Optional shape type number. */
	@Nullable
	public Float spt;

	/** Black and white rendering mode. */
	@Nullable
	public String bwmode;

	/** Pure black and white rendering mode. */
	@Nullable
	public String bwpure;

	/** Normal black and white rendering mode. */
	@Nullable
	public String bwnormal;

	/**
	 * Holds every appended child in insertion order, including several children of the same type;
	 * it is the only source of child output in serialize. It is initialised here and never
	 * reassigned, so it is never null.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/** Connector type. */
	@Nullable
	public String connectortype = ITypeFormatter.StringFormatter.valueOf("straight");

	/** Shape identifier. */
	@Nullable
	public String spid;

	/** Specifies that the shape should behave like a one-dimensional object. */
	@Nullable
	public String oned;

	/**
	 * Written as the office-namespace attribute forcedash when non-null.
	 */
	@Nullable
	public String forcedash;

	/** Display as OLE icon. */
	@Nullable
	public String oleicon;

	/** Specifies if the shape is an OLE shape. */
	@Nullable
	public String ole;

	/** Relative resize. */
	@Nullable
	public String preferrelative;

	/** Clip to wrapping polygon. */
	@Nullable
	public String cliptowrap;

	/** Clipping toggle. */
	@Nullable
	public String clip;


	/**
	 * Iterates children in the order appendMember added them; serialize relies on this to emit
	 * children in input order. Appending while iterating makes the LinkedList iterator throw
	 * ConcurrentModificationException on its next step.
	 */
	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}


	/**
	 * Always adds the child to members without consulting isValidateMember, then updates at most
	 * one shortcut field. Example: appending two CT_Fill children leaves both in members, so both
	 * are serialized, while ct_fill refers to the second.
	 */
	public void appendMember(OfficeElement member)
	{

		members.add(member);

		// In this else-if chain the first class the child is an instance of decides which field is
		// set; a child matching none of these types is still kept in members.
		if (CT_Path.class.isInstance(member))
			ct_path = (CT_Path) member;
		else if (CT_Formulas.class.isInstance(member))
			ct_formulas = (CT_Formulas) member;
		else if (CT_Handles.class.isInstance(member))
			ct_handles = (CT_Handles) member;
		else if (CT_Fill.class.isInstance(member))
			ct_fill = (CT_Fill) member;
		else if (CT_Stroke.class.isInstance(member))
			ct_stroke = (CT_Stroke) member;
		else if (CT_Shadow.class.isInstance(member))
			ct_shadow = (CT_Shadow) member;
		else if (CT_Textbox.class.isInstance(member))
			ct_textbox = (CT_Textbox) member;
		else if (CT_TextPath.class.isInstance(member))
			ct_textPath = (CT_TextPath) member;
		else if (CT_ImageData.class.isInstance(member))
			ct_imageData = (CT_ImageData) member;
		else if (CT_Skew.class.isInstance(member))
			ct_skew = (CT_Skew) member;
		else if (CT_Extrusion.class.isInstance(member))
			ct_extrusion = (CT_Extrusion) member;
		else if (CT_Callout.class.isInstance(member))
			ct_callout = (CT_Callout) member;
		else if (CT_Lock.class.isInstance(member))
			ct_lock = (CT_Lock) member;
		else if (CT_ClipPath.class.isInstance(member))
			ct_clipPath = (CT_ClipPath) member;
		else if (CT_SignatureLine.class.isInstance(member))
			ct_signatureLine = (CT_SignatureLine) member;
		else if (CT_Wrap.class.isInstance(member))
			ct_wrap = (CT_Wrap) member;
		else if (CT_AnchorLock.class.isInstance(member))
			ct_anchorLock = (CT_AnchorLock) member;
		else if (CT_Border.class.isInstance(member))
		{
			// All four sides share the CT_Border class, so the side is told apart by tag name
			// rather than by class.
			CT_Border border = (CT_Border) member;
			// compareTo returning zero is an exact, case-sensitive match; a border with any other
			// tag name, such as "BorderLeft", stays in members but sets no side field.
			if (border.getTagName().compareTo("borderleft") == 0)
				ct_borderleft = border;
			else if (border.getTagName().compareTo("bordertop") == 0)
				ct_bordertop = border;

			else if (border.getTagName().compareTo("borderright") == 0)
				ct_borderright = border;

			else if (border.getTagName().compareTo("borderbottom") == 0)
				ct_borderbottom = border;

		}
		else if (CT_ClientData.class.isInstance(member))
			ct_clientData = (CT_ClientData) member;
		else if (CT_Rel.class.isInstance(member))
			ct_rel = (CT_Rel) member;

	}


	/**
	 * Covers the same classes that appendMember dispatches on and has no side effects; because
	 * appendMember does not call it, callers that want filtering must check here first.
	 */
	public boolean isValidateMember(OfficeElement member)
	{

		if (CT_Path.class.isInstance(member))
			return true;
		else if (CT_Formulas.class.isInstance(member))
			return true;
		else if (CT_Handles.class.isInstance(member))
			return true;
		else if (CT_Fill.class.isInstance(member))
			return true;

		else if (CT_Stroke.class.isInstance(member))
			return true;

		else if (CT_Shadow.class.isInstance(member))
			return true;

		else if (CT_Textbox.class.isInstance(member))
			return true;

		else if (CT_TextPath.class.isInstance(member))
			return true;

		else if (CT_ImageData.class.isInstance(member))
			return true;

		else if (CT_Skew.class.isInstance(member))
			return true;

		else if (CT_Extrusion.class.isInstance(member))

			return true;

		else if (CT_Callout.class.isInstance(member))
			return true;

		else if (CT_Lock.class.isInstance(member))
			return true;

		else if (CT_ClipPath.class.isInstance(member))
			return true;

		else if (CT_SignatureLine.class.isInstance(member))
			return true;

		else if (CT_Wrap.class.isInstance(member))
			return true;

		else if (CT_AnchorLock.class.isInstance(member))
			return true;

		else if (CT_Border.class.isInstance(member))

			return true;

		else if (CT_Border.class.isInstance(member))

			return true;

		else if (CT_Border.class.isInstance(member))

			return true;

		else if (CT_Border.class.isInstance(member))
			return true;

		else if (CT_ClientData.class.isInstance(member))
			return true;

		else if (CT_Rel.class.isInstance(member))
			return true;

		// A null argument also ends here, because Class.isInstance returns false for null.
		return false;
	}


	/**
	 * Writes _element rather than this; callers pass the element itself, as the child loop below
	 * does with o.serialize(o, ...). _tag_name is the local name of both the start and end tag, so
	 * the caller chooses the tag name.
	 */
	@Override
	public void serialize(OfficeElement _element, XmlSerializer ser, String _tag_name)
	{

		// Any exception, including a failed cast of _element or an I/O error from the serializer,
		// is caught below and reported on standard error instead of propagating.
		try
		{

			CT_Curve superThis = (CT_Curve) _element;
			// XmlPull accepts attribute calls only between startTag and the first child content,
			// so every attribute must be written before the member loop.
			ser.startTag("urn:schemas-microsoft-com:vml", _tag_name);

			// Each attribute is emitted only when its field is non-null, so an empty string is
			// still written; the empty namespace string writes the attribute unqualified.
			if (superThis.id != null)
				ser.attribute("", "id", superThis.id.toString());

			if (superThis.style != null)
				ser.attribute("", "style", superThis.style.toString());

			if (superThis.href != null)
				ser.attribute("", "href", superThis.href.toString());

			if (superThis.target != null)
				ser.attribute("", "target", superThis.target.toString());

			// The field class2 is written under the XML name class, because class is a Java
			// keyword and cannot be a field name.
			if (superThis.class2 != null)
				ser.attribute("", "class", superThis.class2.toString());

			if (superThis.title != null)
				ser.attribute("", "title", superThis.title.toString());

			if (superThis.alt != null)
				ser.attribute("", "alt", superThis.alt.toString());

			if (superThis.coordsize != null)
				ser.attribute("", "coordsize", superThis.coordsize.toString());

			if (superThis.coordorigin != null)
				ser.attribute("", "coordorigin", superThis.coordorigin.toString());

			if (superThis.wrapcoords != null)
				ser.attribute("", "wrapcoords", superThis.wrapcoords.toString());

			if (superThis.print != null)
				ser.attribute("", "print", superThis.print.toString());

			// Attributes under urn:schemas-microsoft-com:office:office carry that namespace; the
			// list switches between the two namespaces in a fixed order that differs from the
			// field declaration order.
			if (superThis.spid != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "spid", superThis.spid.toString());

			if (superThis.oned != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "oned", superThis.oned.toString());

			// BigInteger values go through toString, so a regroupid of 7 is written as "7".
			if (superThis.regroupid != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "regroupid", superThis.regroupid.toString());

			if (superThis.doubleclicknotify != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "doubleclicknotify", superThis.doubleclicknotify.toString());

			if (superThis.button != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "button", superThis.button.toString());

			if (superThis.userhidden != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "userhidden", superThis.userhidden.toString());

			if (superThis.bullet != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "bullet", superThis.bullet.toString());

			if (superThis.hr != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "hr", superThis.hr.toString());

			if (superThis.hrstd != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "hrstd", superThis.hrstd.toString());

			if (superThis.hrnoshade != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "hrnoshade", superThis.hrnoshade.toString());

			// Float values go through toString, so an hrpct of 50 is written as "50.0".
			if (superThis.hrpct != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "hrpct", superThis.hrpct.toString());

			// hralign is initialised from StringFormatter.valueOf("left"), so unless that yields
			// null or the field is cleared, this attribute appears even on a curve that never set
			// it.
			if (superThis.hralign != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "hralign", superThis.hralign.toString());

			if (superThis.allowincell != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "allowincell", superThis.allowincell.toString());

			if (superThis.allowoverlap != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "allowoverlap", superThis.allowoverlap.toString());

			if (superThis.userdrawn != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "userdrawn", superThis.userdrawn.toString());

			if (superThis.bordertopcolor != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "bordertopcolor", superThis.bordertopcolor.toString());

			if (superThis.borderleftcolor != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "borderleftcolor", superThis.borderleftcolor.toString());

			if (superThis.borderbottomcolor != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "borderbottomcolor", superThis.borderbottomcolor.toString());

			if (superThis.borderrightcolor != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "borderrightcolor", superThis.borderrightcolor.toString());

			if (superThis.dgmlayout != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "dgmlayout", superThis.dgmlayout.toString());

			if (superThis.dgmnodekind != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "dgmnodekind", superThis.dgmnodekind.toString());

			if (superThis.dgmlayoutmru != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "dgmlayoutmru", superThis.dgmlayoutmru.toString());

			// insetmode starts from StringFormatter.valueOf("custom"), so unless that yields null
			// or the field is cleared, it is written by default.
			if (superThis.insetmode != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "insetmode", superThis.insetmode.toString());

			// chromakey and the following fill and stroke attributes return to the empty
			// namespace.
			if (superThis.chromakey != null)
				ser.attribute("", "chromakey", superThis.chromakey.toString());

			if (superThis.filled != null)
				ser.attribute("", "filled", superThis.filled.toString());

			if (superThis.fillcolor != null)
				ser.attribute("", "fillcolor", superThis.fillcolor.toString());

			if (superThis.opacity != null)
				ser.attribute("", "opacity", superThis.opacity.toString());

			if (superThis.stroked != null)
				ser.attribute("", "stroked", superThis.stroked.toString());

			if (superThis.strokecolor != null)
				ser.attribute("", "strokecolor", superThis.strokecolor.toString());

			if (superThis.strokeweight != null)
				ser.attribute("", "strokeweight", superThis.strokeweight.toString());

			if (superThis.insetpen != null)
				ser.attribute("", "insetpen", superThis.insetpen.toString());

			if (superThis.spt != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "spt", superThis.spt.toString());

			// connectortype starts from StringFormatter.valueOf("straight"), so unless that yields
			// null or the field is cleared, it is written by default.
			if (superThis.connectortype != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "connectortype", superThis.connectortype.toString());

			if (superThis.bwmode != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "bwmode", superThis.bwmode.toString());

			if (superThis.bwpure != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "bwpure", superThis.bwpure.toString());

			if (superThis.bwnormal != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "bwnormal", superThis.bwnormal.toString());

			if (superThis.forcedash != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "forcedash", superThis.forcedash.toString());

			if (superThis.oleicon != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "oleicon", superThis.oleicon.toString());

			if (superThis.ole != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "ole", superThis.ole.toString());

			if (superThis.preferrelative != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "preferrelative", superThis.preferrelative.toString());

			if (superThis.cliptowrap != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "cliptowrap", superThis.cliptowrap.toString());

			if (superThis.clip != null)
				ser.attribute("urn:schemas-microsoft-com:office:office", "clip", superThis.clip.toString());

			// The four geometry points come last and are written verbatim as strings; no parsing
			// or range check is applied to them.
			if (superThis.from != null)
				ser.attribute("", "from", superThis.from.toString());

			if (superThis.control1 != null)
				ser.attribute("", "control1", superThis.control1.toString());

			if (superThis.control2 != null)
				ser.attribute("", "control2", superThis.control2.toString());

			if (superThis.to != null)
				ser.attribute("", "to", superThis.to.toString());

			// Children are written in append order, each under its own getTagName, regardless of
			// the typed shortcut fields.
			Iterator<OfficeElement> memberIterator = superThis.getMembers();
			while (memberIterator.hasNext())
			{

				OfficeElement o = memberIterator.next();
				o.serialize(o, ser, o.getTagName());
			}

			// Closes with the same namespace and tag name as startTag, which XmlPull requires for
			// a matched pair.
			ser.endTag("urn:schemas-microsoft-com:vml", _tag_name);

		}
		catch (Exception _ex)
		{
			// The class name is printed first so the exception line that follows can be traced to
			// this element type; the method then returns normally.
			System.err.println("CT_Curve");
			System.err.println(_ex);
		}
	}

	/**
	 * This field and the following shortcut fields are set only by appendMember and point at the
	 * latest matching child; assigning them directly neither adds to nor removes from members.
	 */
	public CT_ClipPath ct_clipPath;

	public CT_SignatureLine ct_signatureLine;

	public CT_Wrap ct_wrap;

	public CT_AnchorLock ct_anchorLock;

	/**
	 * Set only when a CT_Border child's tag name is exactly borderleft; the other three side
	 * fields follow the same rule, each with its own name.
	 */
	public CT_Border ct_borderleft;

	public CT_Border ct_bordertop;

	public CT_Border ct_borderright;

	public CT_Border ct_borderbottom;

	public CT_ClientData ct_clientData;

	public CT_Rel ct_rel;

}
