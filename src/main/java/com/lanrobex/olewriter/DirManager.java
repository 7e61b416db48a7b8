/*
 * Keeps every directory entry in memory and writes each one to its slot in the file as soon as it
 * changes. init must come first, because it creates the root and the first directory sector. New
 * entries go under the current storage, which openStorage and goBack move. Each addition may
 * append a directory sector through FatManager; it also re-sorts the parent's children and
 * rewrites the parent and all of those children. The root's start and size fields are set through
 * the mini-stream setters.
 */
package com.lanrobex.olewriter;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * The directory: entry 0 is the root storage, which also holds the mini stream's start and size.
 * Entries are written four to a sector, sectors appended and chained as the directory grows. The
 * children of a storage form a balanced binary tree ordered as compound files order names
 * (shorter first, then by upper-case characters); it is rebuilt whenever a child is added.
 */
public class DirManager {

	private static final int ENTRY_SIZE = 128;
	private static final int ENTRIES_PER_SECTOR = OleHeader.BIG_SECTOR_SIZE / ENTRY_SIZE;
	private static final int NO_STREAM = -1;
	private static final byte TYPE_STORAGE = 1;
	private static final byte TYPE_STREAM = 2;
	private static final byte TYPE_ROOT = 5;
	private static final byte RED = 0;
	private static final byte BLACK = 1;

	private static final class Entry {
		String name;
		byte type;
		byte color = BLACK;
		int left = NO_STREAM;
		int right = NO_STREAM;
		int child = NO_STREAM;
		byte[] clsid;
		int start = OleWriter.END_OF_CHAIN;
		long size;
		/**
		 * -1 only for the root, which is how goBack stops there.
		 */
		int parent = -1;
		/**
		 * Ids of the entries in this storage, in creation order; the tree links are derived from
		 * this list.
		 */
		final ArrayList<Integer> children = new ArrayList<Integer>();
	}

	private static final Comparator<Entry> NAME_ORDER = new Comparator<Entry>() {
		@Override
		public int compare(Entry a, Entry b) {
			if (a.name.length() != b.name.length()) {
				// Shorter names sort first, so "Zz" comes before "abc"; names of equal length
				// compare upper-cased, so "ab" and "AB" tie.
				return a.name.length() - b.name.length();
			}
			return a.name.toUpperCase(Locale.ROOT).compareTo(b.name.toUpperCase(Locale.ROOT));
		}
	};

	private final RandomAccessFile file;
	private final ArrayList<Entry> entries = new ArrayList<Entry>();
	private final ArrayList<Integer> sectors = new ArrayList<Integer>();
	private final byte[] entryBuf = new byte[ENTRY_SIZE];
	/**
	 * Index of the storage that receives new entries; it starts at the root.
	 */
	private int current = 0;

	public DirManager(RandomAccessFile file) {
		this.file = file;
	}

	/**
	 * Writes the first directory sector, holding the root entry, at pos; returns the bytes
	 * appended.
	 */
	public int init(long pos, FatManager fat, OleHeader header, byte[] buf) throws IOException {
		Entry root = new Entry();
		root.name = "Root Entry";
		root.type = TYPE_ROOT;
		entries.add(root);
		int bytes = addDirSector(header, fat, pos, buf);
		// The root lives in the first directory sector, so the header points there.
		header.setFirstDirSector(sectors.get(0));
		writeEntry(0);
		return bytes;
	}

	public int createStorage(OleHeader header, FatManager fat, long pos, String name, byte[] clsid, byte[] buf)
			throws IOException {
		Entry e = new Entry();
		e.name = name;
		e.type = TYPE_STORAGE;
		e.clsid = clsid;
		// Storages get start 0 rather than the END_OF_CHAIN that streams begin with.
		e.start = 0;
		return addEntry(header, fat, pos, e, buf);
	}

	public int createStream(OleHeader header, FatManager fat, long pos, String name, byte[] buf)
			throws IOException {
		Entry e = new Entry();
		e.name = name;
		e.type = TYPE_STREAM;
		return addEntry(header, fat, pos, e, buf);
	}

	/**
	 * Makes the child storage of that name the current one; false when there is none.
	 */
	public boolean openStorage(String name) {
		// Only direct children of the current storage are searched, with names compared without
		// case.
		for (int id : entries.get(current).children) {
			Entry e = entries.get(id);
			if (e.type == TYPE_STORAGE && e.name.equalsIgnoreCase(name)) {
				current = id;
				return true;
			}
		}
		return false;
	}

	/** Returns to the parent of the current storage (stays at the root). */
	public void goBack() {
		int parent = entries.get(current).parent;
		if (parent >= 0) {
			current = parent;
		}
	}

	public int getLastEntryIndex() {
		return entries.size() - 1;
	}

	public void setMiniStreamStartLocation(int location) throws IOException {
		setEntryStartLocation(0, location);
	}

	public void setMiniStreamSize(long size) throws IOException {
		setEntryStreamSize(0, size);
	}

	public void setEntryStartLocation(int index, int location) throws IOException {
		entries.get(index).start = location;
		writeEntry(index);
	}

	public int getEntryStartLocation(int index) {
		return entries.get(index).start;
	}

	public void setEntryStreamSize(int index, long size) throws IOException {
		entries.get(index).size = size;
		writeEntry(index);
	}

	private int addEntry(OleHeader header, FatManager fat, long pos, Entry e, byte[] buf) throws IOException {
		if (e.name.length() > 31) {
			throw new IOException("Entry name longer than 31 characters: " + e.name);
		}
		int bytes = 0;
		// Each sector has room for four entries, e.g. the fifth entry (index 4) needs a second
		// sector.
		if (entries.size() >= sectors.size() * ENTRIES_PER_SECTOR) {
			bytes = addDirSector(header, fat, pos, buf);
		}
		int index = entries.size();
		e.parent = current;
		entries.add(e);
		Entry parent = entries.get(current);
		parent.children.add(index);
		// Adding a child changes its siblings' tree links and the parent's child field, hence the
		// rewrites that follow.
		rebuildTree(parent);
		writeEntry(current);
		for (int id : parent.children) {
			writeEntry(id);
		}
		return bytes;
	}

	private void rebuildTree(Entry storage) {
		ArrayList<Entry> sorted = new ArrayList<Entry>();
		for (int id : storage.children) {
			sorted.add(entries.get(id));
		}
		Collections.sort(sorted, NAME_ORDER);
		int n = sorted.size();
		// levels that are full; nodes below them are red leaves, so every path has as many
		// black nodes
		int fullLevels = 31 - Integer.numberOfLeadingZeros(n + 1);
		storage.child = build(sorted, 0, n - 1, 0, fullLevels);
	}

	private int build(ArrayList<Entry> sorted, int lo, int hi, int depth, int fullLevels) {
		if (lo > hi) {
			return NO_STREAM;
		}
		// The middle element becomes the subtree root, so the two sides differ in size by at most
		// one.
		int mid = (lo + hi) >>> 1;
		Entry node = sorted.get(mid);
		node.left = build(sorted, lo, mid - 1, depth + 1, fullLevels);
		node.right = build(sorted, mid + 1, hi, depth + 1, fullLevels);
		node.color = depth >= fullLevels ? RED : BLACK;
		// Entry has no equals of its own, so this finds the node by identity.
		return entries.indexOf(node);
	}

	private int addDirSector(OleHeader header, FatManager fat, long pos, byte[] buf) throws IOException {
		// Each appended sector takes the next FAT entry, so the FAT count is this sector's index.
		int index = fat.getLocationCount();
		Arrays.fill(buf, 0, OleHeader.BIG_SECTOR_SIZE, (byte) 0);
		for (int i = 0; i < ENTRIES_PER_SECTOR; i++) {
			int off = i * ENTRY_SIZE;
			// Empty slots still carry "no entry" links.
			BufferUtils.putInt(buf, off + 0x44, NO_STREAM);
			BufferUtils.putInt(buf, off + 0x48, NO_STREAM);
			BufferUtils.putInt(buf, off + 0x4C, NO_STREAM);
		}
		file.seek(pos);
		file.write(buf, 0, OleHeader.BIG_SECTOR_SIZE);
		int prev = sectors.isEmpty() ? -1 : sectors.get(sectors.size() - 1);
		sectors.add(index);
		// The FAT entry chains this sector after the previous directory sector; any FAT sectors
		// FatManager appends go right after it, at pos + 512.
		return OleHeader.BIG_SECTOR_SIZE + fat.addSector(header, pos + OleHeader.BIG_SECTOR_SIZE, prev, buf);
	}

	private void writeEntry(int index) throws IOException {
		Entry e = entries.get(index);
		byte[] b = entryBuf;
		Arrays.fill(b, (byte) 0);
		int len = Math.min(e.name.length(), 31);
		for (int i = 0; i < len; i++) {
			BufferUtils.putShort(b, i * 2, e.name.charAt(i));
		}
		// Length in bytes including the zero terminator, e.g. "Root Entry" gives 22.
		BufferUtils.putShort(b, 0x40, (len + 1) * 2);
		b[0x42] = e.type;
		b[0x43] = e.color;
		BufferUtils.putInt(b, 0x44, e.left);
		BufferUtils.putInt(b, 0x48, e.right);
		BufferUtils.putInt(b, 0x4C, e.child);
		if (e.clsid != null) {
			System.arraycopy(e.clsid, 0, b, 0x50, Math.min(16, e.clsid.length));
		}
		BufferUtils.putInt(b, 0x74, e.start);
		BufferUtils.putLong(b, 0x78, e.size);
		int sector = sectors.get(index / ENTRIES_PER_SECTOR);
		// Example: index 5 is slot 1 of sectors[1]; if that is sector 7, the write goes to 8*512 +
		// 128.
		file.seek((long) (sector + 1) * OleHeader.BIG_SECTOR_SIZE + (index % ENTRIES_PER_SECTOR) * ENTRY_SIZE);
		file.write(b);
	}
}
