package com.lanrobex.office.wio.convert.doc.model;

import android.util.SparseIntArray;

import com.lanrobex.office.wio.convert.doc.IDocDocument;
import com.lanrobex.office.wio.convert.doc.OLEBufferStream;
import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.office.wio.docmodel.properties.ContainerProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.LvlProperties;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.style.Styles;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.util.Arrays;

/**
 * One level of a list in a .doc file (LVL): a fixed part (LVLF: start number, number format,
 * alignment, the positions of the level placeholders in the label, what follows the label), the
 * paragraph and run sprms of the level, and the label text, in which the characters 0..8 stand for
 * the numbers of levels 1..9. In the model the label reads "%1".."%9" there.
 */
public class ListLevel {

	private static final int LVLF_SIZE = 28;

	private int _iStartAt = 1;
	private byte _nfc;
	private byte _info;
	private final byte[] _rgbxchNums = new byte[9];
	private byte _ixchFollow;
	private int _dxaIndentSav;
	private int _unused;
	private byte _ilvlRestartLim;
	private byte _grfhic;
	private byte[] _grpprlPapx = new byte[0];
	private byte[] _grpprlChpx = new byte[0];
	private char[] _xst = new char[0];

	/**
	 * The level levelNum (0-based) of a list of the model, for writing.
	 */
	public ListLevel(int levelNum, ElementProperties properties, SparseIntArray styleMapping, Styles styles) {
		_iStartAt = properties.getIntProperty(LvlProperties.StartAt, 1);
		_nfc = (byte) properties.getIntProperty(LvlProperties.NumberingFormat, 0);
		Property text = properties.getProperty(LvlProperties.NumberingText);
		String label = text instanceof StringProperty ? ((StringProperty) text).getValue() : "%" + (levelNum + 1) + ".";
		StringBuilder xst = new StringBuilder();
		int placeholders = 0;
		for (int i = 0; i < label.length(); i++) {
			char c = label.charAt(i);
			if (c == '%' && i + 1 < label.length() && label.charAt(i + 1) >= '1' && label.charAt(i + 1) <= '9') {
				xst.append((char) (label.charAt(++i) - '1'));
				if (placeholders < _rgbxchNums.length) {
					_rgbxchNums[placeholders++] = (byte) xst.length();
				}
			} else {
				xst.append(c);
			}
		}
		_xst = xst.toString().toCharArray();
		Property span = properties.getProperty(LvlProperties.SpanProperties);
		if (span instanceof ContainerProperty && ((ContainerProperty) span).getProperties() != null) {
			com.lanrobex.util.ByteArray chpx = new SpanPropertiesSaver(styleMapping)
					.dumpProps(((ContainerProperty) span).getProperties(), false);
			_grpprlChpx = Arrays.copyOf(chpx.getByteBuffer(), chpx.getLength());
		}
	}

	/**
	 * Reads an LVL from the stream.
	 */
	public ListLevel(OLEStream stream) throws IOException {
		_iStartAt = stream.getInt();
		_nfc = stream.getByte();
		_info = stream.getByte();
		stream.read(_rgbxchNums);
		_ixchFollow = stream.getByte();
		_dxaIndentSav = stream.getInt();
		_unused = stream.getInt();
		int cbGrpprlChpx = stream.getUByte();
		int cbGrpprlPapx = stream.getUByte();
		_ilvlRestartLim = stream.getByte();
		_grfhic = stream.getByte();
		_grpprlPapx = new byte[cbGrpprlPapx];
		stream.read(_grpprlPapx);
		_grpprlChpx = new byte[cbGrpprlChpx];
		stream.read(_grpprlChpx);
		int cch = stream.getUShort();
		_xst = new char[cch];
		stream.read(_xst);
	}

	/**
	 * The level as the model holds it: start number, number format, label ("%1" for the number of
	 * level 1) and the run properties of the label, read through the document's font ids.
	 */
	public LvlProperties getLvlProperties(IDocDocument document) throws IOException {
		LvlProperties properties = new LvlProperties();
		properties.setProperty(LvlProperties.StartAt, IntProperty.create(_iStartAt));
		properties.setProperty(LvlProperties.NumberingFormat, IntProperty.create(_nfc & 0xff));
		StringBuilder label = new StringBuilder();
		for (char c : _xst) {
			if (c < 9) {
				label.append('%').append((char) ('1' + c));
			} else {
				label.append(c);
			}
		}
		properties.setProperty(LvlProperties.NumberingText, new StringProperty(label.toString()));
		if (_grpprlChpx.length > 0) {
			DocSpanProperties span = new SpanPropertiesLoader(document).load(new OLEBufferStream(_grpprlChpx), null);
			properties.setProperty(LvlProperties.SpanProperties, new ContainerProperty(span._sp));
		}
		return properties;
	}

	public int getSizeInBytes() {
		return LVLF_SIZE + _grpprlPapx.length + _grpprlChpx.length + 2 + 2 * _xst.length;
	}

	/**
	 * Writes the LVL and answers its size.
	 */
	public int write(OLEOutputStream2 os) throws IOException {
		os.putInt(_iStartAt);
		os.putByte(_nfc);
		os.putByte(_info);
		os.write(_rgbxchNums);
		os.putByte(_ixchFollow);
		os.putInt(_dxaIndentSav);
		os.putInt(_unused);
		os.putByte((byte) _grpprlChpx.length);
		os.putByte((byte) _grpprlPapx.length);
		os.putByte(_ilvlRestartLim);
		os.putByte(_grfhic);
		os.write(_grpprlPapx);
		os.write(_grpprlChpx);
		os.putShort((short) _xst.length);
		for (char c : _xst) {
			os.putChar(c);
		}
		return getSizeInBytes();
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ListLevel)) {
			return false;
		}
		ListLevel l = (ListLevel) o;
		return _iStartAt == l._iStartAt && _nfc == l._nfc && _info == l._info && _ixchFollow == l._ixchFollow
				&& _dxaIndentSav == l._dxaIndentSav && _ilvlRestartLim == l._ilvlRestartLim && _grfhic == l._grfhic
				&& Arrays.equals(_rgbxchNums, l._rgbxchNums) && Arrays.equals(_grpprlPapx, l._grpprlPapx)
				&& Arrays.equals(_grpprlChpx, l._grpprlChpx) && Arrays.equals(_xst, l._xst);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(_xst) * 31 + _iStartAt;
	}
}
