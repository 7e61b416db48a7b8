/*
 * Keeps a QuickTime file reference: the link attribute taken from the relationships namespace, and
 * an optional extension-list child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_QuickTimeFile extends ElementRecord {
	//Elements
	public CT_OfficeArtExtensionList extLst;
	//Attributes
	public String link;

	public CT_QuickTimeFile() {
		super();
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// A link attribute without that namespace is not found; link then stays null.
		String v = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships","link");
		if (v != null) {
			// The value is stored as given and is not resolved against any relationship here.
			link = new String(v);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri) {
		// extLst is the only child, and other names throw RuntimeException.
		if("extLst".equals(uri))
  		{
  			return extLst = new CT_OfficeArtExtensionList();
  		}
  		else
  			throw new RuntimeException("Element 'CT_QuickTimeFile' sholdn't have child element '"+uri+"'!");
	}

	
}
