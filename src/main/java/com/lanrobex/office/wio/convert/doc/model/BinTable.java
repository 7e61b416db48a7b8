/*
 * Keeps a sorted run of character positions with one page number for each interval between
 * neighbours, so n + 1 positions bracket n pages. It can start from one position and be appended
 * to, or be read from a stream, and it writes all positions first and then all pages.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.list.IntArrayList;
import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

/**
 * Table of character positions and the pages that hold their properties.
 * 
 */
public class BinTable {
	public BinTable(int initialCP) {
		characterCoordinates = new IntArrayList();
		characterCoordinates.add(initialCP);
		pages = new IntArrayList();
	}

	public BinTable(OLEStream stream, int end) throws IOException {
		int maxIntervalLen = 8;
		// end is the table's byte length: one 4-byte position plus 8 bytes per interval. For end =
		// 28, (28 - 4) / 8 = 3 pages and 4 positions.
		int numIntervals = (end - 4) / (maxIntervalLen);
		numIntervals++;
		characterCoordinates = new IntArrayList(numIntervals);
		pages = new IntArrayList(numIntervals - 1);
		for (int i = 0; i < numIntervals; ++i) {
			characterCoordinates.add(stream.getInt());
		}
		for (int i = 0; i < numIntervals - 1; ++i) {
			pages.add(stream.getInt());
		}
	}

	public int write(OLEOutputStream2 stream) throws IOException {
		for (int i = 0; i < characterCoordinates.size(); i++)
			stream.putInt(characterCoordinates.get(i));

		for (int i = 0; i < pages.size(); i++)
			stream.putInt(pages.get(i));

		int maxIntervalLen = 4;

		// Returns the bytes written, 4 for each stored integer.
		return maxIntervalLen * (characterCoordinates.size() + pages.size());
	}

	public void append(int cp, int page) {
		characterCoordinates.add(cp);
		pages.add(page);
	}

	public IntArrayList characterCoordinates;

	public IntArrayList pages;

	/**
	 * A linear search for the interval [pos i, pos i+1) that holds cp. With positions 0, 100, 200,
	 * cp 150 gives 1, and cp 200 or cp -1 gives -1.
	 */
	public int getIndex(int cp) {
		for (int i = 0; i < characterCoordinates.size() - 1; i++) {
			if (characterCoordinates.get(i) <= cp && cp < characterCoordinates.get(i + 1))
				return i;
		}
		return -1;
	}
}
