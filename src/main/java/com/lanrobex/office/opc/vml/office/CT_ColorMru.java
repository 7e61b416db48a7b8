/*
 * Builds and writes a recent-colors element. The caller sets ext and colors, appends any children
 * and then calls serialize, which writes the tag, the attributes that are set and each child in
 * order.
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
 * Recent-colors element in the office namespace with ext and colors attributes, each written
 * when set.
 */
public class CT_ColorMru extends OfficeElement{

    private static final long serialVersionUID = -1;
    
    @Nullable
    public String ext;
    /**
     * Written as given; serialize does not parse or split the value.
     */
    @Nullable
    public String colors;

	/**
	 * the members of {@code CT_ColorMru}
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
			CT_ColorMru myCT_ColorMru = (CT_ColorMru)towrite;
			// A field that is null is not written as an attribute.
			s.startTag("urn:schemas-microsoft-com:office:office", tagName);
			if (myCT_ColorMru.ext != null)
				s.attribute("urn:schemas-microsoft-com:vml", "ext", myCT_ColorMru.ext.toString());
			if (myCT_ColorMru.colors != null)
				s.attribute("", "colors", myCT_ColorMru.colors.toString());
			Iterator<OfficeElement> myMembers=myCT_ColorMru.getMembers();
			while(myMembers.hasNext()){
				OfficeElement cur_element = myMembers.next();
				// Recursive step: a child of this same type writes its own nested tag within this
				// one before the loop moves on.
				cur_element.serialize(cur_element, s, cur_element.getTagName());
			}
			s.endTag("urn:schemas-microsoft-com:office:office", tagName);
		} catch (Exception e) {
			// If anything fails, the end tag is skipped and the exception, once printed, does not
			// reach the caller.
			System.err.println("CT_ColorMru");
			System.err.println(e);
		}
	}

}
