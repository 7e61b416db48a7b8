/*
 * Gathers VML-namespace child elements into an ordered list and writes them inside one element;
 * instances of CT_F are also collected into the public ct_fs list.
 */
package com.lanrobex.office.opc.vml;

import com.lanrobex.office.opc.OfficeElement;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * The formulas of a VML shape type, in order.
 */
public class CT_Formulas extends OfficeElement {

	private static final long serialVersionUID = -1L;

	private static final String NAMESPACE = "urn:schemas-microsoft-com:vml";

	/**
	 * Mirrors only the CT_F children appended through appendMember; serialize ignores this list,
	 * so adding to it directly changes nothing in the output.
	 */
	public List<CT_F> ct_fs = new LinkedList<CT_F>();

	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member);
		// Example: appending a CT_F, another element, then a CT_F gives members of size three and
		// ct_fs of size two, in the same relative order.
		if (member instanceof CT_F) ct_fs.add((CT_F) member);
	}

	public boolean isValidateMember(OfficeElement member) {
		return member != null;
	}

	@Override
	public void serialize(OfficeElement mySelf, XmlSerializer xmlSer, String tagName) {
		try {
			CT_Formulas element = (CT_Formulas) mySelf;
			xmlSer.startTag(NAMESPACE, tagName);
			Iterator<OfficeElement> children = element.getMembers();
			while (children.hasNext()) {
				OfficeElement child = children.next();
				child.serialize(child, xmlSer, child.getTagName());
			}
			xmlSer.endTag(NAMESPACE, tagName);
		} catch (Exception e) {
			System.err.println("CT_Formulas");
			System.err.println(e);
		}
	}
}
