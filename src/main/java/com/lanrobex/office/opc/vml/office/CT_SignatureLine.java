/*
 * Holds an office-namespace element with many optional string attributes and an ordered child
 * list, and writes it back as XML. No child type is held in a field, and isValidateMember approves
 * none, yet appendMember still lists and serialize still writes whatever is added. serialize
 * flushes the serializer, opens the tag, writes each attribute that is set, then the children,
 * then the end tag.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_SignatureLine extends OfficeElement {
	private static final long serialVersionUID = -1;
	
	@Nonnull
	private List<OfficeElement> members= new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers() {
	    return members.iterator();
	}

	/**
	 * Takes any element, null included, without consulting isValidateMember.
	 */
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
	public String issignatureline;
    @Nullable
	public String id;
    @Nullable
	public String provid;
    @Nullable
	public String signinginstructionsset;
    @Nullable
	public String allowcomments;
    @Nullable
	public String showsigndate;
    @Nullable
	public String suggestedsigner;
    @Nullable
	public String suggestedsigner2;
    @Nullable
	public String suggestedsigneremail;
    @Nullable
	public String signinginstructions;
    @Nullable
	public String addlxml;
    @Nullable
	public String sigprovurl;

    @Override
	public void serialize(OfficeElement obj, XmlSerializer ser, String tagName) {
    
		final String NSO = "urn:schemas-microsoft-com:office:office";
	    final String NSV = "urn:schemas-microsoft-com:vml";
	    
		try {
			CT_SignatureLine ct_SignatureLine= (CT_SignatureLine)obj;
			// flush pushes output the serializer has already buffered to its underlying writer
			// before this element starts.
			ser.flush(); 
			
			ser.startTag(NSO, tagName);

			// Each attribute below is written only when its field is non-null. An empty string
			// still produces an attribute with an empty value.
			if (ct_SignatureLine.ext != null)
			ser.attribute(NSV, "ext", ct_SignatureLine.ext.toString()); 

			if (ct_SignatureLine.issignatureline != null)
			ser.attribute("", "issignatureline", ct_SignatureLine.issignatureline.toString());
			if (ct_SignatureLine.id != null)
			ser.attribute("", "id", ct_SignatureLine.id.toString());
			if (ct_SignatureLine.provid != null)
			ser.attribute("", "provid", ct_SignatureLine.provid.toString());
			if (ct_SignatureLine.signinginstructionsset != null)
			ser.attribute("", "signinginstructionsset", ct_SignatureLine.signinginstructionsset.toString());
			if (ct_SignatureLine.allowcomments != null)
			ser.attribute("", "allowcomments", ct_SignatureLine.allowcomments.toString());
			if (ct_SignatureLine.showsigndate != null)
			ser.attribute("", "showsigndate", ct_SignatureLine.showsigndate.toString());
			// The three suggested-signer attributes go in the office namespace. Those before and
			// after them have an empty namespace and are unqualified.
			if (ct_SignatureLine.suggestedsigner != null)
			ser.attribute(NSO, "suggestedsigner", ct_SignatureLine.suggestedsigner.toString());
			if (ct_SignatureLine.suggestedsigner2 != null)
			ser.attribute(NSO, "suggestedsigner2", ct_SignatureLine.suggestedsigner2.toString());
			if (ct_SignatureLine.suggestedsigneremail != null)
			ser.attribute(NSO, "suggestedsigneremail", ct_SignatureLine.suggestedsigneremail.toString());

			
			// These still follow startTag with no child content in between, since the serializer
			// accepts attributes only before children.
			if (ct_SignatureLine.signinginstructions != null)
			ser.attribute("", "signinginstructions", ct_SignatureLine.signinginstructions.toString());
			if (ct_SignatureLine.addlxml != null)
			ser.attribute("", "addlxml", ct_SignatureLine.addlxml.toString());
			if (ct_SignatureLine.sigprovurl != null)
			ser.attribute("", "sigprovurl", ct_SignatureLine.sigprovurl.toString());
			

		    // serialize members
			for (Iterator<OfficeElement> iter = ct_SignatureLine.getMembers(); iter.hasNext();) {
				OfficeElement member = iter.next();
			    member.serialize(member, ser, member.getTagName());
			}
			ser.endTag(NSO, tagName);
		}
		catch (Exception e) {
			// A ClassCastException from an obj that is not a CT_SignatureLine, or any error from
			// the serializer, stops writing and is only printed here.
			System.err.println("CT_SignatureLine");
			System.err.println(e);
		}
	}

}
