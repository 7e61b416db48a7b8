/*
 * Makes the presentation-specific records for the three client record types while drawing records
 * are read; every other type falls back to the base factory.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing;

import com.lanrobex.office.drawing.oliveart.record.OliveArtClientAnchor;
import com.lanrobex.office.drawing.oliveart.record.OliveArtClientData;
import com.lanrobex.office.drawing.oliveart.record.OliveArtClientTextBox;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecord;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;

/**
 * The drawing record factory of presentations: their client anchor, client data and client text
 * box records.
 */
public class OliveArtRecordFactoryPPT extends OliveArtRecordFactory {

	@Override
	protected OliveArtRecord createClientRecord(short type) {
		// Each client type gets the subclass that reads its presentation layout; a new client kind
		// needs its own check before the fallback below.
		if (type == OliveArtClientAnchor.TYPE) {
			return new OliveArtClientAnchorPPT();
		}
		if (type == OliveArtClientData.TYPE) {
			return new OliveArtClientDataPPT();
		}
		if (type == OliveArtClientTextBox.TYPE) {
			return new OliveArtClientTextBoxPPT();
		}
		return super.createClientRecord(type);
	}
}
