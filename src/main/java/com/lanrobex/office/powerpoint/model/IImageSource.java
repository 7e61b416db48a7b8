package com.lanrobex.office.powerpoint.model;

import java.io.IOException;
import java.io.InputStream;

/**
 * The encoded data of a picture of the presentation.
 */
public interface IImageSource {

	/**
	 * A new stream over the picture's data; the caller closes it.
	 */
	InputStream getStream() throws IOException;
}
