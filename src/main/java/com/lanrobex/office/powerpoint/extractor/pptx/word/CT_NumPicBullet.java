/*
 * Builds a picture bullet record from the required numPicBulletId attribute and one "pict" child,
 * which becomes a CT_Picture.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NumPicBullet extends ElementRecord {

	public BigInteger numPicBulletId;
	public CT_Picture pict;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {

		// The attribute must be present and must be a decimal that fits in a long, for example "3"
		// gives 3; an absent attribute or a larger value throws NumberFormatException.
		numPicBulletId = BigInteger.valueOf(Long.parseLong(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numPicBulletId")));
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String sName) {

		if ("pict".equals(sName))
			return pict = new CT_Picture();
		throw new RuntimeException("Element 'CT_NumPicBullet' sholdn't have child element '" + sName + "'!");
	}

}
