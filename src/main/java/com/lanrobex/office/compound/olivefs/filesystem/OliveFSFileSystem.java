/*
 * Parses a compound file held wholly in memory into DirectoryNode and DocumentNode objects, and
 * serialises such a tree back out. Reading checks the signature, gathers the FAT sector list from
 * the header and DIFAT chain, loads the FAT, then reads the directory, mini FAT and mini stream as
 * sector chains and walks the directory's sibling trees from the root's child. Writing numbers
 * every entry and allocates FAT chains for stream data, mini stream, mini FAT, directory, FAT and
 * DIFAT in that order, then writes the bytes in the same order, so sector numbers match file
 * positions. The root node is the only state kept between calls.
 */
package com.lanrobex.office.compound.olivefs.filesystem;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * An OLE2 compound file ("structured storage") read into memory as a tree of storages and
 * streams, and written back as a version 3 file (512-byte sectors, 64-byte mini sectors).
 */
public class OliveFSFileSystem {

	/**
	 * The header's eight-byte signature as read little-endian from offset 0; any other value makes
	 * reading fail.
	 */
	public static final long SIGNATURE = 0xE11AB1A1E011CFD0L;
	/**
	 * Special FAT values for a free sector, the end of a chain, a sector holding the FAT and a
	 * sector holding the DIFAT; all are negative, so any chain walk stops at them.
	 */
	private static final int FREESECT = -1;
	private static final int ENDOFCHAIN = -2;
	private static final int FATSECT = -3;
	private static final int DIFSECT = -4;
	/**
	 * Directory link value meaning no left sibling, right sibling or child.
	 */
	private static final int NOSTREAM = -1;
	private static final int SECTOR = 512;
	private static final int MINI_SECTOR = 64;
	/**
	 * Streams shorter than this many bytes are stored in 64-byte mini sectors inside the mini
	 * stream; streams of 4096 bytes or more use regular sectors.
	 */
	private static final int MINI_CUTOFF = 4096;
	/**
	 * Bytes per directory entry; four fit in one 512-byte sector.
	 */
	private static final int DIR_ENTRY = 128;
	private static final Charset UTF16LE = Charset.forName("UTF-16LE");

	/**
	 * Top of the tree; null after destroy.
	 */
	private DirectoryNode root;

	/**
	 * An empty file system holding only the root storage.
	 */
	public OliveFSFileSystem() {
		root = new DirectoryNode("Root Entry", null);
	}

	/**
	 * Reads a whole compound file from the stream, then closes the stream.
	 */
	public OliveFSFileSystem(InputStream stream) throws IOException {
		byte[] file;
		try {
			// The stream is closed even when reading fails, so the caller must not reuse it.
			file = DocumentNode.readAll(stream);
		} finally {
			stream.close();
		}
		read(file);
	}

	public DirectoryNode getRoot() {
		return root;
	}

	public void destroy() {
		root = null;
	}

	// ---- reading

	private void read(byte[] file) throws IOException {
		// Fewer than 512 bytes cannot hold the header.
		if (file.length < SECTOR || LittleEndian.getLong(file, 0) != SIGNATURE) {
			throw new IOException("Not a compound file");
		}
		// Header fields as the compound file format places them: sector and mini sector sizes as
		// powers of two (shift 9 gives 512), FAT sector count, first directory sector, mini stream
		// cutoff, first mini FAT sector, first DIFAT sector and DIFAT sector count.
		int sectorSize = 1 << LittleEndian.getUShort(file, 30);
		int miniSectorSize = 1 << LittleEndian.getUShort(file, 32);
		int numFat = LittleEndian.getInt(file, 44);
		int firstDir = LittleEndian.getInt(file, 48);
		int miniCutoff = LittleEndian.getInt(file, 56);
		int firstMiniFat = LittleEndian.getInt(file, 60);
		int firstDifat = LittleEndian.getInt(file, 68);
		int numDifat = LittleEndian.getInt(file, 72);

		List<Integer> fatSectors = new ArrayList<Integer>();
		// The header lists up to 109 FAT sector numbers; a file with more FAT sectors continues
		// the list in DIFAT sectors.
		for (int i = 0; i < 109 && fatSectors.size() < numFat; i++) {
			fatSectors.add(LittleEndian.getInt(file, 76 + 4 * i));
		}
		int difat = firstDifat;
		// Each DIFAT sector holds sectorSize/4 - 1 FAT sector numbers, and its last int names the
		// next DIFAT sector; for 512-byte sectors that is 127 numbers. A negative next value ends
		// the walk early.
		int perDifat = sectorSize / 4 - 1;
		for (int d = 0; d < numDifat && difat >= 0; d++) {
			int off = sectorOffset(difat, sectorSize);
			checkRange(file, off, sectorSize);
			for (int i = 0; i < perDifat && fatSectors.size() < numFat; i++) {
				fatSectors.add(LittleEndian.getInt(file, off + 4 * i));
			}
			difat = LittleEndian.getInt(file, off + 4 * perDifat);
		}
		// The FAT is its sectors concatenated: entry i gives the sector after sector i in a chain,
		// so 2 FAT sectors of 512 bytes cover 256 sectors.
		int[] fat = new int[fatSectors.size() * sectorSize / 4];
		for (int s = 0; s < fatSectors.size(); s++) {
			int off = sectorOffset(fatSectors.get(s), sectorSize);
			checkRange(file, off, sectorSize);
			for (int i = 0; i < sectorSize / 4; i++) {
				fat[s * sectorSize / 4 + i] = LittleEndian.getInt(file, off + 4 * i);
			}
		}

		// Directory, mini FAT and mini stream are read as whole chains (size -1), padding
		// included; only complete 128-byte entries are counted.
		byte[] dir = readChain(file, fat, firstDir, sectorSize, sectorSize, -1);
		int count = dir.length / DIR_ENTRY;
		if (count == 0) {
			throw new IOException("Compound file without a directory");
		}
		byte[] miniFatBytes = readChain(file, fat, firstMiniFat, sectorSize, sectorSize, -1);
		int[] miniFat = new int[miniFatBytes.length / 4];
		for (int i = 0; i < miniFat.length; i++) {
			miniFat[i] = LittleEndian.getInt(miniFatBytes, 4 * i);
		}
		// The mini stream is the chain that entry 0, the root, names at offset 116; an ENDOFCHAIN
		// start yields an empty array.
		byte[] miniStream = readChain(file, fat, entryStart(dir, 0), sectorSize, sectorSize, -1);

		root = new DirectoryNode("Root Entry", null);
		root.setClassId(entryClassId(dir, 0));
		// seen holds every directory index already visited; entry 0 starts in it, so a link back
		// to the root is ignored.
		Set<Integer> seen = new HashSet<Integer>();
		seen.add(0);
		// Offset 76 of entry 0 is the root's child link, the top of the binary tree holding its
		// entries.
		readChildren(file, fat, sectorSize, dir, miniFat, miniStream, miniSectorSize, miniCutoff,
				LittleEndian.getInt(dir, 76), root, seen);
	}

	/**
	 * Adds the entries of one storage's sibling tree to parent in order: left subtree (offset 68),
	 * the entry itself, then right subtree (offset 72), so children come out in the file's sort
	 * order. Indexes that are negative (NOSTREAM), out of range or already seen return at once,
	 * which keeps cycles and shared subtrees from looping or duplicating entries.
	 */
	private void readChildren(byte[] file, int[] fat, int sectorSize, byte[] dir, int[] miniFat, byte[] miniStream,
			int miniSectorSize, int miniCutoff, int index, DirectoryNode parent, Set<Integer> seen)
			throws IOException {
		if (index < 0 || index >= dir.length / DIR_ENTRY || !seen.add(index)) {
			return;
		}
		int off = index * DIR_ENTRY;
		readChildren(file, fat, sectorSize, dir, miniFat, miniStream, miniSectorSize, miniCutoff,
				LittleEndian.getInt(dir, off + 68), parent, seen);
		// Offset 64 is the name length in bytes including the two-byte terminator: a length of 10
		// gives 10/2 - 1 = 4 characters. The length is capped at 64 bytes and never yields fewer
		// than zero characters.
		int nameLength = LittleEndian.getUShort(dir, off + 64);
		int chars = Math.max(0, Math.min(nameLength, 64) / 2 - 1);
		String name = new String(dir, off, chars * 2, UTF16LE);
		// Type 1 is a storage and 2 a stream; other types are skipped, though their siblings are
		// still walked.
		int type = dir[off + 66];
		if (type == 1) {
			DirectoryNode child = new DirectoryNode(name, parent);
			child.setClassId(entryClassId(dir, index));
			parent.add(child);
			// A storage's own tree starts at its child link, offset 76, and fills the new node.
			readChildren(file, fat, sectorSize, dir, miniFat, miniStream, miniSectorSize, miniCutoff,
					LittleEndian.getInt(dir, off + 76), child, seen);
		} else if (type == 2) {
			// The size is the unsigned 32-bit value at offset 120, cast to int.
			int size = (int) LittleEndian.getUInt(dir, off + 120);
			byte[] data;
			// The cutoff read from the header decides where the bytes live: below it they are in
			// mini sectors inside the mini stream, which has no header, so headerSize is 0.
			if (size < miniCutoff) {
				data = readChain(miniStream, miniFat, entryStart(dir, index), miniSectorSize, 0, size);
			} else {
				data = readChain(file, fat, entryStart(dir, index), sectorSize, sectorSize, size);
			}
			parent.add(new DocumentNode(name, parent, data));
		}
		readChildren(file, fat, sectorSize, dir, miniFat, miniStream, miniSectorSize, miniCutoff,
				LittleEndian.getInt(dir, off + 72), parent, seen);
	}

	/**
	 * First sector of an entry's data, read from offset 116 of its directory entry.
	 */
	private static int entryStart(byte[] dir, int index) {
		return LittleEndian.getInt(dir, index * DIR_ENTRY + 116);
	}

	/**
	 * Copies the 16-byte class id at offset 80 out of the directory bytes.
	 */
	private static byte[] entryClassId(byte[] dir, int index) {
		byte[] id = new byte[16];
		System.arraycopy(dir, index * DIR_ENTRY + 80, id, 0, 16);
		return id;
	}

	/**
	 * Sector n starts after the header, which takes one sector: with 512-byte sectors, sector 0 is
	 * at 512 and sector 3 at 2048.
	 */
	private static int sectorOffset(int sector, int sectorSize) {
		return (sector + 1) * sectorSize;
	}

	/**
	 * Fails if len bytes at off would reach past the end of the data.
	 */
	private static void checkRange(byte[] data, int off, int len) throws IOException {
		if (off < 0 || off + len > data.length) {
			throw new IOException("Sector outside the file at " + off);
		}
	}

	/**
	 * Follows a sector chain through the allocation table. headerSize is the bytes before sector 0
	 * (the header for the file, none for the mini stream); size, if not negative, cuts the result.
	 */
	private static byte[] readChain(byte[] data, int[] table, int start, int sectorSize, int headerSize, int size)
			throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int sector = start;
		int steps = 0;
		// A negative entry (end of chain or free) stops the walk, as does having enough bytes when
		// a size is given.
		while (sector >= 0 && (size < 0 || out.size() < size)) {
			// A sector outside the table, or more steps than the table has entries, means a broken
			// or circular chain.
			if (sector >= table.length || ++steps > table.length) {
				throw new IOException("Broken sector chain at " + sector);
			}
			// Example: with a 512-byte header and 512-byte sectors, sector 2 starts at 512 + 1024
			// = 1536.
			int off = headerSize + sector * sectorSize;
			// The last sector may be cut short by the end of the data; only the bytes that exist
			// are copied.
			int len = Math.min(sectorSize, data.length - off);
			if (len <= 0) {
				throw new IOException("Sector outside the data at " + sector);
			}
			out.write(data, off, len);
			sector = table[sector];
		}
		byte[] result = out.toByteArray();
		// With a size, reading 2 mini sectors for a 100-byte stream gives 128 bytes, which are cut
		// here to 100; ending with fewer bytes than the size is an error.
		if (size >= 0 && result.length != size) {
			if (result.length < size) {
				throw new IOException("Stream shorter than its size " + size);
			}
			byte[] cut = new byte[size];
			System.arraycopy(result, 0, cut, 0, size);
			return cut;
		}
		return result;
	}

	// ---- writing

	private static final Comparator<EntryNode> ORDER = new Comparator<EntryNode>() {
		@Override
		public int compare(EntryNode a, EntryNode b) {
			// Sibling order of the compound format: shorter names come first, and names of equal
			// length are compared in upper case, so "Ab" and "AB" compare equal.
			int d = a.getName().length() - b.getName().length();
			return d != 0 ? d : a.getName().toUpperCase(Locale.ROOT).compareTo(b.getName().toUpperCase(Locale.ROOT));
		}
	};

	/**
	 * Writes the tree as a compound file.
	 */
	public void writeFilesystem(OutputStream out) throws IOException {
		// Entry 0 is the root; collect then numbers every other entry and fills links with sibling
		// indexes.
		List<EntryNode> entries = new ArrayList<EntryNode>();
		entries.add(root);
		Map<EntryNode, int[]> links = new IdentityHashMap<EntryNode, int[]>();
		collect(root, entries, links);
		// index maps each node to its directory entry number, used for child links.
		Map<EntryNode, Integer> index = new IdentityHashMap<EntryNode, Integer>();
		for (int i = 0; i < entries.size(); i++) {
			index.put(entries.get(i), i);
		}

		List<Integer> fat = new ArrayList<Integer>();
		List<Integer> miniFat = new ArrayList<Integer>();
		ByteArrayOutputStream bigData = new ByteArrayOutputStream();
		ByteArrayOutputStream miniData = new ByteArrayOutputStream();
		Map<EntryNode, Integer> starts = new IdentityHashMap<EntryNode, Integer>();
		// Big streams take FAT sectors in entry order, so each one's sector numbers match its
		// place in bigData.
		for (EntryNode entry : entries) {
			if (!(entry instanceof DocumentNode)) {
				continue;
			}
			byte[] data = ((DocumentNode) entry).getData();
			// An empty stream owns no sectors: its start is ENDOFCHAIN and its size 0.
			if (data.length == 0) {
				starts.put(entry, ENDOFCHAIN);
			} else if (data.length < MINI_CUTOFF) {
				starts.put(entry, chain(miniFat, data.length, MINI_SECTOR));
				append(miniData, data, MINI_SECTOR);
			} else {
				starts.put(entry, chain(fat, data.length, SECTOR));
				append(bigData, data, SECTOR);
			}
		}
		// After the big streams come, in FAT order, the mini stream, the mini FAT and the
		// directory; their bytes are written in the same order below, each padded to whole
		// sectors.
		int miniStreamStart = miniData.size() == 0 ? ENDOFCHAIN : chain(fat, miniData.size(), SECTOR);
		byte[] miniFatBytes = intsToBytes(miniFat, FREESECT);
		int miniFatStart = miniFatBytes.length == 0 ? ENDOFCHAIN : chain(fat, miniFatBytes.length, SECTOR);
		int dirStart = chain(fat, entries.size() * DIR_ENTRY, SECTOR);

		int used = fat.size();
		int numFat = 0;
		int numDifat = 0;
		// The FAT must also describe its own sectors and the DIFAT sectors, so numFat grows until
		// its 128 entries per sector cover all of them. Example: 200 used sectors need 2 FAT
		// sectors, since 256 >= 202. Past 109 FAT sectors, the excess needs DIFAT sectors of 127
		// numbers each, rounded up.
		while (numFat * (SECTOR / 4) < used + numFat + numDifat) {
			numFat++;
			numDifat = numFat > 109 ? (numFat - 109 + SECTOR / 4 - 2) / (SECTOR / 4 - 1) : 0;
		}
		// FAT sectors follow the directory and are followed by the DIFAT sectors; the FAT marks
		// them FATSECT and DIFSECT.
		int fatStart = used;
		for (int i = 0; i < numFat; i++) {
			fat.add(FATSECT);
		}
		int difatStart = fat.size();
		for (int i = 0; i < numDifat; i++) {
			fat.add(DIFSECT);
		}

		// Header fields: minor version 0x3E, major version 3, byte order mark 0xFFFE, sector shift
		// 9 and mini sector shift 6, then counts and first sectors of the FAT, directory, mini FAT
		// and DIFAT, and the mini stream cutoff.
		byte[] header = new byte[SECTOR];
		LittleEndian.putLong(header, 0, SIGNATURE);
		LittleEndian.putShort(header, 24, (short) 0x3E);
		LittleEndian.putShort(header, 26, (short) 3);
		LittleEndian.putShort(header, 28, (short) 0xFFFE);
		LittleEndian.putShort(header, 30, (short) 9);
		LittleEndian.putShort(header, 32, (short) 6);
		LittleEndian.putInt(header, 44, numFat);
		LittleEndian.putInt(header, 48, dirStart);
		LittleEndian.putInt(header, 56, MINI_CUTOFF);
		LittleEndian.putInt(header, 60, miniFatStart);
		// Mini FAT sector count; miniFatBytes is already a multiple of 512, so this division is
		// exact.
		LittleEndian.putInt(header, 64, (miniFatBytes.length + SECTOR - 1) / SECTOR);
		LittleEndian.putInt(header, 68, numDifat == 0 ? ENDOFCHAIN : difatStart);
		LittleEndian.putInt(header, 72, numDifat);
		// The first 109 FAT sector numbers go in the header, and unused slots are FREESECT.
		for (int i = 0; i < 109; i++) {
			LittleEndian.putInt(header, 76 + 4 * i, i < numFat ? fatStart + i : FREESECT);
		}
		out.write(header);
		// bigData is already sector-aligned by append, so it is written as it is.
		out.write(bigData.toByteArray());
		writePadded(out, miniData.toByteArray());
		writePadded(out, miniFatBytes);

		byte[] dir = new byte[entries.size() * DIR_ENTRY];
		for (int i = 0; i < entries.size(); i++) {
			EntryNode entry = entries.get(i);
			int off = i * DIR_ENTRY;
			String name = entry.getName();
			byte[] nameBytes = name.getBytes(UTF16LE);
			// Names are cut to 62 bytes (31 characters), and the length field adds 2 for the
			// terminator, whose bytes come from the fresh array: "Data" gives 8 + 2 = 10.
			System.arraycopy(nameBytes, 0, dir, off, Math.min(nameBytes.length, 62));
			LittleEndian.putShort(dir, off + 64, (short) (Math.min(nameBytes.length, 62) + 2));
			// Type 5 for the root, 1 for storages and 2 for streams; byte 67 marks each entry
			// black.
			dir[off + 66] = (byte) (entry == root ? 5 : entry.isDirectoryEntry() ? 1 : 2);
			dir[off + 67] = 1;
			int[] link = links.get(entry);
			// The root has no entry in links, so both its sibling links are NOSTREAM.
			LittleEndian.putInt(dir, off + 68, link == null ? NOSTREAM : link[0]);
			LittleEndian.putInt(dir, off + 72, link == null ? NOSTREAM : link[1]);
			LittleEndian.putInt(dir, off + 76, NOSTREAM);
			if (entry instanceof DirectoryNode) {
				DirectoryNode d = (DirectoryNode) entry;
				List<EntryNode> children = sorted(d);
				if (!children.isEmpty()) {
					// The child link points at the middle child, (n - 1) / 2, which is the top
					// node that link chose for this storage.
					LittleEndian.putInt(dir, off + 76, index.get(children.get((children.size() - 1) / 2)));
				}
				System.arraycopy(d.getClassId(), 0, dir, off + 80, 16);
			}
			// The root's start and size describe the mini stream; a stream's start and size
			// describe its own data.
			if (entry == root) {
				LittleEndian.putInt(dir, off + 116, miniStreamStart);
				LittleEndian.putInt(dir, off + 120, miniData.size());
			} else if (entry instanceof DocumentNode) {
				LittleEndian.putInt(dir, off + 116, starts.get(entry));
				LittleEndian.putInt(dir, off + 120, ((DocumentNode) entry).getSize());
			}
		}
		writePadded(out, dir);

		// FAT entries not in use read as FREESECT: the ints are padded with it and the sector
		// bytes prefilled with 0xFF, which reads as -1.
		byte[] fatBytes = intsToBytes(fat, FREESECT);
		byte[] fatSectors = new byte[numFat * SECTOR];
		java.util.Arrays.fill(fatSectors, (byte) 0xFF);
		System.arraycopy(fatBytes, 0, fatSectors, 0, fatBytes.length);
		out.write(fatSectors);
		// Each DIFAT sector carries the next 127 FAT sector numbers after the header's 109, then
		// links to the next DIFAT sector or ENDOFCHAIN.
		for (int d = 0; d < numDifat; d++) {
			byte[] sector = new byte[SECTOR];
			int per = SECTOR / 4 - 1;
			for (int i = 0; i < per; i++) {
				int n = 109 + d * per + i;
				LittleEndian.putInt(sector, 4 * i, n < numFat ? fatStart + n : FREESECT);
			}
			LittleEndian.putInt(sector, 4 * per, d + 1 < numDifat ? difatStart + d + 1 : ENDOFCHAIN);
			out.write(sector);
		}
	}

	/**
	 * Returns a sorted copy, leaving the storage's own list untouched.
	 */
	private static List<EntryNode> sorted(DirectoryNode dir) {
		List<EntryNode> children = new ArrayList<EntryNode>(dir.getEntries());
		Collections.sort(children, ORDER);
		return children;
	}

	/**
	 * Numbers the entries storage by storage and links each storage's children as a balanced
	 * binary tree in name order: links holds each entry's left and right sibling indexes.
	 */
	private static void collect(DirectoryNode dir, List<EntryNode> entries, Map<EntryNode, int[]> links) {
		// All children of one storage get consecutive numbers before any grandchild, so first plus
		// a child's position is its index.
		List<EntryNode> children = sorted(dir);
		int first = entries.size();
		entries.addAll(children);
		link(children, first, 0, children.size() - 1, links);
		for (EntryNode child : children) {
			if (child instanceof DirectoryNode) {
				collect((DirectoryNode) child, entries, links);
			}
		}
	}

	/**
	 * Builds the subtree over children lo..hi and returns its top's entry index, or NOSTREAM when
	 * the range is empty. Example: 4 children put 1 at the top with 0 on its left and 2 on its
	 * right, and 3 to the right of 2.
	 */
	private static int link(List<EntryNode> children, int first, int lo, int hi, Map<EntryNode, int[]> links) {
		if (lo > hi) {
			return NOSTREAM;
		}
		int mid = (lo + hi) / 2;
		int left = link(children, first, lo, mid - 1, links);
		int right = link(children, first, mid + 1, hi, links);
		links.put(children.get(mid), new int[] { left, right });
		return first + mid;
	}

	/**
	 * Appends a chain of ceil(length / sectorSize) sectors to the table and returns its first
	 * sector; each entry points at the next and the last is ENDOFCHAIN. Example: 1000 bytes at 512
	 * with table size 5 add 6 then ENDOFCHAIN and return 5. A zero length adds nothing.
	 */
	private static int chain(List<Integer> table, int length, int sectorSize) {
		int start = table.size();
		int n = (length + sectorSize - 1) / sectorSize;
		for (int i = 0; i < n; i++) {
			table.add(i == n - 1 ? ENDOFCHAIN : start + i + 1);
		}
		return start;
	}

	/**
	 * Pads data to whole sectors with zeros: 100 bytes at 64 get 28 more. The outer % gives exact
	 * multiples no padding.
	 */
	private static void append(ByteArrayOutputStream out, byte[] data, int sectorSize) {
		out.write(data, 0, data.length);
		int pad = (sectorSize - data.length % sectorSize) % sectorSize;
		out.write(new byte[pad], 0, pad);
	}

	private static void writePadded(OutputStream out, byte[] data) throws IOException {
		out.write(data);
		int pad = (SECTOR - data.length % SECTOR) % SECTOR;
		out.write(new byte[pad]);
	}

	/**
	 * Packs values as little-endian ints, padded with fill up to a multiple of 128, so the result
	 * fills whole 512-byte sectors; an empty list gives an empty array.
	 */
	private static byte[] intsToBytes(List<Integer> values, int fill) {
		int count = (values.size() + SECTOR / 4 - 1) / (SECTOR / 4) * (SECTOR / 4);
		byte[] bytes = new byte[count * 4];
		for (int i = 0; i < count; i++) {
			LittleEndian.putInt(bytes, 4 * i, i < values.size() ? values.get(i) : fill);
		}
		return bytes;
	}
}
