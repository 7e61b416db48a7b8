package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.util.Arrays;

/**
 * One 512-byte page of a stream of a .doc file, held in memory: pageIndex is its number in the
 * stream (-1 when none is loaded), startOffset the stream offset of its first byte and
 * availableLength how many of its bytes the stream holds.
 */
public class MemPage {

	public static final int PAGE_SIZE = 512;

	protected final byte[] page = new byte[PAGE_SIZE];

	public int pageIndex = -1;

	protected int startOffset;

	protected int availableLength;

	public MemPage() {
	}

	public MemPage(int base) {
		startOffset = base;
		pageIndex = base / PAGE_SIZE;
	}

	/**
	 * Forgets the loaded page.
	 */
	public void reset() {
		Arrays.fill(page, (byte) 0);
		pageIndex = -1;
		availableLength = 0;
	}

	/**
	 * Loads page number index of the stream; past the end of the stream the page is short.
	 */
	public void load(OLEStream stream, int index) throws IOException {
		reset();
		pageIndex = index;
		startOffset = index * PAGE_SIZE;
		stream.seek(OLEOutputStream2.SeekType.begin, startOffset);
		int wanted = (int) Math.max(0, Math.min(PAGE_SIZE, stream.getSize() - startOffset));
		int read = 0;
		while (read < wanted) {
			int n = stream.read(page, read, wanted - read);
			if (n <= 0) {
				break;
			}
			read += n;
		}
		availableLength = read;
	}

	public byte[] getPage() {
		return page;
	}

	public int getAvailableLength() {
		return availableLength;
	}
}
