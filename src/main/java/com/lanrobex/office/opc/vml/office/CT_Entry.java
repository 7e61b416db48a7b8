/*
 * Holds the values of an entry's two optional integer attributes and its children, and serialize
 * writes them to an XmlSerializer in one call, attributes before children.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

/**
 * Entry element in the office namespace with integer attributes new (field new2) and old.
 */
public class CT_Entry extends OfficeElement{

    private static final long serialVersionUID = -1;
    
    /**
     * Named new2 because new is a Java keyword; serialize writes it under the attribute name new.
     */
    @Nullable
    public Integer new2;
    @Nullable
    public Integer old;

	/**
	 * the members of {@code CT_Entry}
	 */
    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
		
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
    }

	public void appendMember(OfficeElement member){
		members.add(member);
	}
	
	/**
	 * Always false for a non-null member; a null member throws NullPointerException from getClass.
	 */
	public boolean isValidateMember(OfficeElement member){
	    Class<?> memberClass = member.getClass();
		return false;
	}
	
	
	@Override
	public void serialize(OfficeElement towrite, XmlSerializer s, String tagName){
		try {
			CT_Entry myCT_Entry = (CT_Entry)towrite;
			s.startTag("urn:schemas-microsoft-com:office:office", tagName);
			// An Integer field that is not set is left out of the output.
			if (myCT_Entry.new2 != null) s.attribute("", "new", myCT_Entry.new2.toString());
			// Integer.toString gives plain decimal with a leading minus for negatives, so -3 is
			// written as "-3" and 0 as "0".
			if (myCT_Entry.old != null) s.attribute("", "old", myCT_Entry.old.toString());
			Iterator<OfficeElement> myMembers=myCT_Entry.getMembers();
			while(myMembers.hasNext()){
				OfficeElement cur_element = myMembers.next();
				cur_element.serialize(cur_element, s, cur_element.getTagName());
			}
			s.endTag("urn:schemas-microsoft-com:office:office", tagName);
		} catch (Exception e) {
			// Failures are only printed to standard error; the caller is not told about them.
			System.err.println("CT_Entry");
			System.err.println(e);
		}
	}

}
