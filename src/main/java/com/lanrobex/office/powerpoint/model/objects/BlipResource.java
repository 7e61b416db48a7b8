package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.model.IImageSource;
import com.lanrobex.office.powerpoint.util.Key;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;

/**
 * A picture of the presentation (a blip), kept as its encoded bytes under the key that picture
 * fills refer to it by.
 */
public class BlipResource implements IImageSource, Serializable {

	private static final long serialVersionUID = 1L;

	private final Key key;
	private final byte[] data;

	public BlipResource(Key key, byte[] data) {
		this.key = key;
		this.data = data;
	}

	public Key getKey() {
		return key;
	}

	public int getSize() {
		return data.length;
	}

	@Override
	public InputStream getStream() {
		return new ByteArrayInputStream(data);
	}
}
