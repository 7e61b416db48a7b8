/*
 * Holds the attribute values and children of a color-menu element and writes them to an
 * XmlSerializer. Callers set the public fields and call appendMember. serialize then writes the
 * start tag, each attribute that is set, the children in insertion order and the end tag. Unlike
 * CT_Callout, it does not flush before opening its tag.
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
 * Color menu element in the office namespace. Each of the five attributes is written when it is set.
 */
public class CT_ColorMenu extends OfficeElement{

    private static final long serialVersionUID = -1;
    
    /**
     * Only ext is qualified, with the urn:schemas-microsoft-com:vml namespace; the four color
     * attributes carry no namespace.
     */
    @Nullable
    public String ext;
    @Nullable
    public String strokecolor;
    @Nullable
    public String fillcolor;
    @Nullable
    public String shadowcolor;
    @Nullable
    public String extrusioncolor;

	/**
	 * the members of {@code CT_ColorMenu}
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
	 * Always false for a non-null member, and appendMember never calls it.
	 */
	public boolean isValidateMember(OfficeElement member){
	    Class<?> memberClass = member.getClass();
		return false;
	}
	
	
	@Override
	public void serialize(OfficeElement towrite, XmlSerializer s, String tagName){
		try {
			CT_ColorMenu myCT_ColorMenu = (CT_ColorMenu)towrite;
			// Attributes whose field is null are omitted from the output.
			// Any other error is only printed.
			s.startTag("urn:schemas-microsoft-com:office:office", tagName);
			// All attributes must be written before the first child because the XmlSerializer
			// contract forbids attribute calls after content has started.
			if (myCT_ColorMenu.ext != null) s.attribute("urn:schemas-microsoft-com:vml", "ext", myCT_ColorMenu.ext.toString());
			if (myCT_ColorMenu.strokecolor != null) s.attribute("", "strokecolor", myCT_ColorMenu.strokecolor.toString());
			if (myCT_ColorMenu.fillcolor != null) s.attribute("", "fillcolor", myCT_ColorMenu.fillcolor.toString());
			if (myCT_ColorMenu.shadowcolor != null) s.attribute("", "shadowcolor", myCT_ColorMenu.shadowcolor.toString());
			if (myCT_ColorMenu.extrusioncolor != null) s.attribute("", "extrusioncolor", myCT_ColorMenu.extrusioncolor.toString());
			Iterator<OfficeElement> myMembers=myCT_ColorMenu.getMembers();
			while(myMembers.hasNext()){
				OfficeElement cur_element = myMembers.next();
				// Each child writes itself under the name returned by its own getTagName.
				cur_element.serialize(cur_element, s, cur_element.getTagName());
			}
			s.endTag("urn:schemas-microsoft-com:office:office", tagName);
		} catch (Exception e) {
			// Printing the class name first shows which element failed; nothing is rethrown to the
			// caller.
			System.err.println("CT_ColorMenu");
			System.err.println(e);
		}
	}

}
