package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_OfficeArtExtensionList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses the ink lock flags. Every flag defaults to false and changes only when its attribute is
 * present.
 */
public class CT_ContentPartLocking extends ElementRecord {

	/**
	 * Each flag uses the same rule. It is true for "1" or for "true" in any letter case, and false
	 * for any other present value, such as "0", "false" or "yes". Note that "TRUE" counts as true
	 * because Boolean.parseBoolean ignores case.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// An empty namespace URI is passed, so only unqualified attributes match.
		String s = attributes.getValue("", "noGrp");
		if (s != null) {
			// The "1" check is needed because Boolean.parseBoolean accepts only the word true,
			// while the XML boolean type also allows 1.
			noGrp = Boolean.parseBoolean(s) || "1".equals(s);
		}

		s = attributes.getValue("", "noSelect");
		if (s != null) {
			noSelect = Boolean.parseBoolean(s) || "1".equals(s);
		}

		s = attributes.getValue("", "noRot");
		if (s != null) {
			noRot = Boolean.parseBoolean(s) || "1".equals(s);
		}

		s = attributes.getValue("", "noChangeAspect");
		if (s != null) {
			noChangeAspect = Boolean.parseBoolean(s) || "1".equals(s);
		}

		s = attributes.getValue("", "noMove");
		if (s != null) {
			noMove = Boolean.parseBoolean(s) || "1".equals(s);
		}

		s = attributes.getValue("", "noResize");
		if (s != null) {
			noResize = Boolean.parseBoolean(s) || "1".equals(s);
		}

		s = attributes.getValue("", "noEditPoints");
		if (s != null) {
			noEditPoints = Boolean.parseBoolean(s) || "1".equals(s);
		}

		s = attributes.getValue("", "noAdjustHandles");
		if (s != null) {
			noAdjustHandles = Boolean.parseBoolean(s) || "1".equals(s);
		}

		s = attributes.getValue("", "noChangeArrowheads");
		if (s != null) {
			noChangeArrowheads = Boolean.parseBoolean(s) || "1".equals(s);
		}
		
		s = attributes.getValue("", "noChangeShapeType");
		if (s != null) {
			noChangeShapeType = Boolean.parseBoolean(s) || "1".equals(s);
		}
	}

	
	/**
	 * A child is accepted only when both its local name and the 2010 drawing namespace match. If
	 * the name matches but the namespace differs, it still throws.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		if ("extLst".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			extLst = new CT_OfficeArtExtensionList();
			return extLst;
		} else {
			throw new RuntimeException("Element 'CT_ContentPartLocking' sholdn't have child element '" + local
					+ "'!");
		}
	}
	/**
	 * Forwards with a null namespace, so whether a bare name is accepted depends on how uriEqual
	 * treats null.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String eleName) {
		return getHandlerWithSetMember(null, eleName);
	}

	/**
	 * No Grouping 
	 * 
	 * When read from a document, this attribute specifies whether the lock
	 * pertains to the grouping of the ink in the containing content part.
	 */
	public boolean noGrp = false;

	/**
	 * No Selection 
	 * 
	 * When read from a document, this attribute specifies whether the lock
	 * pertains to the selection of the ink in the containing content part by
	 * clicking or clicking and enclosing inside a selection box. When set to
	 * true, the end user shall not be able to select the Ink.
	 */
	public boolean noSelect = false;

	/**
	 * No Rotation 
	 * 
	 * When read from a document, this attribute specifies whether the lock
	 * pertains to the rotation of the ink in the containing content part. When
	 * set to true, the end user shall not be able to rotate the Ink.
	 */
	public boolean noRot = false;

	/**
	 * No Change Aspect
	 * 
	 * When read from a document, this attribute specifies whether the lock
	 * pertains to the change of the aspect ratio of the ink in the containing
	 * content part. When set to true, the end user shall not be able to change
	 * the aspect ratio of the Ink.
	 */
	public boolean noChangeAspect = false;

	/**
	 * No Move 
	 * 
	 * When read from a document, this attribute specifies whether the lock
	 * pertains to the movement of the ink in the containing content part. When
	 * set to true, the end user shall not be able to move the Ink.
	 */
	public boolean noMove = false;

	/**
	 * No Resize
	 * 
	 * When read from a document, this attribute specifies whether the lock
	 * pertains to the resizing of the ink in the containing content part. When
	 * set to true, the end user shall not be able to resize the Ink.
	 */
	public boolean noResize = false;

	/**
	 * 
	 * No Edit Points
	 * 
	 * When read from a document, this attribute specifies whether the lock
	 * pertains to editing the points of the ink in the containing content part.
	 * When set to true, the end user shall not be able to edit the points of
	 * the Ink.
	 */
	public boolean noEditPoints = false;

	/**
	 * No Adjust Handles
	 * 
	 * When read from a document, this attribute specifies whether the lock
	 * pertains to the editing adjust handles of the ink in the containing
	 * content part. When set to true, the end user shall not be able to change
	 * the adjustment handles of the Ink.
	 */
	public boolean noAdjustHandles = false;

	/**
	 * No Change Arrowheads
	 * 
	 * When read from a document, this attribute specifies whether the lock
	 * pertains to changing the arrowheads of the ink in the containing content
	 * part. When set to true, the end user shall not be able to change the
	 * arrowheads of the Ink.
	 */
	public boolean noChangeArrowheads = false;

	/**
	 *No Change Shape Type 
	 * 
	 * When read from a document, this attribute specifies whether the lock
	 * pertains to changing the shape type of the ink in the containing content
	 * part. When set to true, the end user shall not be able to change the
	 * shape type of the Ink.
	 */
	public boolean noChangeShapeType = false;

	/**
	 * Extension List 
	 * 
	 */
	public CT_OfficeArtExtensionList extLst;

}
