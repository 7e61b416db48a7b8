/*
 * Holds an office-namespace element with a handful of optional string attributes and an ordered
 * child list, and writes it back as XML. isValidateMember accepts no child, yet appendMember lists
 * any element and serialize writes each one after the attributes.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_Skew extends OfficeElement {
	private static final long serialVersionUID = -1;
	
	@Nonnull
	private List<OfficeElement> members= new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers() {
	    return members.iterator();
	}

	public void appendMember(OfficeElement member) {
    	members.add(member);

    }
    public boolean isValidateMember(OfficeElement member)
    {
    	// throws on a null member
    	member.getClass();
    	return false;
    }

    @Nullable
	public String ext;
    @Nullable
	public String id;
    @Nullable
	public String on;
    @Nullable
	public String offset;
    @Nullable
	public String origin;
    @Nullable
	public String matrix;

    @Override
	public void serialize(OfficeElement obj, XmlSerializer ser, String tagName) {
    
		final String NSO = "urn:schemas-microsoft-com:office:office";
	    final String NSV = "urn:schemas-microsoft-com:vml";
	    
		try {
			CT_Skew ct_Skew= (CT_Skew)obj;
			// Output the serializer has buffered is flushed to its underlying writer before the
			// tag is opened.
			ser.flush(); 
			
			ser.startTag(NSO, tagName);

			if (ct_Skew.ext != null)
			ser.attribute(NSV, "ext", ct_Skew.ext.toString()); 

			// Attributes other than ext use an empty namespace, so they appear unqualified; a null
			// field is skipped.
			if (ct_Skew.id != null)
			ser.attribute("", "id", ct_Skew.id.toString());
			if (ct_Skew.on != null)
			ser.attribute("", "on", ct_Skew.on.toString());
			if (ct_Skew.offset != null)
			ser.attribute("", "offset", ct_Skew.offset.toString());
			if (ct_Skew.origin != null)
			ser.attribute("", "origin", ct_Skew.origin.toString());
			if (ct_Skew.matrix != null)
			ser.attribute("", "matrix", ct_Skew.matrix.toString());

		    // serialize members
			for (Iterator<OfficeElement> iter = ct_Skew.getMembers(); iter.hasNext();) {
				// Members are written in the order appendMember added them, each under its own tag
				// name.
				OfficeElement member = iter.next();
			    member.serialize(member, ser, member.getTagName());
			}
			ser.endTag(NSO, tagName);
		}
		catch (Exception e) {
			// Errors, including a failed cast when obj is not a CT_Skew, are printed here and not
			// rethrown.
			System.err.println("CT_Skew");
			System.err.println(e);
		}
	}

}
