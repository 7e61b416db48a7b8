package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A plex of a .doc file (PLC): n + 1 character positions followed by n data elements of
 * getDataSize() bytes, element i belonging to [cp i, cp i + 1).
 */
public abstract class PLCTable<T> {

	protected final List<Integer> characterCoordinates = new ArrayList<Integer>();

	protected final List<T> _data = new ArrayList<T>();

	public PLCTable() {
	}

	/**
	 * Reads the plex that runs from the stream's position to endFC.
	 */
	public PLCTable(OLEStream stream, int endFC) throws IOException {
		int length = endFC - (int) stream.position();
		int count = length <= 4 ? 0 : (length - 4) / (4 + getDataSize());
		for (int i = 0; i <= count && length >= 4; i++) {
			characterCoordinates.add(stream.getInt());
		}
		for (int i = 0; i < count; i++) {
			_data.add(loadSingleData(stream));
		}
	}

	/**
	 * Size in bytes of one data element.
	 */
	public abstract int getDataSize();

	protected abstract T loadSingleData(OLEStream stream) throws IOException;

	/**
	 * Writes one element and answers its size.
	 */
	protected abstract int writeSingleData(OLEOutputStream2 stream, T data) throws IOException;

	public int size() {
		return _data.size();
	}

	public int getCP(int index) {
		return characterCoordinates.get(index);
	}

	public T getData(int index) {
		return _data.get(index);
	}

	/**
	 * Appends an element for [startCP, endCP); the end of the last element is replaced.
	 */
	public void add(int startCP, int endCP, T data) {
		if (characterCoordinates.isEmpty()) {
			characterCoordinates.add(startCP);
		} else {
			characterCoordinates.set(characterCoordinates.size() - 1, startCP);
		}
		characterCoordinates.add(endCP);
		_data.add(data);
	}

	/**
	 * Writes the plex and answers its size in bytes.
	 */
	public int write(OLEOutputStream2 stream) throws IOException {
		if (_data.isEmpty()) {
			return 0;
		}
		int size = 0;
		for (int cp : characterCoordinates) {
			stream.putInt(cp);
			size += 4;
		}
		for (T data : _data) {
			size += writeSingleData(stream, data);
		}
		return size;
	}
}
