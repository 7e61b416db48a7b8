/*
 * Holds an office-namespace element with many optional attributes and an ordered child list, and
 * writes it back as XML. isValidateMember approves no child, though appendMember lists any
 * element. serialize opens the tag and writes every attribute whose field is non-null in a fixed
 * order. It then has each child write itself under its own tag name and closes the tag.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_StrokeChild extends OfficeElement {
	private static final long serialVersionUID = -1;
	
	@Nonnull
	private List<OfficeElement> members= new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers() {
	    return members.iterator();
	}

	/**
	 * Null is accepted too, since LinkedList allows it. serialize would then stop at that entry
	 * with a NullPointerException, which its catch prints.
	 */
	public void appendMember(OfficeElement member) {
    	members.add(member);

    }
    public boolean isValidateMember(OfficeElement member)
    {
    	// throws on a null member
    	member.getClass();
    	// Returns false for every non-null member, so no child type passes this check.
    	return false;
    }

    @Nullable
	public String ext;
    @Nullable
	public String on;
    @Nullable
	public String weight;
    @Nullable
	public String color;
    @Nullable
	public String color2;
    @Nullable
	public String opacity;
    @Nullable
	public String linestyle;
    /**
     * Held as a number rather than text; serialize turns it into text only when writing.
     */
    @Nullable
	public BigDecimal miterlimit;
    @Nullable
	public String joinstyle;
    @Nullable
	public String endcap;
    @Nullable
	public String dashstyle;
    @Nullable
	public String insetpen;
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

    @Override
	public void serialize(OfficeElement obj, XmlSerializer ser, String tagName) {
    
		final String NSO = "urn:schemas-microsoft-com:office:office";
	    final String NSV = "urn:schemas-microsoft-com:vml";
	    
		try {
			// Fields are read from obj, which is cast here; this instance's own fields are used
			// only when obj is this.
			CT_StrokeChild ct_StrokeChild= (CT_StrokeChild)obj;
			// All attributes must be emitted before the member loop, because the serializer
			// accepts attributes only right after startTag.
			ser.startTag(NSO, tagName);

			// Attributes appear in the output in the order of these checks, and ext alone uses the
			// VML namespace.
			if(ct_StrokeChild.ext != null)
			ser.attribute(NSV, "ext", ct_StrokeChild.ext.toString()); 

			// From here to endarrowlength the attributes have an empty namespace and are written
			// unqualified.
			if(ct_StrokeChild.on != null)
			ser.attribute("", "on", ct_StrokeChild.on.toString());
			if(ct_StrokeChild.weight != null)
			ser.attribute("", "weight", ct_StrokeChild.weight.toString());
			if(ct_StrokeChild.color != null)
			ser.attribute("", "color", ct_StrokeChild.color.toString());
			if(ct_StrokeChild.color2 != null)
			ser.attribute("", "color2", ct_StrokeChild.color2.toString());
			if(ct_StrokeChild.opacity != null)
			ser.attribute("", "opacity", ct_StrokeChild.opacity.toString());
			if(ct_StrokeChild.linestyle != null)
			ser.attribute("", "linestyle", ct_StrokeChild.linestyle.toString());
			// BigDecimal.toString keeps the scale: a value built from "8.0" is written as "8.0",
			// and one built from "8" as "8".
			if(ct_StrokeChild.miterlimit != null)
			ser.attribute("", "miterlimit", ct_StrokeChild.miterlimit.toString());
			if(ct_StrokeChild.joinstyle != null)
			ser.attribute("", "joinstyle", ct_StrokeChild.joinstyle.toString());
			if(ct_StrokeChild.endcap != null)
			ser.attribute("", "endcap", ct_StrokeChild.endcap.toString());
			if(ct_StrokeChild.dashstyle != null)
			ser.attribute("", "dashstyle", ct_StrokeChild.dashstyle.toString());
			if(ct_StrokeChild.insetpen != null)
			ser.attribute("", "insetpen", ct_StrokeChild.insetpen.toString());
			if(ct_StrokeChild.filltype != null)
			ser.attribute("", "filltype", ct_StrokeChild.filltype.toString());
			if(ct_StrokeChild.src != null)
			ser.attribute("", "src", ct_StrokeChild.src.toString());
			if(ct_StrokeChild.imageaspect != null)
			ser.attribute("", "imageaspect", ct_StrokeChild.imageaspect.toString());
			if(ct_StrokeChild.imagesize != null)
			ser.attribute("", "imagesize", ct_StrokeChild.imagesize.toString());
			if(ct_StrokeChild.imagealignshape != null)
			ser.attribute("", "imagealignshape", ct_StrokeChild.imagealignshape.toString());
			if(ct_StrokeChild.startarrow != null)
			ser.attribute("", "startarrow", ct_StrokeChild.startarrow.toString());
			if(ct_StrokeChild.startarrowwidth != null)
			ser.attribute("", "startarrowwidth", ct_StrokeChild.startarrowwidth.toString());
			if(ct_StrokeChild.startarrowlength != null)
			ser.attribute("", "startarrowlength", ct_StrokeChild.startarrowlength.toString());
			if(ct_StrokeChild.endarrow != null)
			ser.attribute("", "endarrow", ct_StrokeChild.endarrow.toString());
			if(ct_StrokeChild.endarrowwidth != null)
			ser.attribute("", "endarrowwidth", ct_StrokeChild.endarrowwidth.toString());
			if(ct_StrokeChild.endarrowlength != null)
			ser.attribute("", "endarrowlength", ct_StrokeChild.endarrowlength.toString());

			// The last four attributes move to the office namespace, the same one the element
			// itself uses.
			if(ct_StrokeChild.href != null)
			ser.attribute(NSO, "href", ct_StrokeChild.href.toString());
			if(ct_StrokeChild.althref != null)
			ser.attribute(NSO, "althref", ct_StrokeChild.althref.toString());
			if(ct_StrokeChild.title != null)
			ser.attribute(NSO, "title", ct_StrokeChild.title.toString());
			if(ct_StrokeChild.forcedash != null)
			ser.attribute(NSO, "forcedash", ct_StrokeChild.forcedash.toString());
			

		    // serialize members
			for (Iterator<OfficeElement> iter = ct_StrokeChild.getMembers(); iter.hasNext();) {
				// Each child is written inside this element in insertion order, under the tag name
				// it reports.
				OfficeElement member = iter.next();
			    member.serialize(member, ser, member.getTagName());
			}
			ser.endTag(NSO, tagName);
		}
		catch (Exception e) {
			// Any exception, such as a failed cast when obj is not a CT_StrokeChild, stops writing
			// and is printed here, not rethrown.
			System.err.println("CT_StrokeChild");
			System.err.println(e);
		}
	}

}
