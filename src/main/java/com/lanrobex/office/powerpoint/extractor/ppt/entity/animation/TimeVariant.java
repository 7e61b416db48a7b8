package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.TimeVariantType;
import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.compound.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A TimeVariant record holds a single bool, int, float or string value.
 * 
 */
public class TimeVariant extends RecordAtom implements TimeVariantType {
	public static final int TYPE = (int) 61762l;

	// field members
	private byte m_dataType;
	private boolean m_boolValue;
	private int m_intValue;
	private float m_floatValue;
	private byte[] m_stringValue;

	private byte[] m_remainData;

	/**
	 * Constructor
	 * 
	 * @param dataType
	 *            dataType (0 bool, 1 int, 2 float, 3 string)
	 */
	public TimeVariant(int dataType) {
		// Types outside 0..3 leave options, type and length unset.
		if (dataType >= 0 && dataType <= 3) {
			setOptions((short) 0x00);
			setType((short) TimeVariant.TYPE);
			this.m_dataType = (byte) dataType;

			switch (dataType) {
			case 0: // bool
				// Length counts the type byte plus the value: 1 + 1 for bool, 1 + 4 for int or
				// float.
				setLength(2);
				break;
			case 1: // int
				setLength(5);
				break;

			case 2: // float
				setLength(5);
				break;
			}
		}
	}

	/**
	 * Constructor
	 * 
	 * @param source
	 *            source
	 * @param start
	 *            start position
	 * @param len
	 *            length
	 */
	public TimeVariant(byte[] source, int start, int len) {
		int offset = start;
		readHeader(source, offset);
		offset += 8;
		this.m_dataType = source[offset];
		offset++;

		switch (this.m_dataType) {
		case 0: // bool
			if (source[offset] != 0) {
				this.m_boolValue = true;
			} else {
				this.m_boolValue = false;
			}
			offset++;
			break;
		case 1: // int
			this.m_intValue = LittleEndian.getInt(source, offset);
			offset += 4;
			break;
		case 2: // float
			this.m_floatValue = LittleEndian.getFloat(source, offset);
			offset += 4;
			break;
		case 3: // string
			// The string body is the record length minus the type byte, clipped to the bytes left
			// in source and never negative; for length 11 it takes 10 bytes.
			m_stringValue = new byte[Math.max(0,
					Math.min(getLength() - 1, source.length - offset))];
			System.arraycopy(source, offset, m_stringValue, 0,
					m_stringValue.length);
			offset += m_stringValue.length;
			break;
		}

		int bytesRead = offset - start;
		// Bytes after the value, up to len, are kept so they can be written back unchanged.
		if (len >= bytesRead) {
			m_remainData = new byte[Math.max(0,
					Math.min(len - bytesRead, source.length - offset))];
			System.arraycopy(source, offset, m_remainData, 0,
					m_remainData.length);
		}
	}

	/**
	 * GET Method
	 * 
	 * @return byte return value
	 */
	public byte getDataType() {
		return m_dataType;
	}

	/**
	 * SET Method
	 * 
	 * @param value value
	 */
	public void setDataType(byte value) {
		this.m_dataType = value;
	}

	/**
	 * GET Method
	 * 
	 * @return boolean return value
	 */
	public boolean getBoolValue() {
		return m_boolValue;
	}

	/**
	 * SET Method
	 * 
	 * @param value value
	 */
	public void setBoolValue(boolean value) {
		// Each value setter also switches the data type, so writeOut emits the value set last.
		this.m_boolValue = value;
		this.m_dataType = 0;
	}

	/**
	 * GET Method
	 * 
	 * @return int return value
	 */
	public int getIntValue() {
		return m_intValue;
	}

	/**
	 * SET Method
	 * 
	 * @param value value
	 */
	public void setIntValue(int value) {
		this.m_intValue = value;
		this.m_dataType = 1;
	}

	/**
	 * GET Method
	 * 
	 * @return float return value
	 */
	public float getFloatValue() {
		return m_floatValue;
	}

	/**
	 * SET Method
	 * 
	 * @param value value
	 */
	public void setFloatValue(float value) {
		this.m_floatValue = value;
		this.m_dataType = 2;
	}

	/**
	 * GET Method
	 * 
	 * @return byte[] return value
	 */
	public byte[] getStringValue() {
		return m_stringValue;
	}

	/**
	 * SET Method
	 * 
	 * @param value value
	 */
	public void setStringValue(byte[] value) {
		this.m_stringValue = value;
		this.m_dataType = 3;
	}

	/**
	 * GET Method
	 * 
	 * @return String the string value decoded as UTF-16LE
	 */
	public String getString() {
		return StringUtil.getFromUnicodeLE(m_stringValue);
	}

	public long getRecordType() {
		return TYPE;
	}

	/**
	 * writeOut implementation
	 * 
	 * @param toos toos
	 * @throws IOException IOException
	 */
	public void writeOut(OutputStream toos) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();

		LittleEndian.putShort(getOptions(), b);
		LittleEndian.putShort(getType(), b);
		// A zero length placeholder is written here and patched once the full body size is known.
		b.write(new byte[4]);
		b.write(m_dataType);
		switch (m_dataType) {
		case 0: // bool
			if (m_boolValue) {
				b.write((byte) 0x01);
			} else {
				b.write((byte) 0x00);
			}
			break;

		case 1: // int
			LittleEndian.putInt(m_intValue, b);
			break;

		case 2: // float
			LittleEndian.putFloat(m_floatValue, b);
			break;

		case 3: // string
			// A string type with no string value set writes an empty string body.
			if (m_stringValue != null) {
				b.write(m_stringValue);
			}
			break;
		}

		if (m_remainData != null && m_remainData.length > 0) {
			b.write(m_remainData);
		}

		byte[] data = b.toByteArray();
		// Length excludes the 8-byte header; a bool body of 2 bytes gives 10 bytes total and a
		// stored length of 2.
		LittleEndian.putInt(data, 4, data.length - 8);
		toos.write(data);
	}
}
