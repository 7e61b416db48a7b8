/*
 * Models an element with an unnamed attribute and child members, written in the
 * urn:schemas-microsoft-com:excel namespace. Unlike its siblings, it writes the attribute without
 * a null check and passes serialization failures on as RuntimeException, and isValidateMember
 * accepts no member.
 */
package com.lanrobex.office.opc.vml.excel;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;

import org.xmlpull.v1.XmlSerializer;

public class ST_CFType extends OfficeElement{

    private static final long serialVersionUID = -1;
    
    @Nonnull
    public String unnamed;

	/**
	 * the members of {@code ST_CFType}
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
	 * Always false; a null member makes getClass throw NullPointerException before the return.
	 */
	public boolean isValidateMember(OfficeElement member){
	    Class<?> memberClass = member.getClass();
		return false;
	}
	
	
	@Override
	public void serialize(OfficeElement towrite, XmlSerializer s, String tagName){
		// A null unnamed makes toString throw inside the try. The exception is only printed,
		// then rethrown so the caller learns the output is incomplete.
		try {
			ST_CFType myST_CFType = (ST_CFType)towrite;
			s.startTag("urn:schemas-microsoft-com:office:excel", tagName);
			// Written with no namespace and no null check, so an empty string is still written as
			// an empty attribute.
			s.attribute("", "unnamed", myST_CFType.unnamed.toString());
			Iterator<OfficeElement> myMembers=myST_CFType.getMembers();
			while(myMembers.hasNext()){
				OfficeElement cur_element = myMembers.next();
				cur_element.serialize(cur_element, s, cur_element.getTagName());
			}
			s.endTag("urn:schemas-microsoft-com:office:excel", tagName);
		} catch (Exception e) {
			System.err.println("ST_CFType");
			System.err.println(e);
			// The original exception is kept as the cause; a parent such as CT_ClientData catches
			// Exception, so there it is still swallowed.
			throw new RuntimeException(e);
		}
	}

}
