/*
 * Records the start-sound action of a transition: the loop attribute becomes a boolean and the snd
 * child is read into a new CT_EmbeddedWAVAudioFile.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_EmbeddedWAVAudioFile;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TransitionStartSoundAction extends ElementRecord {

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// loop="1" or "true" in any case sets true; other text sets false, and an absent attribute
		// keeps false.
		String loopS = attributes.getValue("loop");
		if (loopS != null)
			loop = Boolean.parseBoolean(loopS) || ("1".equals(loopS));
	}

	public boolean loop = false;

	public CT_EmbeddedWAVAudioFile snd;

	@Override
	public ElementRecord getHandlerWithSetMember(String ln) {
		if ("snd".equals(ln)) {
			snd = new CT_EmbeddedWAVAudioFile();
			return snd;
		} else
			throw new RuntimeException("Element 'CT_TransitionStartSoundAction' sholdn't have child element '" + ln
					+ "'!");
	}

}
