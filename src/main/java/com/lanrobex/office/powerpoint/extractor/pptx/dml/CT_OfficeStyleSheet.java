/*
 * Top record of a style sheet: it keeps an optional name attribute and one record per child for
 * theme elements, object defaults, extra colour schemes, custom colours and extensions.
 * setAttributes reads the name, and getHandlerWithSetMember is called by child name and returns
 * the record it just stored, through which nested records such as CT_ObjectStyleDefaults are
 * reached.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_OfficeStyleSheet extends ElementRecord {
	//Elements
	public CT_BaseStyles themeElements;
	public CT_ObjectStyleDefaults objectDefaults;
	public CT_ColorSchemeList extraClrSchemeLst;
	public CT_CustomColorList custClrLst;
	public CT_OfficeArtExtensionList extLst;
	//Attributes
	public String name;
	public CT_OfficeStyleSheet() {
		super();
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String v = attributes.getValue("name");
		if(v!=null)
		{
			// new String copies the parser's value into a separate String object.
			name=new String(v);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri) {
		// Unknown child names throw RuntimeException rather than being skipped, so the exception
		// reaches the caller.
		if("themeElements".equals(uri))
  		{
  			return themeElements = new CT_BaseStyles();
  		}
		else if("objectDefaults".equals(uri))
  		{
  			return objectDefaults = new CT_ObjectStyleDefaults();
  		}
		else if("extraClrSchemeLst".equals(uri))
  		{
  			return extraClrSchemeLst = new CT_ColorSchemeList();
  		}
		else if("custClrLst".equals(uri))
  		{
  			return custClrLst = new CT_CustomColorList();
  		}
		else if("extLst".equals(uri))
  		{
  			return extLst = new CT_OfficeArtExtensionList();
  		}
  		else
  			throw new RuntimeException("Element 'CT_OfficeStyleSheet' sholdn't have child element '"+uri+"'!");
	}

	
}
