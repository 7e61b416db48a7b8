/*
 * Holds an office-namespace element made of an ordered child list plus optional attributes, and
 * writes it back as XML. appendMember lists every child and keeps the latest child of each of ten
 * known types in its own field. isValidateMember reports whether a child is of one of those types.
 * serialize writes the start tag, the attributes that are set, each child in insertion order, and
 * then the end tag.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.vml.CT_Shadow;
import com.lanrobex.office.opc.vml.CT_Stroke;
import com.lanrobex.office.opc.vml.CT_Textbox;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_ShapeDefaults extends OfficeElement {
	private static final long serialVersionUID = -1;
	
	@Nonnull
	private List<OfficeElement> members= new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers() {
	    return members.iterator();
	}

	/**
	 * Every member goes into the list whatever its type. Only the first matching branch sets a
	 * field, so a member of an unlisted type is written out but held in no field. A repeat of a
	 * type replaces the earlier field value.
	 */
	public void appendMember(OfficeElement member) {
    	members.add(member);
    	if (CT_FillExt.class.isInstance(member)){
    		this.ct_fillExt=(CT_FillExt) member;
    	}
    	else if (CT_Stroke.class.isInstance(member)){
    		this.ct_stroke=(CT_Stroke) member;
    	}
    	else if (CT_Textbox.class.isInstance(member)){
    		this.ct_textbox=(CT_Textbox) member;
    	}
    	else if (CT_Shadow.class.isInstance(member)){
    		this.ct_shadow=(CT_Shadow) member;
    	}
    	else if (CT_Skew.class.isInstance(member)){
    		this.ct_skew=(CT_Skew) member;
    	}
    	else if (CT_Extrusion.class.isInstance(member)){
    		this.ct_extrusion=(CT_Extrusion) member;
    	}
    	else if (CT_Callout.class.isInstance(member)){
    		this.ct_callout=(CT_Callout) member;
    	}
    	else if (CT_Lock.class.isInstance(member)){
    		this.ct_lock=(CT_Lock) member;
    	}
    	else if (CT_ColorMru.class.isInstance(member)){
    		this.ct_colorMru=(CT_ColorMru) member;
    	}
    	else if (CT_ColorMenu.class.isInstance(member)){
    		this.ct_colorMenu=(CT_ColorMenu) member;
    	}

    }
    /**
     * appendMember does not call this check. A null member yields false because isInstance(null)
     * is false.
     */
    public boolean isValidateMember(OfficeElement member)
    {
    	if (CT_FillExt.class.isInstance(member))
    		return true;
    	if (CT_Stroke.class.isInstance(member))
    		return true;
    	if (CT_Textbox.class.isInstance(member))
    		return true;
    	if (CT_Shadow.class.isInstance(member))
    		return true;
    	if (CT_Skew.class.isInstance(member))
    		return true;
    	if (CT_Extrusion.class.isInstance(member))
    		return true;
    	if (CT_Callout.class.isInstance(member))
    		return true;
    	if (CT_Lock.class.isInstance(member))
    		return true;
    	if (CT_ColorMru.class.isInstance(member))
    		return true;
    	if (CT_ColorMenu.class.isInstance(member))
    		return true;
    	return false;
    }
	/**
	 * These typed fields are shortcuts set by appendMember; serialize ignores them and reads only
	 * the members list.
	 */
	public CT_FillExt ct_fillExt;	
	public CT_Stroke ct_stroke;	
	public CT_Textbox ct_textbox;	
	public CT_Shadow ct_shadow;	
	public CT_Skew ct_skew;	
	public CT_Extrusion ct_extrusion;	
	public CT_Callout ct_callout;	
	public CT_Lock ct_lock;	
	public CT_ColorMru ct_colorMru;	
	public CT_ColorMenu ct_colorMenu;	
    @Nullable
	public String ext;
    @Nullable
	public BigInteger spidmax;
    @Nullable
	public String style;
    @Nullable
	public String fill;
    @Nullable
	public String fillcolor;
    @Nullable
	public String stroke;
    @Nullable
	public String strokecolor;
    @Nullable
	public String allowincell;

    @Override
	public void serialize(OfficeElement obj, XmlSerializer ser, String tagName) {
    
		final String NSO = "urn:schemas-microsoft-com:office:office";
	    final String NSV = "urn:schemas-microsoft-com:vml";
	    
		try {
			CT_ShapeDefaults ct_ShapeDefaults= (CT_ShapeDefaults)obj;
			// Attributes must be written between startTag and the first child, which is why all of
			// them come before the member loop.
			ser.startTag(NSO, tagName);

			// Each of ext, spidmax, style, fill, fillcolor, stroke, strokecolor and allowincell
			// is written only when set.
			if (ct_ShapeDefaults.ext != null)
				ser.attribute(NSV, "ext", ct_ShapeDefaults.ext.toString()); 

			

			// BigInteger.toString writes spidmax in decimal, so 2049 becomes "2049". This
			// attribute and the next ones have an empty namespace, so they are unqualified.
			if (ct_ShapeDefaults.spidmax != null)
				ser.attribute("", "spidmax", ct_ShapeDefaults.spidmax.toString());
			if (ct_ShapeDefaults.style != null)
				ser.attribute("", "style", ct_ShapeDefaults.style.toString());
			if (ct_ShapeDefaults.fill != null)
				ser.attribute("", "fill", ct_ShapeDefaults.fill.toString());
			if (ct_ShapeDefaults.fillcolor != null)
				ser.attribute("", "fillcolor", ct_ShapeDefaults.fillcolor.toString());
			if (ct_ShapeDefaults.stroke != null)
				ser.attribute("", "stroke", ct_ShapeDefaults.stroke.toString());
			if (ct_ShapeDefaults.strokecolor != null)
				ser.attribute("", "strokecolor", ct_ShapeDefaults.strokecolor.toString());
			
			// Unlike the unqualified attributes above, allowincell is placed in the office
			// namespace.
			if (ct_ShapeDefaults.allowincell != null)
				ser.attribute(NSO, "allowincell", ct_ShapeDefaults.allowincell.toString());
			

			
		    // serialize members
			for (Iterator<OfficeElement> iter = ct_ShapeDefaults.getMembers(); iter.hasNext();) {
				// Each child writes itself under its own getTagName. It is nested inside this
				// element because endTag comes after the loop.
				OfficeElement member = iter.next();
			    member.serialize(member, ser, member.getTagName());
			}
			ser.endTag(NSO, tagName);
		}
		catch (Exception e) {
			// Any exception, including a ClassCastException when obj is not a CT_ShapeDefaults,
			// ends writing here; it is printed with the class name and not rethrown.
			System.err.println("CT_ShapeDefaults");
			System.err.println(e);
		}
	}

}
