package com.lanrobex.olewriter;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The sector allocation table. Every sector appended to the file gets the next entry, so the entry
 * count is always the file's sector count. The table is kept in memory and each entry is also
 * written into its FAT sector; FAT sectors (and DIFAT sectors past the header's 109 slots) are
 * appended at the end when the table outgrows them.
 */
public class FatManager {

	private static final int ENTRIES_PER_SECTOR = OleHeader.BIG_SECTOR_SIZE / 4;
	private static final int HEADER_FAT_SLOTS = 109;
	private static final int DIFAT_SLOTS = ENTRIES_PER_SECTOR - 1;

	private final RandomAccessFile file;
	private final ArrayList<Integer> entries = new ArrayList<Integer>();
	private final ArrayList<Integer> fatSectors = new ArrayList<Integer>();
	private final ArrayList<Integer> difatSectors = new ArrayList<Integer>();
	private final byte[] tmp = new byte[4];

	public FatManager(RandomAccessFile file) {
		this.file = file;
	}

	/**
	 * Lays the first FAT sector at pos; returns the bytes appended.
	 */
	public int init(OleHeader header, long pos, byte[] buf) throws IOException {
		return addFatSector(header, pos, buf);
	}

	public int getLocationCount() {
		return entries.size();
	}

	/**
	 * The entry of sector loc: the next sector of its chain, or END_OF_CHAIN, or SECTOR_FREE.
	 */
	public int getNextLocation(int loc, byte[] buf) {
		if (loc < 0 || loc >= entries.size()) {
			return OleWriter.SECTOR_FREE;
		}
		return entries.get(loc);
	}

	/**
	 * Registers the sector just written before pos as the end of a chain, linked after sector
	 * prevLoc (none when -1); returns the bytes of FAT/DIFAT sectors appended at pos.
	 */
	public int addSector(OleHeader header, long pos, int prevLoc, byte[] buf) throws IOException {
		return addEntry(header, pos, prevLoc, OleWriter.END_OF_CHAIN, buf);
	}

	int addEntry(OleHeader header, long pos, int prevLoc, int value, byte[] buf) throws IOException {
		int index = entries.size();
		entries.add(value);
		writeEntry(index);
		if (prevLoc >= 0) {
			entries.set(prevLoc, index);
			writeEntry(prevLoc);
		}
		int bytes = 0;
		while (entries.size() > fatSectors.size() * ENTRIES_PER_SECTOR) {
			bytes += addFatSector(header, pos + bytes, buf);
		}
		return bytes;
	}

	private int addFatSector(OleHeader header, long pos, byte[] buf) throws IOException {
		int fatIndex = entries.size();
		entries.add(OleWriter.SECTOR_FAT);
		fatSectors.add(fatIndex);
		int bytes = OleHeader.BIG_SECTOR_SIZE;
		int n = fatSectors.size() - 1;
		long difatPos = -1;
		int difatIndex = -1;
		if (n >= HEADER_FAT_SLOTS && (n - HEADER_FAT_SLOTS) % DIFAT_SLOTS == 0) {
			difatIndex = entries.size();
			entries.add(OleWriter.SECTOR_DIFAT);
			difatPos = pos + bytes;
			bytes += OleHeader.BIG_SECTOR_SIZE;
		}
		// the new FAT sector holds every entry from its first slot on, its own included
		int first = (fatSectors.size() - 1) * ENTRIES_PER_SECTOR;
		Arrays.fill(buf, 0, OleHeader.BIG_SECTOR_SIZE, (byte) 0xFF);
		for (int i = first; i < entries.size() && i < first + ENTRIES_PER_SECTOR; i++) {
			BufferUtils.putInt(buf, (i - first) * 4, entries.get(i));
		}
		file.seek(pos);
		file.write(buf, 0, OleHeader.BIG_SECTOR_SIZE);
		if (difatIndex >= 0) {
			Arrays.fill(buf, 0, OleHeader.BIG_SECTOR_SIZE, (byte) 0xFF);
			BufferUtils.putInt(buf, DIFAT_SLOTS * 4, OleWriter.END_OF_CHAIN);
			file.seek(difatPos);
			file.write(buf, 0, OleHeader.BIG_SECTOR_SIZE);
			if (!difatSectors.isEmpty()) {
				writeInt(sectorPos(difatSectors.get(difatSectors.size() - 1)) + DIFAT_SLOTS * 4, difatIndex);
			}
			difatSectors.add(difatIndex);
			header.addDIFatSector(difatIndex);
		}
		header.addFatSector(fatIndex);
		if (n >= HEADER_FAT_SLOTS) {
			int slot = (n - HEADER_FAT_SLOTS) % DIFAT_SLOTS;
			writeInt(sectorPos(difatSectors.get(difatSectors.size() - 1)) + slot * 4, fatIndex);
		}
		// entries added above that fall into earlier FAT sectors
		for (int i = fatIndex; i < first && i < entries.size(); i++) {
			writeEntry(i);
		}
		return bytes;
	}

	private void writeEntry(int index) throws IOException {
		int sector = index / ENTRIES_PER_SECTOR;
		if (sector < fatSectors.size()) {
			writeInt(sectorPos(fatSectors.get(sector)) + (index % ENTRIES_PER_SECTOR) * 4, entries.get(index));
		}
	}

	private void writeInt(long position, int value) throws IOException {
		BufferUtils.putInt(tmp, 0, value);
		file.seek(position);
		file.write(tmp);
	}

	private static long sectorPos(int sector) {
		return (long) (sector + 1) * OleHeader.BIG_SECTOR_SIZE;
	}
}
