/*
 * Lets the generic record factory build the Word anchor and client data classes when parsing, as
 * OliveArtContent does. Any other client record type goes to the base factory.
 */
package com.lanrobex.office.wio.convert.doc.drawing;

import com.lanrobex.office.drawing.oliveart.record.OliveArtClientAnchor;
import com.lanrobex.office.drawing.oliveart.record.OliveArtClientData;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecord;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;

/**
 * The drawing record factory of Word documents: their client anchor and client data records.
 */
public class OliveArtRecordFactoryWord extends OliveArtRecordFactory {

	@Override
	protected OliveArtRecord createClientRecord(short type) {
		if (type == OliveArtClientAnchor.TYPE) {
			return new OliveArtClientAnchorWord();
		}
		if (type == OliveArtClientData.TYPE) {
			return new OliveArtClientDataWord();
		}
		return super.createClientRecord(type);
	}
}
