package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.drawing.oliveart.record.OliveArtBSE;
import com.lanrobex.office.wio.convert.doc.drawing.PICF;
import com.lanrobex.office.wio.convert.doc.drawing.PICFAndOliveArtData;
import com.lanrobex.office.wio.docmodel.impl.ImageFile;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Turns the inline picture at an offset of the Data stream of a .doc file (a PICF and its shape
 * container with the blip store entry) into a picture shape: the blip, a PNG or JPEG, is written
 * to the work folder and added to the document, the shape takes the PICF's size and scaling.
 */
public class InlineImageConvertor {

	private final IOLEDataStream dataStream;

	private final int offset;

	private final DocImporter docImporter;

	public InlineImageConvertor(IOLEDataStream dataStream, int offset, DocImporter docImporter) {
		this.dataStream = dataStream;
		this.offset = offset;
		this.docImporter = docImporter;
	}

	/**
	 * The picture shape, or null when there is no picture data or its kind is not PNG or JPEG.
	 */
	public Shape convert() throws IOException {
		if (dataStream == null) {
			return null;
		}
		PICFAndOliveArtData data = new PICFAndOliveArtData(dataStream, offset, docImporter);
		List<OliveArtBSE> bses = data.getBSEList();
		if (bses == null || bses.isEmpty()) {
			return null;
		}
		OliveArtBSE bse = bses.get(0);
		byte[] blip;
		String mime;
		synchronized (dataStream) {
			dataStream.seek(OLEOutputStream2.SeekType.begin, bse.getOffset());
			int instance = (dataStream.getUShort() >> 4) & 0xfff;
			dataStream.getUShort();
			int length = dataStream.getInt();
			int header;
			if (instance == 0x6E0 || instance == 0x6E1) {
				mime = "image/png";
				header = instance == 0x6E1 ? 33 : 17;
			} else if (instance == 0x46A || instance == 0x46B || instance == 0x6E2 || instance == 0x6E3) {
				mime = "image/jpeg";
				header = (instance & 1) == 1 ? 33 : 17;
			} else {
				return null;
			}
			if (length <= header) {
				return null;
			}
			dataStream.seek(OLEOutputStream2.SeekType.current, header);
			blip = new byte[length - header];
			dataStream.read(blip);
		}
		File file = docImporter.getWorkDir().getFile("doc_image_" + offset + (mime.endsWith("png") ? ".png" : ".jpg"));
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(blip);
		} finally {
			out.close();
		}
		int imageId = docImporter.getLoader().addImage(new ImageFile(file, mime));
		PICF picf = data.getPicf();
		return new Shape(imageId, picf.getDxaGoal() * picf.getMx() / 1000, picf.getDyaGoal() * picf.getMy() / 1000);
	}
}
