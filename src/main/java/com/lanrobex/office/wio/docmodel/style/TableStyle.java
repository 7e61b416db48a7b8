/*
 * Groups the TableFormat bundles of each table part, the band sizes and a map of cell formats
 * keyed by int index. The nine part formats and the band sizes are ordinary fields that serialize
 * by default. The cell-format map is an Android SparseArray, so it is marked transient, and
 * writeObject and readObject carry it by hand. Each TableFormat holds five optional property
 * references that start null and are set independently of each other.
 */
package com.lanrobex.office.wio.docmodel.style;

import android.util.SparseArray;

import com.lanrobex.office.wio.docmodel.properties.ElementProperties;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A table style: the formatting of the whole table and of its conditional parts (first row,
 * banded rows, ...), and per-cell formats by the .doc cnf index.
 */
public class TableStyle extends Style {

	private static final long serialVersionUID = 1L;

	/**
	 * The paragraph, run, table, row and cell properties that one part of a table gets.
	 */
	public static class TableFormat implements Serializable {

		private static final long serialVersionUID = 1L;

		private ElementProperties pragraphProps;

		private ElementProperties spanProps;

		private ElementProperties tableProps;

		private ElementProperties rowProps;

		private ElementProperties cellProps;

		public ElementProperties getPragraphProps() {
			return pragraphProps;
		}

		public void setPragraphProps(ElementProperties props) {
			pragraphProps = props;
		}

		public ElementProperties getSpanProps() {
			return spanProps;
		}

		public void setSpanProps(ElementProperties props) {
			spanProps = props;
		}

		public ElementProperties getTableProps() {
			return tableProps;
		}

		public void setTableProps(ElementProperties props) {
			tableProps = props;
		}

		public ElementProperties getRowProps() {
			return rowProps;
		}

		public void setRowProps(ElementProperties props) {
			rowProps = props;
		}

		public ElementProperties getCellProps() {
			return cellProps;
		}

		public void setCellProps(ElementProperties props) {
			cellProps = props;
		}
	}

	private TableFormat wholeTableFormat;

	private TableFormat firstRowFormat;

	private TableFormat lastRowFormat;

	private TableFormat firstColumnFormat;

	private TableFormat lastColumnFormat;

	private TableFormat oddRowBandingFormat;

	private TableFormat evenRowBandingFormat;

	private TableFormat oddColumnBandingFormat;

	private TableFormat evenColumnBandingFormat;

	/**
	 * Both band sizes start at 1, so each band covers one row or one column unless a setter
	 * changes it.
	 */
	private byte numberOfRowsInBand = 1;

	private byte numberOfColumnsInBand = 1;

	/**
	 * Default serialization skips this transient field, and a deserialized object does not run
	 * this initializer, so readObject must rebuild the map itself.
	 */
	private transient SparseArray<TableFormat> cellFormats = new SparseArray<TableFormat>();

	public TableFormat getWholeTableFormat() {
		return wholeTableFormat;
	}

	public void setWholeTableFormat(TableFormat format) {
		wholeTableFormat = format;
	}

	public TableFormat getFirstRowFormat() {
		return firstRowFormat;
	}

	public void setFirstRowFormat(TableFormat format) {
		firstRowFormat = format;
	}

	public TableFormat getLastRowFormat() {
		return lastRowFormat;
	}

	public void setLastRowFormat(TableFormat format) {
		lastRowFormat = format;
	}

	public TableFormat getFirstColumnFormat() {
		return firstColumnFormat;
	}

	public void setFirstColumnFormat(TableFormat format) {
		firstColumnFormat = format;
	}

	public TableFormat getLastColumnFormat() {
		return lastColumnFormat;
	}

	public void setLastColumnFormat(TableFormat format) {
		lastColumnFormat = format;
	}

	public TableFormat getOddRowBandingFormat() {
		return oddRowBandingFormat;
	}

	public void setOddRowBandingFormat(TableFormat format) {
		oddRowBandingFormat = format;
	}

	public TableFormat getEvenRowBandingFormat() {
		return evenRowBandingFormat;
	}

	public void setEvenRowBandingFormat(TableFormat format) {
		evenRowBandingFormat = format;
	}

	public TableFormat getOddColumnBandingFormat() {
		return oddColumnBandingFormat;
	}

	public void setOddColumnBandingFormat(TableFormat format) {
		oddColumnBandingFormat = format;
	}

	public TableFormat getEvenColumnBandingFormat() {
		return evenColumnBandingFormat;
	}

	public void setEvenColumnBandingFormat(TableFormat format) {
		evenColumnBandingFormat = format;
	}

	/**
	 * SparseArray.get answers null for an index that was never set.
	 */
	public TableFormat getCellFormat(int index) {
		return cellFormats.get(index);
	}

	/**
	 * put replaces any format already stored under the same index.
	 */
	public void setCellFormat(int index, TableFormat format) {
		cellFormats.put(index, format);
	}

	/**
	 * How many rows, and columns, one band of the banded formats spans.
	 */
	public void set_numberOfRowsInBand(byte numberOfRowsInBand) {
		this.numberOfRowsInBand = numberOfRowsInBand;
	}

	public void set_numberOfColumnsInBand(byte numberOfColumnsInBand) {
		this.numberOfColumnsInBand = numberOfColumnsInBand;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		// The ordinary fields are written first, and readObject must read them back in the same
		// order before it reads the map.
		out.defaultWriteObject();
		// The map follows as a count and then one key and value per entry; two entries, for
		// example, give the int 2 followed by key, format, key, format.
		int size = cellFormats.size();
		out.writeInt(size);
		for (int i = 0; i < size; i++) {
			out.writeInt(cellFormats.keyAt(i));
			out.writeObject(cellFormats.valueAt(i));
		}
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// A fresh map replaces the null field left by deserialization before the entries are put
		// back.
		cellFormats = new SparseArray<TableFormat>();
		int size = in.readInt();
		for (int i = 0; i < size; i++) {
			int key = in.readInt();
			// Entries come back in the order they were written, and each value is cast to
			// TableFormat, so a stream holding another object type there throws
			// ClassCastException.
			cellFormats.put(key, (TableFormat) in.readObject());
		}
	}
}
