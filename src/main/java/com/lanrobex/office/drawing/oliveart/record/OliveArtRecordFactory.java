package com.lanrobex.office.drawing.oliveart.record;

import com.lanrobex.office.drawing.util.LittleEndian;

/**
 * Creates the record object for the header at an offset (the caller then fills it): containers by
 * their version, the drawing records by their type, pictures by their type range. The client
 * records (anchor, data, text box) belong to the host document: a host's factory makes them in
 * {@link #createClientRecord}; here they are kept as unknown records.
 */
public class OliveArtRecordFactory {

	public OliveArtRecord createRecord(byte[] data, int offset) {
		short options = LittleEndian.getShort(data, offset);
		short type = LittleEndian.getShort(data, offset + 2);
		OliveArtRecord record;
		if (type == OliveArtClientAnchor.TYPE || type == OliveArtClientData.TYPE || type == OliveArtClientTextBox.TYPE) {
			// the host decides whether its client records hold other records
			record = createClientRecord(type);
		} else if ((options & 0x000F) == 0x000F) {
			record = new OliveArtContainer(type);
		} else {
			record = createRecord(type);
		}
		record.setOptions(options);
		return record;
	}

	protected OliveArtRecord createRecord(short type) {
		switch (type) {
			case OliveArtBSE.RECORD_ID:
				return new OliveArtBSE();
			case OliveArtDg.RECORD_ID:
				return new OliveArtDg();
			case OliveArtSpgr.RECORD_ID:
				return new OliveArtSpgr();
			case OliveArtSp.RECORD_ID:
				return new OliveArtSp();
			case OliveArtOPT.RECORD_ID:
				return new OliveArtOPT();
			case OliveArtTertiaryOPT.TYPE:
				return new OliveArtTertiaryOPT();
			case OliveArtChildAnchor.TYPE:
				return new OliveArtChildAnchor();
			case OliveArtCalloutRule.TYPE:
				return new OliveArtCalloutRule();
			case OliveArtConnectorRule.TYPE:
				return new OliveArtConnectorRule();
			case OliveArtColorMRU.TYPE:
				return new OliveArtColorMRU();
			case (short) 0xF01B:
				return new OliveArtBlipWMF();
			case OliveArtClientAnchor.TYPE:
			case OliveArtClientData.TYPE:
			case OliveArtClientTextBox.TYPE:
				return createClientRecord(type);
			default:
				int unsigned = type & 0xFFFF;
				if (unsigned >= (OliveArtBlip.RECORD_ID_START & 0xFFFF) && unsigned <= (OliveArtBlip.RECORD_ID_END & 0xFFFF)) {
					OliveArtBlip blip = new OliveArtBlip();
					blip.setType(type);
					return blip;
				}
				return new UnknownOliveArtRecord((short) 0, type);
		}
	}

	/** A client record of the host document; an unknown record (its bytes kept) by default. */
	protected OliveArtRecord createClientRecord(short type) {
		return new UnknownOliveArtRecord((short) 0, type);
	}
}
