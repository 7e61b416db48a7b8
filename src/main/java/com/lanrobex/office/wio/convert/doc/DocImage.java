package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.drawing.oliveart.blip.OliveArtPicture;
import com.lanrobex.office.wio.convert.ShapeUtils;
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
}
