/*
 * Parses a compound file once, at construction. The header gives the sector sizes and chain
 * starts; the FAT is gathered from the header's slots and the DIFAT chain; then the mini FAT and
 * the directory entries are read through FAT chains. Lookups walk each storage's child tree by
 * name. openStream serves large streams sector by sector from the open file, and small ones from
 * the mini stream, which is read once from the root entry's chain and cached. Every file read goes
 * through readSector, which serializes each seek and read on the file.
 */
package com.lanrobex.olereader;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a compound file (OLE2 structured storage): the header, the FAT with its DIFAT chain, the
 * mini FAT and the directory; streams are opened by path ("Storage/Stream").
 */
public class OleReader implements Closeable {

	/**
	 * The first eight bytes of the file, read little-endian, must equal this value.
	 */
	private static final long SIGNATURE = 0xE11AB1A1E011CFD0L;
	/**
	 * FAT entry values that end a chain; chain stops at either one.
	 */
	private static final int END_OF_CHAIN = -2;
	private static final int FREE_SECT = -1;
	private static final int TYPE_STORAGE = 1;
	private static final int TYPE_STREAM = 2;
	private static final int TYPE_ROOT = 5;

	private final RandomAccessFile file;
	private int sectorSize;
	private int miniSectorSize;
	private int miniStreamCutoff;
	private int[] fat;
	private int[] miniFat;
	private final List<Entry> entries = new ArrayList<Entry>();
	/**
	 * Filled on the first openStream of a small stream; null until then.
	 */
	private volatile byte[] miniStream;

	/** One directory entry. */
	public static final class Entry {
		public final String name;
		public final int type;
		/**
		 * left and right are sibling ids in the storage's tree, and child is the root of the
		 * children's tree; a negative or out-of-range id means none.
		 */
		final int left;
		final int right;
		final int child;
		/**
		 * First sector of the entry's data, counted in the FAT or the mini FAT depending on size;
		 * for the root it starts the mini stream.
		 */
		final int start;
		final long size;

		Entry(String name, int type, int left, int right, int child, int start, long size) {
			this.name = name;
			this.type = type;
			this.left = left;
			this.right = right;
			this.child = child;
			this.start = start;
			this.size = size;
		}

		public boolean isStream() {
			return type == TYPE_STREAM;
		}
	}

	public OleReader(String path) throws IOException {
		this(new File(path));
	}

	public OleReader(File file) throws IOException {
		this.file = new RandomAccessFile(file, "r");
		try {
			readStructure();
		} catch (IOException e) {
			this.file.close();
			throw e;
		} catch (RuntimeException e) {
			this.file.close();
			throw new IOException("Corrupt compound file", e);
		}
	}

	/**
	 * True when the file starts with the compound file signature.
	 */
	public static boolean isOleFile(File file) {
		try {
			RandomAccessFile raf = new RandomAccessFile(file, "r");
			try {
				byte[] head = new byte[8];
				// A file shorter than eight bytes, or one that cannot be opened, counts as not a
				// compound file.
				return raf.read(head) == 8 && getLong(head, 0) == SIGNATURE;
			} finally {
				raf.close();
			}
		} catch (IOException e) {
			return false;
		}
	}

	private void readStructure() throws IOException {
		byte[] header = new byte[512];
		file.seek(0);
		file.readFully(header);
		if (getLong(header, 0) != SIGNATURE) {
			throw new IOException("Not a compound file");
		}
		// Sizes are powers of two from stored shifts, e.g. shift 9 gives 512 and 12 gives 4096.
		sectorSize = 1 << getUShort(header, 0x1E);
		miniSectorSize = 1 << getUShort(header, 0x20);
		int fatSectorCount = getInt(header, 0x2C);
		int dirStart = getInt(header, 0x30);
		miniStreamCutoff = getInt(header, 0x38);
		int miniFatStart = getInt(header, 0x3C);
		int difatStart = getInt(header, 0x44);

		List<Integer> fatSectors = new ArrayList<Integer>();
		// The header holds the first 109 FAT sector numbers.
		for (int i = 0; i < 109 && fatSectors.size() < fatSectorCount; i++) {
			fatSectors.add(getInt(header, 0x4C + i * 4));
		}
		byte[] sector = new byte[sectorSize];
		int difat = difatStart;
		int guard = 0;
		// The guard caps the walk at 2^20 DIFAT sectors, so a looping chain ends.
		while (fatSectors.size() < fatSectorCount && difat >= 0 && guard++ < 1 << 20) {
			readWholeSector(difat, sector);
			// The last 4 bytes of a DIFAT sector point to the next DIFAT sector, so a 512-byte
			// sector lists 127 FAT sectors.
			int perSector = sectorSize / 4 - 1;
			for (int i = 0; i < perSector && fatSectors.size() < fatSectorCount; i++) {
				fatSectors.add(getInt(sector, i * 4));
			}
			difat = getInt(sector, perSector * 4);
		}
		int perFat = sectorSize / 4;
		// One int per FAT entry, e.g. 2 FAT sectors of 512 bytes give 256 entries.
		fat = new int[fatSectors.size() * perFat];
		for (int i = 0; i < fatSectors.size(); i++) {
			readWholeSector(fatSectors.get(i), sector);
			for (int j = 0; j < perFat; j++) {
				fat[i * perFat + j] = getInt(sector, j * 4);
			}
		}

		// The mini FAT is stored as an ordinary FAT chain and is read into memory the same way.
		int[] miniFatChain = chain(miniFatStart);
		miniFat = new int[miniFatChain.length * perFat];
		for (int i = 0; i < miniFatChain.length; i++) {
			readWholeSector(miniFatChain[i], sector);
			for (int j = 0; j < perFat; j++) {
				miniFat[i * perFat + j] = getInt(sector, j * 4);
			}
		}

		for (int dirSector : chain(dirStart)) {
			readWholeSector(dirSector, sector);
			// Each 128-byte slot becomes one Entry, unused slots included, so an entry id equals
			// its directory position.
			for (int off = 0; off + 128 <= sectorSize; off += 128) {
				int nameLen = getUShort(sector, off + 0x40);
				StringBuilder name = new StringBuilder();
				// nameLen counts bytes including the terminating zero character, which is skipped:
				// "Root Entry" has nameLen 22 and yields 10 characters.
				for (int c = 0; c + 2 < nameLen && c < 64; c += 2) {
					name.append((char) getUShort(sector, off + c));
				}
				long size = getInt(sector, off + 0x78) & 0xFFFFFFFFL;
				if (sectorSize == 512) {
					// version 3 files keep only the low 32 bits
					size &= 0x7FFFFFFFL;
				}
				entries.add(new Entry(name.toString(), sector[off + 0x42], getInt(sector, off + 0x44),
						getInt(sector, off + 0x48), getInt(sector, off + 0x4C), getInt(sector, off + 0x74), size));
			}
		}
		// Lookups start from entry 0, so it must be the root.
		if (entries.isEmpty() || entries.get(0).type != TYPE_ROOT) {
			throw new IOException("Compound file has no root entry");
		}
	}

	private int[] chain(int start) throws IOException {
		List<Integer> list = new ArrayList<Integer>();
		int s = start;
		while (s != END_OF_CHAIN && s != FREE_SECT) {
			// More steps than the FAT has entries means the chain revisits a sector.
			if (s < 0 || s >= fat.length || list.size() > fat.length) {
				throw new IOException("Broken sector chain");
			}
			list.add(s);
			s = fat[s];
		}
		int[] result = new int[list.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = list.get(i);
		}
		return result;
	}

	private void readWholeSector(int index, byte[] dst) throws IOException {
		readSector(index, 0, dst, 0, sectorSize);
	}

	void readSector(int index, int offset, byte[] dst, int dstOff, int len) throws IOException {
		// Seek and read form one step on the shared file, so concurrent readers cannot interleave
		// them.
		synchronized (file) {
			// Sector 0 follows the header sector, so sector N starts at (N+1)*sectorSize; with
			// 512-byte sectors, sector 3 is at 2048.
			long pos = (long) (index + 1) * sectorSize + offset;
			file.seek(pos);
			int done = 0;
			while (done < len) {
				int n = file.read(dst, dstOff + done, len - done);
				if (n < 0) {
					// a short last sector reads as zeros
					java.util.Arrays.fill(dst, dstOff + done, dstOff + len, (byte) 0);
					break;
				}
				done += n;
			}
		}
	}

	/**
	 * Directory entries in file order; index 0 is the root storage.
	 */
	public List<Entry> getEntries() {
		return entries;
	}

	/**
	 * The entry at that path below the root, storage names separated by "/"; names compare
	 * without case as compound files do. Null when there is none.
	 */
	public Entry findEntry(String path) {
		Entry current = entries.get(0);
		// Empty parts are skipped, so "/A//B" and "A/B" find the same entry, and "" returns the
		// root.
		for (String part : path.split("/")) {
			if (part.length() == 0) {
				continue;
			}
			current = findChild(current, part);
			if (current == null) {
				return null;
			}
		}
		return current;
	}

	private Entry findChild(Entry storage, String name) {
		// Searches depth-first over the tree without using its order. visited bounds the pops at
		// one more than the entry count, so a looping tree ends.
		List<Integer> stack = new ArrayList<Integer>();
		stack.add(storage.child);
		int visited = 0;
		while (!stack.isEmpty() && visited++ <= entries.size()) {
			int id = stack.remove(stack.size() - 1);
			if (id < 0 || id >= entries.size()) {
				continue;
			}
			Entry e = entries.get(id);
			if (e.name.equalsIgnoreCase(name)) {
				return e;
			}
			stack.add(e.left);
			stack.add(e.right);
		}
		return null;
	}

	public boolean hasStream(String path) {
		Entry e = findEntry(path);
		return e != null && e.isStream();
	}

	/**
	 * Opens the stream at that path, or returns null when there is no such stream.
	 */
	public OleInputStream openStream(String path) throws IOException {
		Entry e = findEntry(path);
		if (e == null || !e.isStream()) {
			return null;
		}
		// Streams below the cutoff live in the mini stream; the others use the FAT.
		if (e.size < miniStreamCutoff) {
			return new OleInputStream(readMini(e));
		}
		return new OleInputStream(this, chain(e.start), sectorSize, e.size);
	}

	private byte[] readMini(Entry e) throws IOException {
		if (miniStream == null) {
			Entry root = entries.get(0);
			// The mini stream is the root entry's data, read through the ordinary FAT.
			OleInputStream in = new OleInputStream(this, chain(root.start), sectorSize, root.size);
			byte[] buffer = new byte[(int) root.size];
			int done = 0;
			while (done < buffer.length) {
				int n = in.read(buffer, done, buffer.length - done);
				if (n <= 0) {
					break;
				}
				done += n;
			}
			miniStream = buffer;
		}
		// Copies one mini sector at a time following the mini FAT; if the chain ends early, the
		// rest of data stays zero.
		byte[] data = new byte[(int) e.size];
		int s = e.start;
		int done = 0;
		int guard = 0;
		// guard limits the steps to the mini FAT length, stopping a looping chain.
		while (done < data.length && s >= 0 && s < miniFat.length && guard++ <= miniFat.length) {
			int n = Math.min(miniSectorSize, data.length - done);
			int from = s * miniSectorSize;
			if (from + n > miniStream.length) {
				throw new IOException("Broken mini stream");
			}
			System.arraycopy(miniStream, from, data, done, n);
			done += n;
			s = miniFat[s];
		}
		return data;
	}

	@Override
	public void close() throws IOException {
		file.close();
	}

	private static int getUShort(byte[] b, int off) {
		return (b[off] & 0xFF) | ((b[off + 1] & 0xFF) << 8);
	}

	/**
	 * Little-endian reads, matching the file's byte order.
	 */
	private static int getInt(byte[] b, int off) {
		return (b[off] & 0xFF) | ((b[off + 1] & 0xFF) << 8) | ((b[off + 2] & 0xFF) << 16) | ((b[off + 3] & 0xFF) << 24);
	}

	private static long getLong(byte[] b, int off) {
		return (getInt(b, off) & 0xFFFFFFFFL) | ((long) getInt(b, off + 4) << 32);
	}
}
