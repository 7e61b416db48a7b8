package com.lanrobex.office.wio.convert.doc.model;

import android.util.SparseIntArray;

import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.TabElement;
import com.lanrobex.office.wio.docmodel.properties.TabsProperty;
import com.lanrobex.office.wio.docmodel.style.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.style.Styles;
import com.lanrobex.office.wio.docmodel.style.TableStyle;
import com.lanrobex.olewriter.OLEOutputStream2;
import com.lanrobex.util.ByteArray;

import java.io.IOException;

/**
 * Serializes paragraph properties into a PAPX grpprl (the style index, then the sprms). This is
 * the reverse of ParagraphPropertiesLoader: style, justification, indents, spacing, line spacing,
 * list, tabs, borders, shading and direction. A paragraph's properties too long for a PAPX page
 * go to the data stream (when one is given) behind a sprmPHugePapx.
 */
public class ParagraphPropertiesSaver extends PropertySaver {

	/**
	 * The most bytes of a grpprl (with its style index) that a PAPX page holding only its
	 * paragraph has room for: 511 bytes less two FCs and a BX, with the count byte(s) before the
	 * grpprl at an even offset (TextWriter.write).
	 */
	private static final int MAX_PAPX_IN_FKP = 487;

	private final SparseIntArray _stylesMap;

	private final Styles _styles;

	private final ListTables _listTables;

	private final OLEOutputStream2 _dataStream;

	public ParagraphPropertiesSaver(SparseIntArray stylesMap, Styles styles, ListTables listTables,
			OLEOutputStream2 dataStream) {
		_stylesMap = stylesMap;
		_styles = styles;
		_listTables = listTables;
		_dataStream = dataStream;
	}

	@Override
	protected void doDumpProps(ElementProperties props) {
		IntProperty jc = (IntProperty) props.getProperty(208);
		if (jc != null) {
			dumpByteValue(0x2403, (byte) jc.getValue());
			dumpByteValue(0x2461, (byte) jc.getValue());
		}
		dumpIntPropertyAsShort(props, 200, 0x840F);
		dumpIntPropertyAsShort(props, 201, 0x840E);
		dumpIntPropertyAsShort(props, 202, 0x8411);
		dumpIntPropertyAsShort(props, 203, 0xA413);
		dumpIntPropertyAsShort(props, 204, 0xA414);
		IntProperty line = (IntProperty) props.getProperty(206);
		if (line != null) {
			int rule = props.getIntProperty(205, 0);
			_byteArray.putShort((short) 0x6412);
			// exact spacing is a negative height
			_byteArray.putShort((short) (rule == 2 ? -line.getValue() : line.getValue()));
			_byteArray.putShort((short) (rule == 0 ? 1 : 0));
		}
		IntProperty list = (IntProperty) props.getProperty(209);
		if (list != null && _listTables != null) {
			dumpUShortValue(0x460B, list.getValue() == -1 ? 0 : _listTables.getLfoIndex(list.getValue()));
		}
		dumpIntPropertyAsByte(props, 210, 0x260A);
		dumpTabs(props);
		dumpBRCOperand(props, 214, 0xC64E);
		dumpBRCOperand(props, 216, 0xC64F);
		dumpBRCOperand(props, 215, 0xC650);
		dumpBRCOperand(props, 217, 0xC651);
		dumpBRCOperand(props, 218, 0xC652);
		dumpSHDOperand(props, 213, 212, 211, 0xC64D);
		dumpBooleanProperty(props, 220, 0x2441);
	}

	/**
	 * sprmPChgTabsPapx: no tab deleted, then the added tabs' positions and descriptors
	 * (justification in bits 0-2, leader in bits 3-5).
	 */
	private void dumpTabs(ElementProperties props) {
		if (!(props.getProperty(221) instanceof TabsProperty)) {
			return;
		}
		TabsProperty tabs = (TabsProperty) props.getProperty(221);
		int count = Math.min(tabs.size(), 64);
		_byteArray.putShort((short) 0xC60D);
		_byteArray.putByte((byte) (2 + 3 * count));
		_byteArray.putByte((byte) 0);
		_byteArray.putByte((byte) count);
		for (int i = 0; i < count; i++) {
			_byteArray.putShort((short) tabs.getElement(i).getPosition());
		}
		for (int i = 0; i < count; i++) {
			TabElement tab = tabs.getElement(i);
			int jc = 0;
			while (jc < ParagraphPropertiesLoader.JC_TAB_MAP.length
					&& ParagraphPropertiesLoader.JC_TAB_MAP[jc] != tab.getAlignment()) {
				jc++;
			}
			int leader = Math.max(0, tab.getLeader() - 1);
			_byteArray.putByte((byte) ((jc % ParagraphPropertiesLoader.JC_TAB_MAP.length) | (leader & 7) << 3));
		}
	}

	private void dumpStyleIndex(ElementProperties props) {
		IntProperty style = props == null ? null : (IntProperty) props.getProperty(0);
		int istd = style == null || !(_styles.getStyle(style.getValue()) instanceof ParagraphStyle) ? 0
				: _stylesMap.get(style.getValue(), 0);
		_byteArray.putShort((short) istd);
	}

	/**
	 * A paragraph's PAPX grpprl: its style index, then its sprms, and the table sprms of a
	 * paragraph at the given table level (in a table, a cell end, a row end). A row end's grpprl
	 * is left in this saver's array for its table sprms to follow; fitPage then ends it.
	 */
	public ByteArray dumpProps(ElementProperties props, int tableLevel, boolean cellEnd, boolean rowEnd)
			throws IOException {
		_byteArray.reset();
		dumpStyleIndex(props);
		if (props != null) {
			doDumpProps(props);
		}
		if (tableLevel > 0) {
			dumpBooleanValue(0x2416, true);
			dumpIntValue(0x6649, tableLevel);
			if (cellEnd && tableLevel > 1) {
				dumpBooleanValue(0x244B, true);
			}
			if (rowEnd) {
				dumpBooleanValue(tableLevel > 1 ? 0x244C : 0x2417, true);
			}
		}
		return rowEnd ? _byteArray : fitPage();
	}

	/**
	 * The grpprl in this saver's array, moved to the data stream if it is too long for a page.
	 */
	public ByteArray fitPage() throws IOException {
		if (_byteArray.getLength() > MAX_PAPX_IN_FKP && _dataStream != null) {
			writeHugePapx();
		}
		return _byteArray;
	}

	/**
	 * Moves the sprms (not the style index) to the data stream, as a length and the grpprl, and
	 * leaves the style index and a sprmPHugePapx with their offset.
	 */
	private void writeHugePapx() throws IOException {
		int length = _byteArray.getLength() - 2;
		_dataStream.seek(OLEOutputStream2.SeekType.end, 0);
		int offset = (int) _dataStream.position();
		_dataStream.putShort((short) length);
		_dataStream.write(_byteArray.getByteBuffer(), 2, length);
		short istd = (short) ((_byteArray.getByteBuffer()[0] & 0xff) | (_byteArray.getByteBuffer()[1] & 0xff) << 8);
		_byteArray.reset();
		_byteArray.putShort(istd);
		dumpIntValue(0x6646, offset);
	}

	/**
	 * The UPX of a paragraph style: its index, then its sprms.
	 */
	public ByteArray dumpParagraphStyleProps(ElementProperties props, int istd) {
		_byteArray.reset();
		_byteArray.putShort((short) istd);
		if (props != null) {
			doDumpProps(props);
		}
		return _byteArray;
	}

	/**
	 * The UPX of a numbering style: the paragraph properties (its list) it gives.
	 */
	public ByteArray dumpListParagraphStyleProps(ElementProperties props, int istd) {
		return dumpParagraphStyleProps(props, istd);
	}

	/**
	 * The table UPX of a table style: it holds table sprms, and none are written (the style's
	 * paragraph properties go in its paragraph UPX).
	 */
	public ByteArray dumpTableStyleProps(TableStyle style) {
		_byteArray.reset();
		return _byteArray;
	}
}
