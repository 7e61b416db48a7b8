/*
 * Holds the children of an office-namespace element in insertion order and writes them back as
 * XML. appendMember lists each child and keeps the latest CT_Relation in ct_relation. serialize
 * opens the tag, adds ext in the VML namespace when set, lets each child write itself under its
 * own tag name, then closes the tag.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_RelationTable extends OfficeElement {
	private static final long serialVersionUID = -1;
	
	@Nonnull
	private List<OfficeElement> members= new LinkedList<OfficeElement>();
	public Iterator<OfficeElement> getMembers() {
	    return members.iterator();
	}

	/**
	 * No check is made here, so any element is listed. A later CT_Relation replaces the field, but
	 * both stay in the list.
	 */
	public void appendMember(OfficeElement member) {
    	members.add(member);
    	if (CT_Relation.class.isInstance(member)){
    		this.ct_relation=(CT_Relation) member;
    	}

    }
    public boolean isValidateMember(OfficeElement member)
    {
    	if (CT_Relation.class.isInstance(member))
    		return true;
    	return false;
    }
	/**
	 * serialize reads only the list, so setting this field directly writes nothing.
	 */
	public CT_Relation ct_relation;	
    @Nullable
	public String ext;

    @Override
	public void serialize(OfficeElement obj, XmlSerializer ser, String tagName) {
    
		final String NSO = "urn:schemas-microsoft-com:office:office";
	    final String NSV = "urn:schemas-microsoft-com:vml";
	    
		try {
			CT_RelationTable ct_RelationTable= (CT_RelationTable)obj;
			ser.startTag(NSO, tagName);

			// ext is optional and is written only when set.
			if (ct_RelationTable.ext != null)
				ser.attribute(NSV, "ext", ct_RelationTable.ext.toString()); 

			

		    // serialize members
			for (Iterator<OfficeElement> iter = ct_RelationTable.getMembers(); iter.hasNext();) {
				OfficeElement member = iter.next();
			    member.serialize(member, ser, member.getTagName());
			}
			ser.endTag(NSO, tagName);
		}
		catch (Exception e) {
			System.err.println("CT_RelationTable");
			System.err.println(e);
		}
	}

}
