package com.lanrobex.office.wio.docmodel;

import java.io.IOException;
import java.io.InputStream;

/**
 * The data of a picture of a document.
 */
public interface ImageSource {

	/**
	 * How a picture sits in the text.
	 */
	enum PictureAnchorType {
		Inline, Anchor
	}

	/**
	 * The MIME type of the data ("image/png", "image/jpeg", "image/x-wmf", ...).
	 */
	String getMimeType();

	/**
	 * A new stream over the data; the caller closes it.
	 */
	InputStream getStream() throws IOException;
}
