package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.drawing.oliveart.blip.OliveArtPicture;
import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtBSE;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.drawing.oliveart.record.OliveArtSp;
import com.lanrobex.office.wio.convert.ShapeUtils;
import com.lanrobex.office.wio.convert.doc.drawing.OliveArtClientAnchorWord;
import com.lanrobex.office.wio.convert.doc.drawing.PICF;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * A picture of a .doc file, read from the BLIP record at an offset of one of its streams: its
 * kind and bytes (a compressed metafile inflated), and the BLIP record (picture) that copyTo
 * writes to a stream of the file being written.
 */
public class DocImage implements ImageSource {

	/** MIME types of the BLIP record types 0xF01A (EMF) to 0xF01F (DIB). */
	private static final String[] MIME_TYPES = { "image/x-emf", "image/x-wmf", "image/pict", "image/jpeg",
			"image/png", "image/dib" };

	public final OliveArtPicture picture;

	private final String mimeType;

	private final byte[] data;

	/** A picture whose BLIP could not be read: no bytes. */
	public DocImage() {
		mimeType = "image/png";
		data = new byte[0];
		picture = OliveArtPicture.create(ShapeUtils.getBlipType(mimeType));
	}

	public DocImage(IOLEDataStream stream, int offset, PictureAnchorType anchorType) throws IOException {
		synchronized (stream) {
			stream.seek(OLEOutputStream2.SeekType.begin, offset);
			int instance = stream.getUShort() >> 4;
			int type = stream.getUShort() - 0xF01A;
			int length = stream.getInt();
			if (type < 0 || type >= MIME_TYPES.length) {
				throw new IOException("not a BLIP record");
			}
			boolean metafile = type < 3;
			// the uids (a second one for odd instances), then a metafile header or a tag byte
			int header = 16 * (1 + (instance & 1)) + (metafile ? 34 : 1);
			byte[] head = stream.getByteArray(header);
			byte[] bytes = stream.getByteArray(Math.max(0, length - header));
			if (metafile && head[header - 2] == 0) {
				bytes = inflate(bytes);
			}
			mimeType = MIME_TYPES[type];
			data = bytes;
		}
		picture = OliveArtPicture.create(ShapeUtils.getBlipType(mimeType));
		picture.setData(data);
	}

	private static byte[] inflate(byte[] compressed) throws IOException {
		Inflater inflater = new Inflater();
		inflater.setInput(compressed);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			while (!inflater.finished()) {
				int n = inflater.inflate(buffer);
				if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					break;
				}
				out.write(buffer, 0, n);
			}
		} catch (DataFormatException e) {
			throw new IOException(e);
		} finally {
			inflater.end();
		}
		return out.toByteArray();
	}

	/**
	 * Writes the picture's BLIP record where the stream stands and answers this picture.
	 */
	public DocImage copyTo(OLEOutputStream2 stream) throws IOException {
		picture.write(stream);
		return this;
	}

	@Override
	public String getMimeType() {
		return mimeType;
	}

	@Override
	public InputStream getStream() {
		return new ByteArrayInputStream(data);
	}

	private DocImage(String mimeType, byte[] data) {
		this.mimeType = mimeType;
		this.data = data;
		picture = OliveArtPicture.create(ShapeUtils.getBlipType(mimeType));
		picture.setData(data);
	}

	/**
	 * Writes a picture as an inline picture where the stream stands (as InlineImageConvertor
	 * reads it): its PICF, a picture frame shape (drawingID) whose blip is the BSE that follows,
	 * and the BSE with the BLIP record. Its size is goalWidth x goalHeight twips, or width x height
	 * pixels at 96 dpi when no goal is given.
	 */
	public static DocImage createNew(OLEOutputStream2 stream, ImageSource source, int width, int height,
			int goalWidth, int goalHeight, int drawingID) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		InputStream in = source.getStream();
		try {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		DocImage image = new DocImage(source.getMimeType(), bytes.toByteArray());

		OliveArtContainer spContainer = new OliveArtContainer((short) 0xF004);
		OliveArtSp sp = new OliveArtSp((short) 75);
		sp.setShapeId(drawingID);
		sp.setFlags(0x0A00);
		spContainer.addChildRecord(sp);
		OliveArtOPT opt = new OliveArtOPT();
		opt.addOliveArtProperty(new OliveArtSimpleProperty((short) 0x0104, false, true, 1));
		opt.updateInstance();
		spContainer.addChildRecord(opt);
		OliveArtClientAnchorWord anchor = new OliveArtClientAnchorWord();
		anchor.setClientAnchor(Integer.MIN_VALUE);
		spContainer.addChildRecord(anchor);
		byte[] shape = spContainer.serialize();

		OliveArtBSE bse = DocShapeUtils.createBSE(source);
		bse.setUid(java.util.Arrays.copyOf(image.picture.getRawData(), 16)); // the BLIP's uid, the MD5 of its bytes
		int blipSize = image.picture.getDataBlockSize();
		PICF picf = new PICF();
		picf.setDxaGoal((short) (goalWidth > 0 ? goalWidth : width * 15));
		picf.setDyaGoal((short) (goalHeight > 0 ? goalHeight : height * 15));
		picf.setMx(1000);
		picf.setMy(1000);
		picf.setLcb(PICF.SIZE + shape.length + 44 + blipSize);
		picf.write(stream);
		stream.write(shape);
		stream.putShort(bse.getOptions());
		stream.putShort(bse.getType());
		stream.putInt(36 + blipSize);
		stream.putByte(bse.getBlipTypeWin32());
		stream.putByte(bse.getBlipTypeMacOS());
		stream.write(bse.getUid());
		stream.putShort(bse.getTag());
		stream.putInt(blipSize);
		stream.putInt(bse.getRef());
		stream.putInt(0);
		stream.write(new byte[4]);
		image.picture.write(stream);
		return image;
	}
}
