/*
 * Represents a callout element in the urn:schemas-microsoft-com:office:office namespace whose
 * fourteen optional string attributes are copied into the output as given. serialize flushes,
 * opens the tag and writes each non-null attribute in declaration order. It then lets each
 * appended child write itself before closing the tag.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

public class CT_Callout extends OfficeElement{

    private static final long serialVersionUID = -1;
    
    /**
     * This is the one attribute in the urn:schemas-microsoft-com:vml namespace; serialize writes
     * all the others with no namespace.
     */
    @Nullable
    public String ext;
    @Nullable
    public String on;
    @Nullable
    public String type;
    @Nullable
    public String gap;
    @Nullable
    public String angle;
    @Nullable
    public String dropauto;
    @Nullable
    public String drop;
    @Nullable
    public String distance;
    @Nullable
    public String lengthspecified;
    @Nullable
    public String length;
    @Nullable
    public String accentbar;
    @Nullable
    public String textborder;
    @Nullable
    public String minusx;
    @Nullable
    public String minusy;

	/**
	 * the members of {@code CT_Callout}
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
	 * Always false for a non-null member, and a null member throws NullPointerException from
	 * getClass; appendMember does not call this method.
	 */
	public boolean isValidateMember(OfficeElement member){
	    Class<?> memberClass = member.getClass();
		return false;
	}
	
	
	@Override
	public void serialize(OfficeElement towrite, XmlSerializer s, String tagName){
		try {
			CT_Callout myCallout = (CT_Callout)towrite;
			// Flushing first pushes output from earlier siblings to the target before this element
			// starts.
			s.flush();
			s.startTag("urn:schemas-microsoft-com:office:office", tagName);
			if(myCallout.ext!=null){
				s.attribute("urn:schemas-microsoft-com:vml", "ext", myCallout.ext.toString());
			}
			if(myCallout.on!=null){
				// Values are neither checked nor converted, because toString on a String returns
				// the same string; an empty string becomes an empty attribute.
				s.attribute("", "on", myCallout.on.toString());
			}
			if(myCallout.type!=null){
				s.attribute("", "type", myCallout.type.toString());
			}
			if(myCallout.gap!=null){
				s.attribute("", "gap", myCallout.gap.toString());
			}
			if(myCallout.angle!=null){
				s.attribute("", "angle", myCallout.angle.toString());
			}
			if(myCallout.dropauto!=null){
				s.attribute("", "dropauto", myCallout.dropauto.toString());
			}
			if(myCallout.drop!=null){
				s.attribute("", "drop", myCallout.drop.toString());
			}
			if(myCallout.distance!=null){
				s.attribute("", "distance", myCallout.distance.toString());
			}
			if(myCallout.lengthspecified!=null){
				s.attribute("", "lengthspecified", myCallout.lengthspecified.toString());
			}
			if(myCallout.length!=null){
				s.attribute("", "length", myCallout.length.toString());
			}
			if(myCallout.accentbar!=null){
				s.attribute("", "accentbar", myCallout.accentbar.toString());
			}
			if(myCallout.textborder!=null){
				s.attribute("", "textborder", myCallout.textborder.toString());
			}
			if(myCallout.minusx!=null){
				s.attribute("", "minusx", myCallout.minusx.toString());
			}
			if(myCallout.minusy!=null){
				s.attribute("", "minusy", myCallout.minusy.toString());
			}
			Iterator<OfficeElement> myMembers=myCallout.getMembers();
			while(myMembers.hasNext()){
				OfficeElement cur_element = myMembers.next();
				// Children come after all attributes because XmlSerializer allows no attribute
				// call once element content has started.
				cur_element.serialize(cur_element, s, cur_element.getTagName());
			}
			s.endTag("urn:schemas-microsoft-com:office:office", tagName);
		} catch (Exception e) {
			// The error is printed with the class name and then dropped, so the caller sees a
			// normal return.
			System.err.println("CT_Callout");
			System.err.println(e);
		}
	}

}
