package com.lanrobex.office.crypto.rc4;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.exceptions.FileCorruptedException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * The encryption header of CryptoAPI and standard encryption: a size, then flags, algorithm,
 * hash algorithm, key size in bits, provider type, and the provider's name in UTF-16LE ending
 * with a zero character.
 */
public class EncryptionHeader {

	private static final Charset UTF16LE = Charset.forName("UTF-16LE");

	public int flags;
	public int sizeExtra;
	public int algId;
	public int hashId;
	public int keySize;
	public int providerType;
	public String cspName;

	public EncryptionHeader(int flags, int algId, int hashId, int keySize, int providerType, String cspName) {
		this.flags = flags;
		this.algId = algId;
		this.hashId = hashId;
		this.keySize = keySize;
		this.providerType = providerType;
		this.cspName = cspName;
	}

	public EncryptionHeader(InputStream in) throws IOException {
		int headerSize = LittleEndian.readInt(in);
		if (headerSize < 32) {
			throw new FileCorruptedException();
		}
		flags = LittleEndian.readInt(in);
		sizeExtra = LittleEndian.readInt(in);
		algId = LittleEndian.readInt(in);
		hashId = LittleEndian.readInt(in);
		keySize = LittleEndian.readInt(in);
		providerType = LittleEndian.readInt(in);
		LittleEndian.readInt(in);
		LittleEndian.readInt(in);
		byte[] name = new byte[headerSize - 32];
		int done = 0;
		while (done < name.length) {
			int n = in.read(name, done, name.length - done);
			if (n < 0) {
				throw new FileCorruptedException();
			}
			done += n;
		}
		String text = new String(name, UTF16LE);
		int end = text.indexOf('\0');
		cspName = end < 0 ? text : text.substring(0, end);
	}

	/**
	 * Writes the header with its size in front and returns the bytes written.
	 */
	public int write(OutputStream out) throws IOException {
		byte[] name = (cspName + "\0").getBytes(UTF16LE);
		LittleEndian.putInt(32 + name.length, out);
		LittleEndian.putInt(flags, out);
		LittleEndian.putInt(sizeExtra, out);
		LittleEndian.putInt(algId, out);
		LittleEndian.putInt(hashId, out);
		LittleEndian.putInt(keySize, out);
		LittleEndian.putInt(providerType, out);
		LittleEndian.putInt(0, out);
		LittleEndian.putInt(0, out);
		out.write(name);
		return 4 + 32 + name.length;
	}
}
