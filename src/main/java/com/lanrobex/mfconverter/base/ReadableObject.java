package com.lanrobex.mfconverter.base;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

/**
 * Something read from a metafile record; size is the record's size in bytes.
 */
public interface ReadableObject {
	void read(InputStreamWrapper data, int size) throws IOException;
}
