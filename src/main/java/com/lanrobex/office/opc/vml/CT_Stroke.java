/*
 * Models a stroke element as optional string attributes plus an ordered list of child elements,
 * and writes it out as XML through an XmlPull serializer. appendMember stores every child in
 * insertion order and also records a CT_StrokeChild whose tag name is left, top, right, bottom or
 * column in the matching public field. serialize opens a tag in the vml namespace, adds each
 * non-null attribute, writes every child in list order through the child's own serialize, and
 * closes the tag. Attributes must all be written after startTag and before the first child, since
 * XmlSerializer accepts attributes only while the start tag is still open.
 */
package com.lanrobex.office.opc.vml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.vml.office.CT_StrokeChild;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_Stroke extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * The iterator walks the live list, so removing through it changes members but leaves the five
	 * side fields pointing at the removed child.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
		
		// Children of any other type are kept only in members and get no side field.
		if (CT_StrokeChild.class.isInstance(member)) {
			CT_StrokeChild lchild = ((CT_StrokeChild) member);
			
			// compareTo(...)==0 is an exact, case-sensitive match, so a child tagged "Left" fills
			// no field; a second "left" child replaces the field reference while both stay in
			// members.
			if (lchild.getTagName().compareTo("left")==0) {
				leftStrokeChild = lchild;
			} else if (lchild.getTagName().compareTo("top")==0) {
				topStrokeChild = lchild;
			} else if (lchild.getTagName().compareTo("right")==0) {
				rightStrokeChild = lchild;
			} else if (lchild.getTagName().compareTo("bottom")==0) {
				bottomStrokeChild = lchild;
			} else if (lchild.getTagName().compareTo("column")==0) {
				columnStrokeChild = lchild;
			}
		}
	}
	
	/**
	 * Returns true exactly when member is a CT_StrokeChild; any other element, and null, give
	 * false because isInstance(null) is false.
	 */
	public boolean isValidateMember(OfficeElement member){
		if (CT_StrokeChild.class.isInstance(member)) return true;
		
		if (CT_StrokeChild.class.isInstance(member)) return true;
		
		if (CT_StrokeChild.class.isInstance(member)) return true;
		
		if (CT_StrokeChild.class.isInstance(member)) return true;
		
		if (CT_StrokeChild.class.isInstance(member)) return true;
		
		return false;
	}
	

	/**
	 * Holds the children in the order appended, with duplicates allowed; serialize writes them in
	 * this order.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>(); // pointer
																			// to
																			// memory
																			// for
																			// children
																			// elements
	
	public CT_StrokeChild topStrokeChild;
	/**
	 * The five side fields stay null until appendMember sees a child with the matching tag, and
	 * they point at objects that are also in members, so serializing never writes them a second
	 * time.
	 */
	public CT_StrokeChild bottomStrokeChild;
	public CT_StrokeChild rightStrokeChild;
	public CT_StrokeChild leftStrokeChild;
	public CT_StrokeChild columnStrokeChild;

	@Nullable
	public String id;
	@Nullable
	public String on;
	@Nullable
	public String weight;
	@Nullable
	public String color;
	@Nullable
	public String opacity;
	@Nullable
	public String linestyle;
	@Nullable
	public String miterlimit;
	@Nullable
	public String joinstyle;
	@Nullable
	public String endcap;
	@Nullable
	public String dashstyle;
	@Nullable
	public String filltype;
	@Nullable
	public String src;
	@Nullable
	public String imageaspect;
	@Nullable
	public String imagesize;
	@Nullable
	public String imagealignshape;
	@Nullable
	public String color2;
	@Nullable
	public String startarrow;
	@Nullable
	public String startarrowwidth;
	@Nullable
	public String startarrowlength;
	@Nullable
	public String endarrow;
	@Nullable
	public String endarrowwidth;
	@Nullable
	public String endarrowlength;
	@Nullable
	public String href;
	@Nullable
	public String althref;
	@Nullable
	public String title;
	@Nullable
	public String forcedash;
	/**
	 * Kept apart from id because it is written with the same local name "id" but in the
	 * relationships namespace.
	 */
	@Nullable
	public String id2;
	@Nullable
	public String insetpen;
	@Nullable
	public String relid;
	
	/**
	 * Reads attributes from element, not this, so the cast fails for a non-CT_Stroke argument;
	 * that exception and any serializer error are printed to standard error and the method then
	 * returns normally.
	 */
	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String name) {
		try {
			CT_Stroke o = (CT_Stroke) element;
			// Pushes output already buffered by the serializer to its writer before this element
			// begins.
			serializer.flush();
			serializer.startTag("urn:schemas-microsoft-com:vml", name);
			// Attribute order in the output is fixed by this sequence of checks, not by the order
			// in which fields were set; a null field writes nothing.
			if (o.id != null)
				serializer.attribute("", "id", o.id.toString());
			if (o.on != null)
				serializer.attribute("", "on", o.on.toString());
			if (o.weight != null)
				serializer.attribute("", "weight", o.weight.toString());
			if (o.color != null)
				serializer.attribute("", "color", o.color.toString());
			if (o.opacity != null)
				serializer.attribute("", "opacity", o.opacity.toString());
			if (o.linestyle != null)
				serializer.attribute("", "linestyle", o.linestyle.toString());
			if (o.miterlimit != null)
				serializer.attribute("", "miterlimit", o.miterlimit.toString());
			if (o.joinstyle != null)
				serializer.attribute("", "joinstyle", o.joinstyle.toString());
			if (o.endcap != null)
				serializer.attribute("", "endcap", o.endcap.toString());
			if (o.dashstyle != null)
				serializer.attribute("", "dashstyle", o.dashstyle.toString());
			if (o.filltype != null)
				serializer.attribute("", "filltype", o.filltype.toString());
			if (o.src != null)
				serializer.attribute("", "src", o.src.toString());
			if (o.imageaspect != null)
				serializer.attribute("", "imageaspect",
						o.imageaspect.toString());
			if (o.imagesize != null)
				serializer.attribute("", "imagesize", o.imagesize.toString());
			if (o.imagealignshape != null)
				serializer.attribute("", "imagealignshape",
						o.imagealignshape.toString());
			if (o.color2 != null)
				serializer.attribute("", "color2", o.color2.toString());
			if (o.startarrow != null)
				serializer.attribute("", "startarrow",
						o.startarrow.toString());
			if (o.startarrowwidth != null)
				serializer.attribute("", "startarrowwidth",
						o.startarrowwidth.toString());
			if (o.startarrowlength != null)
				serializer.attribute("", "startarrowlength",
						o.startarrowlength.toString());
			if (o.endarrow != null)
				serializer.attribute("", "endarrow", o.endarrow.toString());
			if (o.endarrowwidth != null)
				serializer.attribute("", "endarrowwidth",
						o.endarrowwidth.toString());
			if (o.endarrowlength != null)
				serializer.attribute("", "endarrowlength",
						o.endarrowlength.toString());
			// href, althref, title, forcedash and relid go in the office namespace, while insetpen
			// and the earlier attributes carry no namespace.
			if (o.href != null)
				serializer.attribute("urn:schemas-microsoft-com:office:office"
						, "href", o.href.toString());
			if (o.althref != null)
				serializer.attribute("urn:schemas-microsoft-com:office:office"
						, "althref", o.althref.toString());
			if (o.title != null)
				serializer.attribute("urn:schemas-microsoft-com:office:office"
						, "title", o.title.toString());
			if (o.forcedash != null)
				serializer.attribute("urn:schemas-microsoft-com:office:office"
						, "forcedash",
						o.forcedash.toString());
			if (o.id2 != null)
				serializer.attribute(
						"http://schemas.openxmlformats.org/officeDocument/2006/relationships",
						"id", o.id2.toString());
			if (o.insetpen != null)
				serializer.attribute("", "insetpen", o.insetpen.toString());
			if (o.relid != null)
				serializer.attribute("urn:schemas-microsoft-com:office:office"
						, "relid", o.relid.toString());
	
			// Each child is passed itself as element and its own tag name, so every child decides
			// its own namespace and attributes.
			Iterator<OfficeElement> ito = o.getMembers();
			while (ito.hasNext()) {
				OfficeElement object = ito.next();
				object.serialize(object, serializer, object.getTagName());
			}
	
			// Must use the same namespace and name as the startTag above, or the serializer sees
			// mismatched tags.
			serializer.endTag("urn:schemas-microsoft-com:vml", name);
		} catch (Exception ex) {
			System.err.println("CT_Stroke");
			System.err.println(ex);
		}

	}



}
