package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Video File Reference
 * 
 * This element specifies the file reference information for the video file
 * used. This reference is defined as an r:link attribute to the video file
 * referenced this Drawing part. Specifying this information allows for similar
 * types of functionality provided by the p:cNvPr element defined in the
 * presentation part. This information should be viewed as a placeholder for the
 * video file itself, with its insertion into the document specified by this
 * element.
 */
public class CT_VideoFile extends ElementRecord {

	/**
	 * Reads the link attribute in the relationships namespace; an unprefixed link attribute is not
	 * looked up here.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String s = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "link");
		if (s != null) {
			link = new String(s);
		}
	}

	/**
	 * Only extLst is accepted as a child. Any other element name aborts parsing with a
	 * RuntimeException instead of being skipped.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String eleName) {
		if ("extLst".equals(eleName)) {
			extLst = new CT_OfficeArtExtensionList();
			return extLst;
		} else {
			throw new RuntimeException("Element 'CT_VideoFile' sholdn't have child element '"
					+ eleName + "'!");
		}
	}

	/**
	 * Reference Link
	 */
	public String link;

	/**
	 * Extension List
	 * 
	 * This element specifies the list of extensions declared for this video
	 * file. This extension list can either be of the standard formats allowed
	 * or can be of any user defined format.
	 */
	public CT_OfficeArtExtensionList extLst;

}
