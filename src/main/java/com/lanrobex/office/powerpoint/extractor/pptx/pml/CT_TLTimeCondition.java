/*
 * Records a time condition: evt and delay are copied as raw strings, and the tgtEl, tn and rtn
 * children are each read into a new record kept in its own field.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TLTimeCondition extends ElementRecord {

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// A missing evt or delay leaves the field null; delay is not converted, so a value such as
		// "500" is stored as that same text.
		String evtS = attributes.getValue("evt");
		if (evtS != null)
			evt = new String(evtS);
		String delayS = attributes.getValue("delay");
		if (delayS != null)
			delay = new String(delayS);
	}

	public String evt;

	public String delay;

	public CT_TLTimeTargetElement tgtEl;

	public CT_TLTriggerTimeNodeID tn;

	public CT_TLTriggerRuntimeNode rtn;

	@Override
	public ElementRecord getHandlerWithSetMember(String ln) {
		if ("tgtEl".equals(ln)) {
			tgtEl = new CT_TLTimeTargetElement();
			return tgtEl;
		} else if ("tn".equals(ln)) {
			tn = new CT_TLTriggerTimeNodeID();
			return tn;
		} else if ("rtn".equals(ln)) {
			rtn = new CT_TLTriggerRuntimeNode();
			return rtn;
		} else
			throw new RuntimeException("Element 'CT_TLTimeCondition' sholdn't have child element '" + ln + "'!");
	}

}
