package com.lanrobex.olewriter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import com.lanrobex.olereader.OleInputStream;
import com.lanrobex.olereader.OleReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;

public class OleWriterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static byte[] bytes(int size, int seed) {
		byte[] b = new byte[size];
		for (int i = 0; i < size; i++) {
			b[i] = (byte) (i * 31 + seed);
		}
		return b;
	}

	private static byte[] readAll(OleReader reader, String path) throws IOException {
		OleInputStream in = reader.openStream(path);
		byte[] b = new byte[(int) in.size()];
		int done = 0;
		while (done < b.length) {
			done += in.read(b, done, b.length - done);
		}
		return b;
	}

	/**
	 * A written compound file reads back: a small stream from the mini stream, a large one (with a
	 * patch after a seek back) from big sectors, and a stream inside a storage.
	 */
	@Test
	public void writtenStreamsReadBack() throws Exception {
		File file = folder.newFile("test.doc");
		byte[] small = bytes(300, 1);
		byte[] large = bytes(70000, 2);
		byte[] inner = bytes(5000, 3);

		OleWriter writer = new OleWriter(file);
		OLEOutputStream2 s1 = new OLEOutputStream2(writer.createStream("WordDocument"));
		s1.write(large);
		s1.seek(OLEOutputStream2.SeekType.begin, 10);
		s1.putInt(0x11223344);
		s1.seek(OLEOutputStream2.SeekType.end, 0);
		OLEOutputStream2 s2 = new OLEOutputStream2(writer.createStream("1Table"));
		s2.write(small);
		writer.createStorage("ObjectPool");
		writer.openStorage("ObjectPool");
		new OLEOutputStream2(writer.createStream("Data")).write(inner);
		writer.goBack();
		writer.close();

		large[10] = 0x44;
		large[11] = 0x33;
		large[12] = 0x22;
		large[13] = 0x11;
		OleReader reader = new OleReader(file);
		assertArrayEquals(large, readAll(reader, "WordDocument"));
		assertArrayEquals(small, readAll(reader, "1Table"));
		assertArrayEquals(inner, readAll(reader, "ObjectPool/Data"));
		assertFalse(reader.hasStream("Data"));
		reader.close();
	}
}
