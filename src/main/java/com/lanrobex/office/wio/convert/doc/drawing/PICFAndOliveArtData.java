/*
 * Reads one picture entry from a Word data stream at a given position: a PICF header, an optional
 * picture name, then a run of OliveArt records until the entry's declared length is used up. Of
 * those records, the shape container (type -4092) is kept and every BSE record (type -4089) is
 * collected along with its absolute stream offset. All reading happens while holding the stream's
 * lock, because it seeks to absolute positions.
 */
package com.lanrobex.office.wio.convert.doc.drawing;

import com.lanrobex.office.drawing.oliveart.record.OliveArtBSE;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecord;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;
import com.lanrobex.office.exceptions.word.BadWordFormatException;
import com.lanrobex.office.wio.convert.doc.DocImporter;
import com.lanrobex.office.wio.convert.doc.IOLEDataStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PICFAndOliveArtData {
	PICF picf;
	OliveArtContainer container;
	List<OliveArtBSE> bseList;
	String stPicName;
	short cchPicName;
	DocImporter docImporter;

	public PICFAndOliveArtData() {

	}

	public PICFAndOliveArtData(IOLEDataStream stream, int begin, DocImporter docImporter) throws IOException {
		this.docImporter = docImporter;
		readData(stream, begin);
	}

	private void readData(IOLEDataStream stream, int begin) throws IOException {
		// The lock keeps other users of the same stream from moving its position between the seeks
		// and reads below.
		synchronized (stream) {

			stream.seek(OLEOutputStream2.SeekType.begin, begin);

			int offset = begin;

			picf = new PICF(stream);
			offset += picf.cbHeader;

			// dataLength starts as the bytes left after the header, which hold the optional name
			// and the records.
			int dataLength = picf.lcb - picf.cbHeader;
			// For mm 102, a length byte at begin + 68 comes before the name. The name plus its
			// length byte are counted out of dataLength, so a 10-byte name removes 11 bytes.
			if (picf.mm == 102) {
				stream.seek(OLEOutputStream2.SeekType.begin, begin + 68);
				short cbDataSize = stream.getUByte();
				cchPicName = cbDataSize;
				offset += (cbDataSize + 1);
				dataLength -= (cbDataSize + 1);
				if (cbDataSize > 0) {
					stPicName = stream.getString(cbDataSize, "UTF-8");
				}
			}
			// This seek is needed because the name branch leaves the stream at begin + 68 or past
			// it, not at the first record.
			stream.seek(OLEOutputStream2.SeekType.begin, offset);

			if (dataLength < 0)
				throw new BadWordFormatException();
			byte[] buf = new byte[dataLength];
			stream.read(buf);

			OliveArtRecordFactory factory = new OliveArtRecordFactoryWord();

			int bytesFilled = 0;
			int offset_buf = 0;
			// Each record must consume at least one byte and no more than what remains. Zero would
			// loop forever, and too many would run past the entry, so both throw.
			while (dataLength > 0) {
				OliveArtRecord record = factory.createRecord(buf, offset_buf);
				bytesFilled = record.fillFields(buf, offset_buf, factory);
				if (bytesFilled <= 0 || bytesFilled > dataLength)
					throw new BadWordFormatException();
				if (-4092 == record.getType()) {
					// If several shape containers appear, the last one read is kept. If none
					// appear, container stays null.
					container = (OliveArtContainer) record;
				} else if (-4089 == record.getType()) {
					OliveArtBSE bse = (OliveArtBSE) record;
					// offset still points at this record's start in the stream here, because it is
					// advanced only at the end of the loop.
					bse.setOffset(offset + 8 + 36);// past the record header and the fixed BSE fields
					// The list is created on the first BSE, so getBSEList returns null when the
					// entry has none.
					if (bseList == null) {
						bseList = new ArrayList<OliveArtBSE>();
					}
					bseList.add(bse);
				}
				offset_buf += bytesFilled;
				dataLength -= bytesFilled;
				offset += bytesFilled;
			}
		}
	}

	public PICF getPicf() {
		return picf;
	}

	public OliveArtContainer getContainer() {
		return container;
	}

	public List<OliveArtBSE> getBSEList() {
		return bseList;
	}

}
