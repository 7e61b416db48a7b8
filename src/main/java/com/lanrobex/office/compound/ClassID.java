package com.lanrobex.office.compound;

import com.lanrobex.office.compound.util.HexDump;

/**
 * 16-byte opaque globally unique identifier (GUID). A ClassID can be associated with a stream or
 * storage object to identify the internal format of its data.<br/>
 * <p/>
 * 16 bytes 唯一ID，可用于storage或stream<br/>
 * 此类中，
 * 1、此类则是根据ID生成byte[]。<br/>
 * 2、根据byte[]生成ClassID。
 */
public class ClassID {

	public static final int LENGTH = 16;

	protected byte[] bytes;

	/**
	 * This constructor builds a ClassID by de-serializing a byte array.
	 *
	 * @param bytes the byte array to read the ClassID from
	 * @param offset the offset of the ClassID (i.e. index of the first byte)
	 */

	public ClassID(final byte[] bytes, final int offset) {
		read(bytes, offset);
	}

	/**
	 * This constructor results in a ClassID where each byte is zero.
	 */

	public ClassID() {
		bytes = new byte[LENGTH];
		for (int i = 0; i < LENGTH; i++) {
			bytes[i] = 0;
		}
	}

	/**
	 * Get the binary representation of this ClassID.
	 *
	 * @return the binary representation of this ClassID
	 */

	public byte[] getBytes() {
		// Returns the internal array, not a copy, so changes made by the caller alter this ID.
		return bytes;
	}

	/**
	 * Set the binary representation of this ClassID.
	 *
	 * @param id the new binary representation of this ClassID
	 */

	public void setBytes(byte[] id) {
		// Copies into the existing array, so id needs at least as many bytes as this ID, normally
		// 16.
		for (int j = 0; j < bytes.length; j++) {
			bytes[j] = id[j];
		}
	}

	/**
	 * Read a ClassID from an array of bytes.
	 *
	 * @param src the byte array to be read
	 * @param offset the offset of the first byte
	 * @return the byte array
	 */

	public byte[] read(final byte[] src, final int offset) {

		// 此处是将byte[]转换为byte[16]
		bytes = new byte[16];
		// The first three fields are swapped between the stored little-endian order and the
		// display order: bytes 0-3 are reversed as one group, 4-5 as a pair, 6-7 as a pair. For
		// example, stored 01 02 03 04 becomes 04 03 02 01. Bytes 8-15 are copied unchanged. Needs
		// src to hold at least offset + 16 bytes.
		bytes[0] = src[offset + 3];
		bytes[1] = src[offset + 2];
		bytes[2] = src[offset + 1];
		bytes[3] = src[offset];
		bytes[4] = src[offset + 5];
		bytes[5] = src[offset + 4];
		bytes[6] = src[offset + 7];
		bytes[7] = src[offset + 6];
		for (int i = 8; i < 16; i++) {
			bytes[i] = src[i + offset];
		}
		return bytes;
	}

	/**
	 * Write this ClassID into an array of bytes.
	 *
	 * @param dst the byte array to be written to
	 * @param offset the offset of the location within the byte array to write to
	 */

	public void write(final byte[] dst, final int offset) throws ArrayStoreException {
		// Only the total length is checked, not offset + 16, so a nonzero offset can still overrun
		// with an index exception.
		if (dst.length < 16) {
			throw new ArrayStoreException("Destination byte[] must have room for at least "
					+ 16 + " bytes, but has a length of only "
					+ dst.length + ".");
		}

		// This is the inverse of the swap in read, so write(read(x)) gives back the same 16 stored
		// bytes.
		dst[0 + offset] = bytes[3];
		dst[1 + offset] = bytes[2];
		dst[2 + offset] = bytes[1];
		dst[3 + offset] = bytes[0];
		dst[4 + offset] = bytes[5];
		dst[5 + offset] = bytes[4];
		dst[6 + offset] = bytes[7];
		dst[7 + offset] = bytes[6];
		for (int i = 8; i < 16; i++) {
			dst[i + offset] = bytes[i];
		}
	}

	/**
	 * Indicates whether some other object is equal to this one.
	 *
	 * @param obj the object with which to compare
	 *
	 * @return {@code true} iff the byte arrays of this and the argument are equals.
	 *
	 * @see Object#hashCode()
	 * @see java.util.Hashtable
	 */

	@Override
	public boolean equals(final Object obj) {
		boolean rval = false;

		if (obj != null && obj instanceof ClassID) {
			final ClassID id = (ClassID) obj;

			if (bytes.length == id.bytes.length) {
				rval = true;
				for (int i = 0; i < bytes.length; i++) {
					if (!(bytes[i] == id.bytes[i])) {
						rval = false;
						break;
					}
				}
			}
		}
		return rval;
	}

	/**
	 * Returns a hash code value for this {@code Object}. This method is supported for the
	 * benefit of hashtables such as those provided by
	 * {@code java.util.Hashtable}.
	 *
	 * @return  a hash code value for this {@code Object}.
	 * @see     Object#equals(Object)
	 * @see     java.util.Hashtable
	 */

	@Override
	public int hashCode() {
		// The hash must match equals, which compares every byte, so the hash is built from all 16
		// bytes too.
		return new String(bytes).hashCode();
	}

	/**
	 * Returns a string representation of the object.
	 *
	 * @return  a string representation of the object.
	 */
	@Override
	public String toString() {
		final StringBuffer b = new StringBuffer(38);

		b.append('{');
		for (int i = 0; i < 16; i++) {
			b.append(HexDump.toHex(bytes[i]));
			// Dashes follow bytes 3, 5, 7 and 9, which gives the 8-4-4-4-12 hex-digit grouping.
			// The buffer of 38 is 32 hex digits, 4 dashes and 2 braces.
			switch (i) {
			case 3:
			case 5:
			case 7:
			case 9:
				b.append('-');
			default:
				break;
			}
		}
		b.append('}');
		return b.toString();
	}

	/**
	 * Returns the length in bytes for this ClassID.
	 *
	 * @return the length in bytes for this ClassID
	 */
	public int length() {
		return LENGTH;
	}
}
