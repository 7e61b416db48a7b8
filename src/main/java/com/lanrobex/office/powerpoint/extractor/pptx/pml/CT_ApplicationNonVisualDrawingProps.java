/*
 * Holds the application-level non-visual properties of a shape as one node of a tree built from
 * SAX events. setAttributes reads two optional flags, and getHandlerWithSetMember turns a child
 * element's local name into a new record. That record is stored in the matching field and returned
 * so the caller can fill it with the child's own content. Only the eight listed child names are
 * accepted.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_AudioCD;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_AudioFile;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_EmbeddedWAVAudioFile;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_QuickTimeFile;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_VideoFile;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ApplicationNonVisualDrawingProps extends ElementRecord{

	public boolean isPhoto = false;
	public boolean userDrawn = false;
	public CT_Placeholder ph;
	public CT_AudioCD audioCd;
	public CT_AudioFile audioFile;
	public CT_EmbeddedWAVAudioFile wavAudioFile;
	public CT_VideoFile videoFile;
	public CT_QuickTimeFile quickTimeFile;
	public CT_CustomerDataList custDataLst;
	public CT_ExtensionList extLst;
	
	/**
	 * A flag is true for "true" in any letter case or for "1". Any other present value, such as
	 * "0", sets it to false, and an absent attribute keeps the default of false.
	 */
	public void setAttributes(Attributes attributes) throws SAXException {
		
		String value = null;	
		
		value = attributes.getValue("isPhoto");
		if(value != null){
			this.isPhoto = Boolean.parseBoolean(value) || "1".equals(value);
		}		
		
		value = attributes.getValue("userDrawn");
		if(value != null){
			this.userDrawn = Boolean.parseBoolean(value) || "1".equals(value);
		}		
	}

	/**
	 * A second child with the same name replaces the earlier record in its field rather than
	 * adding to it.
	 */
	public ElementRecord getHandlerWithSetMember(String localName) {	
		if("ph".equals(localName)){
			return this.ph = new CT_Placeholder();
		}
		if("audioCd".equals(localName)){
			return this.audioCd = new CT_AudioCD();
		}
		if("wavAudioFile".equals(localName)){
			return this.wavAudioFile = new CT_EmbeddedWAVAudioFile();
		}
		if("audioFile".equals(localName)){
			return this.audioFile = new CT_AudioFile();
		}
		if("videoFile".equals(localName)){
			return this.videoFile = new CT_VideoFile();
		}
		if("quickTimeFile".equals(localName)){
			return this.quickTimeFile = new CT_QuickTimeFile();
		}
		if("custDataLst".equals(localName)){
			return this.custDataLst = new CT_CustomerDataList();
		}
		if("extLst".equals(localName)){
			return this.extLst = new CT_ExtensionList();
		}
    	// Any other child name aborts parsing with an unchecked exception that names the element.
    	throw new RuntimeException("Element 'CT_ApplicationNonVisualDrawingProps' sholdn't have child element '" + localName + "'!");
	}
}
