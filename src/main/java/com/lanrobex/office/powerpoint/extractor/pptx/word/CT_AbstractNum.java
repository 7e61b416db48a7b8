/*
 * Collects one numbering definition: single-valued children such as nsid, tmpl and the style links
 * each get one field, while every lvl child is appended to a list, and the abstractNumId attribute
 * is parsed into a BigInteger.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AbstractNum extends ElementRecord {
	/**
	 * Levels in the order they appear; each lvl child adds a new entry and none is replaced.
	 */
	public List<CT_Lvl> lvl = new ArrayList<CT_Lvl>();
	public CT_LongHexNumber nsid;
	public CT_MultiLevelType multiLevelType;
	public CT_LongHexNumber tmpl;
	public CT_String name;
	public CT_String styleLink;
	public CT_String numStyleLink;
	public BigInteger abstractNumId;

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("nsid".equals(name)) {
			nsid = new CT_LongHexNumber();
			return nsid;
		}

		if ("multiLevelType".equals(name)) {
			multiLevelType = new CT_MultiLevelType();
			return multiLevelType;
		}

		if ("tmpl".equals(name)) {
			tmpl = new CT_LongHexNumber();
			return tmpl;
		}

		if ("name".equals(name)) {
			// The this. prefix is needed because the parameter name hides the field.
			this.name = new CT_String();
			return this.name;
		}

		if ("styleLink".equals(name)) {
			styleLink = new CT_String();
			return styleLink;
		}

		if ("numStyleLink".equals(name)) {
			numStyleLink = new CT_String();
			return numStyleLink;
		}

		if ("lvl".equals(name)) {
			CT_Lvl ct_lvl = new CT_Lvl();
			lvl.add(ct_lvl);
			return ct_lvl;
		}

		throw new RuntimeException(
				"Element 'CT_AbstractNum' sholdn't have child element '" + name
						+ "'!");
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String abstractNumId = attributes.getValue(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
				"abstractNumId");
		// Long.parseLong throws NumberFormatException when the attribute is absent or not a
		// decimal integer, and for values beyond the long range even though the result is widened
		// to BigInteger; "7" becomes 7.
		this.abstractNumId = BigInteger.valueOf(Long.parseLong(abstractNumId));
	}
}
