package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.taginfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.BinaryTagDataBlob;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Serialized arbitrary data. It can contain the serialized object
 * that is the value of a tag, as specified by the DocProgBinaryTagContainer
 * or the SlideProgBinaryTagContainer record.
 */
public class ProgBinaryTagContainer extends RecordContainer {

	public static final String PPT9TagName = "___PPT9";
	public static final String PPT10TagName = "___PPT10";
	public static final String PPT11TagName = "___PPT11";
	public static final String PPT12TagName = "___PPT12";

	public static final int TYPE = 5002;

	public static final int DOCPROGBINARYTAGCONTAINER = 0;

	public static final int SHAPEPROGBINARYTAGCONTAINER = 0;

	public static final int SLIDEPROGBINARYTAGCONTAINER = 0;

	private CString m_tagNameAtom;

	private BinaryTagDataBlob m_binaryTagDataBlob;

	/**
	 * Any other tag name leaves the record with no header values, no children and both fields
	 * null, so the getters return null and addDataBlobChild throws.
	 */
	public ProgBinaryTagContainer(String tagName) {
		// only the known PowerPoint tag names get a tag name atom and data blob
		if (PPT9TagName.equals(tagName) || PPT10TagName.equals(tagName) || PPT11TagName.equals(tagName) || PPT12TagName.equals(tagName)) {
			// An options value of 15 (0xF) in the low nibble marks this record as a container of
			// child records.
			setOptions((short) 15);
			setType((short) 5002);
			// The tag name atom is built as a CString of record type 52.
			this.m_tagNameAtom = new CString(52);
			this.m_tagNameAtom.setText(tagName);
			appendChildRecord(this.m_tagNameAtom);
			this.m_binaryTagDataBlob = new BinaryTagDataBlob();
			appendChildRecord(this.m_binaryTagDataBlob);
		}
	}

	/**
	 * A ProgBinaryTagContainer (5002)
	 *
	 *
	 */
	public ProgBinaryTagContainer(final byte[] source, final int startIndex, final int recordLength) {
		// read the header
		this.readHeader(source, startIndex);
		// now read in children
		this.m_children = Record.findChildRecords(source, startIndex + 8, getLength());
		// If several children share a type, the last one found wins; children of other types stay
		// in m_children but get no field.
		for (int i = 0; i != this.m_children.length; ++i) {
			if (this.m_children[i] instanceof CString) {
				this.m_tagNameAtom = (CString) this.m_children[i];
			} else if (this.m_children[i] instanceof BinaryTagDataBlob) {
				this.m_binaryTagDataBlob = (BinaryTagDataBlob) this.m_children[i];
			}
		}
	}

	/**
	 * {@link #m_tagNameAtom}
	 *
	 * @return the tagNameAtom
	 */
	public CString getTagNameAtom() {
		return this.m_tagNameAtom;
	}

	/**
	 * {@link #m_tagNameAtom}
	 *
	 * @param tagNameAtom
	 *            the tagNameAtom to set
	 */
	public void setTagNameAtom(final CString tagNameAtom) {
		this.m_tagNameAtom = tagNameAtom;
	}

	/**
	 * {@link #m_binaryTagDataBlob}
	 *
	 * @return the binaryTagDataBlob
	 */
	public BinaryTagDataBlob getBinaryTagDataBlob() {
		return this.m_binaryTagDataBlob;
	}

	/**
	 * {@link #m_binaryTagDataBlob}
	 *
	 * @param binaryTagDataBlob
	 *            the binaryTagDataBlob to set
	 */
	public  void setBinaryTagDataBlob(final BinaryTagDataBlob binaryTagDataBlob) {
		this.m_binaryTagDataBlob = binaryTagDataBlob;
	}

	/**
	 * Append a child record to the binary tag data blob.
	 *
	 * @param newChild
	 *            the record to append
	 */
	public void addDataBlobChild(final Record newChild) {
		// Throws a NullPointerException when no data blob was set up, as for an unknown tag name
		// or a parsed record that had no BinaryTagDataBlob child.
		this.m_binaryTagDataBlob.appendChildRecord(newChild);
	}

	/**
	 * Write the contents of the record back, so it can be written to disk
	 *
	 */
	@Override
	public void writeOut(final OutputStream out) throws IOException {
		// Serializes m_children, not the two fields, so a value passed to setTagNameAtom or
		// setBinaryTagDataBlob is not written unless it is also a child record.
		writeOut(getOptions(), getType(), this.m_children, out);
	}

	/**
	 * We are of type 5002
	 *
	 */
	@Override
	public long getRecordType() {
		return TYPE;
	}
}
