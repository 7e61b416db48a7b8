/*
 * Records a transition sound action with no attributes: stSnd is read into a
 * CT_TransitionStartSoundAction and endSnd into a CT_Empty.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TransitionSoundAction extends ElementRecord {

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	public CT_TransitionStartSoundAction stSnd;

	public CT_Empty endSnd;

	@Override
	public ElementRecord getHandlerWithSetMember(String ln) {
		// Both children may appear; each goes to its own field, and a repeat replaces the earlier
		// record.
		if ("stSnd".equals(ln)) {
			stSnd = new CT_TransitionStartSoundAction();
			return stSnd;
		} else if ("endSnd".equals(ln)) {
			endSnd = new CT_Empty();
			return endSnd;
		} else
			throw new RuntimeException("Element 'CT_TransitionSoundAction' sholdn't have child element '" + ln + "'!");
	}

}
