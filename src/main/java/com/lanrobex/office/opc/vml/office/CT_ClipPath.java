/*
 * Represents a clip-path element in the urn:schemas-microsoft-com:office:office namespace with one
 * v attribute and optional children, which serialize writes in a single pass.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;

import org.xmlpull.v1.XmlSerializer;

public class CT_ClipPath extends OfficeElement{

    private static final long serialVersionUID = -1;
    
    /**
     * Written as v in the office namespace itself rather than with no namespace, and serialize
     * skips it when it is null.
     */
    @Nonnull
    public String v;

	/**
	 * the members of {@code CT_ClipPath}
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
	 * Returns false for every non-null member; a null member throws NullPointerException from
	 * getClass.
	 */
	public boolean isValidateMember(OfficeElement member){
	    Class<?> memberClass = member.getClass();
		return false;
	}
	
	
	@Override
	public void serialize(OfficeElement towrite, XmlSerializer s, String tagName){
		try {
			CT_ClipPath myCT_ClipPath = (CT_ClipPath)towrite;
			s.flush();
			s.startTag("urn:schemas-microsoft-com:office:office", tagName);
			if(myCT_ClipPath.v!=null){
				s.attribute("urn:schemas-microsoft-com:office:office", "v", myCT_ClipPath.v.toString());
			}
			Iterator<OfficeElement> myMembers=myCT_ClipPath.getMembers();
			while(myMembers.hasNext()){
				OfficeElement cur_element = myMembers.next();
				cur_element.serialize(cur_element, s, cur_element.getTagName());
			}
			s.endTag("urn:schemas-microsoft-com:office:office", tagName);
		} catch (Exception e) {
			// Failures are printed with the class name and not rethrown, so the end tag may be
			// missing from the output.
			System.err.println("CT_ClipPath");
			System.err.println(e);
		}
	}

}
