package com.lanrobex.office.wio.convert.doc.model;

import android.util.SparseIntArray;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The lists of a document being written to a .doc: each list that a paragraph or style uses gets
 * a list format override (its 1-based index is the paragraph's ilfo) and a list definition
 * (ListData, with the list's levels); writePlfLst and writePlfLfo write them to the table stream.
 */
public class ListTables {

	private final IWordDocument _document;

	private final SparseIntArray _stylesMap;

	/** Model list ids in the order of their override indices. */
	private final List<Integer> _listIDs = new ArrayList<Integer>();

	public ListTables(IWordDocument document, SparseIntArray stylesMap) {
		_document = document;
		_stylesMap = stylesMap;
	}

	/**
	 * The ilfo of a model list, 0 (no list) for a list that the document does not hold.
	 */
	public int getLfoIndex(int listID) {
		if (_document.getListProperties(listID) == null) {
			return 0;
		}
		int index = _listIDs.indexOf(listID);
		if (index == -1) {
			_listIDs.add(listID);
			index = _listIDs.size() - 1;
		}
		return index + 1;
	}

	public boolean isEmpty() {
		return _listIDs.isEmpty();
	}

	/** A list's lsid: unique and not 0 or -1. */
	private static int getLsid(int index) {
		return 0x1000 + index;
	}

	/**
	 * The PlfLst (a count and an LSTF a list), followed by the levels of each list; answers the
	 * PlfLst's size, without the levels.
	 */
	public int writePlfLst(OLEOutputStream2 stream) throws IOException {
		List<ListData> lists = new ArrayList<ListData>();
		for (int i = 0; i < _listIDs.size(); i++) {
			ElementProperties list = _document.getListProperties(_listIDs.get(i));
			lists.add(new ListData(getLsid(i), list, _stylesMap, _document.getStyles()));
		}
		stream.putShort((short) lists.size());
		int size = 2;
		for (ListData list : lists) {
			size += list.write(stream);
		}
		for (ListData list : lists) {
			list.writeLevels(stream);
		}
		return size;
	}

	/**
	 * The PlfLfo: a count, an LFO a list (its lsid, no level overridden), then an LFOData each.
	 */
	public int writePlfLfo(OLEOutputStream2 stream) throws IOException {
		stream.putInt(_listIDs.size());
		for (int i = 0; i < _listIDs.size(); i++) {
			stream.putInt(getLsid(i));
			stream.putInt(0);
			stream.putInt(0);
			stream.putInt(0);
		}
		for (int i = 0; i < _listIDs.size(); i++) {
			stream.putInt(0xFFFFFFFF);
		}
		return 4 + 20 * _listIDs.size();
	}
}
