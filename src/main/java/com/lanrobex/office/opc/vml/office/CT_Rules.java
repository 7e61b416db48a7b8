/*
 * Holds the children of an office-namespace element in insertion order and keeps the last appended
 * CT_R in ct_r. It writes the element back as XML with an optional VML-namespace ext attribute,
 * followed by each child's own output.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_Rules extends OfficeElement {
	private static final long serialVersionUID = -1;
	
	@Nonnull
	private List<OfficeElement> members= new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers() {
	    return members.iterator();
	}

	public void appendMember(OfficeElement member) {
    	members.add(member);
    	if (CT_R.class.isInstance(member)){
    		this.ct_r=(CT_R) member;
    	}

    }
    public boolean isValidateMember(OfficeElement member)
    {
    	if (CT_R.class.isInstance(member))
    		return true;
    	return false;
    }
	/**
	 * Filled only by appendMember and never read by serialize.
	 */
	public CT_R ct_r;	
    @Nullable
	public String ext;

    /**
     * The fields come from obj, not this. If obj is not a CT_Rules the cast fails, and that
     * exception, like any other raised while writing, is printed with the class name and not
     * rethrown.
     */
    @Override
	public void serialize(OfficeElement obj, XmlSerializer ser, String tagName) {
    
		final String NSO = "urn:schemas-microsoft-com:office:office";
	    final String NSV = "urn:schemas-microsoft-com:vml";
	    
		try {
			CT_Rules ct_Rules= (CT_Rules)obj;
			ser.startTag(NSO, tagName);

			// ext is optional, so the attribute is written only when it is set.
			if (ct_Rules.ext != null)
				ser.attribute(NSV, "ext", ct_Rules.ext.toString()); 

			

		    // serialize members
			for (Iterator<OfficeElement> iter = ct_Rules.getMembers(); iter.hasNext();) {
				OfficeElement member = iter.next();
			    member.serialize(member, ser, member.getTagName());
			}
			ser.endTag(NSO, tagName);
		}
		catch (Exception e) {
			System.err.println("CT_Rules");
			System.err.println(e);
		}
	}

}
