/*
 * Records a hyperlink element: setAttributes copies the relationship id and whichever text
 * attributes are present and parses three boolean flags, while getHandlerWithSetMember creates the
 * optional sound and extension-list children. Flags absent from the element keep the constructor
 * defaults, and missing text attributes stay null.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Hyperlink extends ElementRecord {

	public CT_EmbeddedWAVAudioFile snd ;
	public String id ;
	public String invalidUrl ;
	public String action ;
	public String tgtFrame ;
	public String tooltip ;
	public boolean history ;
	public boolean highlightClick ;
	public boolean endSnd ;
	public CT_OfficeArtExtensionList extLst ;
	/**
	 * Sets the values used when a flag attribute is missing: history on, highlightClick and endSnd
	 * off.
	 */
	public CT_Hyperlink()
	{
		history = true ;
		highlightClick = false ;
		endSnd = false ;
	}
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		// The id is looked up by namespace URI and local name, so it is found whatever prefix the
		// document binds to the relationships namespace; the other attributes are looked up by
		// qualified name with no prefix.
		String val = attrs.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id") ;
		if( val != null ) id = new String(val) ;

		val = attrs.getValue("invalidUrl") ;
		if( val != null ) invalidUrl = new String(val) ;
		
		val = attrs.getValue("action") ;
		if( val != null ) action = new String(val) ;
		
		val = attrs.getValue("tgtFrame") ;
		if( val != null ) tgtFrame = new String(val) ;
		
		val = attrs.getValue("tooltip") ;
		if( val != null ) tooltip = new String(val) ;
		
		val = attrs.getValue("history") ;
		if( val != null )
		{
			// A flag is true for "true" in any letter case (via Boolean.parseBoolean) or for "1";
			// anything else, such as "0", "false" or "yes", yields false, so history="0" turns off
			// the default true.
			history = Boolean.parseBoolean(val) ? true : "1".equals(val) ? true : false ;
		}
		val = attrs.getValue("highlightClick") ;
		if( val != null )
		{
			highlightClick = Boolean.parseBoolean(val) ? true : "1".equals(val) ? true : false ;
		}
		val = attrs.getValue("endSnd") ;
		if( val != null )
		{
			endSnd = Boolean.parseBoolean(val) ? true : "1".equals(val) ? true : false ;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if( "snd".equals(name) )
		{
			snd = new CT_EmbeddedWAVAudioFile() ;
			return snd ;
		}
		if( "extLst".equals(name) )
		{
			extLst = new CT_OfficeArtExtensionList() ;
			return extLst ;
		}
		throw new RuntimeException("Element 'CT_Hyperlink' sholdn't have child element '"+name+"'!") ;
	}

}
