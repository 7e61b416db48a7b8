/*
 * Represents an office-namespace element with one optional ext attribute, placed in the vml
 * namespace, and a list of child elements that serialize writes after it.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_Complex extends OfficeElement{

    private static final long serialVersionUID = -1;
    
    @Nullable
    public String ext;

	/**
	 * the members of {@code CT_Complex}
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
	 * Rejects every non-null member; a null member throws NullPointerException from getClass.
	 */
	public boolean isValidateMember(OfficeElement member){
	    Class<?> memberClass = member.getClass();
		return false;
	}
	
	
	@Override
	public void serialize(OfficeElement towrite, XmlSerializer s, String tagName){
		try {
			CT_Complex myCT_Complex = (CT_Complex)towrite;
			// Flushes earlier output before opening the tag, the same as CT_Callout and
			// CT_ClipPath.
			s.flush();
			s.startTag("urn:schemas-microsoft-com:office:office", tagName);
			if(myCT_Complex.ext!=null){
				s.attribute("urn:schemas-microsoft-com:vml", "ext", myCT_Complex.ext.toString());
			}
			Iterator<OfficeElement> myMembers=myCT_Complex.getMembers();
			while(myMembers.hasNext()){
				OfficeElement cur_element = myMembers.next();
				cur_element.serialize(cur_element, s, cur_element.getTagName());
			}
			s.endTag("urn:schemas-microsoft-com:office:office", tagName);
		} catch (Exception e) {
			// Exceptions, including one from a towrite of the wrong type, are printed and
			// swallowed.
			System.err.println("CT_Complex");
			System.err.println(e);
		}
	}

}
