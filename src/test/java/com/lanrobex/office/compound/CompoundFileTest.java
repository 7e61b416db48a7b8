/*
 * Checks that a compound file round-trips through the file system. One WORD file gets two root
 * streams of different sizes and a storage holding a third stream; it is written, reopened, and
 * each stream's bytes are compared. Two more tests check that a file without compound structure,
 * and a POWERPOINT file saved under a .doc name, are refused by their exceptions.
 */
package com.lanrobex.office.compound;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanrobex.office.compound.access.CompoundFile;
import com.lanrobex.office.compound.access.OfficeType;
import com.lanrobex.office.compound.access.Storage;
import com.lanrobex.office.compound.exception.FileExtensionErrorException;
import com.lanrobex.office.compound.exception.FileIsNotCompoundException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A compound file written with small (mini stream) and large streams in nested storages reads
 * back stream by stream.
 */
public class CompoundFileTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Fills a patterned buffer: byte i is (i * 31 + seed) cut to 8 bits, so size 3 with seed 1
	 * gives 1, 32, 63, and each seed gives different contents.
	 */
	private static byte[] bytes(int size, int seed) {
		byte[] data = new byte[size];
		for (int i = 0; i < size; i++) {
			data[i] = (byte) (i * 31 + seed);
		}
		return data;
	}

	@Test
	public void writtenStreamsReadBack() throws IOException {
		// Per the class comment, 100 bytes goes into the mini stream and 70000 bytes into regular
		// sectors, so both paths are read back.
		byte[] small = bytes(100, 1);
		byte[] large = bytes(70000, 2);
		byte[] nested = bytes(5000, 3);
		CompoundFile out = new CompoundFile(OfficeType.WORD);
		out.createStream("WordDocument", new ByteArrayInputStream(large));
		out.createStream("1Table", new ByteArrayInputStream(small));
		Storage objects = out.createStorage("ObjectPool");
		// The stream is placed inside the ObjectPool storage rather than under the root.
		out.createStream(objects, "Contents", new ByteArrayInputStream(nested));
		File file = new File(folder.getRoot(), "written.doc");
		out.writeFileSystem(file);

		CompoundFile in = new CompoundFile(file, OfficeType.WORD);
		assertArrayEquals(large, in.getStreamData("WordDocument"));
		assertArrayEquals(small, in.getStreamData("1Table"));
		// Contents is found by name alone, although it sits inside ObjectPool.
		assertArrayEquals(nested, in.getStreamData("Contents"));
		// A name that was never written yields null.
		assertNull(in.getStreamData("Data"));
		// The root holds WordDocument, 1Table and ObjectPool; Contents counts under its storage,
		// not here.
		assertEquals(3, in.getRoot().getChildren().size());
	}

	@Test(expected = FileIsNotCompoundException.class)
	public void otherFilesAreRefused() throws IOException {
		File file = folder.newFile("plain.doc");
		FileOutputStream stream = new FileOutputStream(file);
		// 600 patterned bytes with no compound file structure.
		stream.write(bytes(600, 4));
		stream.close();
		new CompoundFile(file, OfficeType.WORD);
	}

	@Test(expected = FileExtensionErrorException.class)
	public void extensionMustFitTheType() throws IOException {
		// A POWERPOINT file under a .doc name; the test passes if either the write or the reopen
		// throws the expected exception.
		File file = new File(folder.getRoot(), "slides.doc");
		new CompoundFile(OfficeType.POWERPOINT).writeFileSystem(file);
		new CompoundFile(file, OfficeType.POWERPOINT);
	}
}
