/*
 * Holds one document node's bytes in an in-memory buffer and moves a cursor over it for typed
 * little-endian reads, in-place overwrites, insertions and deletions. The buffer starts empty;
 * open() fills it from the node through the parent Storage's directory node, and updateStream()
 * writes it back to the node. The read* methods advance the cursor past what they read, write*
 * inserts at the cursor and advances past the inserted bytes, while modify* overwrites and remove*
 * deletes without moving the cursor. Until updateStream() is called, edits live only in this
 * buffer.
 */
package com.lanrobex.office.compound.access;

import com.lanrobex.office.compound.olivefs.filesystem.DocumentNode;
import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.compound.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * A leaf node whose parent must be a Storage, because open() casts parent to one.
 */
public class Stream extends Element {

	/**
	 * SKIP_ERR, STREAM_END and READ_ERR share the value -1, so callers cannot tell them apart by
	 * value.
	 */
	public final static int SKIP_ERR = -1;

	public final static int STREAM_END = -1;

	public final static int READ_ERR = -1;

	/**
	 * 文档节点中的数据
	 */
	private byte[] streamData;

	/**
	 * 文档指针
	 */
	private int streamPointer;

	/**
	 * 文档节点
	 */
	private DocumentNode node;

	/**
	 * 构造方法
	 *
	 * @param node 文档节点
	 * @param parent 父类
	 * @throws IOException
	 */
	public Stream(DocumentNode node, Element parent) throws IOException {
		// Empty until open() runs, so reads fail and writes build a fresh buffer.
		streamData = new byte[0];
		streamPointer = 0;
		this.parent = parent;
		this.node = node;
		this.name = node.getName();
	}

	/**
	 * 打开文档节点
	 *
	 * @throws IOException
	 */
	public byte[] open() throws IOException {
		// The buffer is sized to the node's declared size and then replaced wholesale, which
		// discards any unsaved edits; the cursor is not reset.
		streamData = new byte[node.getSize()];
		((Storage) parent).getDirectoryNode().createDocumentInputStream(node).read(streamData);
		return streamData;
	}

	/**
	 * 从ofs解析类中构造对应的文档节点数据
	 *
	 * @throws IOException
	 */
	private void generateData() throws IOException {
		streamData = new byte[node.getSize()];
		((Storage) parent).getDirectoryNode().createDocumentInputStream(node).read(streamData);
	}

	/**
	 * 更新文档节点
	 *
	 * @throws IOException
	 */
	public void updateStream() throws IOException {
		// An empty buffer is skipped, so a never-opened stream is not written back and a stream
		// cannot be emptied through this method.
		if (streamData != null && streamData.length > 0) {
			node.updateNode(this.name, new ByteArrayInputStream(streamData));
		}
	}

	/**
	 * 从传入的输入流中更新文档节点
	 *
	 * @param data 输入流
	 * @throws IOException
	 */
	public void updateStream(InputStream data) throws IOException {
		// Only checks available(), so a stream that reports 0 available bytes leaves the node
		// unchanged.
		if (data != null && data.available() > 0) {
			node.updateNode(this.name, data);
		}
	}

	/**
	 * 获取文档节点中的数据，此处不用重新生成ofs数据
	 *
	 * @throws IOException
	 */
	public byte[] getStreamData() throws IOException {
		// Returns the live buffer, not a copy, so changes to it change this stream.
		return streamData;
	}

	public int getStreamSize() {
		return streamData.length;
	}

	/**
	 * 资源清除
	 */
	@Override
	public void close() {
		// After this, streamData is null and every buffer method throws.
		streamPointer = 0;
		streamData = null;
		node = null;
		super.close();
	}

	/**
	 * 返回当前的stream指针位置
	 *
	 * @return 当前的stream指针所在位置
	 */
	public int getStreamPointer() {
		return streamPointer;
	}

	/**
	 * 返回当前的stream指针位置
	 *
	 * @return 当前的stream指针所在位置
	 */
	public int position() {
		return streamPointer;
	}

	/**
	 * 检查stream指针变量是否合法
	 *
	 * @return true-指针位置合法 false-指针位置不合法
	 */
	private boolean checkStreamPointer() {
		// The end position counts as invalid, so read returns READ_ERR at the end of data and on
		// an empty buffer.
		return streamPointer >= 0 && streamPointer < streamData.length;
	}

	/**
	 * 移动stream指针
	 *
	 * @param base 偏移量
	 */
	public void seek(int base) {
		// Accepts 0 through length inclusive; any other value is ignored and the cursor stays
		// where it was.
		if (base >= 0 && base <= streamData.length) {
			streamPointer = base;
		}
	}

	/**
	 * 移动stream指针
	 *
	 * @param n 偏移量
	 * @return 移动指针的实际长度
	 */
	public int skip(int n) {
		// Zero or negative n returns SKIP_ERR without moving.
		int result = SKIP_ERR;
		if (n > 0) {
			if (streamPointer + n <= streamData.length) {
				streamPointer += n;
				result = n;
			} else if (n + streamPointer > streamData.length) {
				// Clamps at the end, for example length 10, cursor 7, skip(5) moves to 10 and
				// returns 3.
				result = streamData.length - streamPointer;
				streamPointer = streamData.length;
			}
		}
		return result;
	}

	/**
	 * 读取数据
	 *
	 * @param dst 返回值
	 * @return 读取到的数据长度
	 */
	public int read(byte[] dst) {
		return read(dst, 0, dst.length);
	}

	/**
	 * 读取数据
	 *
	 * @param dst 返回值
	 * @param off 存入返回值的起始位置
	 * @param len 存入返回值的长度
	 * @return 读取数据的实际长度
	 */
	public int read(byte[] dst, int off, int len) {
		int result = READ_ERR;
		if (checkStreamPointer()) {
			// Copies len bytes when enough remain, otherwise copies what remains; with length 10,
			// cursor 8 and len 4, it copies 2 and returns 2.
			if (streamData.length - streamPointer >= len) {
				System.arraycopy(streamData, streamPointer, dst, off, len);
				result = len;
				streamPointer += len;
			} else {
				System.arraycopy(streamData, streamPointer, dst, off, streamData.length - streamPointer);
				result = streamData.length - streamPointer;
				streamPointer = streamData.length;
			}

		}
		return result;
	}

	/**
	 * 获取一个字符串，双字节转换为单字节
	 *
	 * @param bytes 字节长度
	 * @return 得到的字符串
	 */
	public String readAnsiString(int bytes) {
		// Clamps the request to the bytes left, so reading past the end yields a shorter string.
		int available = remaining();
		if (bytes > available) {
			bytes = available;
		}
		byte[] buffer = new byte[bytes];
		read(buffer, 0, bytes);
		return StringUtil.getFromCompressedUnicode(buffer, 0, bytes);
	}

	public String readUnicodeString(int chars) {
		// Counts whole 2-byte characters, for example 5 bytes left allows 2 characters, and the
		// odd last byte stays unread.
		int available = remaining() / 2;
		if (chars > available) {
			chars = available;
		}
		byte[] buffer = new byte[2 * chars];
		read(buffer, 0, buffer.length);
		return StringUtil.getFromUnicodeLE(buffer);
	}

	private int remaining() {
		// Never negative, so the string readers never allocate a negative-size buffer.
		return Math.max(0, streamData.length - streamPointer);
	}

	public boolean readBoolean() {
		// Any non-zero byte reads as true; there is no bounds check, so reading at the end throws
		// ArrayIndexOutOfBoundsException.
		boolean result = streamData[streamPointer] != 0 ? true : false;
		streamPointer++;
		return result;
	}

	public byte readByte() {
		byte result = streamData[streamPointer];
		streamPointer++;
		return result;
	}

	public double readDouble() {
		double result = LittleEndian.getDouble(streamData, streamPointer);
		streamPointer += 8;
		return result;
	}

	public float readFloat() {
		float result = LittleEndian.getFloat(streamData, streamPointer);
		streamPointer += 4;
		return result;
	}

	public int readInt() {
		int result = LittleEndian.getInt(streamData, streamPointer);
		streamPointer += 4;
		return result;
	}

	public long readLong() {
		long result = LittleEndian.getLong(streamData, streamPointer);
		streamPointer += 8;
		return result;
	}

	public short readShort() {
		short result = LittleEndian.getShort(streamData, streamPointer);
		streamPointer += 2;
		return result;
	}

	public short readUnsignedByte() {
		short result = LittleEndian.getUByte(streamData, streamPointer);
		streamPointer++;
		return result;
	}

	public int readUnsignedShort() {
		int result = LittleEndian.getUShort(streamData, streamPointer);
		streamPointer += 2;
		return result;
	}

	public long readUnsignedInt() {
		long result = LittleEndian.getUInt(streamData, streamPointer);
		streamPointer += 4;
		return result;
	}

	/**
	 * 更新数据
	 *
	 * @param src 存入数据源头
	 * @throws IOException
	 */
	public void modify(byte[] src) throws IOException {
		modify(src, 0, src.length);
	}

	/**
	 * 更新数据
	 *
	 * @param src 存入数据源头
	 * @param start 存入数据源头起始位置
	 * @param len 存入数据源头复制长度
	 * @throws IOException
	 */
	public void modify(byte[] src, int start, int len) throws IOException {
		// Overwrites len bytes at the cursor and leaves the length and the cursor unchanged; when
		// fewer than len bytes remain, nothing happens, for example length 10, cursor 8, len 4.
		if (streamData.length - streamPointer >= len) {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] front = new byte[streamPointer];
			byte[] tail = new byte[streamData.length - streamPointer - len];
			System.arraycopy(streamData, 0, front, 0, streamPointer);
			System.arraycopy(streamData, streamPointer + len, tail, 0, tail.length);
			output.write(front);
			output.write(src, start, len);
			output.write(tail);
			streamData = output.toByteArray();
			output.close();
		}
	}

	public void modifyBoolean(boolean src) throws IOException {
		byte[] buffer = new byte[1];
		if (src) {
			buffer[0] = 1;
		} else {
			buffer[0] = 0;
		}
		modify(buffer, 0, 1);
	}

	public void modifyByte(byte src) throws IOException {
		byte[] buffer = new byte[1];
		buffer[0] = src;
		modify(buffer, 0, 1);
	}

	public void modifyDouble(double src) throws IOException {
		byte[] buffer = new byte[8];
		LittleEndian.putDouble(buffer, 0, src);
		modify(buffer, 0, 8);
	}

	public void modifyFloat(float src) throws IOException {
		byte[] buffer = new byte[4];
		LittleEndian.putFloat(buffer, 0, src);
		modify(buffer, 0, 4);
	}

	public void modifyInt(int src) throws IOException {
		byte[] buffer = new byte[4];
		LittleEndian.putInt(buffer, 0, src);
		modify(buffer, 0, 4);
	}

	public void modifyLong(long src) throws IOException {
		byte[] buffer = new byte[8];
		LittleEndian.putLong(buffer, 0, src);
		modify(buffer, 0, 8);
	}

	public void modifyShort(short src) throws IOException {
		byte[] buffer = new byte[2];
		LittleEndian.putShort(buffer, 0, src);
		modify(buffer, 0, 2);
	}

	public void modifyUnsignedByte(short src) throws IOException {
		byte[] buffer = new byte[1];
		LittleEndian.putUByte(buffer, 0, src);
		modify(buffer, 0, 1);
	}

	public void modifyUnsignedShort(int src) throws IOException {
		byte[] buffer = new byte[2];
		LittleEndian.putUShort(buffer, 0, src);
		modify(buffer, 0, 2);
	}

	public void modifyUnsignedInt(long src) throws IOException {
		byte[] buffer = new byte[4];
		LittleEndian.putUInt(buffer, 0, src);
		modify(buffer, 0, 4);
	}

	/**
	 * 插入数据，字节长度为src的长度
	 *
	 * @param src 源数据
	 * @throws IOException
	 */
	public void write(byte[] src) throws IOException {
		write(src, 0, src.length);
	}

	/**
	 * 插入数据，字节长度为len
	 *
	 * @param src 源数据
	 * @param start 源数据起始位置
	 * @param len 源数据拷贝数据长度
	 * @throws IOException
	 */
	public void write(byte[] src, int start, int len) throws IOException {
		// Splits the buffer at the cursor and rebuilds it as front + inserted bytes + tail, so it
		// grows by len; with length 10, cursor 4 and len 3, the new length is 13 and the cursor is
		// 7.
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] front = new byte[streamPointer];
		byte[] tail = new byte[streamData.length - streamPointer];
		System.arraycopy(streamData, 0, front, 0, streamPointer);
		System.arraycopy(streamData, streamPointer, tail, 0, tail.length);
		output.write(front);
		output.write(src, start, len);
		output.write(tail);
		streamData = output.toByteArray();
		streamPointer += len;
		output.close();
	}

	public void writeChar(char src) throws IOException {
		byte[] buffer = new byte[2];
		src = (char) (src & 0xFFFF);
		// Low byte first, so 'A' (0x0041) becomes bytes 0x41, 0x00.
		buffer[0] = (byte) (src & 0x00FF);
		buffer[1] = (byte) ((src & 0xFF00) >> 8);
		this.write(buffer, 0, 2);
	}

	/**
	 * 输入Unicode字符串
	 *
	 * @param unicodeStr 源字符串
	 * @return 插入字符串占用的字节数
	 * @throws IOException
	 */
	public int writeSizedUTF16String(String unicodeStr) throws IOException {
		int stringLen = unicodeStr.length();
		// Inserts a 2-byte length prefix followed by 2 bytes per character; for "ab" that is 6
		// bytes, matching the (2 + 1) * 2 that is returned.
		writeUnsignedShort(stringLen);
		for (int i = 0; i < stringLen; i++) {
			writeShort((short) unicodeStr.charAt(i));
		}
		return (stringLen + 1) * 2;
	}

	/**
	 * 插入字符串
	 *
	 * @param unicodeStr
	 * @param encodeType
	 * @throws IOException
	 */
	public void putSizedZeroString(String unicodeStr, String encodeType) throws IOException {
		short strLen = (short) unicodeStr.length();
		// Writes the length as a short, then the characters, then a terminating zero short, so
		// "ab" takes 8 bytes.
		writeShort(strLen);
		for (short i = 0; i < strLen; i++) {
			writeShort((short) unicodeStr.charAt(i));
		}
		writeShort((short) 0);
	}

	/**
	 * 单字节插入字符串
	 *
	 * @param str 插入字符串
	 * @throws IOException
	 */
	public void writeAnsiString(String str) throws IOException {
		// One byte per character, so the buffer size equals the character count.
		byte[] data = new byte[str.length()];
		StringUtil.putCompressedUnicode(str, data, 0);
		write(data, 0, data.length);
	}

	/**
	 * 双字节插入字符串
	 *
	 * @param str 插入字符串
	 * @throws IOException
	 */
	public void writeUnicodeString(String str) throws IOException {
		// Two bytes per character, little-endian.
		byte[] data = new byte[str.length() * 2];
		StringUtil.putUnicodeLE(str, data, 0);
		write(data, 0, data.length);
	}

	public void writeBoolean(boolean src) throws IOException {
		byte[] buffer = new byte[1];
		if (src) {
			buffer[0] = 1;
		} else {
			buffer[0] = 0;
		}
		write(buffer, 0, 1);
	}

	public void writeByte(byte src) throws IOException {
		byte[] buffer = new byte[1];
		LittleEndian.putByte(buffer, 0, src);
		write(buffer, 0, 1);
	}

	public void writeDouble(double src) throws IOException {
		byte[] buffer = new byte[8];
		LittleEndian.putDouble(buffer, 0, src);
		write(buffer, 0, 8);
	}

	public void writeFloat(float src) throws IOException {
		byte[] buffer = new byte[4];
		LittleEndian.putFloat(buffer, 0, src);
		write(buffer, 0, 4);
	}

	public void writeInt(int src) throws IOException {
		byte[] buffer = new byte[4];
		LittleEndian.putInt(buffer, 0, src);
		write(buffer, 0, 4);
	}

	public void writeLong(long src) throws IOException {
		byte[] buffer = new byte[8];
		LittleEndian.putLong(buffer, 0, src);
		write(buffer, 0, 8);
	}

	public void writeShort(short src) throws IOException {
		byte[] buffer = new byte[2];
		LittleEndian.putShort(buffer, 0, src);
		write(buffer, 0, 2);
	}

	public void writeUnsignedByte(short src) throws IOException {
		byte[] buffer = new byte[1];
		LittleEndian.putUByte(buffer, 0, src);
		write(buffer, 0, 1);
	}

	public void writeUnsignedShort(int src) throws IOException {
		byte[] buffer = new byte[2];
		LittleEndian.putUShort(buffer, 0, src);
		write(buffer, 0, 2);
	}

	public void writeUnsignedInt(long src) throws IOException {
		byte[] buffer = new byte[4];
		LittleEndian.putUInt(buffer, 0, src);
		write(buffer, 0, 4);
	}

	/**
	 * 删除数据
	 *
	 * @param length 删除长度
	 */
	public void remove(int length) throws IOException {
		// Deletes length bytes at the cursor and keeps the cursor in place; it does nothing when
		// fewer than length bytes remain.
		if (streamData.length - streamPointer >= length) {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] front = new byte[streamPointer];
			byte[] tail = new byte[streamData.length - streamPointer - length];
			System.arraycopy(streamData, 0, front, 0, streamPointer);
			System.arraycopy(streamData, streamPointer + length, tail, 0, tail.length);
			output.write(front);
			output.write(tail);
			streamData = output.toByteArray();
			output.close();
		}
	}

	public void remove() throws IOException {
		// Truncates everything from the cursor on, so the cursor ends up equal to the new length.
		if (streamData.length > streamPointer) {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] front = new byte[streamPointer];
			System.arraycopy(streamData, 0, front, 0, streamPointer);
			output.write(front);
			streamData = output.toByteArray();
			output.close();
		}
	}

	public void removeBoolean() throws IOException {
		remove(1);
	}

	public void removeByte() throws IOException {
		remove(1);
	}

	public void removeDouble() throws IOException {
		remove(8);
	}

	public void removeFloat() throws IOException {
		remove(4);
	}

	public void removeInt() throws IOException {
		remove(4);
	}

	public void removeLong() throws IOException {
		remove(8);
	}

	public void removeShort() throws IOException {
		remove(2);
	}

	public void removeUnsignedByte() throws IOException {
		remove(1);
	}

	public void removeUnsignedShort() throws IOException {
		remove(2);
	}

	public void removeUnsingedInt() throws IOException {
		remove(4);
	}

	public static int convertByte(byte[] dst, byte src) {
		dst[0] = (byte) (src & 0xFF);
		return 1;
	}

	/**
	 * Writes the low byte first into dst[0..3] and returns the byte count; the byte casts keep
	 * only 8 bits, so sign extension from the shift does not matter.
	 */
	public static int convertInt(byte[] dst, int src) {
		dst[0] = (byte) (src & 0xFF);
		dst[1] = (byte) ((src & 0xFF00) >> 8);
		dst[2] = (byte) ((src & 0xFF0000) >> 16);
		dst[3] = (byte) ((src & 0xFF000000) >> 24);
		return 4;
	}

	public static int convertShort(byte[] dst, short src) {
		dst[0] = (byte) (src & 0xFF);
		dst[1] = (byte) ((src & 0xFF00) >> 8);
		return 2;
	}

	@Override
	public List<Element> getChildren() {
		// A leaf has no children; CompoundFile.findStream checks isStorage before it descends, so
		// it never calls this.
		return null;
	}

	@Override
	public boolean isStream() {
		return true;
	}

	@Override
	public boolean isStorage() {
		return false;
	}
}
