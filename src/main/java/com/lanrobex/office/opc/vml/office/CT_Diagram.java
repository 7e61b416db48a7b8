/*
 * Holds a diagram element's attribute values and children and writes them to an XmlSerializer.
 * appendMember keeps every child in order and also records the latest CT_RelationTable appended in
 * the public ct_relationTable field, so callers can reach it directly. serialize writes the
 * attributes that are set and then all children, with that table written at its place in the list.
 */
package com.lanrobex.office.opc.vml.office;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;

import org.xmlpull.v1.XmlSerializer;

/**
 * Diagram element in the office namespace. Each of the ten attributes is written only when set, and
 * the numeric ones come from BigInteger.toString.
 */
public class CT_Diagram extends OfficeElement{

    private static final long serialVersionUID = -1;
    
    @Nullable
    public String ext;
    /**
     * BigInteger holds integers of any size; serialize writes the value in decimal, so 12 becomes
     * "12" and -5 becomes "-5".
     */
    @Nullable
    public BigInteger dgmstyle;
    @Nullable
    public String autoformat;
    @Nullable
    public String reverse;
    @Nullable
    public String autolayout;
    @Nullable
    public BigInteger dgmscalex;
    @Nullable
    public BigInteger dgmscaley;
    @Nullable
    public BigInteger dgmfontsize;
    @Nullable
    public String constrainbounds;
    @Nullable
    public BigInteger dgmbasetextscale;

	/**
	 * the members of {@code CT_Diagram}
	 */
    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
		
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
    }

	/**
	 * Every call adds to the list, but ct_relationTable is overwritten: after two tables are
	 * appended it points to the second, and both stay in the list.
	 */
	public void appendMember(OfficeElement member){
		members.add(member);
		
		//Referable members
		if(CT_RelationTable.class.isInstance(member)){
			ct_relationTable = (CT_RelationTable)member;
		}
	}
	
	/**
	 * True only for CT_RelationTable and its subclasses; for a null member, getClass throws
	 * NullPointerException before the check runs.
	 */
	public boolean isValidateMember(OfficeElement member){
	    Class<?> memberClass = member.getClass();
		// The check is made on the member itself, as in appendMember.
		if(CT_RelationTable.class.isInstance(member)){
			return true;
		}
		return false;
	}
	
    /**
     * Stays null until a CT_RelationTable is appended. serialize does not write it separately, so
     * the table is written once, from the member list.
     */
    public CT_RelationTable ct_relationTable;	
	
	@Override
	public void serialize(OfficeElement towrite, XmlSerializer s, String tagName){
		try {
			CT_Diagram myCT_Diagram = (CT_Diagram)towrite;
			s.startTag("urn:schemas-microsoft-com:office:office", tagName);
			// Attribute fields that are null are skipped.
			if(myCT_Diagram.ext != null)
				s.attribute("urn:schemas-microsoft-com:vml", "ext", myCT_Diagram.ext.toString());
			if(myCT_Diagram.dgmstyle != null)
				s.attribute("", "dgmstyle", myCT_Diagram.dgmstyle.toString());
			if(myCT_Diagram.autoformat != null)
				s.attribute("", "autoformat", myCT_Diagram.autoformat.toString());
			if(myCT_Diagram.reverse != null)
				s.attribute("", "reverse", myCT_Diagram.reverse.toString());
			if(myCT_Diagram.autolayout != null)
				s.attribute("", "autolayout", myCT_Diagram.autolayout.toString());
			if(myCT_Diagram.dgmscalex != null)
				s.attribute("", "dgmscalex", myCT_Diagram.dgmscalex.toString());
			if(myCT_Diagram.dgmscaley != null)
				s.attribute("", "dgmscaley", myCT_Diagram.dgmscaley.toString());
			if(myCT_Diagram.dgmfontsize != null)
				s.attribute("", "dgmfontsize", myCT_Diagram.dgmfontsize.toString());
			if(myCT_Diagram.constrainbounds != null)
				s.attribute("", "constrainbounds", myCT_Diagram.constrainbounds.toString());
			if(myCT_Diagram.dgmbasetextscale != null)
				s.attribute("", "dgmbasetextscale", myCT_Diagram.dgmbasetextscale.toString());
			Iterator<OfficeElement> myMembers=myCT_Diagram.getMembers();
			while(myMembers.hasNext()){
				OfficeElement cur_element = myMembers.next();
				cur_element.serialize(cur_element, s, cur_element.getTagName());
			}
			s.endTag("urn:schemas-microsoft-com:office:office", tagName);
		} catch (Exception e) {
			// Failures are printed and swallowed; if a child fails, this element's end tag is not
			// written.
			System.err.println("CT_Diagram");
			System.err.println(e);
		}
	}

}
