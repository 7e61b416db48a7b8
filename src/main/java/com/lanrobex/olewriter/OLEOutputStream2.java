/*
 * Wraps an OleOutputStream with writers that encode bytes, shorts, ints and UTF-16 strings low
 * byte first, while tracking a logical position and the largest position ever written. Every put
 * method fills the shared 32-byte scratch buffer and goes through writeBuffer, which forwards the
 * bytes and then advances position and streamSize. seek turns begin, current and end offsets into
 * an absolute target. A target before the end goes to the stream's seek; one at or past the end
 * calls restorePos instead. The static convert helpers encode into a caller's array and return how
 * many bytes they filled.
 */
package com.lanrobex.olewriter;

import java.io.IOException;

import com.google.common.base.Preconditions;

public class OLEOutputStream2 {
	
	/**
	 * Stores value low byte first in result[0..3], so 0x12345678 becomes 78 56 34 12, and returns
	 * 4 so a caller can advance its own offset; result must hold at least four bytes. The byte
	 * cast keeps only the low 8 bits of each shift, so arithmetic sign extension on negative
	 * values does not leak in.
	 */
	public static int convertInt(byte[] result, int value)
	{
		result[0] = (byte) (value & 0xFF);
        result[1] = (byte) ((value & 0xFF00) >> 8);
        result[2] = (byte) ((value & 0xFF0000) >> 16);
        result[3] = (byte) ((value & 0xFF000000) >> 24);
        return 4;
	}
	
	public static int convertByte (byte[] result, byte value)
	{
		
		result[0] = (byte)(value & 0xFF);
		return 1;
	}
	
	public static int convertShort(byte[] result, short value) 
	{
		result[0] = (byte) (value & 0xFF);
        // A negative short widens with its sign, but masking with 0xFF00 keeps only its high byte,
        // so -2 (0xFFFE) is written as FE FF.
        result[1] = (byte) ((value & 0XFF00) >> 8);
        return 2;
	}
	
	public enum SeekType {
		begin, current, end;
	}
	
	private OleOutputStream stream;
	private long streamSize;
	private long position;
	private byte[] buffer = new byte[32];
	
	public OLEOutputStream2(OleOutputStream stream) {
		this.stream = stream;
		this.position = 0;
		this.streamSize = 0;
	}
	
	public void close() throws IOException {
		this.stream.close();
	}
	
	public long getLength() {
		return this.streamSize;
	}
	
	public long position() {
		return this.position;
	}
	
	/**
	 * position is relative: on a 10-byte stream, seek(end, -4) targets 6, and seek(current, 3)
	 * from position 2 targets 5.
	 */
	public void seek(SeekType type, int position) throws IOException {
		long pos = position;
		if (type == SeekType.end)
			pos += this.streamSize;
		else if (type == SeekType.current)
			pos += this.position;
		if (pos >= streamSize) {
			// seeking at or past the end returns to the end of the written data
			this.stream.restorePos();
			this.position = this.streamSize;
		} else {
			// A relative seek that lands below zero fails here with IllegalArgumentException,
			// before the underlying stream is touched.
			Preconditions.checkArgument(pos >= 0);
			this.stream.seek(pos);
			this.position = pos;
		}
	}
	
	public void putByte(byte value) throws IOException {
		buffer[0] = (byte)(value&0xFF);
		writeBuffer(buffer, 0, 1);
	}
	
	/**
	 * Takes a short so unsigned values 0..255 fit the parameter; only the low 8 bits are written,
	 * so 300 (0x12C) writes 0x2C.
	 */
	public void putUByte(short value) throws IOException {
		buffer[0] = (byte)(value&0xFF);
		writeBuffer(buffer, 0, 1);
	}
	
	public void putChar(char value) throws IOException {
        buffer[0] = (byte)(value & 0xFF);
        buffer[1] = (byte)((value & 0XFF00) >> 8);
		writeBuffer(buffer, 0, 2);
	}
	
	public void putShort(short value) throws IOException {
        buffer[0] = (byte)(value & 0xFF);
        buffer[1] = (byte)((value & 0XFF00) >> 8);
		writeBuffer(buffer, 0, 2);
	}
	
	/**
	 * Takes an int so 0..65535 fit; bits above 16 are dropped.
	 */
	public void putUShort(int value) throws IOException {
		buffer[0] = (byte)(value&0xFF);
		buffer[1] = (byte)((value&0xFF00)>>8);
		writeBuffer(buffer, 0, 2);
	}
	
	public void putInt(int value) throws IOException {
        buffer[0] = (byte)(value & 0xFF);
        buffer[1] = (byte)((value & 0xFF00) >> 8);
        buffer[2] = (byte)((value & 0xFF0000) >> 16);
        buffer[3] = (byte)((value & 0xFF000000) >> 24);
		writeBuffer(buffer, 0, 4);
	}
	
	/**
	 * Takes a long so values up to 0xFFFFFFFF fit; bits above 32 are dropped.
	 */
	public void putUInt(long value) throws IOException {
		buffer[0] = (byte) (value & 0xFF);
		buffer[1] = (byte) ((value & 0xFF00) >> 8);
		buffer[2] = (byte) ((value & 0xFF0000) >> 16);
		buffer[3] = (byte) ((value & 0xFF000000) >> 24);
		writeBuffer(buffer, 0, 4);
	}
	
	// size + UTF16 chars
	// write the size of string and then the UTF16 chars
	public int putUTF16SizedString(String value) throws IOException {
    	// The prefix is written as an unsigned 16-bit character count, and the return value counts
    	// that prefix plus two bytes per char, e.g. "abc" returns 8.
    	int len = value.length();
    	putUShort(len);
    	for (int i = 0; i < len; i++)   // Write each character
    	    putShort((short)value.charAt(i));
        return (len + 1) * 2;
    }
	
	// write UTF16 chars and a zero
	public void putUTF16ZeroString(String name) throws IOException{
		short len = (short)name.length();
		for (short i=0; i<len; i++)   
			putShort((short)name.charAt(i));
		// No length is written, so readers find the end only by the 0x0000 terminator; total bytes
		// are (length + 1) * 2.
		putShort((short)0);		//	end with 0x0000
	}
	
	public void putUTF16SizedZeroString(String name) throws IOException {
        short len = (short)name.length();
		// The prefix counts characters only, not the terminator written after them.
		putShort(len);
		for (short i = 0; i < len; i++)
			putShort((short)name.charAt(i));
		putShort((short)0);
	}
	
	public void write(byte[] data) throws IOException {
		this.writeBuffer(data, 0, data.length);
	}
	
	public void write(byte[] data, int offset, int len) throws IOException {
		this.writeBuffer(data, offset, len);
	}
	
	/**
	 * streamSize keeps the maximum, so overwriting after a seek never shrinks the length: on a
	 * 10-byte stream, seeking to 2 and writing 4 bytes leaves position 6 and length 10.
	 */
	protected void writeBuffer(byte[] data, int offset, int len) throws IOException {
		Preconditions.checkArgument(data.length >= (offset + len));
		this.stream.write(data, offset, len);
		this.position += len;
		this.streamSize = Math.max(this.position, streamSize);
	}
}
