/*
 * Records a time target element that reads no attributes; each of four child names yields a new
 * record, and because the fields are independent, more than one may be set.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_EmbeddedWAVAudioFile;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TLTimeTargetElement extends ElementRecord {

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	public CT_Empty sldTgt;

	public CT_EmbeddedWAVAudioFile sndTgt;

	public CT_TLShapeTargetElement spTgt;

	public CT_TLSubShapeId inkTgt;

	@Override
	public ElementRecord getHandlerWithSetMember(String ln) {
		// Within this class the fields are assigned only here, so a field still null after parsing
		// means that child never appeared.
		if ("sldTgt".equals(ln)) {
			sldTgt = new CT_Empty();
			return sldTgt;
		} else if ("sndTgt".equals(ln)) {
			sndTgt = new CT_EmbeddedWAVAudioFile();
			return sndTgt;
		} else if ("spTgt".equals(ln)) {
			spTgt = new CT_TLShapeTargetElement();
			return spTgt;
		} else if ("inkTgt".equals(ln)) {
			inkTgt = new CT_TLSubShapeId();
			return inkTgt;
		} else
			throw new RuntimeException("Element 'CT_TLTimeTargetElement' sholdn't have child element '" + ln + "'!");
	}

}
