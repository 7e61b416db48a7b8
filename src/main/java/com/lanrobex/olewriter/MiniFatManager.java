package com.lanrobex.olewriter;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The allocation table of the 64-byte mini sectors. Its own sectors are chained in the FAT and
 * appended when the table grows; entries are kept in memory and written as they change.
 */
public class MiniFatManager {

	private static final int ENTRIES_PER_SECTOR = OleHeader.BIG_SECTOR_SIZE / 4;

	private final RandomAccessFile file;
	private final ArrayList<Integer> entries = new ArrayList<Integer>();
	private final ArrayList<Integer> sectors = new ArrayList<Integer>();
	private final byte[] tmp = new byte[4];

	public MiniFatManager(RandomAccessFile file) {
		this.file = file;
	}

	public boolean isEmpty() {
		return sectors.isEmpty();
	}

	public int getLocationCount() {
		return entries.size();
	}

	/**
	 * Lays the first mini FAT sector at pos; returns the bytes appended.
	 */
	public int init(OleHeader header, FatManager fat, long pos, byte[] buf) throws IOException {
		return addTableSector(header, fat, pos, buf);
	}

	/**
	 * Adds a mini sector entry at the end of a chain, linked after startSectorLoc (none when -1);
	 * returns the bytes appended at pos.
	 */
	public int addSector(OleHeader header, FatManager fat, long pos, int startSectorLoc, byte[] buf)
			throws IOException {
		int index = entries.size();
		entries.add(OleWriter.END_OF_CHAIN);
		if (startSectorLoc >= 0) {
			entries.set(startSectorLoc, index);
			writeEntry(startSectorLoc);
		}
		int bytes = 0;
		while (entries.size() > sectors.size() * ENTRIES_PER_SECTOR) {
			bytes += addTableSector(header, fat, pos + bytes, buf);
		}
		writeEntry(index);
		return bytes;
	}

	private int addTableSector(OleHeader header, FatManager fat, long pos, byte[] buf) throws IOException {
		int index = fat.getLocationCount();
		Arrays.fill(buf, 0, OleHeader.BIG_SECTOR_SIZE, (byte) 0xFF);
		int first = sectors.size() * ENTRIES_PER_SECTOR;
		for (int i = first; i < entries.size() && i < first + ENTRIES_PER_SECTOR; i++) {
			BufferUtils.putInt(buf, (i - first) * 4, entries.get(i));
		}
		file.seek(pos);
		file.write(buf, 0, OleHeader.BIG_SECTOR_SIZE);
		int prev = sectors.isEmpty() ? -1 : sectors.get(sectors.size() - 1);
		sectors.add(index);
		header.addMiniFatSector(index);
		return OleHeader.BIG_SECTOR_SIZE
				+ fat.addSector(header, pos + OleHeader.BIG_SECTOR_SIZE, prev, buf);
	}

	private void writeEntry(int index) throws IOException {
		int sector = index / ENTRIES_PER_SECTOR;
		if (sector < sectors.size()) {
			BufferUtils.putInt(tmp, 0, entries.get(index));
			file.seek((long) (sectors.get(sector) + 1) * OleHeader.BIG_SECTOR_SIZE + (index % ENTRIES_PER_SECTOR) * 4);
			file.write(tmp);
		}
	}
}
