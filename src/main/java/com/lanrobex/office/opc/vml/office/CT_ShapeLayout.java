/*
 * Holds an office-namespace element's children in insertion order and writes the element back as
 * XML. appendMember lists each child and keeps the latest CT_IdMap, CT_RegroupTable or CT_Rules in
 * a matching field. serialize writes the start tag, an optional VML-namespace ext, each child
 * under its own tag name, and then the end tag.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_ShapeLayout extends OfficeElement {
	private static final long serialVersionUID = -1;
	
	@Nonnull
	private List<OfficeElement> members= new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers() {
	    return members.iterator();
	}

	/**
	 * Members of other types are still listed and written, just held in no field. isValidateMember
	 * is not consulted here.
	 */
	public void appendMember(OfficeElement member) {
    	members.add(member);
    	if (CT_IdMap.class.isInstance(member)){
    		this.ct_idMap=(CT_IdMap) member;
    	}
    	else if (CT_RegroupTable.class.isInstance(member)){
    		this.ct_regroupTable=(CT_RegroupTable) member;
    	}
    	else if (CT_Rules.class.isInstance(member)){
    		this.ct_rules=(CT_Rules) member;
    	}

    }
    public boolean isValidateMember(OfficeElement member)
    {
    	if (CT_IdMap.class.isInstance(member))
    		return true;
    	if (CT_RegroupTable.class.isInstance(member))
    		return true;
    	if (CT_Rules.class.isInstance(member))
    		return true;
    	return false;
    }
	/**
	 * These fields only mirror list entries, so changing them does not alter what serialize
	 * writes.
	 */
	public CT_IdMap ct_idMap;	
	public CT_RegroupTable ct_regroupTable;	
	public CT_Rules ct_rules;	
    @Nullable
	public String ext;

    @Override
	public void serialize(OfficeElement obj, XmlSerializer ser, String tagName) {
    
		final String NSO = "urn:schemas-microsoft-com:office:office";
	    final String NSV = "urn:schemas-microsoft-com:vml";
	    
		try {
			CT_ShapeLayout ct_ShapeLayout= (CT_ShapeLayout)obj;
			ser.startTag(NSO, tagName);

			// ext is optional; the attribute is written only when ext is set.
			if (ct_ShapeLayout.ext != null) {
				ser.attribute(NSV, "ext", ct_ShapeLayout.ext.toString()); 
			}

			

		    // serialize members
			for (Iterator<OfficeElement> iter = ct_ShapeLayout.getMembers(); iter.hasNext();) {
				OfficeElement member = iter.next();
			    // A CT_Rules child writes its own nested element here, so the output nests as deep
			    // as the member tree goes.
			    member.serialize(member, ser, member.getTagName());
			}
			ser.endTag(NSO, tagName);
		}
		catch (Exception e) {
			System.err.println("CT_ShapeLayout");
			System.err.println(e);
		}
	}

}
