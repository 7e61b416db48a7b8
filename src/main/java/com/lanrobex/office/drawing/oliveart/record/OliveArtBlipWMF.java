/*
 * Reads and writes a picture record made of an 8-byte record header, a fixed 50-byte block and a
 * trailing byte payload. fillFields parses that layout into the private fields, and serialize
 * writes the same fields back at the same offsets. getRecordLength and getRecordSize derive the
 * size from the payload length. The nested WMFHeader is a separate holder with an XOR checksum,
 * and only its accessors connect it to this record. The payload array must be set, by fillFields
 * or setData, before any size or serialize call.
 */
package com.lanrobex.office.drawing.oliveart.record;

import com.lanrobex.office.drawing.util.LittleEndian;
import com.lanrobex.office.drawing.util.RecordFormatException;

public class OliveArtBlipWMF extends OliveArtBlip {

	/**
	 * Plain holder for a placeable-picture header with bounds, an inch value and a checksum; all
	 * fields are public and can be changed directly.
	 */
	public static class WMFHeader {
		public static final int WMF_KEY = 0x9AC6CDD7;
		public short checksum;
		public short left;
		public short top;
		public short right;
		public short bottom;
		public short inch;
		public short handle;
		public int reserved;
		/**
		 * Starts inch at 0x48 and handle and reserved at zero, while the four bounds keep Java's
		 * default of zero.
		 */
		public WMFHeader() {
			inch = (short) 0x48;
			handle = 0;
			reserved = 0;
		}
		/**
		 * Clears checksum, then XORs in the low and high 16-bit halves of WMF_KEY followed by
		 * left, top, right, bottom and inch, stores the result in the checksum field and returns
		 * it. Because handle and reserved are left out, changing them never changes the checksum.
		 * Calling this method overwrites any value assigned to checksum by hand.
		 */
		public short getChecksum() {
			checksum = 0;
			checksum ^= (short) (WMF_KEY & 0x0000FFFF);
			checksum ^= (short) ((WMF_KEY >>> 16) & 0xFFFF);
			checksum ^= left;
			checksum ^= top;
			checksum ^= right;
			checksum ^= bottom;
			checksum ^= inch;
			return checksum;
		}
	}

	/**
	 * Reached only through setWmfHeader and getWmfHeader; fillFields and serialize in this class
	 * neither read it nor write it, so it never affects the record bytes.
	 */
	private WMFHeader m_wmfHeader = null;

	public void setWmfHeader(WMFHeader wmfHeader) {
		m_wmfHeader = wmfHeader;
	}

	public WMFHeader getWmfHeader() {
		return m_wmfHeader;
	}

	private byte[] m_field_1_secondaryUID;
	private int m_field_2_cacheOfSize;
	private int m_field_3_boundaryTop;
	private int m_field_4_boundaryLeft;
	private int m_field_5_boundaryWidth;
	private int m_field_6_boundaryHeight;
	private int m_field_7_width;
	private int m_field_8_height;
	private int m_field_9_cacheOfSavedSize;
	private byte m_field_10_compressionFlag;
	private byte m_field_11_filter;
	private byte[] m_field_12_data;

	/**
	 * Sets version 0, instance 0x216 and type 0xF01B, and gives the secondary UID sixteen zero
	 * bytes so that serialize can copy it; the payload stays null until fillFields or setData
	 * runs.
	 */
	public OliveArtBlipWMF(){
		super();
		setVer((short) 0x0);
		setInstance((short) 0x216);
		setType((short)0xF01B);
		m_field_1_secondaryUID = new byte[16];
		for (int i = 0; i != m_field_1_secondaryUID.length; i++) {
			m_field_1_secondaryUID[i] = 0;
		}
	}
	
	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory recordFactory){
		int bytesAfterHeader = readHeader(data, offset);
		// pos skips the 8-byte record header, and every field offset below is relative to it: 16
		// UID bytes at 0x00, eight ints from 0x10 to 0x2F, then two single bytes at 0x30 and 0x31.
		int pos = offset + 8;
		m_field_1_secondaryUID = new byte[16];
		System.arraycopy(data, pos + 0, m_field_1_secondaryUID, 0, 16);
		m_field_2_cacheOfSize = LittleEndian.getInt(data,pos +  0x10);
		m_field_3_boundaryTop = LittleEndian.getInt(data,pos +  0x14);
		m_field_4_boundaryLeft = LittleEndian.getInt(data,pos +  0x18);
		m_field_5_boundaryWidth = LittleEndian.getInt(data,pos +  0x1C);
		m_field_6_boundaryHeight = LittleEndian.getInt(data,pos +  0x20);
		m_field_7_width = LittleEndian.getInt(data,pos +  0x24);
		m_field_8_height = LittleEndian.getInt(data,pos +  0x28);
		m_field_9_cacheOfSavedSize = LittleEndian.getInt(data,pos +  0x2C);
		m_field_10_compressionFlag = data[pos +  0x30];
		m_field_11_filter = data[pos +  0x31];
		// The payload is whatever follows the 0x32-byte fixed block; a header length of 150, for
		// example, leaves 100 payload bytes.
		int cbData = bytesAfterHeader - (0x32);
		// Rejects a negative payload length and one that would run past the end of the input
		// array, so the copy below stays in bounds.
		if (cbData < 0 || cbData > data.length - (pos + 0x32)) {
			throw new RecordFormatException("Invalid blip data length " + cbData + " byte(s).");
		}
		m_field_12_data = new byte[cbData];
		System.arraycopy(data, pos + 0x32, m_field_12_data, 0, cbData);

		// Counts the header, the fixed block and the payload, so the caller can step to the next
		// record; 100 payload bytes give 158.
		int bytesRead = 8 + 0x32 + cbData;
		return bytesRead;
	}

	@Override
	public int getRecordSize() {
		// The full record size, which adds the 8-byte header to the body length.
		return 8 + getRecordLength();
	}

	@Override
	public int getRecordLength() {
		// Body length is the fixed 50 bytes plus the current payload, so it follows any setData
		// call.
		return 0x32 + m_field_12_data.length;
	}

	/**
	 * 
	 * @return  the secondaryUID field value.
	 */
	public byte[] getSecondaryUID()
	{
		return m_field_1_secondaryUID;
	}

	public void setSecondaryUID(byte[] secondaryUID)
	{
		this.m_field_1_secondaryUID = secondaryUID;
	}

	/**
	 * 
	 * @return  the cacheOfSize field value.
	 */
	public int getCacheOfSize()
	{
		return m_field_2_cacheOfSize;
	}

	public void setCacheOfSize(int cacheOfSize)
	{
		this.m_field_2_cacheOfSize = cacheOfSize;
	}

	/**
	 * 
	 * @return  the boundaryTop field value.
	 */
	public int getBoundaryTop()
	{
		return m_field_3_boundaryTop;
	}

	public void setBoundaryTop(int boundaryTop)
	{
		this.m_field_3_boundaryTop = boundaryTop;
	}

	/**
	 * 
	 * @return  the boundaryLeft field value.
	 */
	public int getBoundaryLeft()
	{
		return m_field_4_boundaryLeft;
	}

	public void setBoundaryLeft(int boundaryLeft)
	{
		this.m_field_4_boundaryLeft = boundaryLeft;
	}

	/**
	 * 
	 * @return  the boundaryWidth field value.
	 */
	public int getBoundaryWidth()
	{
		return m_field_5_boundaryWidth;
	}

	public void setBoundaryWidth(int boundaryWidth)
	{
		this.m_field_5_boundaryWidth = boundaryWidth;
	}

	/**
	 * 
	 * @return  the boundaryHeight field value.
	 */
	public int getBoundaryHeight()
	{
		return m_field_6_boundaryHeight;
	}

	public void setBoundaryHeight(int boundaryHeight)
	{
		this.m_field_6_boundaryHeight = boundaryHeight;
	}

	/**
	 * 
	 * @return  the width field value.
	 */
	public int getWidth()
	{
		return m_field_7_width;
	}

	public void setWidth(int width)
	{
		this.m_field_7_width = width;
	}

	/**
	 * 
	 * @return  the height field value.
	 */
	public int getHeight()
	{
		return m_field_8_height;
	}

	public void setHeight(int height)
	{
		this.m_field_8_height = height;
	}

	/**
	 * 
	 * @return  the cacheOfSavedSize field value.
	 */
	public int getCacheOfSavedSize()
	{
		return m_field_9_cacheOfSavedSize;
	}

	public void setCacheOfSavedSize(int cacheOfSavedSize)
	{
		this.m_field_9_cacheOfSavedSize = cacheOfSavedSize;
	}

	/**
	 * 
	 * @return  the compressionFlag field value.
	 */
	public byte getCompressionFlag()
	{
		return m_field_10_compressionFlag;
	}

	public void setCompressionFlag(byte compressionFlag)
	{
		this.m_field_10_compressionFlag = compressionFlag;
	}

	/**
	 * 
	 * @return  the filter field value.
	 */
	public byte getFilter()
	{
		return m_field_11_filter;
	}

	public void setFilter(byte filter)
	{
		this.m_field_11_filter = filter;
	}

	/**
	 * 
	 * @return  the data field value.
	 */
	public byte[] getData()
	{
		return m_field_12_data;
	}

	public void setData(byte[] data)
	{
		this.m_field_12_data = data;
	}

	@Override
	public int serialize(byte[] data, int offset)
	{
		// The header length field is taken from getRecordLength rather than from a stored value,
		// so it always matches the bytes written below. The target array must hold getRecordSize
		// bytes from offset, and the secondary UID must have at least 16 bytes.
		LittleEndian.putShort(data, offset + 0, getOptions());
		LittleEndian.putShort(data, offset + 2, getType());
		LittleEndian.putInt(data, offset + 4, getRecordLength());
		System.arraycopy(m_field_1_secondaryUID, 0, data, offset + 8 + 0, 16);
		LittleEndian.putInt(data, offset + 8 + 16, m_field_2_cacheOfSize);
		LittleEndian.putInt(data, offset + 8 + 20, m_field_3_boundaryTop);
		LittleEndian.putInt(data, offset + 8 + 24, m_field_4_boundaryLeft);
		LittleEndian.putInt(data, offset + 8 + 28, m_field_5_boundaryWidth);
		LittleEndian.putInt(data, offset + 8 + 32, m_field_6_boundaryHeight);
		LittleEndian.putInt(data, offset + 8 + 36, m_field_7_width);
		LittleEndian.putInt(data, offset + 8 + 40, m_field_8_height);
		LittleEndian.putInt(data, offset + 8 + 44, m_field_9_cacheOfSavedSize);
		data[offset + 8 + 48] = m_field_10_compressionFlag;
		data[offset + 8 + 49] = m_field_11_filter;
		System.arraycopy(m_field_12_data, 0, data, offset + 8 + 50, m_field_12_data.length);

		// Returns the number of bytes written, which equals getRecordSize.
		int pos = offset + 8 + 50 + m_field_12_data.length;
		return pos - offset;
	}

}
