/*
 * Models an element in the urn:schemas-microsoft-com:office:excel namespace that has an optional
 * ObjectType attribute and an ordered list of child OfficeElement members. Callers add children
 * with appendMember and read them back through getMembers in insertion order. serialize walks that
 * list and asks each child to write itself under its own tag name, so the whole subtree is written
 * in one depth-first pass. isValidateMember tells whether a candidate child's runtime type is one
 * of five accepted value types, but appendMember never calls it.
 */
package com.lanrobex.office.opc.vml.excel;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.sharedTypes.ST_TrueFalseBlankType;
import com.lanrobex.office.opc.xsd.integerType;
import com.lanrobex.office.opc.xsd.nonNegativeIntegerType;
import com.lanrobex.office.opc.xsd.stringType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;

import org.xmlpull.v1.XmlSerializer;

public class CT_ClientData extends OfficeElement{

    private static final long serialVersionUID = -1;
    
    /**
     * Written as the unqualified ObjectType attribute; serialize skips it when it is null, so the
     * element can be written without it.
     */
    @Nonnull
    public String ObjectType;

	/**
	 * the members of {@code CT_ClientData}
	 */
    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
		
	/**
	 * Returns a live iterator over the member list; calling appendMember while it is being walked
	 * makes the next call to next throw ConcurrentModificationException, because LinkedList
	 * iterators are fail-fast.
	 */
	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
    }

	/**
	 * Appends at the end with no type check and no duplicate check; a null entry is accepted here
	 * but stops serialize when the loop reaches it.
	 */
	public void appendMember(OfficeElement member){
		members.add(member);
	}
	
	/**
	 * Each test passes the member itself to isInstance, so it checks the member's runtime type.
	 * The checks repeat the same few types, so their order does not change the
	 * result.
	 */
	public boolean isValidateMember(OfficeElement member){
	    // A null member matches none of the checks below.
	    Object memberClass = member;
		// Returns at the first match. The accepted types are ST_TrueFalseBlankType, stringType,
		// integerType, ST_CFType and nonNegativeIntegerType, and because isInstance is used,
		// subclasses of any of them pass too.
		if(ST_TrueFalseBlankType.class.isInstance(memberClass)){
			return true;
		}
		if(ST_TrueFalseBlankType.class.isInstance(memberClass)){
			return true;
		}
		if(stringType.class.isInstance(memberClass)){
			return true;
		}
		if(ST_TrueFalseBlankType.class.isInstance(memberClass)){
			return true;
		}
		if(ST_TrueFalseBlankType.class.isInstance(memberClass)){
			return true;
		}
		if(ST_TrueFalseBlankType.class.isInstance(memberClass)){
			return true;
		}
		if(ST_TrueFalseBlankType.class.isInstance(memberClass)){
			return true;
		}
		if(ST_TrueFalseBlankType.class.isInstance(memberClass)){
			return true;
		}
		if(ST_TrueFalseBlankType.class.isInstance(memberClass)){
			return true;
		}
		if(ST_TrueFalseBlankType.class.isInstance(memberClass)){
			return true;
		}
		if(ST_TrueFalseBlankType.class.isInstance(memberClass)){
			return true;
		}
		if(stringType.class.isInstance(memberClass)){
			return true;
		}
		if(stringType.class.isInstance(memberClass)){
			return true;
		}
		if(stringType.class.isInstance(memberClass)){
			return true;
		}
		if(ST_TrueFalseBlankType.class.isInstance(memberClass)){
			return true;
		}
		if(ST_TrueFalseBlankType.class.isInstance(memberClass)){
			return true;
		}
		if(ST_TrueFalseBlankType.class.isInstance(memberClass)){
			return true;
		}
		if(ST_TrueFalseBlankType.class.isInstance(memberClass)){
			return true;
		}
		if(ST_TrueFalseBlankType.class.isInstance(memberClass)){
			return true;
		}
		if(ST_TrueFalseBlankType.class.isInstance(memberClass)){
			return true;
		}
		if(ST_TrueFalseBlankType.class.isInstance(memberClass)){
			return true;
		}
		if(integerType.class.isInstance(memberClass)){
			return true;
		}
		if(integerType.class.isInstance(memberClass)){
			return true;
		}
		if(integerType.class.isInstance(memberClass)){
			return true;
		}
		if(integerType.class.isInstance(memberClass)){
			return true;
		}
		if(ST_TrueFalseBlankType.class.isInstance(memberClass)){
			return true;
		}
		if(ST_TrueFalseBlankType.class.isInstance(memberClass)){
			return true;
		}
		if(ST_TrueFalseBlankType.class.isInstance(memberClass)){
			return true;
		}
		if(integerType.class.isInstance(memberClass)){
			return true;
		}
		if(ST_TrueFalseBlankType.class.isInstance(memberClass)){
			return true;
		}
		if(ST_TrueFalseBlankType.class.isInstance(memberClass)){
			return true;
		}
		if(ST_TrueFalseBlankType.class.isInstance(memberClass)){
			return true;
		}
		if(stringType.class.isInstance(memberClass)){
			return true;
		}
		if(integerType.class.isInstance(memberClass)){
			return true;
		}
		if(integerType.class.isInstance(memberClass)){
			return true;
		}
		if(ST_TrueFalseBlankType.class.isInstance(memberClass)){
			return true;
		}
		if(stringType.class.isInstance(memberClass)){
			return true;
		}
		if(stringType.class.isInstance(memberClass)){
			return true;
		}
		if(stringType.class.isInstance(memberClass)){
			return true;
		}
		if(stringType.class.isInstance(memberClass)){
			return true;
		}
		if(stringType.class.isInstance(memberClass)){
			return true;
		}
		if(ST_TrueFalseBlankType.class.isInstance(memberClass)){
			return true;
		}
		if(integerType.class.isInstance(memberClass)){
			return true;
		}
		if(integerType.class.isInstance(memberClass)){
			return true;
		}
		if(stringType.class.isInstance(memberClass)){
			return true;
		}
		if(stringType.class.isInstance(memberClass)){
			return true;
		}
		if(ST_TrueFalseBlankType.class.isInstance(memberClass)){
			return true;
		}
		if(ST_TrueFalseBlankType.class.isInstance(memberClass)){
			return true;
		}
		if(stringType.class.isInstance(memberClass)){
			return true;
		}
		if(integerType.class.isInstance(memberClass)){
			return true;
		}
		if(integerType.class.isInstance(memberClass)){
			return true;
		}
		if(integerType.class.isInstance(memberClass)){
			return true;
		}
		if(integerType.class.isInstance(memberClass)){
			return true;
		}
		if(integerType.class.isInstance(memberClass)){
			return true;
		}
		if(ST_TrueFalseBlankType.class.isInstance(memberClass)){
			return true;
		}
		if(integerType.class.isInstance(memberClass)){
			return true;
		}
		if(ST_TrueFalseBlankType.class.isInstance(memberClass)){
			return true;
		}
		// ST_CFType needs no import because it is in the same package as this class.
		if(ST_CFType.class.isInstance(memberClass)){
			return true;
		}
		if(ST_TrueFalseBlankType.class.isInstance(memberClass)){
			return true;
		}
		if(ST_TrueFalseBlankType.class.isInstance(memberClass)){
			return true;
		}
		if(ST_TrueFalseBlankType.class.isInstance(memberClass)){
			return true;
		}
		if(ST_TrueFalseBlankType.class.isInstance(memberClass)){
			return true;
		}
		if(ST_TrueFalseBlankType.class.isInstance(memberClass)){
			return true;
		}
		if(stringType.class.isInstance(memberClass)){
			return true;
		}
		if(stringType.class.isInstance(memberClass)){
			return true;
		}
		if(nonNegativeIntegerType.class.isInstance(memberClass)){
			return true;
		}
		if(nonNegativeIntegerType.class.isInstance(memberClass)){
			return true;
		}
		if(stringType.class.isInstance(memberClass)){
			return true;
		}
		return false;
	}
	
	
	/**
	 * Writes towrite, not this, so any CT_ClientData can be serialized through any instance; the
	 * caller supplies tagName as the element's local name.
	 */
	@Override
	public void serialize(OfficeElement towrite, XmlSerializer s, String tagName){
		try {
			// If towrite is of another type, ClassCastException is thrown here and the catch
			// prints it before any tag is written.
			CT_ClientData myClientData = (CT_ClientData)towrite;
			// Pushes any buffered output from earlier siblings to the serializer's target before
			// this element begins.
			s.flush();
			s.startTag("urn:schemas-microsoft-com:office:excel", tagName);
			if(myClientData.ObjectType!=null){
				// The empty namespace puts ObjectType in no namespace, so it is written without a
				// prefix.
				s.attribute("", "ObjectType", myClientData.ObjectType.toString());
			}
			Iterator<OfficeElement> myMembers=myClientData.getMembers();
			while(myMembers.hasNext()){
				OfficeElement cur_element = myMembers.next();
				// Each child gets itself and its own getTagName, so children choose their tag
				// names, and the output order matches the order of the appendMember calls.
				cur_element.serialize(cur_element, s, cur_element.getTagName());
			}
			// Must use the same namespace and tagName as startTag, because the XmlSerializer
			// contract requires the end tag to match the open start tag.
			s.endTag("urn:schemas-microsoft-com:office:excel", tagName);
		} catch (Exception e) {
			// Any failure, including a RuntimeException rethrown by a child such as ST_CFType, is
			// printed and swallowed here. The caller carries on, and tags already written stay in
			// the output.
			System.err.println("CT_ClientData");
			System.err.println(e);
		}
	}

}
