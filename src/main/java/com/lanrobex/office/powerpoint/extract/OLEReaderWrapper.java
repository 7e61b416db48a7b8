package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.crypto.CryptionInfo;
import com.lanrobex.office.crypto.rc4.RC4CryptoAPIEncryption;
import com.lanrobex.office.crypto.rc4.RC4CryptoAPIEncryptionHeader;
import com.lanrobex.office.exceptions.FileCorruptedException;
import com.lanrobex.office.exceptions.PasswordInvalidException;
import com.lanrobex.office.io.PositionInputStream;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct.CryptSession10Container;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct.CurrentUserAtom;
import com.lanrobex.olereader.OleInputStream;
import com.lanrobex.olereader.OleReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The file structure of a binary PPT compound file: the "Current User" stream names the newest
 * user edit of the "PowerPoint Document" stream; the chain of user edits, newest first, gives the
 * persist directory (persist id to stream offset, a newer edit's entry winning) and the persist id
 * of the document container. An encrypted document names its CryptSession10Container in the
 * newest user edit; the persist objects are then RC4 encrypted, each in the block of its id.
 */
public class OLEReaderWrapper {
	private static final String CURRENT_USER = "Current User";
	private static final String POWERPOINT_DOCUMENT = "PowerPoint Document";
	private static final int USER_EDIT_ATOM = 4085;
	private static final int PERSIST_DIRECTORY_ATOM = 6002;
	/** A user edit atom's body without, and with, the encryptSessionPersistIdRef field. */
	private static final int USER_EDIT_LENGTH = 28;
	private static final int USER_EDIT_ENCRYPTED_LENGTH = 32;

	private final OLEStream document;
	private final CurrentUserAtom currentUser;
	private final Map<Integer, Integer> persistOffsets = new HashMap<Integer, Integer>();
	private int documentPersistId;
	private int encryptSessionPersistId = -1;
	private CryptionInfo cryptionInfo;

	public OLEReaderWrapper(OleReader reader) throws IOException {
		InputStream user = reader.openStream(CURRENT_USER);
		OleInputStream stream = reader.openStream(POWERPOINT_DOCUMENT);
		if (user == null || stream == null) {
			throw new FileCorruptedException("No current user or document stream");
		}
		try {
			currentUser = new CurrentUserAtom(user);
		} catch (IllegalStateException e) {
			throw new FileCorruptedException(e.getMessage());
		} finally {
			user.close();
		}
		document = new OLEStream(stream);
		readUserEdits(currentUser.getOffsetToCurrentEdit());
	}

	/**
	 * Follows the user edits from the newest back to the first (an offset of 0 ends the chain),
	 * filling the persist directory; the newest edit names the document and the encryption.
	 */
	private void readUserEdits(long offset) throws IOException {
		boolean newest = true;
		int guard = 0;
		do {
			byte[] edit = readRecord(offset, USER_EDIT_ATOM);
			if (edit.length < USER_EDIT_LENGTH || guard++ > 1000) {
				throw new FileCorruptedException("Bad user edit");
			}
			if (newest) {
				documentPersistId = LittleEndian.getInt(edit, 16);
				if (edit.length >= USER_EDIT_ENCRYPTED_LENGTH) {
					encryptSessionPersistId = LittleEndian.getInt(edit, 28);
				}
				newest = false;
			}
			readPersistDirectory(LittleEndian.getUInt(edit, 12));
			offset = LittleEndian.getUInt(edit, 8);
		} while (offset != 0);
	}

	/**
	 * Entries of 4 bytes (persist id in the low 20 bits, count in the high 12), each followed by
	 * the offsets of that many persist ids from the given one on.
	 */
	private void readPersistDirectory(long offset) throws IOException {
		byte[] directory = readRecord(offset, PERSIST_DIRECTORY_ATOM);
		int pos = 0;
		while (pos + 4 <= directory.length) {
			int entry = LittleEndian.getInt(directory, pos);
			int persistId = entry & 0xFFFFF;
			int count = entry >>> 20;
			pos += 4;
			for (int i = 0; i < count && pos + 4 <= directory.length; i++, pos += 4) {
				if (!persistOffsets.containsKey(persistId + i)) {
					persistOffsets.put(persistId + i, LittleEndian.getInt(directory, pos));
				}
			}
		}
	}

	/**
	 * The body of the unencrypted record of that type at the offset of the document stream.
	 */
	private byte[] readRecord(long offset, int type) throws IOException {
		if (offset < 0 || offset + 8 > document.size()) {
			throw new FileCorruptedException("Record out of the stream");
		}
		document.position(offset);
		byte[] header = new byte[8];
		document.read(header);
		long length = LittleEndian.getUInt(header, 4);
		if (LittleEndian.getUShort(header, 2) != type || offset + 8 + length > document.size()) {
			throw new FileCorruptedException("Expected record " + type);
		}
		byte[] body = new byte[(int) length];
		document.read(body);
		return body;
	}

	public PositionInputStream getPowerPointDocument() {
		return document;
	}

	/**
	 * The offset in the document stream of the persist object, or -1 when the directory has none.
	 */
	public int getOffset(int persistId) {
		Integer offset = persistOffsets.get(persistId);
		return offset == null ? -1 : offset;
	}

	public int getDocumentPersistId() {
		return documentPersistId;
	}

	public boolean isNeedPassword() {
		return encryptSessionPersistId > 0
				|| currentUser.getHeaderToken() == CurrentUserAtom.ENCRYPTED_DOCUMENT;
	}

	/**
	 * Checks the password against the verifier of the encryption session; when it matches, the
	 * persist objects are read through its cipher.
	 */
	public boolean checkPassword(String password) throws IOException {
		int offset = getOffset(encryptSessionPersistId);
		if (offset == -1) {
			throw new FileCorruptedException("No encryption session");
		}
		document.position(offset);
		byte[] header = new byte[8];
		document.read(header);
		byte[] record = new byte[8 + (int) LittleEndian.getUInt(header, 4)];
		System.arraycopy(header, 0, record, 0, 8);
		document.read(record, 8, record.length - 8);
		Record session = Record.createRecordForType(record, 0, record.length);
		if (!(session instanceof CryptSession10Container)) {
			throw new FileCorruptedException("No encryption session");
		}
		InputStream in = new ByteArrayInputStream(((CryptSession10Container) session).getEncryptData());
		// the encryption version (major, minor) comes before the header
		in.skip(4);
		try {
			cryptionInfo = new RC4CryptoAPIEncryption(password, new RC4CryptoAPIEncryptionHeader(in), true)
					.getCryptionInfo();
			return true;
		} catch (PasswordInvalidException e) {
			return false;
		}
	}

	/**
	 * The cipher's settings once the password was checked; null for a plain document.
	 */
	public CryptionInfo getCryptionInfo() {
		return cryptionInfo;
	}
}
