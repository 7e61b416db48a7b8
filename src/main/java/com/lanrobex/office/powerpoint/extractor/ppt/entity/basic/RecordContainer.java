package com.lanrobex.office.powerpoint.extractor.ppt.entity.basic;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A record whose body is a list of child records.
 */
public abstract class RecordContainer extends Record {

	protected Record[] m_children = new Record[0];

	@Override
	public boolean isAnAtom() {
		return false;
	}

	@Override
	public Record[] getChildRecords() {
		return m_children;
	}

	private int indexOfChild(Record child) {
		for (int i = 0; i < m_children.length; i++) {
			if (m_children[i] == child) {
				return i;
			}
		}
		return -1;
	}

	private void insertChildAt(Record child, int index) {
		Record[] children = new Record[m_children.length + 1];
		System.arraycopy(m_children, 0, children, 0, index);
		children[index] = child;
		System.arraycopy(m_children, index, children, index + 1, m_children.length - index);
		m_children = children;
	}

	public void appendChildRecord(Record child) {
		insertChildAt(child, m_children.length);
	}

	/**
	 * Puts newChild just after after, or at the end when after is not a child.
	 */
	public void addChildAfter(Record newChild, Record after) {
		int index = indexOfChild(after);
		insertChildAt(newChild, index < 0 ? m_children.length : index + 1);
	}

	/**
	 * Puts newChild just before before, or at the end when before is not a child.
	 */
	public void addChildBefore(Record newChild, Record before) {
		int index = indexOfChild(before);
		insertChildAt(newChild, index < 0 ? m_children.length : index);
	}

	/**
	 * Takes child out of the children; returns it, or null when it is not a child.
	 */
	public Record removeChild(Record child) {
		int index = indexOfChild(child);
		if (index < 0) {
			return null;
		}
		Record[] children = new Record[m_children.length - 1];
		System.arraycopy(m_children, 0, children, 0, index);
		System.arraycopy(m_children, index + 1, children, index, m_children.length - index - 1);
		m_children = children;
		return child;
	}

	/**
	 * Writes the header with the length of the children as written, then the children.
	 */
	public void writeOut(short options, short type, Record[] children, OutputStream out)
			throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (children != null) {
			for (Record child : children) {
				child.writeOut(body);
			}
		}
		writeLittleEndian(options, out);
		writeLittleEndian(type, out);
		writeLittleEndian(body.size(), out);
		body.writeTo(out);
	}
}
