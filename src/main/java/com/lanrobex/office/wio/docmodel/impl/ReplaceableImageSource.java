package com.lanrobex.office.wio.docmodel.impl;

import com.lanrobex.office.wio.docmodel.ImageSource;

import java.io.IOException;
import java.io.InputStream;

/**
 * A picture of the document whose data may be swapped for another copy (as after saving), while
 * its id stays.
 */
public class ReplaceableImageSource implements ImageSource {

	private volatile ImageSource source;

	public ReplaceableImageSource(ImageSource source) {
		this.source = source;
	}

	public ImageSource getOriginalSource() {
		return source;
	}

	public void replace(ImageSource newSource) {
		source = newSource;
	}

	@Override
	public String getMimeType() {
		return source.getMimeType();
	}

	@Override
	public InputStream getStream() throws IOException {
		return source.getStream();
	}
}
