package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_OfficeArtExtensionList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Non-Visual Ink Content Part Properties
 * 
 * This element specifies the non-visual properties for the Ink part within this
 * document. This non-visual information allows for organizing the scene as well
 * as for providing particular metadata regarding the appearance of the Ink in
 * the scene.
 * 
 */
public class CT_NonVisualInkContentPartProperties extends ElementRecord {

	/**
	 * isComment uses the same rule as the lock flags: "1" or case-insensitive "true" gives true,
	 * and any other present value gives false.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

		String s;
		s = attributes.getValue("", "isComment");
		// When the attribute is absent, the field keeps its default of true rather than becoming
		// false.
		if (s != null) {
			isComment = Boolean.parseBoolean(s) || "1".equals(s);
		}

	}
	/**
	 * Accepts cpLocks and extLst only in the 2010 drawing namespace. Any other child throws a
	 * RuntimeException.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		if ("cpLocks".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			cpLocks = new CT_ContentPartLocking();
			return cpLocks;
		} else if ("extLst".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			extLst = new CT_OfficeArtExtensionList();
			return extLst;
		} else {
			throw new RuntimeException(
					"Element 'CT_NonVisualInkContentPartProperties' sholdn't have child element '" + local + "'!");
		}
	}

	/**
	 * Forwards a bare element name with a null namespace.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String eleName) {
		return getHandlerWithSetMember(null, eleName);
	}

	/**
	 * Ink Content Part as Comment
	 * 
	 * This attribute specifies whether this ink content part should be
	 * considered as a comment inside the document. This attribute thus allows
	 * for specification of the specific reviewing UI and semantics to be
	 * utilized for Ink annotations.
	 */
	public boolean isComment = true;

	/**
	 * Locks Information
	 * 
	 * This element specifies the application and user interaction locking
	 * properties and characteristics which should be applied to the Ink itself.
	 * Specification of these properties defines the restrictions on the
	 * specified Ink for interactive modes such as selection, rotation, and
	 * editing.
	 */
	public CT_ContentPartLocking cpLocks;

	/**
	 * Extension List 
	 * 
	 * This element specifies the list of extensions declared for this ink
	 * content part. This extension list can either be of the standard formats
	 * allowed or can be of any user defined format.
	 */
	public CT_OfficeArtExtensionList extLst;

}
