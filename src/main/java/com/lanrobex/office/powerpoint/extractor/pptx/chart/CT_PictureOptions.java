package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Record for picture fill options. The three apply flags are separate booleans, and each stays
 * null when its element is absent.
 */
public class CT_PictureOptions extends ElementRecord {

	public CT_Boolean   applyToFront;
	public CT_Boolean   applyToSides;
	public CT_Boolean   applyToEnd;
	public CT_PictureFormat   pictureFormat;
	public CT_PictureStackUnit   pictureStackUnit;

	/**
	 * Creates the record for the named child element and stores it in the matching member.
	 * @param name the element name
	 * @return the handler to process inner elements of this element
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name){
		if ("applyToFront".equals(name)) {
			applyToFront = new CT_Boolean();
			return applyToFront;
		}
		if ("applyToSides".equals(name)) {
			applyToSides = new CT_Boolean();
			return applyToSides;
		}
		if ("applyToEnd".equals(name)) {
			applyToEnd = new CT_Boolean();
			return applyToEnd;
		}
		if ("pictureFormat".equals(name)) {
			pictureFormat = new CT_PictureFormat();
			return pictureFormat;
		}
		// The stack unit is read independently of pictureFormat; nothing here checks the two
		// against each other.
		if ("pictureStackUnit".equals(name)) {
			pictureStackUnit = new CT_PictureStackUnit();
			return pictureStackUnit;
		}
		// Unknown children abort parsing with an unchecked exception.
		throw new RuntimeException("Element 'CT_PictureOptions' sholdn't have child element '" + name + "'!");
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

}
